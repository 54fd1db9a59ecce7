/*
 * Flat-map step that discards the token response and calls the supplied factory, so the deferred
 * request starts again after the token call emits.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDOAuthTokenResponse
import rx.Observable

internal class ReplayObservableAfterToken(
		private val observable: () -> Observable<*>
) : (NDOAuthTokenResponse) -> Observable<*> {
	override operator fun invoke(response: NDOAuthTokenResponse): Observable<*> {
		return observable()
	}
}
