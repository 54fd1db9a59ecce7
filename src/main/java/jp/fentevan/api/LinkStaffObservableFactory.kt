/*
 * Defers building the linkStaff request until invoked, so each invocation calls
 * createLinkStaffObservable with the captured code and birthday.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDLinkStaffResponse
import rx.Observable

internal class LinkStaffObservableFactory (
        private val client: NDVisionaryApiClient,
        private val code: String,
        private val birthday: String) : () -> Observable<NDLinkStaffResponse> {
    override fun invoke(): Observable<NDLinkStaffResponse> = client.createLinkStaffObservable(code, birthday)
}
