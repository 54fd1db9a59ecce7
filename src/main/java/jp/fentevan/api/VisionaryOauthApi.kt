/*
 * Declares the OAuth form-POST calls, returning RxJava Observables. /authorize submits a login ID
 * and password. /token serves two grant calls that share one path, told apart by grant_type and
 * the extra code field.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDOAuthAuthorizeResponse
import jp.fentevan.api.response.NDOAuthTokenResponse
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

interface VisionaryOauthApi {
    companion object {
        /**
         * The annotations below use bare paths and do not add END_POINT. The Retrofit base URL
         * decides where /token and /authorize resolve.
         */
        const val END_POINT = "/oauth"
        const val AUTHORIZE_RESPONSE_TYPE = "code"
        const val AUTHORIZE_AGENT = "trusted_client"
        const val AUTHORIZE_LOGIN = "on"
    }

    /**
     * Sends the client id, secret and transaction id, with no user data.
     */
    @FormUrlEncoded
    @POST("/token")
    fun clientCredentialsToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String,
            @Field("client_transaction_id") clientTransactionId: String
    ): Observable<NDOAuthTokenResponse>

    /**
     * clientPw is sent as client_secret. code is the only field this call adds.
     */
    @FormUrlEncoded
    @POST("/token")
    fun authorizationCodeToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientPw: String,
            @Field("client_transaction_id") clientTransactionId: String,
            @Field("code") code: String
    ): Observable<NDOAuthTokenResponse>

    /**
     * The credentials go in LOGIN_ID and LOGIN_PW. response_type, agent and LOGIN are whatever
     * strings the caller passes.
     */
    @FormUrlEncoded
    @POST("/authorize")
    fun authorize(
            @Field("response_type") responseType: String,
            @Field("agent") agent: String,
            @Field("client_id") clientId: String,
            @Field("client_transaction_id") clientTransactionId: String,
            @Field("LOGIN_ID") loginId: String,
            @Field("LOGIN_PW") loginPassword: String,
            @Field("LOGIN") login: String
    ): Observable<NDOAuthAuthorizeResponse>
}
