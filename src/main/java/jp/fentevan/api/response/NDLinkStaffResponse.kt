/*
 * Maps the JSON reply of the staff-linking call: the shared result fields plus two nullable lock
 * fields. It also holds constants for the lock states, the result codes and a user-facing message
 * for each code.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDLinkStaffResponse (
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,
    @Expose @SerializedName("lock_flag") val lockFlag: Int?,
    @Expose @SerializedName("lock_expire_dtime") val lockExpireDatetime: String?
) : VisionaryApiResponse() {
    companion object {
        const val LOCKOUT_STATUS_SAFE = 0
        const val LOCKOUT_STATUS_LOCKED = 1

        /**
         * Each CODE_*_ERROR string pairs by name with a CODE_*_ERROR_MESSAGE below. For example,
         * "504" pairs with CODE_LOCKED_ERROR_MESSAGE.
         */
        const val CODE_NO_STAFF_ERROR = "301"
        const val CODE_STAFF_MASTER_ERROR = "500"
        const val CODE_ALREADY_LINKED_ERROR = "502"
        const val CODE_LOCKED_ERROR = "504"

        const val CODE_NO_STAFF_ERROR_MESSAGE = "入力内容を確認してください。"
        const val CODE_STAFF_MASTER_ERROR_MESSAGE = "異常データです。登録できません。"
        const val CODE_ALREADY_LINKED_ERROR_MESSAGE = "既に連携済みです。"
        const val CODE_LOCKED_ERROR_MESSAGE = "24時間以上経過してから再度お試しください。"
    }
}
