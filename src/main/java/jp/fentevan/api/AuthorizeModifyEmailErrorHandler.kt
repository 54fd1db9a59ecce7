/*
 * Recovers a failed email-change authorization stream: on any error it logs a warning, then hands
 * the throwable and the stored response type to the client's parseOnThrownRetrofitError and
 * returns that Observable in place of the error.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthModifyEmailResponse
import rx.Observable
import kotlin.reflect.KClass

internal class AuthorizeModifyEmailErrorHandler(
    private val client: NDVisionaryApiClient,
    private val type: KClass<NDAuthModifyEmailResponse>
) : Function1<Throwable, Observable<out NDAuthModifyEmailResponse>> {

    override fun invoke(it: Throwable): Observable<out NDAuthModifyEmailResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "authorizeModifyEmail authorizeModifyEmail.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(it, type)
    }
}
