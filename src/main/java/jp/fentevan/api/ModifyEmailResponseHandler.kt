/*
 * Validates a modifyEmail response and throws ModifyEmailApiException on any result code other
 * than "200", so only a successful response reaches updateLoginId. It logs the result code but
 * does not save a transaction id.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDModifyEmailResponse
import kotlin.Unit

internal class ModifyEmailResponseHandler(private val client: NDVisionaryApiClient) : (NDModifyEmailResponse) -> Unit {
    override fun invoke(response: NDModifyEmailResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "modifyEmail doOnNext resultCode:" + response.resultCode)
        if (response.resultCode != "200") {
            throw ModifyEmailApiException(response)
        }
        client.updateLoginId()
    }
}
