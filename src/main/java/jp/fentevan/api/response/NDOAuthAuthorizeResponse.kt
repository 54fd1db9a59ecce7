/*
 * Holds the parsed reply to the OAuth authorize call. Besides the five base properties, Gson fills
 * code, secure_code, USID, SUSID and ukey. Their JSON keys mix upper and lower case, and each must
 * match the reply's key exactly.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NDOAuthAuthorizeResponse(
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
    override val errors: List<Map<String, String>> ,

    @Expose
    @SerializedName("code")
    val code: String,

    @Expose
    @SerializedName("secure_code")
    val secureCode: String,

    @Expose
    @SerializedName("USID")
    val usid: String,

    @Expose
    @SerializedName("SUSID")
    val susid: String,

    @Expose
    @SerializedName("ukey")
    val ukey: String
) : VisionaryApiResponse() {

    /**
     * Fixed message text kept with this response type for callers to use.
     */
    companion object {
        /**
         * As a const val it is inlined at every use site, so code that reads it must be recompiled
         * after the text changes.
         */
        const val MESSAGE_NO_SUCH_USER = "invalid_request: no such user."
    }
}
