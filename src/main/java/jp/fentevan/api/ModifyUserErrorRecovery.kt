/*
 * Serves as the fetchToken modify-user error handler: it logs the error class, then defers to
 * fetchTokenResumeOnThrownError, giving it emptyPutUserResponseProvider as the Observable source
 * it may resume with.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse
import rx.Observable
import rx.functions.Func1

internal fun modifyUserErrorRecovery(): Func1<Throwable, Observable<out NDPutUserResponse>> = Func1 { throwable ->
  LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken modifyUser onErrorResumeNext:${throwable.javaClass.simpleName}")
  fetchTokenResumeOnThrownError(
    throwable = throwable,
    providesObservable = emptyPutUserResponseProvider,
  )
}
