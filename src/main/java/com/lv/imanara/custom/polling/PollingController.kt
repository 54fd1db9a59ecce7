/*
 * Runs a repeating check on a java.util.Timer thread that clears the stored badge confirm time and
 * notifies a listener once a Tuesday arrives after that time. start saves the listener and hands
 * off to restartTimer, which discards any running timer before scheduling a fresh one, so calling
 * start twice still leaves a single timer. cancel stops the timer and drops the listener. The
 * listener is called on the timer thread, not the main thread.
 */
package com.lv.imanara.custom.polling

import com.lv.imanara.core.base.manager.PreferencesManager
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.util.Timer
import java.util.TimerTask

class PollingController {
    private var timer: Timer? = null
    private var listener: PollingListener? = null

    fun start(listener: PollingListener) {
        this.listener = listener
        startTimer()
    }

    fun cancel() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (timer != null) {
            timer!!.purge()
        }
        listener = null
        timer = null
    }

    private fun startTimer() {
        restartTimer()
    }

    private fun restartTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (timer != null) {
            timer!!.purge()
        }
        timer = null
        timer = Timer()
        // Fixed rate, no initial delay, 10000 ms period: check runs at once and then about every
        // ten seconds.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                check()
            }
        }, 0, 10000)
    }

    private fun check() {
        if (0L != ZonedDateTimeUtil.confirmTimeMillis()) {
            val confirmZonedDateTime: ZonedDateTime =
                ZonedDateTimeUtil.getZonedDateTime(
                    ZonedDateTimeUtil.startTimeOfDay(
                        ZonedDateTimeUtil.confirmTimeMillis()
                    )
                )
            val nowZonedDateTime: ZonedDateTime = ZonedDateTimeUtil.getZonedDateTime(
                ZonedDateTimeUtil.startTimeOfDay(ZonedDateTimeUtil.nowTimeMillis())
            )
            // Both sides are midnights in the system zone, so this holds only when the confirm
            // time is on an earlier calendar day than today.
            if (confirmZonedDateTime.toInstant().toEpochMilli() < nowZonedDateTime.toInstant()
                    .toEpochMilli()
            ) {
                if (DayOfWeek.TUESDAY == nowZonedDateTime.dayOfWeek) {
                    // A stored 0 makes the guard at the top of check skip everything on later
                    // ticks.
                    PreferencesManager.setBadgeNewItemsConfirmTime(0L)
                    if (listener != null) {
                        listener!!.hasCome()
                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = PollingController::class.java.getSimpleName()
    }
}
