/*
 * Parses and prints Joda-Time DateTime values in the Asia/Tokyo zone: wire formats such as
 * yyyyMMddHHmmss, Japanese display formats, coupon close dates and ISO output. The public
 * converters are thin wrappers over convertFromJSTString and convertToJSTString, which hold the
 * shared rules. In those helpers, empty or mismatched input and any parse or print failure give
 * null rather than an exception. Parsed values carry the JST zone, and printing first converts the
 * instant to JST, so output does not depend on the device zone.
 */
package com.lv.imanara.core.base.util;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

public class MADateTimeUtil {

    public static final DateTimeZone DATE_TIME_ZONE_JST = DateTimeZone.forID("Asia/Tokyo");

    public static DateTime nowJSTDateTime() {
        // Same instant as the device clock, with its fields read in JST.
        return new DateTime().withZone(DATE_TIME_ZONE_JST);
    }

    // Common Format Converter
    public static DateTime convertFromJSTyyyyMMddHHmmssSSS(String dateTimeString) {
        return convertFromJSTString(dateTimeString, "yyyyMMddHHmmssSSS");
    }

    public static DateTime convertFromJSTyyyyMMddHHmmss(String dateTimeString) {
        return convertFromJSTString(dateTimeString, "yyyyMMddHHmmss");
    }

    /**
     * Single-letter fields have variable width, so the input length is not checked against the
     * pattern, e.g. "2017/12/11/143005".
     */
    public static DateTime convertFromJSTNewDaysDateFormat(String dateTimeString) {
        try {
            return DateTime.parse(dateTimeString, DateTimeFormat.forPattern("yyyy/M/d/Hmmss").withZone(DATE_TIME_ZONE_JST));
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static DateTime convertFromJSTyyyyMMddHHmm(String dateTimeString) {
        return convertFromJSTString(dateTimeString, "yyyyMMddHHmm");
    }

    public static DateTime convertFromJSTyyyyMMdd(String dateString) {
        return convertFromJSTString(dateString, "yyyyMMdd");
    }

    public static DateTime convertFromJSTYyyyMMddHHmm4Japanese(String dateTimeString) {
        return convertFromJSTString(dateTimeString, "yyyy年MM月dd日HH時mm分");
    }

    public static String convertToJSTyyyyMMddHHmmssSSS(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmssSSS");
    }

    public static String convertToJSTyyyyMMddHHmmss(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmss");
    }

    public static String convertToJSTyyyyMMddHHmm(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmm");
    }

    public static String convertToJSTyyyyMMdd(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMdd");
    }

    public static String convertToJSTYyyyMMddHHmm4Japanese(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年MM月dd日HH時mm分");
    }

    // Presentation Format Converter
    public static String convertToJSTPresentationDateTimeString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E) H:mm");
    }

    public static String convertToNewDaysFormatDateTimeString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/M/d (E) H:mm");
    }

    public static String convertToCouponRemainFormat(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/M/d (E) HH:mm:ss");
    }

    public static String convertToCouponRemainYmdFormat(DateTime dateTime) {
        return convertToJSTString(dateTime, "M/d (E)");
    }

    public static String convertToCouponRemainHmsFormat(DateTime dateTime) {
        return convertToJSTString(dateTime, "HH:mm");
    }

    public static String convertToJSTHHmmss(DateTime dateTime) {
        return convertToJSTString(dateTime, "HH:mm:ss");
    }

    // Return value e.g. 2017/5/11 (木)
    public static String convertToCouponCloseDateFormat(DateTime dateTime) {
        // The input must not be null, because its fields are read before convertToJSTString's null
        // check. The midnight test uses the value's own zone, which matches the printed JST day
        // only when the value is already in JST. For example, 00:00 on the 12th prints as the
        // 11th, while 00:01 stays on the 12th.
        int hourOfDay = dateTime.hourOfDay().get();
        int minuteOfHour = dateTime.minuteOfHour().get();
        DateTime targetDateTime = dateTime;
        //0:00ちょうどは前日の終わりとして扱うので一日前にする
        if (hourOfDay == 0 && minuteOfHour == 0) {
            targetDateTime = dateTime.plusDays(-1);
        }

        return convertToJSTString(targetDateTime, "yyyy/M/d (E)");
    }

    // Return value e.g. 2017/05/11
    public static String convertToCouponCloseDateFormatForJson(DateTime dateTime) {
        // Same midnight rule as convertToCouponCloseDateFormat, printed with zero-padded month and
        // day.
        int hourOfDay = dateTime.hourOfDay().get();
        int minuteOfHour = dateTime.minuteOfHour().get();
        DateTime targetDateTime = dateTime;
        //0:00ちょうどは前日の終わりとして扱うので一日前にする
        if (hourOfDay == 0 && minuteOfHour == 0) {
            targetDateTime = dateTime.plusDays(-1);
        }

        return convertToJSTString(targetDateTime, "yyyy/MM/dd");
    }

    public static String convertToJSTPresentationDateString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E)");
    }

    public static String convertToJSTPresentationTimeString(DateTime dateTime) {
        return convertToJSTString(dateTime, "H:mm");
    }

    /**
     * Prints in the value's own zone with its offset, for example +09:00 for a JST value, and
     * without milliseconds.
     */
    public static String convertToISODateTimeFormatString(DateTime dateTime) {
        if (null == dateTime) {
            return null;
        }

        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }


    /**
     * Both checks compare with the current instant and return false for null.
     */
    public static boolean isPastDateTime(DateTime dateTime) {
        return (null != dateTime && dateTime.isBeforeNow());
    }

    public static boolean isFutureDateTime(DateTime dateTime) {
        return (null != dateTime && dateTime.isAfterNow());
    }

    /**
     * The result is end minus start, in milliseconds.
     */
    public static long getDurationMillis(DateTime start, DateTime end) {
        return new Duration(start, end).getMillis();
    }

    /**
     * Rejects input whose length differs from the pattern's, so every field must be zero-padded.
     * For example, yyyyMMddHHmm has 12 characters, so a 10-character string fails here without
     * being parsed. Patterns with variable-width letters such as M or d can't go through this
     * helper.
     */
    private static DateTime convertFromJSTString(String timeString, String convertFormatString) {
        if (TextUtils.isEmpty(timeString)) {
            return null;
        }

        if (TextUtils.isEmpty(convertFormatString)) {
            return null;
        }

        if (convertFormatString.length() != timeString.length()) {
            return null;
        }

        try {
            // The formatter's zone makes the digits be read as JST time and gives the result the
            // JST zone.
            DateTime dateTime = DateTime.parse(timeString, DateTimeFormat.forPattern(convertFormatString).withZone(DATE_TIME_ZONE_JST));
            return dateTime;
        } catch (Throwable ignore) {
            // Out-of-range fields or stray characters end here as null instead of an exception.
            return null;
        }
    }

    private static String convertToJSTString(DateTime dateTime, String convertFormatString) {
        if (null == dateTime) {
            return null;
        }

        if (null == convertFormatString) {
            return null;
        }

        try {
            // The instant is moved into JST before printing, so a UTC value of 15:00 prints as
            // 00:00 of the next day.
            String dateTimeString = dateTime.toDateTime(DATE_TIME_ZONE_JST).toString(convertFormatString);
            return dateTimeString;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Treats millis as an instant, so only its minute-of-hour, its seconds and the first two
     * fraction digits print; JST's whole-hour offset leaves these fields unchanged. For example,
     * 65430 gives 1:05.43, and a full hour of 3600000 gives 0:00.00.
     */
    public static String convertMillisTommss(long millis) {
        DateTime dateTime = new DateTime(millis, DATE_TIME_ZONE_JST);
        return dateTime.toString("m:ss.SS");
    }

    public static DateTime convertFromJSTSlashedyyyyMMddHHmmss(String dateTimeString) {
        return convertFromJSTString(dateTimeString, "yyyy/MM/dd HH:mm:ss");
    }

    public static DateTime convertFromJSTSlashedyyyyMMdd(String dateString) {
        return convertFromJSTString(dateString, "yyyy/MM/dd");
    }

    public static String convertToJSTSlashedyyyyMMdd(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd");
    }
}
