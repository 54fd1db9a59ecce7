/*
 * Success handler for the client-credentials token call: saves the transaction ID, throws on any
 * non-"200" result, and otherwise stores the access token in VisionaryCredentialManager.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDOAuthTokenResponse

internal class PostClientCredentialsTokenResult(
	private val client: NDVisionaryApiClient
) : (NDOAuthTokenResponse) -> Unit {
	override operator fun invoke(response: NDOAuthTokenResponse) {
		LogUtil.d(NDVisionaryApiClient.TAG, "postClientCredentialsTokenBeforeSubscribe(Token API:client_credentials) clientTransactionId:" + response.clientTransactionId)
		client.saveClientTransactionId(response.clientTransactionId)
		if (response.resultCode != "200") {
			throw OAuthClientCredentialsTokenApiException(response)
		}
		// Reached only after the result check passes, so a failed response leaves the previously
		// stored token in place.
		VisionaryCredentialManager.accessTokenNotAuthorized = response.accessToken
	}
}
