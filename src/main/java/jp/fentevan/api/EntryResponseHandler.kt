/*
 * Handles an entry response: it records the client transaction id, and on result code "200"
 * updates the login id and asks the client to register a manage code with the captured user agent
 * and window id.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDEntryResponse

internal class EntryResponseHandler(private val client: NDVisionaryApiClient, private val userAgent: String, private val windowId: String) : (NDEntryResponse) -> Unit {
    override fun invoke(response: NDEntryResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "entry(Entry API) clientTransactionId:${response.clientTransactionId}")
        client.saveClientTransactionId(response.clientTransactionId)

        when (response.resultCode) {
            "200" -> {
                client.updateLoginId()
                client.requestRegisterManageCode(userAgent, windowId)
            }
            else -> {
                // Any code other than "200" becomes an EntryApiException that carries the
                // response.
                throw EntryApiException(response)
            }
        }
    }
}
