/*
 * Step in the Suica change chain: ignores the incoming eID-token response and requests a Suica ID
 * using whatever the shared Ref holders contain when it runs.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse
import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse
import kotlin.jvm.internal.Ref
import rx.Observable

internal class ModifySuicaCreateSuicaIdObservable(
	private val eIdResourceApiAuthorization: Ref.ObjectRef<String?>,
	private val eIdToken: Ref.ObjectRef<String?>,
	private val client: NDVisionaryApiClient
) : (EIdResourceApiEIdTokenResponse) -> Observable<out EIdResourceApiSuicaIdResponse> {


	override operator fun invoke(response: EIdResourceApiEIdTokenResponse): Observable<out EIdResourceApiSuicaIdResponse> {
		// Both holders are read at invoke time, not at construction, so eIdToken must already be
		// filled, e.g. by ModifySuicaStoreEIdToken, before this step runs.
		return client.modifySuicaCreateEIdResourceApiSuicaId(eIdResourceApiAuthorization.element, eIdToken.element)
	}
}
