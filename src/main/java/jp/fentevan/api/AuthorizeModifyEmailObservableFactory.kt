/*
 * Builds the email-change authorization Observable on demand: each call to invoke asks the client
 * to create a new one for the stored mail address and response type.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDAuthModifyEmailResponse
import rx.Observable
import kotlin.reflect.KClass

internal class AuthorizeModifyEmailObservableFactory(
    private val client: NDVisionaryApiClient,
    private val mailAddress: String,
    private val type: KClass<NDAuthModifyEmailResponse>
) : Function0<Observable<NDAuthModifyEmailResponse>> {

    override fun invoke(): Observable<NDAuthModifyEmailResponse> {
        return client.createAuthorizeModifyEmailObservable(mailAddress, type)
    }
}
