/*
 * Holds a point-balance reply parsed from XML in non-strict mode, where every element is optional,
 * and keeps a copy on the device as JSON. save() writes this object through Gson under one
 * preference key, and getPointInfo() reads it back from that same key. getLatestLimitedDate()
 * parses the two expiry dates and formats the earlier one with slashes. The companion's code
 * constants are the values that cd can be compared against.
 */
package jp.fentevan.api.response

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lv.imanara.core.base.util.MADateTimeUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * ポイント残高照会 API レスポンスデータ
 */
@Root(name = "JrepMemberPointRequestData", strict = false)
data class EidMAApiFetchPointResponse(
        /** ＲＥＮＫシーケンス */
        @field:Element(name = "RENKSEQ", required = false)
        var seq: String? = null,
        /** リターンコード */
        @field:Element(name = "RETURNCD", required = false)
        var cd: String = "",
        /** 返却会員番号 */
        @field:Element(name = "MEMBERNUM", required = false)
        var memberNo: String = "",
        /** カード有効区分 */
        @field:Element(name = "CARDSTCD", required = false)
        var cardStatusCd: String? = null,
        /** 会員有効区分 */
        @field:Element(name = "KAISTCD", required = false)
        var memberStatusCd: String? = null,
        /** ポイント残高 */
        @field:Element(name = "PNTZAN", required = false)
        var point: String? = null,
        /** 期間限定ポイント残高 */
        @field:Element(name = "UTKIKNGTPGKEI", required = false)
        var limitedTimePoint: String? = null,
        /** ポイント有効日付 */
        @field:Element(name = "PNTYUKODATE", required = false)
        var pointExpirationDate: String? = null,
        /** 期間限定ポイント有効日付 */
        @field:Element(name = "KKGTPNTYUKODATE", required = false)
        var limitedTimePointExpirationDate: String? = null,
        /** 退会日付 */
        @field:Element(name = "TKIYMD", required = false)
        var withdrawalDate: String? = null,
        /** 被集約会員番号 */
        @field:Element(name = "OMTMEMBERNUM", required = false)
        var summaryMemberNo: String? = null
) {

    /**
     * Plain Gson uses the Kotlin field names as JSON keys, which matches the plain Gson that
     * getPointInfo() reads with.
     */
    fun save() {
        val json = Gson().toJson(this)
        SharedPreferencesUtil.setString(ND_PREF_JRE_POINT_INFO, json)
    }

    /** 通常ポイントと期間限定ポイントの有効日付のうち早い方を返す */
    fun getLatestLimitedDate(): String? {
        // Either conversion can yield null, for example when the source field is null, so the
        // checks below handle each combination.
        val regularDate = MADateTimeUtil.convertFromJSTyyyyMMdd(pointExpirationDate)
        val limitedDate = MADateTimeUtil.convertFromJSTyyyyMMdd(limitedTimePointExpirationDate)
        // With no usable date at all, the caller gets null rather than an empty string.
        if (regularDate == null && limitedDate == null) return null
        if (regularDate != null && limitedDate != null) {
            // Equal dates fall to the limited branch, which gives the same text either way.
            return if (regularDate.isBefore(limitedDate)) MADateTimeUtil.convertToJSTSlashedyyyyMMdd(regularDate)
            else                                          MADateTimeUtil.convertToJSTSlashedyyyyMMdd(limitedDate)
        }
        // Exactly one date is non-null here, so the elvis expression always passes a value.
        return MADateTimeUtil.convertToJSTSlashedyyyyMMdd(regularDate ?: limitedDate)
    }

    companion object {
        const val CODE_SUCCESS = "0000"
        const val CODE_ERROR_MAINTENANCE = "0010"
        const val CODE_ERROR_MEMBER = "0030"
        const val CODE_ERROR_SUMMARY_MEMBER = "0031"
        const val CODE_ERROR_OUTSIDES_OF_SERVICE_HOURS = "0053"

        /**
         * Changing this key would make getPointInfo() ignore data that was saved earlier.
         */
        private const val ND_PREF_JRE_POINT_INFO = "newdays_jre_point_info"

        fun getPointInfo(): EidMAApiFetchPointResponse {
            // When nothing has been stored, the let block is skipped and the defaults are
            // returned.
            SharedPreferencesUtil.getString(ND_PREF_JRE_POINT_INFO, null)?.let {
                try {
                    // A syntax error in the stored JSON is caught below, so a corrupt preference
                    // never crashes the caller.
                    return Gson().fromJson(it, EidMAApiFetchPointResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    // 保存データが不正な場合は初期値を返す
                }
            }
            // This default instance has empty cd and memberNo and null in every other field.
            return EidMAApiFetchPointResponse()
        }
    }

}
