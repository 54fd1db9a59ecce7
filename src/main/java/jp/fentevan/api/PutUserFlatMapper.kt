/*
 * Once the user update responds, fetches the user with the authorized request info and handles
 * getUser errors here instead of passing them on.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

import jp.fentevan.api.response.NDGetUserResponse
import jp.fentevan.api.response.NDPutUserResponse

import rx.Observable

/**
 * putUserの結果のObservableを受け取り、getUserを実行する
 */
internal class PutUserFlatMapper(val client: NDVisionaryApiClient) : (NDPutUserResponse) -> Observable<NDGetUserResponse> {
    /**
     * The put response is not read; its arrival alone starts getUser.
     */
    override fun invoke(pur: NDPutUserResponse): Observable<NDGetUserResponse> {
        LogUtil.d(NDVisionaryApiClient.TAG , "fetchToken modifyUser flatMap")
        return client.visionaryApi().getUser(client.baseRequestInfoAuthorized()).onErrorResumeNext { e: Throwable ->
            LogUtil.d(NDVisionaryApiClient.TAG , "fetchToken getUser.onErrorResumeNext:${e.javaClass.simpleName}")
            // エラーでも次の処理に進める
            try {
                // First tries to turn the thrown error into an NDGetUserResponse.
                client.parseOnThrownRetrofitError(e, NDGetUserResponse::class)
            } catch (e: Throwable) {
                // If that parsing throws too, a default-constructed response stands in so the
                // chain still gets a response.
                Observable.just(NDGetUserResponse())
            }
        }
    }
}
