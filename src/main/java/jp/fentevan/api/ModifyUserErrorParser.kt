/*
 * Serves as the modify-user error handler: it logs the Throwable's class name and lets the
 * client's parseOnThrownRetrofitError turn the error into an NDPutUserResponse Observable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse
import rx.Observable
import rx.functions.Func1

internal fun modifyUserErrorParser(client: NDVisionaryApiClient): Func1<Throwable, Observable<out NDPutUserResponse>> = Func1 { throwable ->
  LogUtil.d(NDVisionaryApiClient.TAG, "createModifyUserObservable modifyUser.onErrorResumeNext:${throwable.javaClass.simpleName}")
  return@Func1 client.parseOnThrownRetrofitError(throwable, NDPutUserResponse::class)
}
