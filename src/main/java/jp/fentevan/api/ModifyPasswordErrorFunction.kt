/*
 * Serves as the error fallback for the modifyPassword call: a thrown error is logged as a warning
 * and parsed by the client into an NDModifyPasswordResponse observable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDModifyPasswordResponse
import rx.Observable

internal class ModifyPasswordErrorFunction(private val client: NDVisionaryApiClient) : (Throwable) -> rx.Observable<out NDModifyPasswordResponse> {
    override fun invoke(e: Throwable): Observable<out NDModifyPasswordResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "modifyPassword modifyPassword.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, NDModifyPasswordResponse::class)
    }
}
