/*
 * Supplies a new default NDPutUserResponse as a one-item Observable; modifyUserErrorRecovery
 * passes it to fetchTokenResumeOnThrownError.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDPutUserResponse
import rx.Observable

internal val emptyPutUserResponseProvider: () -> Observable<NDPutUserResponse> = {
  Observable.just(NDPutUserResponse())
}
