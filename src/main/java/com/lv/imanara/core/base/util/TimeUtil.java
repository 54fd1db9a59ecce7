package com.lv.imanara.core.base.util;

import org.joda.time.DateTime;

public class TimeUtil {

    /**
     * Milliseconds from now until the given JST time (yyyyMMddHHmmss); negative once it has
     * passed. An unreadable date gives 0.
     */
    public static long getRemainTimeMillis(String date) {
        DateTime target = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(date);
        if (target == null) {
            return 0;
        }
        // Measured against the device clock, so a wrong device time shifts the result.
        return target.getMillis() - System.currentTimeMillis();
    }
}
