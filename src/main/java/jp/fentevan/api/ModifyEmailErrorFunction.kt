/*
 * Error fallback for the modifyEmail call. It logs a warning and lets the client parse the thrown
 * error into the response class passed in at construction, then returns the result as an
 * observable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDModifyEmailResponse
import kotlin.reflect.KClass
import rx.Observable

internal class ModifyEmailErrorFunction(
        private val client: NDVisionaryApiClient,
        private val type: KClass<NDModifyEmailResponse>) : (Throwable) -> rx.Observable<out NDModifyEmailResponse> {
    override fun invoke(e: Throwable): Observable<out NDModifyEmailResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "modifyEmail modifyEmail.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, type)
    }
}
