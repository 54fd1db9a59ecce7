/*
 * Maps the reply to a JRE POINT unlink request onto the five shared fields, with constants for a
 * server-error code and message.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDUnlinkJREPointResponse(
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>
) : VisionaryApiResponse() {
    companion object {
        /**
         * Code that accompanies the invalid-member message below.
         */
        const val ERROR_CODE_500 = "500"
        /**
         * The text after "server_error:" reports an invalid JRE POINT membership status.
         */
        const val EID_INVALID_MEMBER = "server_error: JREPOINT会員ステータス不正"
    }
}
