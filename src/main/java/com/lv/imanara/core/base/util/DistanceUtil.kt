/*
 * Turns a distance string in metres into display text. Values under 1000 become whole metres with
 * "m", and 1000 to 20000 become kilometres cut to one decimal with "km". Blank, unparsable or
 * larger input gives null.
 */
package com.lv.imanara.core.base.util

import java.math.BigDecimal

/**
 * 距離用Utility
 */
class DistanceUtil {
    companion object {

        /**
         * 数値距離が1000未満ならmを付け(小数点以下切り捨て)、
         * 1000以上20000以下ならkmへ変換し(小数第1位まで切り捨て)kmを付け、
         * 20000より大きい場合はnullとして動作する
         * 例:
         * - 999       -> 999m
         * - 1000      -> 1.0km
         * - 20000     -> 20.0km
         * - 999909    -> null
         * - 500999002 -> null
         */
        fun toDistanceForPresentation(distance: String?): String? {
            // Null and "" both return null before any parsing.
            if (distance.isNullOrEmpty()) {
                return null
            }

            val distanceValue = distance.toDoubleOrNull()
            // The metre branch re-parses the original text and truncates toward zero, so "999.9"
            // gives 999m. The kilometre branch shifts three places and truncates, so 15678 gives
            // 15.6km and 1000 gives 1.0km.
            return if (distanceValue == null) {
                null
            } else if (distanceValue < 1_000.0) {
                // mの単位
                BigDecimal(distance).setScale(0, BigDecimal.ROUND_DOWN).intValueExact().toString() + "m"
            } else if (distanceValue <= 20_000.0) {
                // kmの単位
                BigDecimal.valueOf(distanceValue).movePointLeft(3).setScale(1, BigDecimal.ROUND_DOWN).toDouble().toString() + "km"
            } else {
                // Anything above 20000 lands here, and so does NaN, which fails both comparisons.
                null
            }
        }

        /**
         * Doubleへの変換に失敗した場合はnullを返す
         */
        private fun String.toDoubleOrNull(): Double? {
            // Every Throwable from parsing is swallowed and turned into null.
            return try {
                this.toDouble()
            } catch (e: Throwable) {
                null
            }
        }
    }
}
