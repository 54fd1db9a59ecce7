/*
 * Defers the user create/modify request: each invoke asks the client for a new observable that
 * posts the stored record.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDPutUserResponse
import rx.Observable

internal class CreateModifyUserObservable(private val client: NDVisionaryApiClient, private val record: NDPutUserRequest) :
	() -> Observable<NDPutUserResponse> {

	override operator fun invoke(): Observable<NDPutUserResponse> = client.postUserCreateModifyUser(record)

}
