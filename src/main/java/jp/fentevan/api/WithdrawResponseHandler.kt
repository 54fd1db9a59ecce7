/*
 * Handles a withdraw response by saving its client transaction id, then throwing
 * ModifyUserApiException unless resultCode is "200".
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse

internal class WithdrawResponseHandler(
    private val client: NDVisionaryApiClient
) : Function1<NDPutUserResponse, Unit> {

    override fun invoke(response: NDPutUserResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "withdraw clientTransactionId:" + response.clientTransactionId)
        // The id is saved before the check, so it is kept even when the response then fails.
        client.saveClientTransactionId(response.clientTransactionId)
        if (response.resultCode != "200") {
            throw ModifyUserApiException(response)
        }
    }
}
