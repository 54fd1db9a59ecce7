/*
 * Builds the client's authorize-entry request Observable for the stored mail address each time
 * call runs, exposed as an RxJava Func0.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDAuthEntryResponse
import rx.Observable
import rx.functions.Func0

internal class AuthorizeEntryProvider(
  private val client: NDVisionaryApiClient,
  private val mailAddress: String,
) : Func0<Observable<NDAuthEntryResponse>> {

  override fun call(): Observable<NDAuthEntryResponse> {
    return client.authorizeEntryCreateAuthorizeEntryObservable(mailAddress)
  }
}
