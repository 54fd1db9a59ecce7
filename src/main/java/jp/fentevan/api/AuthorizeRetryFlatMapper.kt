/*
 * Uses a flag shared through a Ref to decide whether an API response is passed on as is or the
 * call is redone after a fresh token.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

import jp.fentevan.api.response.VisionaryApiResponse

import kotlin.jvm.internal.Ref

import rx.Observable

internal class AuthorizeRetryFlatMapper(val retry: Ref.BooleanRef, val client: NDVisionaryApiClient, val userAgent: String, val windowId: String, val func: () -> Observable<Any>) : (VisionaryApiResponse) -> Observable<Any> {
    override fun invoke(r: VisionaryApiResponse): Observable<Any> {
        LogUtil.w(NDVisionaryApiClient.TAG, "authorizeBeforeSubscribe flatMap")
        // The flag is read per response; when set, fetchToken runs first and func builds the
        // request anew only after the token emits.
        return if (retry.element) {
            // リトライ時はアクセストークンを再取得してから、もう1度Observableを返します
            client.fetchToken(userAgent, windowId).flatMap { func() }
        } else {
            // Without a retry the response goes on unchanged.
            Observable.just(r)
        }
    }
}
