/*
 * Handles a modify-password response: it records the client transaction id, and on result code
 * "200" stores the mail address as the temporary login id; any other code is thrown.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthModifyPasswordResponse

internal class AuthorizeModifyPasswordResponseHandler(private val client: NDVisionaryApiClient, private val mailAddress: String) : (NDAuthModifyPasswordResponse) -> Unit {
    override fun invoke(response: NDAuthModifyPasswordResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "authorizeModifyPassword(AuthorizeModifyPassword API) clientTransactionId:${response.clientTransactionId}")
        // The transaction id is saved before the result check, so it is kept even when the
        // response is a failure.
        client.saveClientTransactionId(response.clientTransactionId)

        when (response.resultCode) {
            "200" -> {
                client.saveTempLoginId(mailAddress)
            }
            else -> {
                // The exception carries the whole response, so callers can read its code and
                // message.
                throw AuthorizeModifyPasswordApiException(response)
            }
        }
    }
}
