/*
 * Opens the point card, stamp rally, member attribute editor, event list and calendar through
 * UserSteps.command after the first start reaches home, with UserSteps.freshProcess run before
 * each test. Checks cover the shown screens and the requests PlatformServer recorded. Card and
 * rally seed the logged-in member's data on the server before the screen opens. The calendar test
 * starts with exact alarms denied, grants them, and fires the rescheduled alarm.
 */
package jp.fentevan;

import static jp.fentevan.Members.text;
import static jp.fentevan.UserSteps.command;
import static jp.fentevan.UserSteps.confirm;
import static jp.fentevan.UserSteps.dialogTexts;
import static jp.fentevan.UserSteps.lastRequest;
import static jp.fentevan.UserSteps.logIn;
import static jp.fentevan.UserSteps.pageData;
import static jp.fentevan.UserSteps.tapPageLink;
import static jp.fentevan.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stub.server.PlatformServer;

/** Point card I9, stamp rally E5, member attributes I11, event list and calendar alerts I7 with the exact-alarm grant A7, by their commands. */
@RunWith(RobolectricTestRunner.class)
public class CardAndCalendarJobsTest {

    @Before
    public void freshProcess() {
        UserSteps.freshProcess();
    }

    /** I9: the card shows the member's balance; exchanging a prize takes its points off. */
    @Test
    public void pointCardShowsTheTotalAndAnExchangeLowersIt() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Seeded before the card opens, so its first load shows this 600-point balance.
        PlatformServer.setMember(logIn(driver), 600, 0);
        Activity card = command(driver, "pointcard");
        assertTrue(card instanceof PointCardActivity);
        assertEquals("600 pt", text(card, R.id.point_balance));

        ((TabLayout) card.findViewById(R.id.point_card_tabs)).getTabAt(1).select();
        driver.settle();
        RecyclerView prizes = card.findViewById(R.id.point_prize_container).findViewById(R.id.recycler);
        // Each prize row gives its label, then its button text.
        assertEquals(List.of("100円引き（100 pt）", "交換する", "500円引き（500 pt）", "交換する"), texts(prizes));
        ((ViewGroup) prizes.getChildAt(1)).getChildAt(1).performClick();
        // Accepts the confirm dialog the exchange raises.
        confirm(driver);
        assertTrue(dialogTexts().contains("「500円引き」と交換しました。"));
        // The exchanged 500 pt prize is sent as prize id 22.
        assertEquals(List.of("22"), lastRequest("point_prize_exchange").get("n_prize_id"));
        // 600 − 500 = 100, shown on the same card screen without reopening it.
        assertEquals("100 pt", text(card, R.id.point_balance));
    }

    /** E5: the rally screen shows the rally's stamps, the member's stamped ones without their number. */
    @Test
    public void stampRallyShowsTheCardsStamps() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        // Seeded with 1; the content then shows numbers only for stamps 2 and 3, the stamped one
        // showing none.
        PlatformServer.setRallyStamps(logIn(driver), 1);
        Activity rally = command(driver, "stamp_rally");
        assertTrue(rally instanceof StampRallyActivity);
        assertEquals("駅めぐりスタンプラリー", ((CollapsingToolbarLayout) rally.findViewById(R.id.toolbar_layout)).getTitle());
        View stamps = rally.findViewById(R.id.content);
        assertEquals(List.of("2", "3"), texts(stamps));
        // findViewById returns the first stamp_image in the tree; its drawable must be the
        // stamped-on resource.
        assertEquals(R.drawable.newdays_stamp_on,
                shadowOf(((ImageView) stamps.findViewById(R.id.stamp_image)).getDrawable()).getCreatedFromResId());
    }

    /** I11: the page's save sends the edited attribute to the platform with member_info, and the editor closes. */
    @Test
    public void editingAnAttributeSendsMemberInfoWithTheNewValue() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity editor = command(driver, "memberattribute");
        assertTrue(editor instanceof MemberAttributeEditorActivity);
        // On failure the message lists the page data.
        assertTrue(pageData(editor).toString(), pageData(editor).stream().anyMatch(d -> d.contains("\"attribute_manage_code\"")));

        // the page encodes each value, and its link encodes it again (common.js logicUrl)
        Activity after = tapPageLink(driver, "?logic=Logic&method=updateMemberAttribute&attribute_manage_code="
                + Uri.encode(Uri.encode("会員 0042")));
        // Saving closes the editor, leaving TopActivity in front.
        assertTrue(after instanceof TopActivity);
        Map<String, List<String>> sent = lastRequest("member_info");
        assertEquals(List.of(PreferencesManager.getInstallId()), sent.get("a_install_id"));
        // The doubly encoded value reaches the platform fully decoded, space and Japanese text
        // intact.
        assertEquals(List.of("会員 0042"), sent.get("a_manage_code"));
    }

    /** I7: the event list shows the shipped events by their start; a row's button hands its event to the device's calendar. */
    @Test
    public void eventListShowsTheEventsByStartAndAddsOneToTheCalendar() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity events = command(driver, "eventlist");
        assertTrue(events instanceof EventListActivity);
        RecyclerView list = events.findViewById(R.id.recycler);
        // Child 0 is the earlier-starting event, since rows follow start order.
        assertEquals("春の新商品 試食会", ((TextView) list.getChildAt(0).findViewById(R.id.event_title_label)).getText().toString());
        assertEquals("駅ナカ スイーツフェア", ((TextView) list.getChildAt(1).findViewById(R.id.event_title_label)).getText().toString());

        list.getChildAt(0).findViewById(R.id.add_calendar_button).performClick();
        // Read straight from the application's started queue, before any settle could take it off.
        Intent insert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("春の新商品 試食会", insert.getStringExtra(CalendarContract.Events.TITLE));
        // Only the presence of a begin time is checked, not its value.
        assertTrue(insert.hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
    }

    /** I7 and A7: an alert set on the calendar gets an exact alarm once those are allowed, and its firing posts the day's collections. */
    @Test
    public void aCalendarAlertPostsItsNotificationWhenItsAlarmFires() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Exact alarms start denied, so the first alert set must get a heuristic window.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        Activity calendar = command(driver, "calendar");
        assertTrue(calendar instanceof CalendarActivity);
        // with no area chosen the choice is open; the user picks an area whose today shows a collection,
        // or, with none today, sets tomorrow's alert
        boolean today = false;
        // At most two areas: the first pick comes from the chooser already open, the second
        // reopens it with the select button.
        for (int area = 0; area < 2 && !today; area++) {
            if (area > 0) {
                driver.click(R.id.calendar_select_button);
            }
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.calendar_select_listview)).performItemClick(null, area, area);
            driver.settle();
            // Stops as soon as today carries a collection mark.
            today = collectionOn(driver, Calendar.getInstance());
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // If neither area marks today, tomorrow must be marked in the last area chosen;
        // collectionOn turns the grid to the next month if tomorrow falls in it.
        assertTrue("no collection today or tomorrow", today || collectionOn(driver, tomorrow));

        driver.click(R.id.calendar_alert_button);
        // Enables the switch for the day found: today's if today is marked, otherwise tomorrow's.
        ShadowDialog.getLatestDialog().findViewById(today ? R.id.today_alert_enable_switch : R.id.tomorrow_alert_enable_switch).performClick();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarms.peekNextScheduledAlarm().getWindowLengthMs());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Tells the app the exact-alarm grant changed; after settling, its alarm must be exact.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        driver.settle();
        // One alarm, not two: the exact alarm takes the place of the heuristic one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());

        // Fires the alarm's PendingIntent; settling lets the app post the notification.
        alarms.fireAlarm(alarm);
        driver.settle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The title must match the day whose switch was enabled.
        assertEquals(app.getString(today ? R.string.calendar_alert_title_today : R.string.calendar_alert_title_tomorrow),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Only the ending の日です is checked; the collection names before it are not.
        assertTrue(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("の日です"));
    }

    /** Whether the calendar's month grid marks the day (turning to its month) with an event type's icon. */
    private static boolean collectionOn(AppDriver driver, Calendar day) {
        // Only the month field is compared, so a day in a later month (tomorrow on the 31st, or
        // December to January) turns the grid once; the grid stays turned afterwards.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            driver.click(R.id.calendar_next_month);
        }
        for (int week : new int[] {R.id.week_1_table_row, R.id.week_2_table_row, R.id.week_3_table_row,
                R.id.week_4_table_row, R.id.week_5_table_row, R.id.week_6_table_row}) {
            ViewGroup row = driver.top().findViewById(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                // The first cell whose day text equals the day number is used.
                if (String.valueOf(day.get(Calendar.DAY_OF_MONTH)).equals(((TextView) cell.findViewById(R.id.day_text)).getText().toString())) {
                    // A drawable in the upper-left image slot counts as a marked day.
                    return ((ImageView) cell.findViewById(R.id.day_image_upper_left)).getDrawable() != null;
                }
            }
        }
        // Reached only when none of the six week rows shows the day number.
        throw new AssertionError("no cell for " + day.getTime());
    }
}
