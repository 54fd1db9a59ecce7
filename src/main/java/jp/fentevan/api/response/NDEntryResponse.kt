/*
 * Holds one API reply as a Gson-mapped data class limited to the five common result fields from
 * VisionaryApiResponse.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, it gets equals, hashCode, toString and copy built from these five
 * properties, and Gson fills each from its annotated JSON key.
 */
data class NDEntryResponse (
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,
): VisionaryApiResponse()
