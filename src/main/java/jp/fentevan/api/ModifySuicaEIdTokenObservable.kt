/*
 * Flat-map step that turns an eID auth token response into the request for an eID token, passing
 * only the authorization value held in the shared Ref.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdAuthApiTokenResponse
import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse
import kotlin.jvm.internal.Ref
import rx.Observable

internal class ModifySuicaEIdTokenObservable(
	private val eIdResourceApiAuthorization: Ref.ObjectRef<String?>,
	private val client: NDVisionaryApiClient
) : (EIdAuthApiTokenResponse) -> Observable<out EIdResourceApiEIdTokenResponse> {


	override operator fun invoke(response: EIdAuthApiTokenResponse): Observable<out EIdResourceApiEIdTokenResponse> {
		// The response argument is not read; the holder is dereferenced when invoke runs.
		return client.modifySuicaCreateEidTokenObservable(eIdResourceApiAuthorization.element)
	}

}
