/*
 * Serves as the getUser onErrorResumeNext handler: it logs the error, notifies the callback of
 * failure, and replaces the error with an NDGetUserResponse Observable parsed from it.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDGetUserResponse
import rx.Observable
import rx.functions.Func1

internal fun userFetchErrorHandler(
  callback: NDVisionaryApiClient.Callback?,
  client: NDVisionaryApiClient,
): Func1<Throwable, Observable<out NDGetUserResponse>> = Func1 { throwable ->

  LogUtil.d(NDVisionaryApiClient.TAG, "[getUser#onErrorResumeNext] getUser.onErrorResumeNext:${throwable.javaClass.simpleName}")

  // This is called before parsing, so onFailed fires for every error, even when parsing then
  // yields a usable response.
  callback?.onFailed()

  try {
    client.parseOnThrownRetrofitError(throwable, NDGetUserResponse::class)
  }
  catch (ignored: Throwable) {
    // If parsing itself throws, a default NDGetUserResponse is emitted instead, so the stream
    // emits one item and completes rather than erroring.
    Observable.just(NDGetUserResponse())
  }
}
