/*
 * Holds a reply with only the five shared VisionaryApiResponse fields, mapped from snake_case JSON
 * keys, and names three error values callers can compare against.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDSuicaApiResponse(
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>
) : VisionaryApiResponse() {

    companion object {
        /**
         * Follows the "kind: detail" form, unlike the two "v-" prefixed codes after it.
         */
        const val EID_IC_CARD_DUPLICATED = "invalid_request: カードID重複"
        const val EID_OUTSIDES_OF_SERVICE_HOURS = "v-eid_outsides_of_service_hours"
        const val EID_STATE_TIMEOUT = "v-state_timeout"
    }
}
