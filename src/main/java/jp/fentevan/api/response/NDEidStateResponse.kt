/*
 * Holds one API reply whose common result fields are joined by an eid_state string, and offers a
 * constant that callers can compare that state against.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other common fields, eid_state is not an override, so it exists only on this reply
 * type and keeps its JSON key as its Kotlin name.
 */
data class NDEidStateResponse (
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,

    @Expose @SerializedName("eid_state") val eid_state: String
) : VisionaryApiResponse() {
    /**
     * This class never compares eid_state with the constant, so any check for this state happens
     * at the call site.
     */
    companion object {
        // サービス時間外キー
        const val EID_OUTSIDES_OF_SERVICE_HOURS = "v-outsides_of_service_hours"
    }
}
