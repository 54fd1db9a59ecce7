/*
 * Pins MADateTimeUtil's conversion between DateTime values and Japan-time text, whatever zone the
 * DateTime carries.
 */
package com.lv.imanara.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

public class MADateTimeUtilTest {

    @Test
    public void parsesAndPrintsInJapanTimeWhateverTheZone() {
        DateTime utc = new DateTime(2024, 1, 31, 15, 30, 0, DateTimeZone.UTC);
        // 15:30 UTC on 31 January is 00:30 on 1 February at UTC+9, and parsing that text back
        // gives the same instant.
        assertEquals("20240201003000", MADateTimeUtil.convertToJSTyyyyMMddHHmmss(utc));
        assertEquals(utc.getMillis(), MADateTimeUtil.convertFromJSTyyyyMMddHHmmss("20240201003000").getMillis());
    }

    @Test
    public void textOfAnotherLengthThanThePatternIsRejected() {
        // Seven characters against the eight of yyyyMMdd gives null, as does empty text.
        assertNull(MADateTimeUtil.convertFromJSTyyyyMMdd("2017051"));
        assertNull(MADateTimeUtil.convertFromJSTyyyyMMdd(""));
    }

    @Test
    public void durationIsNegativeWhenEndIsBeforeStart() {
        DateTime start = new DateTime(2024, 1, 1, 0, 0, DateTimeZone.UTC);
        // The result is end minus start, with no absolute value taken.
        assertEquals(-60_000L, MADateTimeUtil.getDurationMillis(start, start.minusMinutes(1)));
    }
}
