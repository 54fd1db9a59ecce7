/*
 * Declares Retrofit endpoints that issue an eid token, read with it and delete it. Each call sends
 * the caller's access token as the Authorization header. Each also sends API_VERSION as
 * X-API-Version unless the caller overrides it.
 */
package jp.fentevan.api

import com.google.gson.JsonElement

import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse
import jp.fentevan.api.response.EIdResourceApiIdmResponse
import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse

import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.Query

import rx.Observable

interface EIdResourceApi {
    companion object {
        const val API_VERSION = "1.0"
    }

    /**
     * The body is required by the signature and is sent as JSON, but it carries nothing the call
     * depends on beyond being present.
     */
    @POST("/eid_token")
    fun eidToken(
            @Header("Authorization") eidAccessToken: String,
            @Header("X-API-Version") version: String = API_VERSION,
            @Body dummy: JsonElement
    ): Observable<EIdResourceApiEIdTokenResponse>

    @GET("/suica_id")
    fun suicaId(
            @Header("Authorization") eidAccessToken: String,
            @Header("X-API-Version") version: String = API_VERSION,
            @Query("eid_token") eIdToken: String
    ): Observable<EIdResourceApiSuicaIdResponse>

    /**
     * Both the token and the step client id are query parameters, so they appear in the request
     * URL.
     */
    @GET("/idm")
    fun idm(
            @Header("Authorization") eidAccessToken: String,
            @Header("X-API-Version") version: String = API_VERSION,
            @Query("eid_token") eIdToken: String,
            @Query("step_client_id") stepClientId: String
    ): Observable<EIdResourceApiIdmResponse>

    /**
     * Sends the token as a form-encoded field in the DELETE request body rather than in the URL.
     */
    @DELETE("/eid_token")
    @FormUrlEncoded
    fun deleteEidToken(
            @Header("Authorization") eidAccessToken: String,
            @Header("X-API-Version") version: String = API_VERSION,
            @Field("eid_token") eIdToken: String
    )
}
