/*
 * Turns the Suica ID response into the user update call: it builds hashed IC-card update
 * parameters from the last digits and card hash in shared Refs, then posts them with the fixed
 * user agent and window ID.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse
import jp.fentevan.api.response.NDPutUserResponse
import kotlin.jvm.internal.Ref
import rx.Observable

internal class ModifySuicaPostUserObservable(
	private val client: NDVisionaryApiClient,
	private val userAgent: String,
	private val windowId: String,
	private val lastDigits: Ref.ObjectRef<String?>,
	private val cardIdHash: Ref.ObjectRef<String?>
) : (EIdResourceApiSuicaIdResponse) -> Observable<out NDPutUserResponse> {

	override operator fun invoke(response: EIdResourceApiSuicaIdResponse): Observable<out NDPutUserResponse> {
		// The holders are read now, so ModifySuicaStoreSuicaId must have written them first.
		return client.postUser(
			userAgent,
			windowId,
			client.modifySuicaCreateHashedIcCardUpdateRequestParams(lastDigits.element, cardIdHash.element)
		)
	}

}
