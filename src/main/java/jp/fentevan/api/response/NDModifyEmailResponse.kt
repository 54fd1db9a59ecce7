/*
 * Holds the parsed reply to an email-change call. Gson maps its snake_case JSON keys onto the five
 * properties that VisionaryApiResponse declares, so callers read the status, transaction ids and
 * errors through that shared base type.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each error entry is a string-to-string map, so error details are read by key rather than through
 * typed properties.
 */
data class NDModifyEmailResponse(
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
    override val errors: List<Map<String, String>>
) : VisionaryApiResponse()
