package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * e-ID提供システム REST API レスポンスデータ
 */
data class EIdResourceApiSuicaIdResponse(

    @Expose
    @SerializedName("eid_token")
    override val eIdToken: String?,

    @Expose
    @SerializedName("return_code")
    override val returnCode: String?,

    @Expose
    @SerializedName("hashed_suica_id")
    val hashedSuicaId: String?,

    @Expose
    @SerializedName("masked_suica_id")
    val maskedSuicaId: String?
) : EIdResourceApiResponse()
