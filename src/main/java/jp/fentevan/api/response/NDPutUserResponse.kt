/*
 * Carries the server's reply to a user registration call: Gson fills the five fields that
 * VisionaryApiResponse declares from snake_case JSON keys, and the companion holds the code and
 * message that mark a duplicated card ID.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDPutUserResponse(
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>
) : VisionaryApiResponse() {

    /**
     * Builds a reply with no server data: result code "lv_continue", empty message and transaction
     * ids, and an empty errors list.
     */
    constructor() : this("lv_continue", "", "", "", listOf())

    companion object {
        // Result code paired with the message below when the card ID is already registered.
        const val CODE_IC_DUPLICATED = "301"
        const val MESSAGE_IC_DUPLICATED = "user_existence_error: カードID重複"
    }

}
