/*
 * Error handler for the authorize request: logs a warning, then lets parseOnThrownRetrofitError
 * produce an NDOAuthAuthorizeResponse observable from the throwable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDOAuthAuthorizeResponse
import rx.Observable

internal class PostAuthorizeOnError(private val client: NDVisionaryApiClient) :
	(Throwable) -> Observable<out NDOAuthAuthorizeResponse> {
	override operator fun invoke(throwable: Throwable): Observable<out NDOAuthAuthorizeResponse> {
		LogUtil.w(NDVisionaryApiClient.TAG, "postAuthorizeApi authorize.onErrorResumeNext")
		return client.parseOnThrownRetrofitError(throwable, NDOAuthAuthorizeResponse::class)
	}
}
