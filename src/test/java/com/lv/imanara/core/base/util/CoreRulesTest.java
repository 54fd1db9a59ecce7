/*
 * Pins rules of the core helpers: CreateMd5 digests as lowercase hex and TimeUtil's remaining time
 * against Japan-time text. It also covers MustacheConverter filling slots from keywords, maps and
 * public fields into Base64 output, and SharedPreferencesUtil's defaults for an absent key.
 */
package com.lv.imanara.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lv.imanara.core.cipher.CreateMd5;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

/** Rules of the core helpers every platform call and HTML screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Public fields are a fill source too (addList), as for the data objects the screens hand over. */
    public static class Shop {
        public String shopName = "東京駅店";
    }

    @Test
    public void checkCodeIsTheMd5HexOfTheFixedDeviceString() {
        // a_check_code of every platform call
        assertEquals("4e871173ff6929cb48d01ffe43e24f11", CreateMd5.createDigest("imanaraimei_disable_device"));
        // A non-ASCII input makes the digest depend on the byte encoding createDigest applies.
        assertEquals("8c0c3027e3cfc3d644caab3847a505b0", CreateMd5.createDigest("あ"));
    }

    @Test
    public void remainingTimeCountsDownToTheJapanTimeAndAnUnreadableDateGivesZero() {
        String inOneHour = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(DateTime.now().plusHours(1));
        long remain = TimeUtil.getRemainTimeMillis(inOneHour);
        // The text keeps whole seconds only, so up to a second is lost, and the lower bound leaves
        // ten seconds of slack.
        assertTrue(remain + " ms", remain > 3_590_000L && remain <= 3_600_000L);
        String sevenHoursAgo = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(DateTime.now().minusHours(7));
        // Past times stay negative rather than clamping: seven hours is about -25,200,000 ms,
        // beyond the six-hour bound of -21,600,000.
        assertTrue("expired more than six hours ago", TimeUtil.getRemainTimeMillis(sevenHoursAgo) < -21_600_000L);
        // Unreadable text yields 0, the same as a moment due exactly now.
        assertEquals(0, TimeUtil.getRemainTimeMillis("not a date"));
    }

    @Test
    public void templateSlotsAreFilledFromKeywordsThenListsAndUnknownOnesEmptied() {
        MustacheConverter converter = new MustacheConverter();
        converter.addKeyword("OS", "Android");
        converter.addList(Collections.singletonMap("point", 120));
        converter.addList(new Shop());
        String filled = new String(Base64.getDecoder().decode(
                converter.convert2("<p>{{OS}}|{{ point }}|{{shopName}}|{{missing}}|$1</p>")), StandardCharsets.UTF_8);
        // Traced: OS comes from the keyword and point from the map despite the inner spaces.
        // shopName comes from the public field, missing becomes empty, and $1 stays literal text.
        assertEquals("<p>Android|120|東京駅店||$1</p>", filled);

        // clear drops keywords and lists, so the same slot then empties.
        converter.clear();
        assertEquals("<p></p>", new String(Base64.getDecoder().decode(converter.convert2("<p>{{OS}}</p>")),
                StandardCharsets.UTF_8));
    }

    @Test
    public void anAbsentFlagReadsTrueOnlyThroughTheNonKeyTrueGetter() {
        String key = "core_rules_flag";
        // For the absent key only the NonKeyTrue getter gives true; storing false makes it read
        // false.
        assertTrue(SharedPreferencesUtil.getBooleanNonKeyTrue(key));
        assertFalse(SharedPreferencesUtil.getBoolean(key));
        assertEquals("", SharedPreferencesUtil.getString(key));
        SharedPreferencesUtil.setBoolean(key, false);
        assertFalse(SharedPreferencesUtil.getBooleanNonKeyTrue(key));
    }
}
