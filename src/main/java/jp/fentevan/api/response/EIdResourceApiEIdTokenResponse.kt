/*
 * Gson model of a resource reply that carries an eID token together with the card type and a
 * masked physical ID. eIdToken and returnCode fulfil the sealed base, so callers can check them
 * without knowing the subtype.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EIdResourceApiEIdTokenResponse(
    /** eIDトークン */
    @Expose
    @SerializedName("eid_token")
    override val eIdToken: String?,

    /** 実行結果ステータス */
    @Expose
    @SerializedName("return_code")
    override val returnCode: String?,

    /** Suicaの種類 */
    @Expose
    @SerializedName("suica_type")
    val suicaType: String?,

    /** マスクされた物理ID */
    @Expose
    @SerializedName("masked_suica_id")
    val maskedSuicaId: String?

): EIdResourceApiResponse()
