/*
 * Recovers a failed user post stream: it logs a warning, then hands the throwable to the client's
 * parseOnThrownRetrofitError with NDPutUserResponse as the type and returns that Observable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse
import rx.Observable

internal class PostUserErrorHandler(
    private val client: NDVisionaryApiClient
) : Function1<Throwable, Observable<out NDPutUserResponse>> {

    override fun invoke(it: Throwable): Observable<out NDPutUserResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "postUser modifyUser.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(it, NDPutUserResponse::class)
    }
}
