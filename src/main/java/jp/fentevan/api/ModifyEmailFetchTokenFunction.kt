/*
 * Runs after a modifyEmail response: the response content is ignored, and the client's token fetch
 * is started with the captured user agent and window id, returning its member info observable
 * instead.
 */
package jp.fentevan.api

import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import jp.fentevan.api.response.NDModifyEmailResponse
import rx.Observable

internal class ModifyEmailFetchTokenFunction(
        private val client: NDVisionaryApiClient,
        private val userAgent: String,
        private val windowId: String) : (NDModifyEmailResponse) -> Observable<out MaBaasApiMemberInfoResult> {
    override fun invoke(response: NDModifyEmailResponse): Observable<out MaBaasApiMemberInfoResult> {
        return client.fetchToken(userAgent, windowId)
    }
}
