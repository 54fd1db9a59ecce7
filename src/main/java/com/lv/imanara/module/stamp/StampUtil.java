package com.lv.imanara.module.stamp;

import android.content.Context;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import org.joda.time.DateTime;

import jp.fentevan.R;

/**
 * Display strings for the stamp card's dates, which the server sends as JST yyyyMMddHHmmss.
 * End dates at exactly 0:00 are shown as the previous day, as coupon close dates are.
 */
public class StampUtil {

    /** Same form as MADateTimeUtil.convertToCouponCloseDateFormat, without its midnight shift. */
    private static final String DATE_FORMAT = "yyyy/M/d (E)";

    /**
     * 収集期間 "start〜end"; withTime adds the time of day to both dates. Empty when either date
     * is missing or unreadable.
     */
    public static String toPresentationStampCollectableTerm(String startDate, String endDate, Context context, boolean withTime) {
        DateTime start = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(startDate);
        DateTime end = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(endDate);
        // Either date missing or unreadable gives an empty term, never half of one.
        if (start == null || end == null) {
            return "";
        }
        // The start date is formatted in JST without the midnight shift, so a start at 0:00 stays
        // on its own day.
        String startText = withTime ? MADateTimeUtil.convertToNewDaysFormatDateTimeString(start)
                : start.toDateTime(MADateTimeUtil.DATE_TIME_ZONE_JST).toString(DATE_FORMAT);
        // With time the end shows its exact time. Without time, an end at 0:00 on the 1st shows as
        // the last day of the month before.
        String endText = withTime ? MADateTimeUtil.convertToNewDaysFormatDateTimeString(end)
                : MADateTimeUtil.convertToCouponCloseDateFormat(end);
        return context.getString(R.string.stamp_collectable_term_format, startText, endText);
    }

    /** 特典の交換期限. */
    public static String toPresentationCardExpireDate(String exchangeLimitDate, Context context) {
        return formatDate(exchangeLimitDate, context, R.string.stamp_card_expire_date_format);
    }

    /** 外部応募の応募期限. */
    public static String toApplicationCardExpireDate(String exchangeLimitDate, Context context) {
        return formatDate(exchangeLimitDate, context, R.string.stamp_card_application_expire_date_format);
    }

    private static String formatDate(String date, Context context, int formatResId) {
        DateTime dateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(date);
        // A missing or unreadable date gives an empty string, not the format with a blank in it.
        if (dateTime == null) {
            return "";
        }
        // Expiry dates also get the midnight shift: a limit at 0:00 shows as the previous day.
        return context.getString(formatResId, MADateTimeUtil.convertToCouponCloseDateFormat(dateTime));
    }
}
