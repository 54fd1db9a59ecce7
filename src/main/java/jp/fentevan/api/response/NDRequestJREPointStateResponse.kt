/*
 * Maps the reply to a JRE POINT state request; besides the five shared fields, Gson also reads
 * "eid_jrepoint_state" into eidJREPointState.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDRequestJREPointStateResponse(
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,
    @Expose @SerializedName("eid_jrepoint_state") val eidJREPointState: String
) : VisionaryApiResponse() {

    companion object {
        /**
         * Message text whose part after the colon means "outside service hours"; comparisons must
         * match the whole string exactly.
         */
        const val EID_OUTSIDES_OF_SERVICE_HOURS = "invalid_request: サービス時間外"
    }
}
