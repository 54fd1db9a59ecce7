package jp.fentevan.api

import jp.fentevan.api.response.EIdAuthApiTokenResponse

import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.POST

import rx.Observable

/**
 * Token endpoint of the EId auth server: exchanges the code of the browser sign-in for an access
 * token that the resource server accepts as "Bearer <token>".
 */
interface EIdAuthApi {
    /**
     * Form-encoded as OAuth 2.0 requires. redirect_uri must equal the one sent to /auth, so
     * modifySuica builds it with the same eIdRedirectUri.
     */
    @FormUrlEncoded
    @POST("/token")
    fun token(
            @Field("grant_type") grantType: String,
            @Field("code") code: String,
            @Field("redirect_uri") redirectUri: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String
    ): Observable<EIdAuthApiTokenResponse>
}
