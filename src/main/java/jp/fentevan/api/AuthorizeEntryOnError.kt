/*
 * Error handler for an RxJava chain: logs a warning, then hands the throwable to the client's
 * parseOnThrownRetrofitError, which yields an NDAuthEntryResponse observable in place of the
 * failed stream.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthEntryResponse
import rx.Observable

internal class AuthorizeEntryOnError(private val client: NDVisionaryApiClient) :
	(Throwable) -> Observable<out NDAuthEntryResponse> {
	override operator fun invoke(throwable: Throwable): Observable<out NDAuthEntryResponse> {
		LogUtil.w(NDVisionaryApiClient.TAG, "authorizeEntry authorizeEntry.onErrorResumeNext")
		return client.parseOnThrownRetrofitError(throwable, NDAuthEntryResponse::class)
	}
}
