/*
 * Gson model of a resource reply. Besides the shared token and return code, it carries a hashed
 * IDm, the client ID to attach to the hashing request, and a masked physical ID. All fields are
 * nullable and stay null when the JSON lacks them.
 */
package jp.fentevan.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EIdResourceApiIdmResponse(
    /** eIDトークン */
    @Expose
    @SerializedName("eid_token")
    override val eIdToken: String?,

    /** 実行結果ステータス */
    @Expose
    @SerializedName("return_code")
    override val returnCode: String?,

    /** ハッシュ化リクエストに付与するクライアントID(step) */
    @Expose
    @SerializedName("step_client_id")
    val stepClientId: String?,

    /** ハッシュ化されたIDm */
    @Expose
    @SerializedName("hashed_idm")
    val hashedIdm: String?,

    /** マスクされた物理ID */
    @Expose
    @SerializedName("masked_suica_id")
    val maskedSuicaId: String?

): EIdResourceApiResponse()
