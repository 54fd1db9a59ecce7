/*
 * Models the JSON body of a user lookup reply: the shared result fields from VisionaryApiResponse
 * plus one user record read from the "record" key.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jp.fentevan.api.NDGetUserResponseRecord

data class NDGetUserResponse(
    @Expose @SerializedName("result_code") override val resultCode: String,
    @Expose @SerializedName("result_message") override val resultMessage: String,
    @Expose @SerializedName("client_transaction_id") override val clientTransactionId: String,
    @Expose @SerializedName("server_transaction_id") override val serverTransactionId: String,
    @Expose @SerializedName("errors") override val errors: List<Map<String, String>>,
    @Expose @SerializedName("record") val record: NDGetUserResponseRecord,
) : VisionaryApiResponse() {
    /**
     * Gson uses a no-argument constructor when one exists, so any key missing from the JSON keeps
     * these defaults. For example, a body without "result_code" leaves resultCode as "lv_continue"
     * and record as a default-constructed NDGetUserResponseRecord.
     */
    constructor() : this(
        "lv_continue",
        "",
        "",
        "",
        emptyList(),
        NDGetUserResponseRecord()
    )
}
