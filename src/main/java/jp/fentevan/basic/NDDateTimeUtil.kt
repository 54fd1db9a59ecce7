/*
 * Date and time helpers: they check token expiry strings, build zero-padded slash-separated dates,
 * read the current time from an NTP client, and convert date strings to epoch milliseconds. The
 * expiry, clock and conversion functions catch their own failures and return a fixed fallback
 * instead of throwing.
 */
package jp.fentevan.basic

import com.seldedex.lvntpclient.LvNtpClient
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.MADateTimeUtil
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * このプロジェクト独自のDateTime関係関数
 */
class NDDateTimeUtil {

    companion object {

        private const val TAG = "NDDateTimeUtil"

        /**
         * アクセストークンの有効期限情報(yyyy/MM/dd HH:mm:ss)の文字列を解析して、期限切れの場合はtrueを返す
         */
        @JvmStatic
        fun checkAccessTokenExpired(expires: String) : Boolean {
            // Empty or unparsable input both count as expired, so a caller never treats an
            // unreadable expiry as valid.
            return when {
                expires.isEmpty() -> {
                    // 保存データがなければ、強制的に期限切れ状態にする
                    true
                }
                else -> {
                    kotlin.runCatching {
                        MADateTimeUtil.convertFromJSTSlashedyyyyMMddHHmmss(expires).isBeforeNow
                    }.getOrElse {
                        true
                    }
                }
            }
        }

        /**
         * Date(yyyy/MM/01)の文字列を作成する
         * @param year 年(yyyy)
         * @param month 月
         */
        @JvmStatic
        fun createFormattedDate(year: Int, month: Int) = String.format(Locale.US, "%04d/%02d/01", year, month)

        /**
         * Pads the year to four digits and the month and day to two: 5, 3 and 9 give "0005/03/09".
         * Locale.US keeps the digits ASCII.
         */
        @JvmStatic
        fun createFormattedDate(year: Int, month: Int, date: Int) = String.format(Locale.US, "%04d/%02d/%02d", year, month, date)

        /**
         * Returns null unless both parts are present; otherwise it delegates to the overload that
         * fixes the day at 01.
         */
        @JvmStatic
        fun createFormattedDate(year: Int?, month: Int?) =
                if (year != null && month != null) createFormattedDate(year, month) else null

        /**
         * Returns 0 when the NTP API call fails, so callers must read 0 as having no time.
         */
        @JvmStatic
        fun nowByMaApi() : Long {
            return try {
                LvNtpClient.nowByMaNtpApi()
            } catch (e: Exception) {
                LogUtil.w(TAG, "nowByMaApi LvNtpClient#now failed:${e.message}")
                0
            }
        }

        /**
         * Falls back to the device clock on failure, unlike nowByMaApi.
         */
        @JvmStatic
        fun nowMillis() : Long {
            return try {
                LvNtpClient.now()
            } catch (e: Exception) {
                LogUtil.w(TAG, "getNowMillis LvNtpClient#now failed:${e.message}")
                DateTime.now().millis
            }
        }

        /**
         * 日付文字列をEpoch時間に変換する
         * @param dateString 日付文字列
         * @return Epoch時間
         */
        fun convertDateStringToLong(dateString: String) : Long {
            return try {
                // Parses in the device's default time zone. A null parse result and an exception
                // both give 0.
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN)
                sdf.parse(dateString)?.time ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
    }
}
