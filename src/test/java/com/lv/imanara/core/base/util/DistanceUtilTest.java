/*
 * Pins how a metre string becomes display text: under 1000 in whole metres, from 1000 to 20000 in
 * kilometres with one decimal, otherwise null.
 */
package com.lv.imanara.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DistanceUtilTest {

    @Test
    public void metresBelowOneKilometreKilometresUpToTwentyNothingBeyond() {
        // 999.9 shows as 999m, dropping the fraction instead of rounding up.
        assertEquals("999m", DistanceUtil.Companion.toDistanceForPresentation("999.9"));
        assertEquals("1.0km", DistanceUtil.Companion.toDistanceForPresentation("1000"));
        assertEquals("2.3km", DistanceUtil.Companion.toDistanceForPresentation("2300"));
        assertEquals("20.0km", DistanceUtil.Companion.toDistanceForPresentation("20000"));
        assertNull(DistanceUtil.Companion.toDistanceForPresentation("20001"));
    }

    @Test
    public void emptyOrNonNumericGivesNothing() {
        // Empty and non-numeric text give null rather than an exception.
        assertNull(DistanceUtil.Companion.toDistanceForPresentation(""));
        assertNull(DistanceUtil.Companion.toDistanceForPresentation("abc"));
    }
}
