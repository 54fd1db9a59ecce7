/*
 * Defers building the modifyPassword request until invoked, so each invocation calls
 * createModifyPasswordObservable with the captured key and new password.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDModifyPasswordResponse
import rx.Observable

internal class ModifyPasswordObservableFactory (
        private val client: NDVisionaryApiClient,
        private val key: String,
        private val loginPassword: String) : () -> Observable<NDModifyPasswordResponse> {
    override fun invoke(): Observable<NDModifyPasswordResponse> {
        return client.createModifyPasswordObservable(key, loginPassword)
    }
}
