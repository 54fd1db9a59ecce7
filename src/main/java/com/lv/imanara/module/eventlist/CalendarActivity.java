/*
 * Shows the selected calendar as a six-week month grid and hosts three dialogs: choosing the
 * calendar, the event-type legend and the alert settings. CalendarData is loaded once in onCreate.
 * If that load fails, mData stays null, every dialog returns early and the grid shows no icons.
 * mMonth holds the first day of the shown month; the arrow buttons move it and then redraw through
 * showMonth. Each change to the selected calendar or the alert settings is saved through
 * PreferencesManager or AlertConditionUtil and then followed by startPeriodicFetchForAlert, so the
 * alarms match the new settings.
 */
package com.lv.imanara.module.eventlist;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.databinding.CellDayOfCalendarBinding;
import com.dortalor.databinding.ContentAlertSettingBinding;
import com.dortalor.databinding.ContentCalendarSelectBinding;
import com.dortalor.databinding.ContentEventDescriptionListBinding;
import com.dortalor.databinding.ContentEventTypeSelectBinding;
import com.dortalor.databinding.FragmentCalendarBinding;
import com.dortalor.databinding.RowdataCalendarSelectBinding;
import com.dortalor.databinding.RowdataEventDescriptionBinding;
import com.dortalor.databinding.RowdataEventTypeSelectBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.fentevan.R;

/**
 * カレンダー画面: a month of the selected calendar (area) with up to four event-type icons a day,
 * the choice of calendar, the legend of the event types and the today / tomorrow alert settings.
 */
public class CalendarActivity extends MAActivity {

    private static final String SCREEN_NAME = "カレンダー";

    /**
     * Pinned to day 1 in onCreate, so adding or subtracting months never clamps the day, and
     * showMonth can start from the month's first day.
     */
    private final Calendar mMonth = Calendar.getInstance();
    private CalendarData mData;
    private FragmentCalendarBinding mMonthView;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.calendar_title);
        setSupportActionBar(toolbar);
        addTabBar();

        mMonthView = FragmentCalendarBinding.bind(findViewById(R.id.calendar_month_view));
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        findViewById(R.id.calendar_previous_month).setOnClickListener(v -> {
            mMonth.add(Calendar.MONTH, -1);
            showMonth();
        });
        findViewById(R.id.calendar_next_month).setOnClickListener(v -> {
            mMonth.add(Calendar.MONTH, 1);
            showMonth();
        });
        findViewById(R.id.calendar_select_button).setOnClickListener(v -> showCalendarSelect());
        findViewById(R.id.calendar_legend_button).setOnClickListener(v -> showLegend());
        findViewById(R.id.calendar_alert_button).setOnClickListener(v -> showAlertSetting());
        // On failure, returning here leaves the grid unfilled. mData stays null, so the dialog
        // buttons do nothing, and the arrows redraw only dates.
        try {
            mData = new CalendarData(this);
        } catch (Exception e) {
            DialogUtil.showAlertDialog(this, getString(R.string.calendar_no_data));
            return;
        }
        // The month is drawn before the selection check, so the grid is visible behind the chooser
        // when no calendar has been chosen.
        showMonth();
        // The chooser opens at once on a first visit, or when the stored id matches no calendar in
        // the data.
        if (selectedCalendar() == null) {
            showCalendarSelect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private JSONObject selectedCalendar() {
        return mData == null ? null : mData.calendar(PreferencesManager.getSelectedCalendarId());
    }

    private void showMonth() {
        JSONObject calendar = selectedCalendar();
        ((TextView) findViewById(R.id.calendar_name)).setText(calendar == null ? "" : calendar.optString("name"));
        ((TextView) findViewById(R.id.calendar_month)).setText(String.format(Locale.JAPAN, "%d年%d月",
                mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1));
        // Works on a clone so that walking through the grid leaves mMonth unchanged.
        Calendar day = (Calendar) mMonth.clone();
        // Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday (DAY_OF_WEEK
        // 4), it adds 1 - 4 = -3 days.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Six rows of seven days cover any month; a 31-day month that starts on a Saturday reaches
        // into the sixth row.
        TableRow[] weeks = {mMonthView.week1TableRow, mMonthView.week2TableRow, mMonthView.week3TableRow,
                mMonthView.week4TableRow, mMonthView.week5TableRow, mMonthView.week6TableRow};
        for (TableRow week : weeks) {
            // Clearing the row and inflating fresh cells on each redraw keeps cells from piling up
            // across month changes.
            week.removeAllViews();
            for (int i = 0; i < 7; i++) {
                CellDayOfCalendarBinding cell = CellDayOfCalendarBinding.inflate(getLayoutInflater(), week, true);
                // Days from the previous or next month keep their cell but show no number and no
                // icons.
                boolean inMonth = day.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
                cell.dayText.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                List<JSONObject> types = inMonth && calendar != null ? mData.eventTypesOn(calendar, day) : new ArrayList<>();
                // Only the first four types in schedule order get an icon, and any corner without
                // a type is cleared.
                ImageView[] corners = {cell.dayImageUpperLeft, cell.dayImageUpperRight, cell.dayImageLowerLeft, cell.dayImageLowerRight};
                for (int c = 0; c < corners.length; c++) {
                    corners[c].setImageDrawable(c < types.size() ? CalendarData.icon(this, types.get(c)) : null);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void showCalendarSelect() {
        if (mData == null) {
            return;
        }
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_ID_SELECT);
        ContentCalendarSelectBinding select = ContentCalendarSelectBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.calendar_select)
                .setView(select.getRoot())
                .setNegativeButton(R.string.calendar_close, null)
                .create();
        String selectedId = PreferencesManager.getSelectedCalendarId();
        // Resource id 0 works here because getView is overridden and inflates each row itself. The
        // check mark compares against selectedId, read once when the dialog opens.
        select.calendarSelectListview.setAdapter(new ArrayAdapter<JSONObject>(this, 0, mData.calendars) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                RowdataCalendarSelectBinding row = RowdataCalendarSelectBinding.inflate(getLayoutInflater(), parent, false);
                row.calendarSelectCheckedtextview.setChecked(getItem(position).optString("id").equals(selectedId));
                row.calendarSelectNameTextview.setText(getItem(position).optString("name"));
                return row.getRoot();
            }
        });
        select.calendarSelectListview.setOnItemClickListener((parent, view, position, id) -> {
            // The steps run in this order: save, redraw, then re-arm. schedule reads the newly
            // saved id, and when no calendar was chosen before, this call is what first sets the
            // alarms.
            PreferencesManager.setSelectedCalendarId(mData.calendars.get(position).optString("id"));
            dialog.dismiss();
            showMonth();
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });
        dialog.show();
    }

    private void showLegend() {
        if (mData == null) {
            return;
        }
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN);
        ContentEventDescriptionListBinding legend = ContentEventDescriptionListBinding.inflate(getLayoutInflater());
        // The legend follows the file order of event_types, because eventTypes keeps insertion
        // order.
        legend.eventDescriptionListview.setAdapter(new ArrayAdapter<JSONObject>(this, 0, new ArrayList<>(mData.eventTypes.values())) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                RowdataEventDescriptionBinding row = RowdataEventDescriptionBinding.inflate(getLayoutInflater(), parent, false);
                row.eventDescriptionIcon.setImageDrawable(CalendarData.icon(getContext(), getItem(position)));
                row.eventDescriptionLabel.setText(getItem(position).optString("name"));
                return row.getRoot();
            }
        });
        new AlertDialog.Builder(this)
                .setTitle(R.string.calendar_legend)
                .setView(legend.getRoot())
                .setNegativeButton(R.string.calendar_close, null)
                .show();
    }

    private void showAlertSetting() {
        if (mData == null) {
            return;
        }
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_ALERT_SETTING);
        ContentAlertSettingBinding setting = ContentAlertSettingBinding.inflate(getLayoutInflater());
        setting.todayAlertLabel.setText(R.string.calendar_alert_today);
        setting.todayAlertEnableLabel.setText(R.string.calendar_alert_enable);
        setting.todayAlertEnableLabelSub.setText(R.string.calendar_alert_today_description);
        setting.todayAlertTimeLavel.setText(R.string.calendar_alert_time);
        setting.tomorrowAlertLabel.setText(R.string.calendar_alert_tomorrow);
        setting.tomorrowAlertEnableLabel.setText(R.string.calendar_alert_enable);
        setting.tomorrowAlertEnableLabelSub.setText(R.string.calendar_alert_tomorrow_description);
        setting.tomorrowAlertTimeLabel.setText(R.string.calendar_alert_time);
        setting.alertEventTypeLabel.setText(R.string.calendar_alert_event_types);
        // The today and tomorrow rows share bindAlert and differ only in the flag.
        bindAlert(false, setting.todayAlertEnableSwitch, setting.todayAlertTimeLayout, setting.todayAlertTimeValue);
        bindAlert(true, setting.tomorrowAlertEnableSwitch, setting.tomorrowAlertTimeLayout, setting.tomorrowAlertTimeValue);
        showAlertEventTypes(setting.alertEventTypeValue);
        // The picker's OK button refreshes the summary text inside this dialog.
        setting.alertEventTypeLayout.setOnClickListener(v -> showAlertEventTypeSelect(setting.alertEventTypeValue));
        new AlertDialog.Builder(this)
                .setTitle(R.string.calendar_alert_setting)
                .setView(setting.getRoot())
                .setNegativeButton(R.string.calendar_close, null)
                .show();
    }

    private void bindAlert(boolean tomorrow, android.widget.Switch enable, View timeLayout, TextView timeValue) {
        // The stored state is set before the listener is attached, so showing the dialog neither
        // writes preferences nor reschedules.
        enable.setChecked(AlertConditionUtil.isEnabled(tomorrow));
        enable.setOnCheckedChangeListener((button, checked) -> {
            AlertConditionUtil.setEnabled(tomorrow, checked);
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });
        timeValue.setText(AlertConditionUtil.getTime(tomorrow));
        timeLayout.setOnClickListener(v -> {
            // The picker opens at the stored time, or at the 07:00 / 20:00 default when none is
            // stored.
            String[] time = AlertConditionUtil.getTime(tomorrow).split(":");
            new TimePickerDialog(this, (picker, hour, minute) -> {
                // The time is stored zero-padded in 24-hour form, so 7:05 becomes "07:05", the
                // form that schedule and getTime's callers split on ':'.
                AlertConditionUtil.setTime(tomorrow, String.format(Locale.US, "%02d:%02d", hour, minute));
                timeValue.setText(AlertConditionUtil.getTime(tomorrow));
                AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
        });
    }

    private void showAlertEventTypes(TextView value) {
        // A null setting lists every type's name; an empty list leaves the text blank.
        List<String> ids = AlertConditionUtil.getAlertEventTypeIds();
        List<String> names = new ArrayList<>();
        for (JSONObject type : mData.eventTypes.values()) {
            if (ids == null || ids.contains(type.optString("id"))) {
                names.add(type.optString("name"));
            }
        }
        value.setText(TextUtils.join("、", names));
    }

    private void showAlertEventTypeSelect(TextView value) {
        List<String> saved = AlertConditionUtil.getAlertEventTypeIds();
        // This is a working copy. A null setting (all types) becomes the full id list, so every
        // row starts checked. Copying also detaches the list from the fixed-size one returned by
        // getAlertEventTypeIds, so remove and add work.
        List<String> ids = saved == null ? new ArrayList<>(mData.eventTypes.keySet()) : new ArrayList<>(saved);
        ContentEventTypeSelectBinding select = ContentEventTypeSelectBinding.inflate(getLayoutInflater());
        ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(this, 0, new ArrayList<>(mData.eventTypes.values())) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                RowdataEventTypeSelectBinding row = RowdataEventTypeSelectBinding.inflate(getLayoutInflater(), parent, false);
                row.eventTypeIcon.setImageDrawable(CalendarData.icon(getContext(), getItem(position)));
                row.eventTypeSelectCheckedtextview.setText(getItem(position).optString("name"));
                row.eventTypeSelectCheckedtextview.setChecked(ids.contains(getItem(position).optString("id")));
                return row.getRoot();
            }
        };
        select.eventTypeSelectListview.setAdapter(adapter);
        select.eventTypeSelectListview.setOnItemClickListener((parent, view, position, id) -> {
            String typeId = adapter.getItem(position).optString("id");
            // Toggles the id: remove returns false when the id is absent, and it is then added.
            // Changes are kept only if OK is pressed; closing discards them.
            if (!ids.remove(typeId)) {
                ids.add(typeId);
            }
            adapter.notifyDataSetChanged();
        });
        new AlertDialog.Builder(this)
                .setTitle(R.string.calendar_alert_event_types)
                .setView(select.getRoot())
                .setPositiveButton("OK", (dialog, which) -> {
                    // Once saved, the selection is an explicit id list, even if every row is
                    // checked.
                    AlertConditionUtil.setAlertEventTypeIds(ids);
                    showAlertEventTypes(value);
                })
                .setNegativeButton(R.string.calendar_close, null)
                .show();
    }
}
