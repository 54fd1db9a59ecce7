/*
 * Shows the coupon list screen: a tabbed ViewPager of coupon categories fed by
 * CommonCouponRepository and PointPrizeRepository, plus a detail dialog for one coupon with a
 * five-minute countdown. On create it clears both repositories and builds the pager; the first
 * onResume may refresh the login token, and then setup fetches whichever lists are empty, rebuilds
 * the pager and starts the shared NDCouponCountDownManager timer. List fragments report loads and
 * taps through onLoaded and onSeeDetail. These open the dialog for a coupon named by a link extra,
 * a push-notification extra or a user tap. Countdown start times live in per-type maps inside the
 * manager; onPause stops and saves them, and closing the dialog clears the push target and reloads
 * the list.
 */
package jp.fentevan.coupon

import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.tabs.TabLayout
import com.lv.imanara.core.base.logic.CommonCouponViewIncSender
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.custom.amplitude.AmplitudeUtil
import com.lv.imanara.module.coupon.common.CommonCouponCategory
import com.lv.imanara.module.coupon.common.CommonCouponRepository
import java.util.ArrayList
import jp.fentevan.R
import jp.fentevan.api.PointPrizeRepository
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.basic.RequireLoginActivity
import jp.fentevan.campaign.PublishCouponSuccessReceiver
import jp.fentevan.member.NDSelectAuthActivity
import rx.Observer
import rx.Single

/**
 * Hosts the coupon pages and receives the list fragments' callbacks; its startLoginActivity from
 * RequireLoginActivity launches NDSelectAuthActivity when a coupon needs login.
 */
class NDCouponActivity : MAActivity(), NDCouponListFragment.OnFragmentInteractionListener, RequireLoginActivity {

    companion object {
        private const val TAG = "NDCouponActivity"

        /**
         * Request code passed with the NDSelectAuthActivity launch in startLoginActivity.
         */
        private const val REQUEST_CODE_SELECT_AUTH = 1000

        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreateCalled: the current
         * page, the pager adapter's own state, and the push target's id, type and exchange id.
         */
        private const val STATE_VIEWPAGER_CURRENT = "STATE_VIEWPAGER_CURRENT"
        private const val STATE_SECTIONS_PAGER_ADAPTER = "STATE_SECTIONS_PAGER_ADAPTER"
        private const val STATE_DETAIL_DIALOG_COUPON_ID = "STATE_DETAIL_DIALOG_COUPON_ID"
        private const val STATE_DETAIL_DIALOG_COUPON_TYPE = "STATE_DETAIL_DIALOG_COUPON_TYPE"
        private const val STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID = "STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID"
        /**
         * Intent extra holding a coupon id from a link; showDialogFromUrl matches it by id only
         * and removes it once a coupon is found, so it opens at most once.
         */
        const val KEY_NAME_COMMON_COUPON_ID_FROM_URL = "common_coupon_id_from_url"

        /**
         * Intent extras naming a push target: id and type must both match, the exchange id narrows
         * the match when present, and isExchanged equal to "true" shows a confirmation alert
         * before the detail.
         */
        const val KEY_NAME_COMMON_COUPON_ID = "common_coupon_id"
        const val KEY_NAME_COMMON_COUPON_TYPE = "coupon_type"
        const val KEY_NAME_COMMON_COUPON_EXCHANGE_ID = "exchangeId"
        const val KEY_NAME_COMMON_COUPON_IS_EXCHANGED = "isExchanged"

        private const val SCREEN_NAME = "共通クーポン一覧"

        /**
         * Read into selectCouponTab; after each rebuild in setup, KEY_SELECT_JRE selects page 1
         * and any other non-null value, KEY_SELECT_COUPON included, selects page 0.
         */
        const val KEY_SELECT_TAB = "KEY_SELECT_TAB"

        const val KEY_SELECT_COUPON = "KEY_SELECT_COUPON"

        const val KEY_SELECT_JRE = "KEY_SELECT_JRE"
    }


    /**
     * Shared manager holding the per-type start-time maps and the running timer; the detail
     * dialog's countdown and setup both act on this same instance.
     */
    private val couponManager: NDCouponCountDownManager = NDCouponCountDownManager.instance

    /**
     * Page to show. The page-change listener and onPause keep it current, onSaveInstanceState
     * saves it, and it is reselected after every adapter rebuild. reloadFragment also uses it to
     * find the visible fragment.
     */
    internal var viewPagerCurrent: Int = 0

    /**
     * Replaced with a new instance each time onReloadContents, setup or reloadAdapter rebuilds the
     * pages, so an old reference must not be kept.
     */
    internal var couponPagerAdapter: NDCouponPagerAdapter? = null
    internal var viewPager: ViewPager? = null
    /**
     * Raw KEY_SELECT_TAB value from the launching intent; null leaves the page chosen by
     * viewPagerCurrent.
     */
    internal var selectCouponTab: String? = null

    /**
     * Category list last handed to the adapter in setup or reloadAdapter.
     */
    internal var couponCategoryList: List<CommonCouponCategory>? = null

    /**
     * Last detail dialog shown. showCouponDetailDialog dismisses it before opening a new one. The
     * countdown listener and expireCoupon send timer events to it.
     */
    private var couponDetailDialog: NDCouponDetailDialog? = null

    /**
     * Created on first use by sendCouponViewCount and reused after that.
     */
    private var commonCouponViewIncSender: CommonCouponViewIncSender? = null

    /**
     * True until the first onResume, which runs loginAction instead of calling setup directly.
     */
    private var isFirstResume: Boolean = true

    /**
     * Push target. A fresh start fills it from the intent, a recreation from the saved bundle. The
     * detail dialog's dismiss listener sets all three to empty strings, so showDialogFromGCM stops
     * matching.
     */
    private var couponIdFromPushNotification: String? = null
    private var couponTypeFromPushNotification: String? = null
    private var exchangeIdFromPushNotification: String? = null
    /**
     * String flag from the intent; only the exact value "true" brings up the exchange-completed
     * alert.
     */
    private var isExchanged: String? = null

    /**
     * Built once by showDialogFromGCM; while it is non-null no further exchange alert is created.
     */
    var alertDialog: AlertDialog? = null

    // A coupon published from a campaign code (NDCampaignCodeActivity) reloads the list.
    private val publishCouponSuccessReceiver = PublishCouponSuccessReceiver(object : PublishCouponSuccessReceiver.Listener {
        override fun onPublishCouponSuccess(stat: String?, publishCode: String?, publishSuccess: Boolean) {
            // A failed publish leaves the list as it is; a success refetches it through
            // loadCommonCoupon.
            if (publishSuccess) loadCommonCoupon()
        }
    })

    /**
     * Builds the screen before any data arrives. Clearing both repositories makes setup on the
     * first resume see empty lists and fetch both, and the adapter starts connected with the
     * categories available at this point.
     */
    override fun onCreateCalled(savedInstanceState: Bundle?) {
        setContentView(R.layout.newdays_activity_coupon)

        selectCouponTab = intent.getStringExtra(KEY_SELECT_TAB)
        // Registered here and unregistered in onDestroy, so publish broadcasts reach this activity
        // for its whole lifetime, paused or not.
        LocalBroadcastManager.getInstance(this).registerReceiver(publishCouponSuccessReceiver, IntentFilter(PublishCouponSuccessReceiver.ACTION))

        LogUtil.d(TAG, "onCreateCalled")

        addTabBar()

        // ActionBar
        setToolbarTitleTextColor()
        findViewById<Toolbar>(R.id.tool_bar).title = getStr("header_common_coupon_list_title")

        // クーポン情報の初期化
        CommonCouponRepository.getInstance().clear()
        PointPrizeRepository.prizeCouponList.clear()

        val categoryList = CommonCouponRepository.getInstance().getCategoryList(this)

        val adapter = NDCouponPagerAdapter(supportFragmentManager, categoryList)
        couponPagerAdapter = adapter
        // Only this first adapter is marked connected; every later rebuild in setup and
        // reloadAdapter marks its adapter not connected.
        adapter.setConnected(true)

        viewPager = findViewById(R.id.container)
        viewPager?.let {
            it.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))
            it.adapter = couponPagerAdapter
            // Keeps viewPagerCurrent on the page the user selected, so saved state, rebuilds and
            // reloadFragment all use that page.
            it.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    viewPagerCurrent = position
                }
            })
        }

        // TabLayout
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND))
        tabLayout.setTabTextColors(
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT)
        )
        tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT))
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        // The tabs take their titles and count from the pager's adapter, so replacing the adapter
        // later also updates the tabs.
        tabLayout.setupWithViewPager(viewPager)

        val bottomNavigation = findViewById<AHBottomNavigation>(R.id.ah_bottom_navigation)
        bottomNavigation.isBehaviorTranslationEnabled = false

        // After recreation, the adapter's state, the page and the push target come from the
        // bundle. On a fresh start the page resets to 0 and the push target comes from the intent
        // extras, which are null when absent.
        if (savedInstanceState != null) {
            couponPagerAdapter!!.restoreState(
                savedInstanceState.getParcelable(STATE_SECTIONS_PAGER_ADAPTER),
                savedInstanceState.classLoader
            )

            viewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT)

            couponIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_ID)
            couponTypeFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_TYPE)
            exchangeIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID)
        } else {
            val intent = intent
            if (intent != null) {
                viewPagerCurrent = 0

                couponIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_ID)
                couponTypeFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_TYPE)
                exchangeIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_EXCHANGE_ID)
                isExchanged = intent.getStringExtra(KEY_NAME_COMMON_COUPON_IS_EXCHANGED)
            } else {
                viewPagerCurrent = 0

                couponIdFromPushNotification = ""
                couponTypeFromPushNotification = ""
                exchangeIdFromPushNotification = ""
            }
        }
        // Applies the restored or initial page; setup reselects viewPagerCurrent again after
        // rebuilding the adapter.
        viewPager?.setCurrentItem(viewPagerCurrent)
    }

    /**
     * Rebuilds the adapter from the current category list, attaches it and refreshes the visible
     * fragment; unlike setup it neither calls destroyAllItem nor changes the connected flag.
     */
    override fun onReloadContents() {
        super.onReloadContents()
        val categoryList = CommonCouponRepository.getInstance().getCategoryList(this)
        couponPagerAdapter = NDCouponPagerAdapter(supportFragmentManager, categoryList)

        viewPager = findViewById(R.id.container)
        viewPager?.let {
            it.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))
            it.adapter = couponPagerAdapter
        }

        reloadFragment()
    }

    /* ==================================================================================
         リスナー
       ================================================================================== */

    //region Listener

    override fun onSeeDetail(commonCoupon: CommonCoupon) {
        // Called by a list fragment on a tap. It logs the tap to analytics and Amplitude, then
        // opens the detail dialog, which also counts a view.
        LogUtil.d(TAG, "onSeeDetail commonCouponId:" + commonCoupon.commonCouponId)
        // Label is the type and id joined by an underscore; for example, type "2" with id "105"
        // gives "2_105".
        val idx = commonCoupon.couponType + "_" + commonCoupon.commonCouponId
        GoogleAnalyticsUtil.send(
            applicationContext,
            "TAPPED_C_COUPON_LIST_ITEM",
            idx
        )

        // クーポンタップのAL対応
        AmplitudeUtil.sendShowCouponDetail(commonCoupon)

        // コンテンツ詳細のダイアログ処理
        showCouponDetailDialog(commonCoupon)
    }

    /**
     * A coupon from a link takes precedence: when showDialogFromUrl opens it, this call skips the
     * push check and leaves the push target set for later loads.
     */
    override fun onLoaded(commonCouponList: ArrayList<CommonCoupon>) {
        if (showDialogFromUrl(commonCouponList)) {
            return
        }
        showDialogFromGCM(commonCouponList)
    }

    //endregion


    /*==================================================================================
        ライフサイクル
      ================================================================================== */

    //region ライフサイクル

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the pager's live page when there is a pager, and viewPagerCurrent only when there
        // is none.
        super.onSaveInstanceState(outState)
        LogUtil.d(TAG, "onSaveInstanceState called")
        viewPager?.let {
            outState.putInt(STATE_VIEWPAGER_CURRENT, it.currentItem)
        } ?: kotlin.run {
            outState.putInt(STATE_VIEWPAGER_CURRENT, viewPagerCurrent)
        }
        couponPagerAdapter?.let {
            outState.putParcelable(STATE_SECTIONS_PAGER_ADAPTER, it.saveState())
        }
        // Saves the push target as it stands, so after a dismiss the empty strings are saved and
        // the coupon does not reopen after recreation.
        outState.putString(STATE_DETAIL_DIALOG_COUPON_ID, couponIdFromPushNotification)
        outState.putString(STATE_DETAIL_DIALOG_COUPON_TYPE, couponTypeFromPushNotification)
        outState.putString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID, exchangeIdFromPushNotification)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, including returns from other screens, so the screen and list
        // events repeat each time.
        GoogleAnalyticsUtil.sendScreen(applicationContext, SCREEN_NAME)

        // クーポン一覧のAL対応
        AmplitudeUtil.sendShowCouponListAll()
    }

    /**
     * Only the first resume goes through loginAction. Later resumes call setup directly; it
     * refetches only empty lists and always restarts the countdown that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume called")

        // 初回のresumeのみ認証を行う。
        if (isFirstResume) {
            isFirstResume = false
            loginAction()
        } else {
            setup()
        }
    }

    /**
     * Shows the spinner, then fetches a token for a registered user who isn't logged in. Any other
     * user goes straight to setup.
     */
    private fun loginAction() {
        showProgress()
        val api = createVisionaryApiClient()
        if (api.isRegistered() && !api.isLogin()) {
            val observable = api.fetchToken(userAgent, windowId)
            // Arguments are onNext, onError and onCompleted: emitted values are ignored, and
            // either ending leads to setup, so a failed token fetch still shows the list.
            observable.subscribe(
                {},
                { setup() },
                { setup() }
            )
        } else {
            setup()
        }
    }

    /**
     * Hides the pager behind the loading layout until dismissProgress runs at the start of setup.
     */
    private fun showProgress() {
        findViewById<ViewPager>(R.id.container).visibility = View.GONE
        findViewById<LinearLayout>(R.id.loading_progress_layout).visibility = View.VISIBLE
    }

    private fun dismissProgress() {
        findViewById<ViewPager>(R.id.container).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.loading_progress_layout).visibility = View.GONE
    }

    /**
     * Runs inside runOnUiThread so views can be touched even when called from loginAction's token
     * callbacks. Two Singles each emit true only when they actually fetched, and errors become
     * false. They run in order, coupons first, and their results are OR-reduced, so the pager is
     * rebuilt only if at least one list was refetched. Example: an empty coupon repository with
     * prizes already loaded emits true then false, which reduces to true.
     */
    fun setup() {
        runOnUiThread {
            dismissProgress()

            val getPointPrizeListObs = Single.create<Boolean> {
                // A non-empty prize list counts as already loaded, so false means nothing new
                // arrived.
                if (0 != PointPrizeRepository.prizeCouponList.size) {
                    it.onSuccess(false)
                } else {
                    // execGetPointPrizeList runs the handler on both completion and error, so this
                    // Single always emits.
                    execGetPointPrizeList(Runnable { it.onSuccess(true) })
                }
            }.onErrorReturn { false }

            val loadCommonCouponObs = Single.create<Boolean> {
                if (0 != CommonCouponRepository.getInstance().commonCouponList.size) {
                    it.onSuccess(false)
                } else {
                    // A successful refresh searches the merged list for the push target at once,
                    // before the pager is rebuilt. The Single emits true whatever the refresh
                    // result.
                    CommonCouponRepository.getInstance().executeRefresh(
                        this,
                        createVisionaryApiClient().loadUserCode(),
                        { result ->
                            if (result) {
                                val list = CommonCouponRepository.getInstance()
                                    .getCommonCouponListMergeDLCoupon(this)
                                showDialogFromGCM(list)
                            }
                            it.onSuccess(true)
                        }
                    )
                }
            }.onErrorReturn { false }
                .concatWith(getPointPrizeListObs)
                .reduce { v1: Boolean, v2: Boolean -> if (v1 || v2) true else false }

            loadCommonCouponObs.subscribe {
                // False from both sources means both lists were already loaded, so the existing
                // pager is kept.
                if (!it) return@subscribe
                // With no coupons at all the prize list is cleared too, so the next setup fetches
                // it again.
                if (CommonCouponRepository.getInstance().commonCouponList.isEmpty()) {
                    PointPrizeRepository.prizeCouponList.clear()
                }

                // Order matters. The new adapter is attached first, and destroyAllItem is called
                // with the pager. The adapter is then marked not connected, given the category
                // list and notified, and finally viewPagerCurrent is reselected.
                couponPagerAdapter = NDCouponPagerAdapter(
                    supportFragmentManager,
                    CommonCouponRepository.getInstance().getCategoryList(this)
                )
                viewPager?.adapter = couponPagerAdapter
                couponPagerAdapter?.destroyAllItem(viewPager)
                couponPagerAdapter!!.setConnected(false)

                couponCategoryList = CommonCouponRepository.getInstance().getCategoryList(this)

                couponPagerAdapter?.setCommonCouponCategoryList(couponCategoryList!!)
                couponPagerAdapter?.notifyDataSetChanged()
                viewPager?.setCurrentItem(viewPagerCurrent)

                // The tab extra is never cleared, so it overrides the remembered page on every
                // rebuild, not only the first.
                if (selectCouponTab != null) {
                    if (selectCouponTab == KEY_SELECT_JRE) {
                        viewPager?.setCurrentItem(1)
                    } else {
                        viewPager?.setCurrentItem(0)
                    }
                }
            }

            // Loads the saved start times into the manager and restarts the shared timer. This
            // runs once subscribe returns, whatever the fetches produced, and pairs with
            // stopCountDown and saveCountDown in onPause.
            couponManager.loadCountDown()
            startCountDown(true)
        }
    }

    override fun onDestroy() {
        // Unregistering before super keeps publish broadcasts from reaching the activity while it
        // is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishCouponSuccessReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause called")
        // Remembers the page so the next setup or saved state returns to it.
        viewPager?.let { viewPagerCurrent = it.currentItem }

        // カウントダウンの停止
        couponManager.stopCountDown()
        couponManager.saveCountDown()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds no items; returning true still lets the options menu be displayed.
        return true
    }


    //endregion

    override fun startLoginActivity() {
        // Reached from showDialogFromGCM and showDialogFromUrl when a coupon of category "383" is
        // chosen while not logged in.
        LogUtil.d(TAG, "startLoginActivity")
        // ログイン処理
        startActivityForResult(NDSelectAuthActivity.createIntent(this), REQUEST_CODE_SELECT_AUTH)
    }

    /**
     * 共通クーポンの一覧をロードするメソッド
     */
    private fun loadCommonCoupon() {
        // Always refetches, unlike setup, which skips a non-empty repository. The visible fragment
        // is refreshed even when the refresh fails; only a successful result rechecks the push
        // target. Callers are the publish receiver and the detail dialog's dismiss listener.
        CommonCouponRepository.getInstance().executeRefresh(
            this,
            createVisionaryApiClient().loadUserCode(),
            { result ->
                reloadFragment()
                if (result) {
                    val list = CommonCouponRepository.getInstance()
                        .getCommonCouponListMergeDLCoupon(this)
                    showDialogFromGCM(list)
                }
            }
        )
    }

    /**
     * クーポンの閲覧数を加算するメソッド
     *
     * @param commonCoupon:CommonCoupon
     */
    private fun sendCouponViewCount(commonCoupon: CommonCoupon) {
        // Created once and reused for every later view count.
        if (commonCouponViewIncSender == null) {
            commonCouponViewIncSender = CommonCouponViewIncSender(this)
        }
        commonCouponViewIncSender?.sendCouponView(commonCoupon)
    }

    /**
     * クーポンの詳細を表示するダイアログを表示するメソッド
     *
     * @param commonCoupon: CommonCoupon
     */
    private fun showCouponDetailDialog(commonCoupon: CommonCoupon) {
        // Dismissing the previous dialog runs its dismiss listener, which clears the push target
        // and starts a list reload before the new dialog opens.
        couponDetailDialog?.dismiss()
        sendCouponViewCount(commonCoupon)

        // The listener links the dialog to this activity: onUpdated refreshes the visible page,
        // and startCountDown starts or resumes a countdown. onDownloaded only resumes one already
        // started, and isCountDownStarted answers from the manager's maps.
        val dialog = NDCouponDetailDialog(this, commonCoupon,
            object : NDCouponDetailDialog.OnCouponConditionUpdateListener {
                override fun onUpdated() {
                    reloadFragment()
                }

                override fun startCountDown(callbackOnStart: (CommonCoupon)->Unit, callbackOnExpired: (CommonCoupon)->Unit) {
                    this@NDCouponActivity.startCountDown(
                        commonCoupon,
                        callbackOnStart,
                        callbackOnExpired,
                        false
                    )
                }

                override fun onDownloaded(
                    callbackOnStart: (CommonCoupon) -> Unit,
                    callbackOnExpired: (CommonCoupon) -> Unit
                ) {
                    this@NDCouponActivity.startCountDown(commonCoupon, callbackOnStart, callbackOnExpired, true);
                }

                override fun onExchanged() {
                    LogUtil.d(TAG, "[onExchanged]")
                    // Only logs: types 1, 2, 5 and 7 each write one line, and any other type, 8
                    // included, writes none.
                    onCommonCouponExchanged(commonCoupon)
                }

                // Returns null when the coupon is exchanged or its type is not 1, 2, 5, 7 or 8;
                // otherwise it returns whether a start time is recorded. Keys match those in
                // startCountDown: the plain id for types 1 and 2, "5_" or "7_" plus exchangeId,
                // and "8_" plus commonCouponId. For example, a stamp prize with exchangeId "42" is
                // looked up as "5_42".
                override fun isCountDownStarted(): Boolean? {
                    var startTime: Long?

                    // カウントダウンを開始するクーポン
                    // 個別クーポン(2) / 共通クーポン(1) / スタンプ景品(5) / スクラッチクーポン(7) / ポイント景品(8)
                    // 引き換え済みのクーポンは null を返す
                    return when (commonCoupon.couponType) {
                        "1" -> {
                            val couponId = commonCoupon.commonCouponId
                            val couponKey = NDCouponCountDownManager.CouponKey(
                                couponId,
                                commonCoupon.couponType
                            )

                            if (commonCoupon.isExchanged) {
                                null
                            } else {
                                startTime = couponManager.commonCouponStartTimeMap[couponKey.couponId]
                                startTime != null
                            }
                        }
                        "2" -> {
                            val couponId = commonCoupon.commonCouponId
                            val couponKey = NDCouponCountDownManager.CouponKey(
                                couponId,
                                commonCoupon.couponType
                            )

                            if (commonCoupon.isExchanged) {
                                null
                            } else {
                                startTime =
                                    couponManager.individualCouponStartTimeMap[couponKey.couponId]
                                startTime != null
                            }
                        }
                        "5" -> {
                            val couponId =
                                commonCoupon.couponType + "_" + commonCoupon.exchangeId
                            val couponKey = NDCouponCountDownManager.CouponKey(
                                couponId,
                                commonCoupon.couponType
                            )

                            if (commonCoupon.isExchanged) {
                                null
                            } else {
                                startTime =
                                    couponManager.stampPrizeCouponStartTimeMap[couponKey.couponId]
                                startTime != null
                            }
                        }
                        "7" -> {
                            val couponId =
                                commonCoupon.couponType + "_" + commonCoupon.exchangeId
                            val couponKey = NDCouponCountDownManager.CouponKey(
                                couponId,
                                commonCoupon.couponType
                            )

                            if (commonCoupon.isExchanged) {
                                null
                            } else {
                                startTime =
                                    couponManager.scratchCouponStartTimeMap[couponKey.couponId]
                                startTime != null
                            }
                        }
                        "8" -> {
                            val couponId =
                                commonCoupon.couponType + "_" + commonCoupon.commonCouponId
                            val couponKey = NDCouponCountDownManager.CouponKey(
                                couponId,
                                commonCoupon.couponType
                            )

                            if (commonCoupon.isExchanged) {
                                null
                            } else {
                                startTime =
                                    couponManager.pointPrizeStartTimeMap[couponKey.couponId]
                                startTime != null
                            }
                        }
                        else -> null
                    }
                }
            })
        // Back and outside taps do not close this dialog.
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            LogUtil.d(TAG, "[onDismiss]")
            // Clearing the push target keeps the reload below from reopening this same coupon
            // through showDialogFromGCM.
            couponIdFromPushNotification = ""
            couponTypeFromPushNotification = ""
            exchangeIdFromPushNotification = ""
            isExchanged = ""
            loadCommonCoupon()

            // 設定を停止する処理
            CoreUtil.stopToUserSetBrightness()
        }

        dialog.show()
        // Stored only after show, so the dismiss at the top of the next showCouponDetailDialog
        // acts on this dialog.
        couponDetailDialog = dialog
    }

    /**
     * カウントダウンの開始
     */
    private fun startCountDown(isMaTime: Boolean) {
        // Hands one listener to the shared manager. Each tick sends the remaining milliseconds to
        // the last dialog, and finish expires the coupon there, ends the manager's countdown and
        // refreshes the visible page. isMaTime is passed through unchanged: setup passes true, the
        // per-coupon path false.
        couponManager.startCountDown(object : NDCouponCountDownManager.CountDownListener {
            override fun onUpdate(couponKey: NDCouponCountDownManager.CouponKey, millisInFuture: Long) {
                LogUtil.d(TAG, "[onUpdate] millisInFuture = $millisInFuture")
                if (couponDetailDialog != null) {
                    couponDetailDialog!!.updateCountDown(
                        couponKey.couponId,
                        couponKey.couponType,
                        millisInFuture
                    )
                } else {
                    LogUtil.d(TAG, "[onUpdate] couponDetailDialog is not Initialized")
                }
            }

            override fun onFinish(couponKey: NDCouponCountDownManager.CouponKey) {
                LogUtil.d(TAG, "[onFinish]")
                if (couponDetailDialog != null) {
                    couponDetailDialog!!.expireCoupon(
                        couponKey.couponId,
                        couponKey.couponType
                    )
                }
                // The manager is told to finish only after the dialog has been updated, and the
                // list page is refreshed last.
                couponManager.finishCountDown()
                reloadFragment()
            }
        }, isMaTime, this)
    }

    /**
     * カウントダウン開始において、各クーポンタイプでの処理
     *
     * @param commonCoupon: CommonCoupon
     * @param callbackOnStart
     * @param callbackOnExpired
     * @param onDownloaded: ダウンロード時の呼び出しの場合、未開始のカウントダウンは開始しない
     */
    private fun startCountDown(
        commonCoupon: CommonCoupon,
        callbackOnStart: (CommonCoupon) -> Unit,
        callbackOnExpired: (CommonCoupon) -> Unit,
        onDownloaded: Boolean) {
        // Every type follows the same rules with its own map and key. An exchanged coupon that is
        // not the one now counting down loses its start time and is expired. A coupon with no
        // start time gets one now, unless onDownloaded is true, in which case nothing happens. A
        // coupon with a start time gets startTime + 300000 - now as its remaining time, and
        // expires when that is zero or less.
        LogUtil.d(TAG, "onStartCountDown commonCouponId:" + commonCoupon.commonCouponId)

        // カウントダウンを開始するクーポン
        // 個別クーポン(2) / 共通クーポン(1) / スタンプ景品(5) /

        // スクラッチクーポン(7) / ポイント景品(8)

        val nowMillis: Long = NDDateTimeUtil.nowMillis()

        // カウントダウンの残り時間(ミリ秒)。有効時間は5分
        var virtualDeadlineEpochMillis: Long = 300000L
        var startTime: Long?
        when (commonCoupon.couponType) {
            "1" -> {
                val commonCouponId = commonCoupon.commonCouponId
                val couponKey = NDCouponCountDownManager.CouponKey(
                    commonCouponId,
                    commonCoupon.couponType
                )

                // 引き換え済みで、カウントダウン中のクーポンでなければ期限切れにする
                if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(
                        couponKey
                    )
                ) {
                    couponManager.commonCouponStartTimeMap.remove(couponKey.couponId)
                    callbackOnExpired(commonCoupon)
                    expireCoupon(commonCoupon)
                    return
                }
                // 共通クーポンのカウントダウンを再開する
                startTime = couponManager.commonCouponStartTimeMap[couponKey.couponId]
                if (startTime == null) {
                    // A download only resumes an existing countdown: with no recorded start it
                    // returns before any callback, leaving the coupon unchanged.
                    if (onDownloaded) {
                        return
                    }
                    // A new start is stamped with now, so the remaining time stays at its initial
                    // 300000 and the check after the when passes.
                    startTime = nowMillis
                    couponManager.commonCouponStartTimeMap[couponKey.couponId] = startTime
                    callbackOnStart(commonCoupon)
                } else {
                    // Example: a start at 1,000,000 with now at 1,120,000 leaves 180,000 ms (three
                    // minutes); now at 1,300,000 leaves exactly 0, which counts as expired.
                    virtualDeadlineEpochMillis =
                        startTime + 300000L - nowMillis
                    if (virtualDeadlineEpochMillis <= 0) {
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }
                    callbackOnStart(commonCoupon)
                }
            }
            "2" -> {
                val commonCouponId = commonCoupon.commonCouponId
                val couponKey = NDCouponCountDownManager.CouponKey(
                    commonCouponId,
                    commonCoupon.couponType
                )

                // 引き換え済みで、カウントダウン中のクーポンでなければ期限切れにする
                if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(
                        couponKey
                    )
                ) {
                    couponManager.individualCouponStartTimeMap.remove(couponKey.couponId)
                    callbackOnExpired(commonCoupon)
                    expireCoupon(commonCoupon)
                    return
                }
                // 個別クーポンのカウントダウンを再開する
                startTime = couponManager.individualCouponStartTimeMap[couponKey.couponId]
                if (null == startTime) {
                    if (onDownloaded) {
                        return
                    }
                    startTime = nowMillis
                    couponManager.individualCouponStartTimeMap[couponKey.couponId] = startTime
                    callbackOnStart(commonCoupon)
                } else {
                    virtualDeadlineEpochMillis =
                        startTime + 300000L - nowMillis
                    if (virtualDeadlineEpochMillis <= 0) {
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }
                    callbackOnStart(commonCoupon)
                }
            }
            "5" -> {
                // Stamp prizes are keyed by type and exchange id, e.g. "5_42", so two exchanges of
                // the same prize count down separately.
                val couponId =
                    commonCoupon.couponType + "_" + commonCoupon.exchangeId
                val couponKey = NDCouponCountDownManager.CouponKey(
                    couponId,
                    commonCoupon.couponType
                )

                // 引き換え済みで、カウントダウン中のクーポンでなければ期限切れにする
                if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(
                        couponKey
                    )
                ) {
                    couponManager.stampPrizeCouponStartTimeMap.remove(couponKey.couponId)
                    callbackOnExpired(commonCoupon)
                    expireCoupon(commonCoupon)
                    return
                }
                // スタンプ景品クーポンのカウントダウンを再開する
                startTime = couponManager.stampPrizeCouponStartTimeMap[couponKey.couponId]
                if (null == startTime) {
                    if (onDownloaded) {
                        return
                    }
                    startTime = nowMillis
                    couponManager.stampPrizeCouponStartTimeMap[couponKey.couponId] = startTime
                    callbackOnStart(commonCoupon)
                } else {
                    virtualDeadlineEpochMillis =
                        startTime + 300000L - nowMillis
                    if (virtualDeadlineEpochMillis <= 0) {
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }
                    callbackOnStart(commonCoupon)
                }
            }
            "7" -> {
                val couponId =
                    commonCoupon.couponType + "_" + commonCoupon.exchangeId
                val couponKey = NDCouponCountDownManager.CouponKey(
                    couponId,
                    commonCoupon.couponType
                )

                // 引き換え済みで、カウントダウン中のクーポンでなければ期限切れにする
                if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(
                        couponKey
                    )
                ) {
                    couponManager.scratchCouponStartTimeMap.remove(couponKey.couponId)
                    callbackOnExpired(commonCoupon)
                    expireCoupon(commonCoupon)
                    return
                }
                // スクラッチクーポンのカウントダウンを再開する
                startTime = couponManager.scratchCouponStartTimeMap[couponKey.couponId]
                if (null == startTime) {
                    if (onDownloaded) {
                        return
                    }
                    startTime = nowMillis
                    couponManager.scratchCouponStartTimeMap[couponKey.couponId] = startTime
                    callbackOnStart(commonCoupon)
                } else {
                    virtualDeadlineEpochMillis =
                        startTime + 300000L - nowMillis
                    if (virtualDeadlineEpochMillis <= 0) {
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }
                    callbackOnStart(commonCoupon)
                }
            }
            "8" -> {
                // Point prizes are keyed by type and commonCouponId instead, e.g. "8_105".
                val couponId =
                    commonCoupon.couponType + "_" + commonCoupon.commonCouponId
                val couponKey = NDCouponCountDownManager.CouponKey(
                    couponId,
                    commonCoupon.couponType
                )

                // 引き換え済みで、カウントダウン中のクーポンでなければ期限切れにする
                if (commonCoupon.isExchanged && !couponManager.isNowCountDownCoupon(
                        couponKey
                    )
                ) {
                    couponManager.pointPrizeStartTimeMap.remove(couponKey.couponId)
                    callbackOnExpired(commonCoupon)
                    expireCoupon(commonCoupon)
                    return
                }
                // ポイント景品クーポンのカウントダウンを再開する
                startTime = couponManager.pointPrizeStartTimeMap[couponKey.couponId]
                if (null == startTime) {
                    if (onDownloaded) {
                        return
                    }
                    startTime = nowMillis
                    couponManager.pointPrizeStartTimeMap[couponKey.couponId] = startTime
                    callbackOnStart(commonCoupon)
                } else {
                    virtualDeadlineEpochMillis =
                        startTime + 300000L - nowMillis
                    if (virtualDeadlineEpochMillis <= 0) {
                        callbackOnExpired(commonCoupon)
                        expireCoupon(commonCoupon)
                        return
                    }
                    callbackOnStart(commonCoupon)
                }
            }
            else -> return
        }
        // カウントダウンのタイマーを設定する
        if (virtualDeadlineEpochMillis <= 0) {
            expireCoupon(commonCoupon)
            return
        }
        // Every branch that reaches here has a positive remaining time, so the shared timer is
        // restarted with isMaTime false.
        startCountDown(false)
    }

    /**
     * クーポンが「引き換え済み」に変化したときにログを出力する
     *
     * @param commonCoupon:CommonCoupon
     */
    private fun onCommonCouponExchanged(commonCoupon: CommonCoupon) {
        // クーポン種別ごとのログ出力
        // 共通クーポン(1) / 個別クーポン(2) / スタンプ景品(5) / 汎用景品(7)

        when (commonCoupon.couponType) {
            "1" -> LogUtil.d(
                TAG,
                "onCommonCouponExchanged[共通クーポン] commonCouponId:" + commonCoupon.commonCouponId
            )
            "2" -> LogUtil.d(
                TAG,
                "onCommonCouponExchanged[個別クーポン] commonCouponId:" + commonCoupon.commonCouponId
            )
            "5" -> LogUtil.d(
                TAG,
                "onCommonCouponExchanged[スタンプ景品クーポン] exchangeId:" + commonCoupon.exchangeId
            )
            "7" -> LogUtil.d(
                TAG,
                "onCommonCouponExchanged[汎用景品クーポン] exchangeId:" + commonCoupon.exchangeId
            )
        }
    }

    //endregion

    private fun showDialogFromGCM(commonCouponList: List<CommonCoupon>) {
        // Finds the push target in the given list and opens it. A match needs non-empty id and
        // type equal to the coupon's. When an exchange id was also pushed it must equal the
        // coupon's too, or the loop moves on to the next coupon with the same id and type.
        LogUtil.d(
            TAG, "showDialogFromGCM" +
                    " couponIdFromPushNotification:" + couponIdFromPushNotification +
                    " couponTypeFromPushNotification:" + couponTypeFromPushNotification +
                    " exchangeIdFromPushNotification:" + exchangeIdFromPushNotification
        )
        var targetCommonCoupon: CommonCoupon? = null

        if (!TextUtils.isEmpty(couponIdFromPushNotification) && !TextUtils.isEmpty(
                couponTypeFromPushNotification
            )
        ) {
            for (coupon: CommonCoupon in commonCouponList) {
                if (coupon.commonCouponId == couponIdFromPushNotification &&
                    coupon.couponType == couponTypeFromPushNotification
                ) {
                    if (!TextUtils.isEmpty(exchangeIdFromPushNotification) && exchangeIdFromPushNotification != coupon.exchangeId) {
                        continue
                    }
                    targetCommonCoupon = coupon
                    break
                }
            }
            // With no match nothing happens and the push target stays set, so a later load can
            // still find it.
            if (targetCommonCoupon != null) {
                // 会員専用クーポンの場合のチェック、未ログインの場合ログイン画面遷移処理
                if ("383" == targetCommonCoupon.categoryId) {
                    // When login is needed the method returns without opening anything and keeps
                    // the push target, so a later call can still open it.
                    val api = createVisionaryApiClient()
                    if (!api.isLogin()) {
                        startLoginActivity()
                        return
                    }
                }

                // "true" shows a confirmation alert whose positive button opens the coupon; any
                // other value, null included, opens the detail directly.
                if (isExchanged == "true") {
                    // alertDialog is never set back to null in this class, so this alert is built
                    // and shown at most once per activity instance.
                    if (alertDialog == null) {
                        alertDialog =
                            AlertDialog.Builder(this)
                                .setMessage(getStr("prize_exchange_completed"))
                                .setCancelable(true)
                                .setPositiveButton(getStr("prize_exchange_coupon_button")) { dialog, which ->
                                    showCouponDetailDialog(
                                        targetCommonCoupon
                                    )
                                    dialog.dismiss()
                                }
                                .setNeutralButton(getStr("button_close")) { dialog, which ->
                                    dialog.dismiss()
                                }
                                .setOnCancelListener { dialog -> dialog.dismiss() }
                                .create()
                        if (alertDialog != null) {
                            alertDialog?.show()
                        }
                    }
                } else {
                    showCouponDetailDialog(targetCommonCoupon)
                }
            }
        }
    }

    /**
     * Returns true only when it opened a dialog. The link id is compared with commonCouponId
     * alone, ignoring type, and the first hit wins.
     */
    private fun showDialogFromUrl(commonCouponList: List<CommonCoupon>): Boolean {
        var targetCommonCoupon: CommonCoupon? = null

        val intent = intent

        val commonCouponIdFromUrl =
            intent.getStringExtra(KEY_NAME_COMMON_COUPON_ID_FROM_URL)
        // Without a link extra onLoaded goes straight to the push check.
        if (commonCouponIdFromUrl == null || commonCouponIdFromUrl.isEmpty()) {
            return false
        }

        for (commonCoupon: CommonCoupon? in commonCouponList) {
            if (commonCouponIdFromUrl == commonCoupon?.commonCouponId) {
                targetCommonCoupon = commonCoupon
                break
            }
        }

        if (targetCommonCoupon != null) {
            // Removed as soon as a match is found, before the login check, so the link is used up
            // even when login is required and does not reopen on later loads.
            intent.removeExtra(KEY_NAME_COMMON_COUPON_ID_FROM_URL)

            // 会員専用クーポンの場合のチェック、未ログインの場合ログイン画面遷移処理
            if ("383" == targetCommonCoupon.categoryId) {
                val api = createVisionaryApiClient()
                if (!api.isLogin()) {
                    startLoginActivity()
                    // Returning false lets onLoaded still run the push check in the same call.
                    return false
                }
            }

            showCouponDetailDialog(targetCommonCoupon)
            return true
        }

        // An unmatched id keeps the extra, so a later load with more coupons can still match it.
        return false
    }

    private fun reloadFragment() {
        // Looks up the item at viewPagerCurrent through the adapter and, only if it is an
        // NDCouponListFragment, has it refresh its items; with no adapter nothing happens.
        // viewPager must be set whenever the adapter is, since it is dereferenced with !!.
        val item = couponPagerAdapter?.let {
            it.instantiateItem(viewPager!!, viewPagerCurrent)
        }
        if (item is NDCouponListFragment) {
            item.updateListItem()
        }
    }

    private fun expireCoupon(commonCoupon: CommonCoupon) {
        // Acts only on the last detail dialog, passing the coupon's plain commonCouponId and type.
        LogUtil.d(TAG, "expireCoupon commonCouponId:" + commonCoupon.commonCouponId)

        // ダイアログの対応
        if (couponDetailDialog != null) {
            couponDetailDialog!!.expireCoupon(
                commonCoupon.commonCouponId,
                commonCoupon.couponType
            )
        }
    }

    /**
     * 関係するリソースを内容を再度読み込むメソッド
     */
    private fun reloadAdapter() {
        // 再取得
        couponPagerAdapter = NDCouponPagerAdapter(
            supportFragmentManager,
            CommonCouponRepository.getInstance().getCategoryList(this)
        )
        // Follows the same rebuild order as setup: attach the new adapter, call destroyAllItem,
        // mark it not connected, set the categories, notify, then reselect viewPagerCurrent.
        if (viewPager != null) {
            viewPager?.adapter = couponPagerAdapter
        }
        couponPagerAdapter?.destroyAllItem(viewPager)
        couponPagerAdapter!!.setConnected(false)
        couponCategoryList = CommonCouponRepository.getInstance().getCategoryList(this)
        couponPagerAdapter?.setCommonCouponCategoryList(couponCategoryList!!)
        couponPagerAdapter?.notifyDataSetChanged()
        viewPager?.setCurrentItem(viewPagerCurrent)
    }

    private fun execGetPointPrizeList(completeHandler: Runnable) {
        // Subscribes to the prize fetch and runs completeHandler once the stream ends, whether it
        // completes or fails, so the caller always gets its signal.
        val observable = PointPrizeRepository.fetchPointPrizeList(this)
        observable.subscribe(object : Observer<MaBaasApiGetPointPrizeListResult> {

            override fun onCompleted() {
                completeHandler.run()
            }

            override fun onError(e: Throwable) {
                // A failure reaches checkApiFailure with a null result.
                MaBaasApiUtil.checkApiFailure(null, this@NDCouponActivity, null)
                completeHandler.run()
            }

            override fun onNext(maBaasApiGetPointPrizeListResult: MaBaasApiGetPointPrizeListResult?) {
                // A null result or a stat other than "ok" goes to checkApiFailure with that
                // result; the handler still runs later from onCompleted.
                if (maBaasApiGetPointPrizeListResult == null
                    || "ok" != maBaasApiGetPointPrizeListResult.stat
                ) {
                    MaBaasApiUtil.checkApiFailure(
                        maBaasApiGetPointPrizeListResult,
                        this@NDCouponActivity,
                        null
                    )
                }
            }
        })
    }
}
