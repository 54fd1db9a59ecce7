/*
 * Restarts periodic alert fetching when the system reports a change in exact alarm permission and
 * the app can now schedule exact alarms. Broadcasts on Android versions before S are ignored. So
 * are broadcasts with another action and those that arrive without a context or AlarmManager. A
 * revoked permission leads to no action.
 */
package com.lv.imanara.module.eventlist

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.lv.imanara.core.base.util.LogUtil

/**
 * Exact Alarm権限が許可されたタイミングをBroadcastから取得する
 */
class ScheduleExactAlarmPermissionStateChangedReceiver : BroadcastReceiver() {
  companion object {
    private const val TAG = "ScheduleExactAlarmPermissionStateChangedReceiver"
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    LogUtil.d(TAG, "onReceive")

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return
    }

    if (intent?.action != AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
      return
    }

    val alarmManager = context?.applicationContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
      ?: return
    if (alarmManager.canScheduleExactAlarms()) {
      LogUtil.d(TAG, "canScheduleExactAlarms:true")
      AlertConditionUtil.startPeriodicFetchForAlert(context.applicationContext)
    }
  }
}
