/*
 * Error fallback for an Rx chain: it logs a warning and hands the thrown error to the client,
 * which turns it into an Observable of the response type given at construction.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import rx.Observable
import kotlin.reflect.KClass

internal class AuthorizeBeforeSubscribeErrorHandler(private val client: NDVisionaryApiClient, private val type: KClass<*>) : (Throwable) -> Observable<*> {
    override fun invoke(e: Throwable): Observable<*> {
        LogUtil.w(NDVisionaryApiClient.TAG, "authorizeBeforeSubscribe onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, type)
    }
}
