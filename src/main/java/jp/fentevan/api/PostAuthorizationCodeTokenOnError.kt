/*
 * Error handler for the authorization-code token request: logs a warning and delegates to
 * parseOnThrownRetrofitError to obtain an NDOAuthTokenResponse observable in place of the failure.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDOAuthTokenResponse
import rx.Observable

internal class PostAuthorizationCodeTokenOnError(
		private val client: NDVisionaryApiClient
) : (Throwable) -> Observable<out NDOAuthTokenResponse> {
	override operator fun invoke(throwable: Throwable): Observable<out NDOAuthTokenResponse> {
		LogUtil.w(NDVisionaryApiClient.TAG, "postAuthorizationCodeTokenApi authorizationCodeToken.onErrorResumeNext")
		return client.parseOnThrownRetrofitError(throwable, NDOAuthTokenResponse::class)
	}
}
