/*
 * Checks a linkStaff response. The transaction id is saved first so it survives a failure, and
 * then any result code other than "200" is thrown as LinkStaffException.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDLinkStaffResponse
import kotlin.Unit

internal class LinkStaffResponseHandler(private val client: NDVisionaryApiClient) : (NDLinkStaffResponse) -> Unit {
    override fun invoke(response: NDLinkStaffResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "linkStaff clientTransactionId:" + response.clientTransactionId)
        client.saveClientTransactionId(response.clientTransactionId)
        if (response.resultCode != "200") {
            throw LinkStaffException(response)
        }
    }
}
