/*
 * Gson model of a token endpoint's JSON reply. Every field is nullable, so a reply that holds only
 * error still parses, and its token fields are left null. Expiry values are read as strings, not
 * numbers. @Expose keeps each field in when Gson skips fields that are not exposed.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EIdAuthApiTokenResponse(
    @Expose
    @SerializedName("access_token")
    val accessToken: String?,
    @Expose
    @SerializedName("expires_in")
    val expiresIn: String?,
    @Expose
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @Expose
    @SerializedName("refresh_expires_in")
    val refreshExpiresIn: String?,
    @Expose
    @SerializedName("token_type")
    val tokenType: String?,
    @Expose
    @SerializedName("not-before-policy")
    val notBeforePolicy: String?,
    @Expose
    @SerializedName("session_state")
    val sessionState: String?,
    @Expose
    @SerializedName("scope")
    val scope: String?,
    @Expose
    @SerializedName("error")
    val error: String?
)
