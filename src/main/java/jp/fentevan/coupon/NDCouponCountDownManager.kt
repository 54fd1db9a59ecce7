/*
 * Tracks a five-minute validity countdown for received coupons of five kinds. Each kind keeps its
 * own map from coupon ID to start time. loadCountDown fills the maps from shared preferences, and
 * startCountDown turns every map entry into a CountDownTimer that reports ticks and expiry to one
 * listener. saveCountDown writes back only the entries that are still valid. A timer that finishes
 * removes its coupon from both its start-time map and the timer map. All state lives in the single
 * shared instance, and the code shown uses no locking around it.
 */
package jp.fentevan.coupon

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import java.lang.reflect.Type
import jp.fentevan.basic.NDDateTimeUtil

/**
 * クーポン受け取り後の有効期限カウントのマネージャークラス
 */

class NDCouponCountDownManager
/**
 * The constructor is private, so the companion's instance is the only object, and every caller
 * shares its maps and listener.
 */
private constructor() {
    // startCountDown sets this and stopCountDown clears it, while finishCountDown and
    // clearCouponTimerInfo leave it as it is. Timer callbacks read it anew on every tick, so
    // replacing it sends the ticks of timers already running to the new listener.
    var countDownListener: CountDownListener? = null

    // 保存してあるクーポンの開始日時(共通クーポン)
    var commonCouponStartTimeMap: MutableMap<String, Long> = HashMap(20)

    // 保存してあるクーポンの開始日時(個別クーポン)
    var individualCouponStartTimeMap: MutableMap<String, Long> = HashMap(20)

    // 保存してあるクーポンの開始日時(スタンプクーポン)
    var stampPrizeCouponStartTimeMap: MutableMap<String, Long> = HashMap(20)

    // 保存してあるクーポンの開始日時(スクラッチクーポン)
    var scratchCouponStartTimeMap: MutableMap<String, Long> = HashMap(20)

    // 保存してあるクーポンの開始日時（ポイント賞品クーポン）
    var pointPrizeStartTimeMap: MutableMap<String, Long> = HashMap(20)

    // クーポンのカウントダウンタイマーマップ
    var countDownTimerMap: MutableMap<CouponKey, CountDownTimer> = HashMap<CouponKey, CountDownTimer>()

    // One Gson object serves both saveCountDown and readCouponStartTimeMapFromSharedPreferences,
    // so both directions use the same settings.
    private val gson = GsonBuilder().create()

    // The type token keeps the element type of the list, so Gson builds NDCouponState objects on
    // read rather than generic maps.
    private val couponStateTypedArray: Type = object : TypeToken<List<NDCouponState>>() {
    }.type

    // Reads the clock once so all five filters use the same instant. It always uses nowByMaApi,
    // whatever clock startCountDown was given. It overwrites every key, even with an empty list,
    // so coupons that have expired or been removed also vanish from storage.
    fun saveCountDown() {
        val currentTimeMillis: Long = NDDateTimeUtil.nowByMaApi()
        // 期限切れのクーポンは除外 & JSON化
        var json: String = toJson(toNotExpiredCommonCouponList(this@NDCouponCountDownManager.commonCouponStartTimeMap, currentTimeMillis), this)
        LogUtil.d(NDCouponCountDownManager.TAG, "onPause common:" + json)
        SharedPreferencesUtil.setString(NDCouponCountDownManager.STATE_COUPON_START_TIME_COMMON, json)
        json = toJson(toNotExpiredCommonCouponList(this@NDCouponCountDownManager.individualCouponStartTimeMap, currentTimeMillis), this)
        LogUtil.d(NDCouponCountDownManager.TAG, "onPause individual:" + json)
        SharedPreferencesUtil.setString(NDCouponCountDownManager.STATE_COUPON_START_TIME_INDIVIDUAL, json)
        json = toJson(toNotExpiredCommonCouponList(this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap, currentTimeMillis), this)
        LogUtil.d(NDCouponCountDownManager.TAG, "onPause stamp prize:" + json)
        SharedPreferencesUtil.setString(NDCouponCountDownManager.STATE_COUPON_START_TIME_STAMP_PRIZE, json)
        json = toJson(toNotExpiredCommonCouponList(this@NDCouponCountDownManager.scratchCouponStartTimeMap, currentTimeMillis), this)
        LogUtil.d(NDCouponCountDownManager.TAG, "onPause scratch:" + json)
        SharedPreferencesUtil.setString(NDCouponCountDownManager.STATE_COUPON_START_TIME_SCRATCH, json)
        json = toJson(toNotExpiredCommonCouponList(this@NDCouponCountDownManager.pointPrizeStartTimeMap, currentTimeMillis), this)
        LogUtil.d(NDCouponCountDownManager.TAG, "onPause point prize:" + json)
        SharedPreferencesUtil.setString(NDCouponCountDownManager.STATE_COUPON_START_TIME_POINT_PRIZE, json)
    }

    // Keeps an entry only while start plus 300,000 ms is greater than now. With a start of
    // 1,000,000, a now of 1,299,999 keeps the entry, while a now of 1,300,000 drops it, because
    // the exact end counts as expired.
    private fun toNotExpiredCommonCouponList(map: Map<String, Long>, currentTimeMillis: Long): List<NDCouponState> {
        return map.filter { entry -> entry.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED > currentTimeMillis }
                .map { entry -> NDCouponState(entry.key, entry.value) }
    }

    // Every call passes this as obj, so this is the manager's own Gson object and list type.
    private fun toJson(couponStateList: List<NDCouponState>, obj: NDCouponCountDownManager): String {
        return obj.gson.toJson(couponStateList, obj.couponStateTypedArray)
    }

    // Returns null when nothing is stored under the key, and callers then leave that map empty.
    // Entries without a coupon ID are skipped. If the same ID appears twice, toMap keeps the last
    // one.
    private fun readCouponStartTimeMapFromSharedPreferences(obj: NDCouponCountDownManager, key: String): Map<String, Long>? {
        val countDownJson: String? = SharedPreferencesUtil.getString(key)
        if (countDownJson == null) {
            return null
        }

        // Gson gives null for empty input, and the safe calls below turn that into a null result
        // instead of a crash.
        val couponStateList: List<NDCouponState>? = obj.gson.fromJson<List<NDCouponState>>(countDownJson, obj.couponStateTypedArray)
        return couponStateList
                ?.filter { couponState -> couponState.couponId != null }
                ?.map { couponState -> couponState.couponId!! to couponState.startTimeMillis }
                ?.toMap()
    }

    // Each map is cleared before it is read, so a missing key leaves that kind empty instead of
    // keeping old in-memory entries. Expired entries are not filtered here, and the running timers
    // are not touched, so startCountDown must follow to rebuild them.
    fun loadCountDown() {
        // 共通クーポン
        this@NDCouponCountDownManager.commonCouponStartTimeMap.clear()
        var map: Map<String, Long>? = readCouponStartTimeMapFromSharedPreferences(this, NDCouponCountDownManager.STATE_COUPON_START_TIME_COMMON)
        if (map != null) {
            this@NDCouponCountDownManager.commonCouponStartTimeMap.putAll(map)
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[loadCountDown] common:" + this@NDCouponCountDownManager.commonCouponStartTimeMap)
        this@NDCouponCountDownManager.individualCouponStartTimeMap.clear()
        map = readCouponStartTimeMapFromSharedPreferences(this, NDCouponCountDownManager.STATE_COUPON_START_TIME_INDIVIDUAL)
        if (map != null) {
            this@NDCouponCountDownManager.individualCouponStartTimeMap.putAll(map)
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[loadCountDown] individual:" + this@NDCouponCountDownManager.individualCouponStartTimeMap)
        this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap.clear()
        map = readCouponStartTimeMapFromSharedPreferences(this, NDCouponCountDownManager.STATE_COUPON_START_TIME_STAMP_PRIZE)
        if (map != null) {
            this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap.putAll(map)
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[loadCountDown] stampPrize:" + this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap)
        this@NDCouponCountDownManager.scratchCouponStartTimeMap.clear()
        map = readCouponStartTimeMapFromSharedPreferences(this, NDCouponCountDownManager.STATE_COUPON_START_TIME_SCRATCH)
        if (map != null) {
            this@NDCouponCountDownManager.scratchCouponStartTimeMap.putAll(map)
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[loadCountDown]  scratch:" + this@NDCouponCountDownManager.scratchCouponStartTimeMap)
        this@NDCouponCountDownManager.pointPrizeStartTimeMap.clear()
        map = readCouponStartTimeMapFromSharedPreferences(this, NDCouponCountDownManager.STATE_COUPON_START_TIME_POINT_PRIZE)
        if (map != null) {
            this@NDCouponCountDownManager.pointPrizeStartTimeMap.putAll(map)
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[loadCountDown]  point prize:" + this@NDCouponCountDownManager.pointPrizeStartTimeMap)
    }

    // CouponKey does not override equals, so a freshly made key would not be found by a map
    // lookup. For that reason the keys are scanned and compared field by field, and
    // TextUtils.equals also treats two nulls as equal.
    fun isNowCountDownCoupon(couponKey: CouponKey): Boolean {
        for (key: CouponKey in this@NDCouponCountDownManager.countDownTimerMap.keys) {
            if (TextUtils.equals(key.couponType, couponKey.couponType) && TextUtils.equals(key.couponId, couponKey.couponId)) {
                LogUtil.d(NDCouponCountDownManager.TAG, "[isNowCountDownCoupon] " + couponKey.couponId + " true")
                return true
            }
        }
        LogUtil.d(NDCouponCountDownManager.TAG, "[isNowCountDownCoupon] " + couponKey.couponId + " false")
        return false
    }

    // Goes false once every timer has finished or been cancelled, because onFinish and the stop
    // and clear methods all remove timers from the map.
    val isRunningCountDown: Boolean
        get() {
            return !this@NDCouponCountDownManager.countDownTimerMap.isEmpty()
        }

    // The old timers are cancelled and cleared at once, but the new ones appear only after the
    // background thread and the UI callback have run. In that gap isRunningCountDown is false and
    // isNowCountDownCoupon finds nothing. isMaTime picks which NDDateTimeUtil clock supplies now.
    fun startCountDown(listener: CountDownListener, isMaTime: Boolean, activity: Activity) {
        this@NDCouponCountDownManager.countDownListener = listener
        // 既存のカウントダウンタイマーをキャンセル
        for (timer: CountDownTimer in this@NDCouponCountDownManager.countDownTimerMap.values) {
            timer.cancel()
        }
        this@NDCouponCountDownManager.countDownTimerMap.clear()
        // The clock is read off the UI thread. The timers are built inside runOnUiThread, so their
        // ticks and finish callbacks are delivered on the UI thread.
        Thread(Runnable {
            var nowMillis: Long = 0
            if (isMaTime) {
                nowMillis = NDDateTimeUtil.nowByMaApi()
            } else {
                nowMillis = NDDateTimeUtil.nowMillis()
            }

            // One captured now is used for every coupon. For example, with a start of 1,000,000
            // and a now of 1,120,000, the remaining time is 1,000,000 + 300,000 − 1,120,000 =
            // 180,000 ms.
            val finalNowMillis: Long = nowMillis
            activity.runOnUiThread(Runnable({
                for (couponId: MutableMap.MutableEntry<String, Long> in this@NDCouponCountDownManager.commonCouponStartTimeMap.entries) {
                    val remainMillis: Long = (couponId.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED) - finalNowMillis
                    // 共通クーポン
                    val couponKey: CouponKey = CouponKey(couponId.key, "1")
                    // The same CouponKey object goes into the map and into the timer, which
                    // matters because onFinish removes the entry by that object's identity.
                    val timer: CountDownTimer = createTimer(couponKey, remainMillis)
                    this@NDCouponCountDownManager.countDownTimerMap.put(couponKey, timer)
                }
                for (couponId: MutableMap.MutableEntry<String, Long> in this@NDCouponCountDownManager.individualCouponStartTimeMap.entries) {
                    val remainMillis: Long = (couponId.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED) - finalNowMillis
                    // 個別クーポン
                    val couponKey: CouponKey = CouponKey(couponId.key, "2")
                    val timer: CountDownTimer = createTimer(couponKey, remainMillis)
                    this@NDCouponCountDownManager.countDownTimerMap.put(couponKey, timer)
                }
                for (couponId: MutableMap.MutableEntry<String, Long> in this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap.entries) {
                    val remainMillis: Long = (couponId.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED) - finalNowMillis
                    // スタンプクーポン
                    val couponKey: CouponKey = CouponKey(couponId.key, "5")
                    val timer: CountDownTimer = createTimer(couponKey, remainMillis)
                    this@NDCouponCountDownManager.countDownTimerMap.put(couponKey, timer)
                }
                for (couponId: MutableMap.MutableEntry<String, Long> in this@NDCouponCountDownManager.scratchCouponStartTimeMap.entries) {
                    val remainMillis: Long = (couponId.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED) - finalNowMillis
                    // スクラッチクーポン
                    val couponKey: CouponKey = CouponKey(couponId.key, "7")
                    val timer: CountDownTimer = createTimer(couponKey, remainMillis)
                    this@NDCouponCountDownManager.countDownTimerMap.put(couponKey, timer)
                }
                for (couponId: MutableMap.MutableEntry<String, Long> in this@NDCouponCountDownManager.pointPrizeStartTimeMap.entries) {
                    val remainMillis: Long = (couponId.value + NDCouponCountDownManager.MILLIS_FOR_COUPON_EXPIRED) - finalNowMillis
                    // ポイント賞品クーポン
                    val couponKey: CouponKey = CouponKey(couponId.key, "8")
                    val timer: CountDownTimer = createTimer(couponKey, remainMillis)
                    this@NDCouponCountDownManager.countDownTimerMap.put(couponKey, timer)
                }
                // Timers start only after all of them are registered, so the map is complete
                // before the first callback runs.
                for (countDownTimer: CountDownTimer in this@NDCouponCountDownManager.countDownTimerMap.values) {
                    countDownTimer.start()
                }
            }))
        }).start()
    }

    // Unlike stopCountDown, this also erases the saved start times in storage and memory, but it
    // keeps the listener.
    fun finishCountDown() {
        LogUtil.d(NDCouponCountDownManager.TAG, "[finishCountDown]")
        clearCouponTimerInfo()
    }

    // Only the timers and the listener go; the start-time maps and stored values stay. A later
    // startCountDown therefore resumes from the original start times instead of restarting the
    // five minutes.
    fun stopCountDown() {
        LogUtil.d(NDCouponCountDownManager.TAG, "[stopCountDown]")
        // カウントダウンタイマーをキャンセル
        for (timer: CountDownTimer in this@NDCouponCountDownManager.countDownTimerMap.values) {
            timer.cancel()
        }
        this@NDCouponCountDownManager.countDownTimerMap.clear()
        this@NDCouponCountDownManager.countDownListener = null
    }

    // Returns null for an unknown type code and for a coupon ID that has no entry in that kind's
    // map.
    fun getStartTime(couponKey: CouponKey): Long? {
        when (couponKey.couponType) {
            "1" ->                 // 共通クーポン
                return this@NDCouponCountDownManager.commonCouponStartTimeMap.get(couponKey.couponId)
            "2" ->                 // 個別クーポン
                return this@NDCouponCountDownManager.individualCouponStartTimeMap.get(couponKey.couponId)
            "5" ->                 // スタンプクーポン
                return this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap.get(couponKey.couponId)
            "7" ->                 // スクラッチクーポン
                return this@NDCouponCountDownManager.scratchCouponStartTimeMap.get(couponKey.couponId)
            "8" ->                 // ポイント賞品クーポン
                return this@NDCouponCountDownManager.pointPrizeStartTimeMap.get(couponKey.couponId)
        }
        return null
    }

    // Ticks every 50 ms, so the listener is called about twenty times a second for each coupon.
    fun createTimer(couponKey: CouponKey, remainMillis: Long): CountDownTimer {
        LogUtil.d(NDCouponCountDownManager.TAG, "[createTimer]")
        // Each timer captures couponKey, so its callbacks update only that coupon's entries.
        return object : CountDownTimer(remainMillis, 50) {
            override fun onFinish() {
                LogUtil.d(NDCouponCountDownManager.TAG, "[onFinish] " + couponKey.couponId)
                when (couponKey.couponType) {
                    "1" ->                 // 共通クーポン
                        commonCouponStartTimeMap.remove(couponKey.couponId)
                    "2" ->                 // 個別クーポン
                        individualCouponStartTimeMap.remove(couponKey.couponId)
                    "5" ->                 // スタンプクーポン
                        stampPrizeCouponStartTimeMap.remove(couponKey.couponId)
                    "7" ->                 // スクラッチクーポン
                        scratchCouponStartTimeMap.remove(couponKey.couponId)
                    "8" ->                 // ポイント賞品クーポン
                        pointPrizeStartTimeMap.remove(couponKey.couponId)
                }
                // The timer is removed here by the same key object that startCountDown stored, so
                // isRunningCountDown turns false after the last coupon expires.
                countDownTimerMap.remove(couponKey)
                // The listener is read at finish time, so a coupon that expires after
                // stopCountDown updates the maps without notifying anyone.
                val countDownListener: CountDownListener? = this@NDCouponCountDownManager.countDownListener
                if (countDownListener != null) {
                    countDownListener.onFinish(couponKey)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(NDCouponCountDownManager.TAG, "[onTick] key = " + couponKey.couponId + " millisUntilFinished = " + millisUntilFinished)
                // Inside the object expression, this is the timer, so the log tells apart timers
                // for the same coupon.
                LogUtil.d(NDCouponCountDownManager.TAG, "[onTick] address = " + this)
                // 有効期限に変更があったため周知
                val countDownListener: CountDownListener? = this@NDCouponCountDownManager.countDownListener
                if (countDownListener != null) {
                    // millisUntilFinished is passed on as the listener's millisInFuture argument.
                    countDownListener.onUpdate(couponKey, millisUntilFinished)
                }
            }
        }
    }

    // Storage, start-time maps and timers are all cleared, but the listener is kept. Any later
    // saveCountDown writes empty lists until new start times are put into the maps.
    fun clearCouponTimerInfo() {
        LogUtil.d(NDCouponCountDownManager.TAG, "[clearCouponTimerInfo]")
        // 保存された全てのクーポン情報を削除
        SharedPreferencesUtil.remove(NDCouponCountDownManager.STATE_COUPON_START_TIME_COMMON)
        SharedPreferencesUtil.remove(NDCouponCountDownManager.STATE_COUPON_START_TIME_INDIVIDUAL)
        SharedPreferencesUtil.remove(NDCouponCountDownManager.STATE_COUPON_START_TIME_STAMP_PRIZE)
        SharedPreferencesUtil.remove(NDCouponCountDownManager.STATE_COUPON_START_TIME_SCRATCH)
        SharedPreferencesUtil.remove(NDCouponCountDownManager.STATE_COUPON_START_TIME_POINT_PRIZE)
        // マップも同時に削除してしまう。
        this@NDCouponCountDownManager.commonCouponStartTimeMap.clear()
        this@NDCouponCountDownManager.individualCouponStartTimeMap.clear()
        this@NDCouponCountDownManager.stampPrizeCouponStartTimeMap.clear()
        this@NDCouponCountDownManager.scratchCouponStartTimeMap.clear()
        this@NDCouponCountDownManager.pointPrizeStartTimeMap.clear()
        // カウントダウンタイマーも削除
        for (timer: CountDownTimer in this@NDCouponCountDownManager.countDownTimerMap.values) {
            timer.cancel()
        }
        this@NDCouponCountDownManager.countDownTimerMap.clear()
    }

    // カウントダウン対象のクーポンを識別するキー
    class CouponKey(// クーポンID
            val couponId: String, // クーポン種別
            val couponType: String)

    // 有効期限更新のインターフェース
    interface CountDownListener {
        /**
         * Called on each tick with the milliseconds left for that coupon.
         */
        fun onUpdate(couponKey: CouponKey, millisInFuture: Long)

        /**
         * Called after the coupon's entries have already been removed from the start-time map and
         * the timer map.
         */
        fun onFinish(couponKey: CouponKey)
    }

    companion object {
        private val TAG: String = "NDCouponCountDownManager"

        /**
         * Each kind is saved under its own preference key, and saveCountDown, loadCountDown and
         * clearCouponTimerInfo must use the same key. Changing a key loses the start times saved
         * under the old one.
         */
        private val STATE_COUPON_START_TIME_COMMON: String = "STATE_COUPON_START_TIME_COMMON"
        private val STATE_COUPON_START_TIME_INDIVIDUAL: String = "STATE_COUPON_START_TIME_INDIVIDUAL"
        private val STATE_COUPON_START_TIME_STAMP_PRIZE: String = "STATE_COUPON_START_TIME_STAMP_PRIZE"
        private val STATE_COUPON_START_TIME_SCRATCH: String = "STATE_COUPON_START_TIME_SCRATCH"
        private val STATE_COUPON_START_TIME_POINT_PRIZE: String = "STATE_COUPON_START_TIME_POINT_PRIZE"

        // クーポンの有効時間 1000*60*5 ミリ秒
        const val MILLIS_FOR_COUPON_EXPIRED: Long = 1000L * 60 * 5

        // 自身のインスタンス
        val instance: NDCouponCountDownManager = NDCouponCountDownManager()
    }
}
