package com.lv.imanara.module.eventlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the calendar's today / tomorrow alert alarms (set by AlertConditionUtil).
 */
public class CalendarAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is taken as the today alert.
        AlertConditionUtil.onAlarm(context, intent.getBooleanExtra(AlertConditionUtil.EXTRA_TOMORROW, false));
    }
}
