/*
 * Error fallback for the entry call: it logs a warning and lets the client convert the thrown
 * error into an Observable of NDEntryResponse.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDEntryResponse
import rx.Observable

internal class EntryErrorHandler(private val client: NDVisionaryApiClient) : (Throwable) -> Observable<out NDEntryResponse> {
    override fun invoke(e: Throwable): Observable<out NDEntryResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "entry entry.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, NDEntryResponse::class)
    }
}
