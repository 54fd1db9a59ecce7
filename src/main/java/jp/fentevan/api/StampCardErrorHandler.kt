/*
 * A single shared handler for stamp card errors that logs the error type and hands the error to
 * fetchTokenResumeOnThrownError.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult

import rx.Observable

internal object StampCardErrorHandler : (Throwable) -> Observable<MaBaasApiGetStampCardResult> {
    override fun invoke(t: Throwable): Observable<MaBaasApiGetStampCardResult> {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getStampCard onErrorResumeNext:${t.javaClass.simpleName}")
        // The lambda supplies an empty result as the fallback; the helper decides when it is used.
        return fetchTokenResumeOnThrownError(t) {
            Observable.just(MaBaasApiGetStampCardResult())
        }
    }
}
