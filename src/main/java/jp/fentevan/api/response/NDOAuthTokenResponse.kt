/*
 * Holds the parsed OAuth token reply: the shared base fields plus an access token and its expiry,
 * both read from the JSON as strings.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * expires stays the raw string from the reply, and nothing here parses it, so turning it into a
 * time or duration is left to whoever reads it.
 */
data class NDOAuthTokenResponse(
    @Expose
    @SerializedName("result_code")
    override val resultCode: String,

    @Expose
    @SerializedName("result_message")
    override val resultMessage: String,

    @Expose
    @SerializedName("client_transaction_id")
    override val clientTransactionId: String,

    @Expose
    @SerializedName("server_transaction_id")
    override val serverTransactionId: String,

    @Expose
    @SerializedName("errors")
    override val errors: List<Map<String, String>>,

    @Expose
    @SerializedName("access_token")
    val accessToken: String,

    @Expose
    @SerializedName("expires")
    val expires: String
) : VisionaryApiResponse()
