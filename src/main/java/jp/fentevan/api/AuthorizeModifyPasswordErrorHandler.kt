/*
 * Error fallback for the modify-password call: it logs a warning and lets the client parse the
 * thrown error into an Observable of NDAuthModifyPasswordResponse, so the chain can continue
 * instead of failing.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthModifyPasswordResponse
import rx.Observable

internal class AuthorizeModifyPasswordErrorHandler(private val client: NDVisionaryApiClient) : (Throwable) -> Observable<out NDAuthModifyPasswordResponse> {
    override fun invoke(e: Throwable): Observable<out NDAuthModifyPasswordResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "authorizeModifyPassword authorizeModifyPassword.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, NDAuthModifyPasswordResponse::class)
    }
}
