/*
 * Date helpers for the new-items badge that work on epoch milliseconds in the device's default
 * time zone, reading the current time from Joda's clock and the confirm time from the preferences
 * store. checkNewItemsBadge and PollingController both read the confirm time through
 * confirmTimeMillis and clear it to 0 once a Tuesday boundary has passed it. Day comparisons go
 * through startTimeOfDay, which truncates to local midnight, and week comparisons then step back
 * to Monday with startDayOfWeek, so results can shift if the default zone changes.
 */
package com.lv.imanara.custom.polling

import com.lv.imanara.core.base.manager.PreferencesManager
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.joda.time.DateTime

object ZonedDateTimeUtil {
    @JvmStatic
    fun nowTimeMillis(): Long {
        // Reads the current instant through Joda's DateTime; the epoch millis do not depend on
        // Joda's default zone.
        return DateTime.now().millis
    }

    /**
     * Resets the stored confirm time to 0 once the latest Tuesday start has passed it. On a
     * Tuesday, that start is today's midnight, so the reset happens only if the confirm time is
     * not from today.
     */
    @JvmStatic
    fun checkNewItemsBadge() {
        val confirmTime = confirmTimeMillis()
        val nowTime = nowTimeMillis()
        // A stored 0 skips the whole check and nothing is reset.
        if (0L != confirmTime) {
            val confirmZonedDateTime: ZonedDateTime = getZonedDateTime(confirmTime)
            val nowZonedDateTime: ZonedDateTime = getZonedDateTime(nowTime)
            // Latest Tuesday at or before now, cut to its midnight. Example: on a Thursday at
            // 10:00 this is the Tuesday two days earlier at 00:00, so a confirm time from the
            // Monday before is cleared and one from Wednesday is kept.
            val tuesday =
                startDayOfWeek(nowZonedDateTime, DayOfWeek.TUESDAY).truncatedTo(ChronoUnit.DAYS)
            if (tuesday.isEqual(nowZonedDateTime)) {
                if (!isSameDay(confirmTime, nowTime)) {
                    PreferencesManager.setBadgeNewItemsConfirmTime(0L)
                }
            } else if (tuesday.isAfter(confirmZonedDateTime)) {
                PreferencesManager.setBadgeNewItemsConfirmTime(0L)
            }
        }
    }

    /**
     * 最終確認時間を取得
     *
     * @return 最終確認時間
     */
    @JvmStatic
    fun confirmTimeMillis(): Long {
        return PreferencesManager.getBadgeNewItemsConfirmTime()
    }

    /**
     * ZONEDDATETIMEを取得
     *
     * @param timeMillis 指定時間
     * @return ZONEDDATETIME
     */
    @JvmStatic
    fun getZonedDateTime(timeMillis: Long): ZonedDateTime {
        // Interprets the millis in ZoneId.systemDefault(), so the same instant can fall on a
        // different local day after a zone change.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault())
    }

    /**
     * 指定時間の日の開始時刻を取得
     *
     * @param dateTime 指定時間
     * @return 日の開始時刻(ミリ秒)
     */
    @JvmStatic
    fun startTimeOfDay(dateTime: Long): Long {
        // Cuts the local time to 00:00 of the same date, so 23:30 becomes 00:00 that day, and
        // returns that midnight as epoch millis.
        return Instant.ofEpochMilli(dateTime).atZone(ZoneId.systemDefault())
            .truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli()
    }

    @JvmStatic
    fun startDayOfWeek(
        zonedDateTime: ZonedDateTime, dayOfWeek: DayOfWeek
    ): ZonedDateTime {
        // previousOrSame keeps the input when it already falls on dayOfWeek, otherwise moves back
        // up to six days, leaving the time of day unchanged.
        return zonedDateTime.with(TemporalAdjusters.previousOrSame(dayOfWeek))
    }

    @JvmStatic
    fun isSameYear(timeMillis1: Long, timeMillis2: Long): Boolean {
        // Years are compared in the system zone, so two instants near New Year can differ here but
        // match in UTC.
        return getZonedDateTime(timeMillis1).year == getZonedDateTime(timeMillis2).year
    }

    /**
     * 指定された2つの時間が同じ週であるか
     *
     * @param timeMillis1 指定時間1
     * @param timeMillis2 指定時間2
     * @return 同じ週である場合、TRUE
     */
    @JvmStatic
    fun isSameWeek(timeMillis1: Long, timeMillis2: Long): Boolean {
        val zoneDateTime1 =
            getZonedDateTime(startTimeOfDay(timeMillis1))
        val zoneDateTime2 =
            getZonedDateTime(startTimeOfDay(timeMillis2))
        // Weeks run Monday through Sunday here: a Sunday steps back six days to the Monday that
        // begins its week.
        val monday1 = startDayOfWeek(zoneDateTime1, DayOfWeek.MONDAY)
        val monday2 = startDayOfWeek(zoneDateTime2, DayOfWeek.MONDAY)
        return 0 == monday1.compareTo(monday2)
    }

    /**
     * 指定された2つの時間が同じ日であるか
     *
     * @param timeMillis1 指定時間1
     * @param timeMillis2 指定時間2
     * @return 同じ日である場合、TRUE
     */
    @JvmStatic
    fun isSameDay(timeMillis1: Long, timeMillis2: Long): Boolean {
        val zoneDateTime1 =
            getZonedDateTime(startTimeOfDay(timeMillis1))
        val zoneDateTime2 =
            getZonedDateTime(startTimeOfDay(timeMillis2))
        // Both sides are midnights in the same zone, so compareTo returns 0 only for the same
        // local date.
        return 0 == zoneDateTime1.compareTo(zoneDateTime2)
    }

    /**
     * 指定されたミリ秒は昨日であるかを判断
     *
     * @param timeMillis 指定時間
     * @return 昨日である場合、TRUE
     */
    @JvmStatic
    fun isYesterday(timeMillis: Long): Boolean {
        val datetime = getZonedDateTime(startTimeOfDay(timeMillis))
        val today =
            getZonedDateTime(startTimeOfDay(System.currentTimeMillis()))
        // Subtracting one day from today's midnight gives yesterday's midnight, so any time during
        // yesterday matches after truncation.
        val yesterday = today.minusDays(1)
        return 0 == datetime.compareTo(yesterday)
    }
}
