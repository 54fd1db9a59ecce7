/*
 * Runs after a modifyPassword response: the response content is ignored, and the client's token
 * fetch is started with the captured user agent and window id, returning its member info
 * observable instead.
 */
package jp.fentevan.api

import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import jp.fentevan.api.response.NDModifyPasswordResponse
import rx.Observable

internal class ModifyPasswordFetchTokenFunction(
        private val client: NDVisionaryApiClient,
        private val userAgent: String,
        private val windowId: String) : (NDModifyPasswordResponse) -> Observable<out MaBaasApiMemberInfoResult> {
    override fun invoke(response: NDModifyPasswordResponse): Observable<out MaBaasApiMemberInfoResult> {
        return client.fetchToken(userAgent, windowId)
    }
}
