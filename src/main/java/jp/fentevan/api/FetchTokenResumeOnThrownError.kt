package jp.fentevan.api

import java.net.SocketTimeoutException

import retrofit.RetrofitError

import rx.Observable

/**
 * Lets fetchToken go on past a failed side step: a timeout (bare or inside a RetrofitError) still
 * ends the chain, any other error is replaced by the stream providesObservable builds.
 */
internal fun <T> fetchTokenResumeOnThrownError(
    throwable: Throwable,
    providesObservable: () -> Observable<T>,
): Observable<T> = when {
    throwable is SocketTimeoutException -> Observable.error(throwable)
    // The cause is emitted, so callers see a plain SocketTimeoutException in both forms and can
    // handle them alike.
    throwable is RetrofitError && throwable.cause is SocketTimeoutException -> Observable.error(throwable.cause)
    else -> providesObservable()
}
