/*
 * Handles a password-change response: it saves the client transaction id, and on result code "200"
 * stores the new login password; any other code raises ModifyUserApiException with the response.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse

internal class ChangePasswordResponseHandler(private val client: NDVisionaryApiClient, private val loginPassword: String) : (NDPutUserResponse) -> Unit {
    override fun invoke(response: NDPutUserResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "changePassword clientTransactionId:${response.clientTransactionId}")
        client.saveClientTransactionId(response.clientTransactionId)

        when (response.resultCode) {
            "200" -> {
                // The password is stored only after the server accepts it, so a rejected change
                // leaves the stored password untouched.
                client.saveLoginPassword(loginPassword)
            }
            else -> {
                throw ModifyUserApiException(response)
            }
        }

    }
}
