/*
 * Acts as the callback for an AuthorizeEntry API response, and stores the submitted mail address
 * and password on the client only after the response reports success.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthEntryResponse
import kotlin.Unit

internal class AuthorizeEntryResponseHandler(
        private val client: NDVisionaryApiClient,
        private val mailAddress: String,
        private val password: String)
    : (NDAuthEntryResponse) -> Unit {

    override fun invoke(response: NDAuthEntryResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "authorizeEntry(AuthorizeEntry API) clientTransactionId:" + response.clientTransactionId)
        // The id is saved before the result check, so it is kept even when the call failed and the
        // exception below is thrown.
        client.saveClientTransactionId(response.clientTransactionId)
        if (response.resultCode != "200") {
            throw AuthorizeEntryApiException(response)
        }
        client.saveTempLoginId(mailAddress)
        client.saveLoginPassword(password)
    }
}
