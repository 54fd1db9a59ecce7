/*
 * Per-response step of an Rx chain: it stores the response's client transaction id on the client
 * and reports through the shared boolean ref whether the call should be retried.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.VisionaryApiResponse
import kotlin.jvm.internal.Ref

internal class AuthorizeBeforeSubscribeResponseHandler(private val client: NDVisionaryApiClient, private val retry: Ref.BooleanRef) : (VisionaryApiResponse) -> Unit {
    override fun invoke(response: VisionaryApiResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "authorizeBeforeSubscribe doOnNext clientTransactionId:${response.clientTransactionId}")
        client.saveClientTransactionId(response.clientTransactionId)

        // Retry is set only when the code is "507" and the message matches exactly; any other
        // response resets the flag to false.
        retry.element = response.resultCode == "507" && response.resultMessage == "access_denied: failed to authenticate the access token"
    }
}
