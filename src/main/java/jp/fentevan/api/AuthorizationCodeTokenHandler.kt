package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

import jp.fentevan.api.response.NDOAuthTokenResponse
import jp.fentevan.basic.NDTokenReAcquisitionManager

internal class AuthorizationCodeTokenHandler(val client: NDVisionaryApiClient, val loginId: String, val loginPassword: String) : (NDOAuthTokenResponse) -> Unit {
    override fun invoke(response: NDOAuthTokenResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken postAuthorizationCodeTokenApi clientTransactionId:${response.clientTransactionId}")
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken postAuthorizationCodeTokenApi resultCode:${response.resultCode} resultMessage:${response.resultMessage}")

        // Saved before the result check, so the transaction id is kept even when the call fails.
        client.saveClientTransactionId(response.clientTransactionId)

        if (response.resultCode != "200") {
            // Throwing here makes the Rx operator emit an error, which stops the chain before any
            // credentials are stored.
            throw OAuthAuthorizationCodeTokenApiException(response)
        }

        // アクセストークン（認証済み）を保存
        VisionaryCredentialManager.accessTokenAuthorized = response.accessToken

        // fetchToken時の ログインIDとパスワード 保存
        client.saveLoginId(loginId)
        // The ID and password are stored only after a successful token, so a failed login keeps
        // the previous values.
        client.saveLoginPassword(loginPassword)

        // The temporary login id stays for the mail link it waits on (updateLoginId takes it), so
        // a re-login meanwhile (Top's, on every resume) does not lose a pending address change.

        // Timestamps the successful fetch for NDTokenReAcquisitionManager.
        NDTokenReAcquisitionManager.previousFetchTokenTimeMills = System.currentTimeMillis()
    }
}
