/*
 * Chains the stamp card request after a token response. The response content is not read; its
 * arrival only starts createStampCardObservable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult

import jp.fentevan.api.response.NDOAuthTokenResponse

import rx.Observable

internal class StampCardFlatMapper(val client: NDVisionaryApiClient, val userAgent: String, val windowId: String) : (NDOAuthTokenResponse) -> Observable<MaBaasApiGetStampCardResult> {
    override fun invoke(response: NDOAuthTokenResponse): Observable<MaBaasApiGetStampCardResult> {
        LogUtil.d(NDVisionaryApiClient.TAG , "fetchToken postAuthorizationCodeTokenApi flatMap")
        // Each invocation builds a new Observable, so every token emission leads to its own stamp
        // card request.
        return client.createStampCardObservable(userAgent, windowId)
    }
}
