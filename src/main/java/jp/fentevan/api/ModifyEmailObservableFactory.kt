/*
 * Deferred creator for the modifyEmail request: each invocation asks the client to build the
 * observable from the captured key and response type, so the request is built only when invoked.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDModifyEmailResponse
import kotlin.reflect.KClass
import rx.Observable

internal class ModifyEmailObservableFactory(
        private val client: NDVisionaryApiClient,
        private val key: String,
        private val type: KClass<NDModifyEmailResponse>) : () -> Observable<NDModifyEmailResponse> {
    override fun invoke(): Observable<NDModifyEmailResponse> {
        return client.createModifyEmail(key, type)
    }
}
