/*
 * Bundles campaign items with a login status for JSON output; a fresh Gson instance is built on
 * every toJson call.
 */
package jp.fentevan.benefits

import com.google.gson.GsonBuilder
import jp.fentevan.basic.NDGsonSerializable
import jp.fentevan.basic.NDLoginStatus

internal data class NDBenefitsCampaign(
    val campaigns: List<NDBenefitsCampaignItem>,
    val status: NDLoginStatus
) : NDGsonSerializable {

    // jsonに変換する際にHTMLエンコードしない
    override fun toJson(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
