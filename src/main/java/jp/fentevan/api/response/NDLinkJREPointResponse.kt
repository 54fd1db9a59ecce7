/*
 * Maps the JSON reply of the point-linking call: the shared result fields plus the "extmember_num"
 * string. It also holds constants that callers can compare with result codes and error texts.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDLinkJREPointResponse (
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,
    @Expose @SerializedName("extmember_num") val extMemberNum: String
) : VisionaryApiResponse() {

    companion object {
        /**
         * Result codes are held as strings, so these are the texts "301" and "500", not numbers;
         * they equal the staff-link codes of the same value.
         */
        const val ERROR_CODE_301 = "301"
        const val ERROR_CODE_500 = "500"

        /**
         * Each EID_ constant is one whole string: a category, a colon and space, then detail text.
         * An equality check only matches the full text, Japanese detail included.
         */
        const val EID_NO_EXT_MEMBER_NUM = "server_error: extmember_num応答なし"
        const val EID_INVALID_STATE = "invalid_request: 不正なstate"
        const val EID_STATE_TIMEOUT = "invalid_request: stateの有効期限切れ"
        const val EID_MEMBER_DUPLICATED = "user_existence_error: JREPOINT会員重複"
        const val EID_OUTSIDES_OF_SERVICE_HOURS = "invalid_request: サービス時間外"
        const val EID_INVALID_MEMBER = "server_error: JREPOINT会員ステータス不正"
    }

}
