/*
 * Captures a mail address and a birthday split into year, month and day, and builds the
 * modify-password Observable from the client only when invoked.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDAuthModifyPasswordResponse
import rx.Observable

internal class AuthorizeModifyPasswordObservableFactory(
        private val client: NDVisionaryApiClient,
        private val mailAddress: String,
        private val birthdayYear: Int,
        private val birthdayMonth: Int,
        private val birthdayDate: Int) : () -> Observable<NDAuthModifyPasswordResponse> {
    /**
     * Each invoke builds a new Observable from the same captured arguments.
     */
    override fun invoke(): Observable<NDAuthModifyPasswordResponse> = client.createAuthorizeModifyPasswordObservable(mailAddress, birthdayYear, birthdayMonth, birthdayDate)
}
