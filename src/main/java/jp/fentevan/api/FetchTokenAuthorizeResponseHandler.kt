/*
 * Handles the OAuth authorize response: it saves the client transaction id, and on "200" stores
 * the ukey in VisionaryCredentialManager and passes the authorization code back to the caller
 * through the shared object ref.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDOAuthAuthorizeResponse
import kotlin.jvm.internal.Ref

internal class FetchTokenAuthorizeResponseHandler(private val client: NDVisionaryApiClient, private val code: Ref.ObjectRef<String>) : (NDOAuthAuthorizeResponse) -> Unit {
    override fun invoke(response: NDOAuthAuthorizeResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken postAuthorizeApi clientTransactionId:${response.clientTransactionId}")
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken postAuthorizeApi resultCode:${response.resultCode} resultMessage:${response.resultMessage}")
        client.saveClientTransactionId(response.clientTransactionId)

        when (response.resultCode) {
            "200" -> {
                VisionaryCredentialManager.ukey = response.ukey
                code.element = response.code
            }
            "501" -> {
                // A "501" for no such user is accepted without error and leaves the code ref
                // unchanged, so the caller gets no code; a "501" with any other message throws.
                if (response.resultMessage == "invalid_request: no such user.") {
                    // do nothing
                } else {
                    throw OAuthAuthorizeApiException(response)
                }
            }
            else -> {
                // Any code other than "200" or "501" throws with the whole response attached.
                throw OAuthAuthorizeApiException(response)
            }
        }
    }
}
