/*
 * Turns the password-authorization response into the next step of the token chain: either a token
 * request using the code held in the shared Ref, or an error once the stored login info is
 * cleared.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

import jp.fentevan.api.response.NDOAuthAuthorizeResponse
import jp.fentevan.api.response.NDOAuthTokenResponse

import kotlin.jvm.internal.Ref

import rx.Observable

/**
 * パスワード認証APIの結果のObservableを受け取り、トークン発行APIを実行する
 */
internal class AuthorizeResponseHandler(val client: NDVisionaryApiClient, val userAgent: String, val windowId: String, val code: Ref.ObjectRef<String?>) : (NDOAuthAuthorizeResponse) -> Observable<NDOAuthTokenResponse> {
    override fun invoke(response: NDOAuthAuthorizeResponse): Observable<NDOAuthTokenResponse> {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken postAuthorizeApi flatMap")
        // Only this exact pair of result code and message counts as an unknown user; any other
        // result goes on to the token request.
        return if (response.resultCode == "501" && response.resultMessage == "invalid_request: no such user.") {
            // The error is emitted only after clearLoginInfo emits an item, so the login data is
            // cleared first.
            client.clearLoginInfo(userAgent, windowId).flatMap {
                Observable.error<NDOAuthTokenResponse>(OAuthAuthorizeApiException(response))
            }
        } else {
            // code.element is read when invoke runs, not when the handler is built.
            client.postAuthorizationCodeTokenApi(code.element)
        }
    }
}
