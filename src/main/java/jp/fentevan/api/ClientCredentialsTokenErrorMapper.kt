/*
 * Error mapper for the client-credentials token request that never returns a replacement stream;
 * every branch of invoke ends in a throw, so the chain always terminates with an error.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import java.net.SocketTimeoutException
import jp.fentevan.api.response.NDOAuthTokenResponse
import rx.Observable
import retrofit.RetrofitError

internal object ClientCredentialsTokenErrorMapper :
	(Throwable) -> Observable<out NDOAuthTokenResponse> {
	// Timeouts are rethrown as they are; every other error becomes OAuthClientCredentialsTokenApiException
	override operator fun invoke(throwable: Throwable): Observable<out NDOAuthTokenResponse> {
		LogUtil.w(NDVisionaryApiClient.TAG, "postClientCredentialsTokenBeforeSubscribe postClientCredentialsTokenApi.onErrorResumeNext:" + throwable.javaClass.simpleName)
		// A RetrofitError whose cause is a timeout is unwrapped, so subscribers see the bare
		// SocketTimeoutException; the !! relies on the is-check having just matched a non-null
		// cause.
		throw when (throwable) {
			is SocketTimeoutException -> throwable
			is RetrofitError -> when (throwable.cause) {
				is SocketTimeoutException -> throwable.cause!!
				else -> OAuthClientCredentialsTokenApiException()
			}
			else -> OAuthClientCredentialsTokenApiException()
		}
	}
}
