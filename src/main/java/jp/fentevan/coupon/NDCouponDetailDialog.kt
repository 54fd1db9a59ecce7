/*
 * Shows one coupon's details in a full-width dialog and runs its use flow: download, then exchange
 * (use) or a point exchange for prize coupons, followed by a countdown while the barcode or QR
 * code is on screen. The init block builds a countdown key from the coupon and fills the views
 * through initColor, initContents and initFooterButtonController. It then shows the dialog, and
 * only after that reads the barcode container's visibility to set brightness, the secure window
 * flag and the remaining-time labels. Button taps go through showExchangeDialog or
 * showPrizeExchangeDialog, which start network requests; the exchange observer here calls
 * showBarcode and exchangeCommonCoupon. The shared NDCouponCountDownManager and the listener own
 * the countdown state, and outside code calls updateCountDown and expireCoupon with the key's id
 * and type.
 */
package jp.fentevan.coupon

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.LiteralManager
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.MADateTimeUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeJrePointResult
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.core.maapi.result.entity.PrizeData
import com.lv.imanara.core.model.actor.User
import com.lv.imanara.custom.amplitude.AmplitudeUtil
import com.lv.imanara.module.coupon.common.CommonCouponUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.HashMap

import jp.fentevan.R
import jp.fentevan.api.NDLocalSavedRecord
import jp.fentevan.api.response.NDVisionaryApiClientImpl

import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

import rx.Observer
import rx.Subscription

/**
 * The dialog is owned by maActivity. commonCoupon is changed in place: the title prefix is
 * stripped, and status and downloadId are rewritten, so any holder of the same object sees those
 * changes. listener is asked about and told of downloads, exchanges and countdown starts.
 */
class NDCouponDetailDialog(
    val maActivity: MAActivity,
    val commonCoupon: CommonCoupon,
    val listener: OnCouponConditionUpdateListener): Dialog(maActivity) {

    companion object {
        internal const val TAG = "NDCouponDetailDialog"

        /**
         * SharedPreferences keys written just before an exchange or prize request: the composed
         * couponId and serverTime in milliseconds.
         */
        const val STATE_COUPON_START_TIME_COUPON_ID = "STATE_COUPON_START_TIME_COUPON_ID"
        const val STATE_COUPON_START_TIME_SERVER_TIME = "STATE_COUPON_START_TIME_SERVER_TIME"
    }

    /**
     * Main-looper handler that reposts the clock runnable every 500 ms while an exchangeType 0
     * coupon is usable. dismiss clears its callbacks, and initButtonVisibility clears the old one
     * before creating a new handler, so rebuilding the footer never leaves two clocks running.
     */
    private var currentTimeHandler: Handler? = null

    /**
     * Coupons with the same commonCouponId but a different exchange are told apart in the
     * countdown manager and in the SharedPreferences record by this id.
     */
    private val couponId: String
    /**
     * Matched by id and type in isNowCountDownCoupon, getStartTime, updateCountDown and
     * expireCoupon. Ticks or expiries for any other key are ignored.
     */
    internal val couponKey: NDCouponCountDownManager.CouponKey

    /**
     * downloadCommonCouponSubscription and exchangePrizeCommonCouponSubscription are set when
     * their requests start. Because they are lateinit, reading any of these three before it is
     * assigned throws.
     */
    lateinit var downloadCommonCouponSubscription: Subscription
    lateinit var exchangeCommonCouponSubscription: Subscription
    lateinit var exchangePrizeCommonCouponSubscription: Subscription
    /**
     * Process-wide singleton. It is asked whether this key is counting down, whether any countdown
     * is running, and what this key's start time is.
     */
    private val couponManager: NDCouponCountDownManager = NDCouponCountDownManager.instance

    /**
     * Milliseconds of the device's current JST time, set in exchange and exchangePrize just before
     * the request and stored with couponId. It is 0 until one of them runs.
     */
    internal var serverTime: Long = 0

    init {
        // Types "5" and "7" use the type plus exchangeId, type "8" uses the type plus
        // commonCouponId, and every other type uses commonCouponId unchanged. For example, type
        // "8" with commonCouponId "123" gives "8_123".
        couponId = when (commonCoupon.couponType) {
            "5" -> "5_${commonCoupon.exchangeId}"
            "7" -> "7_${commonCoupon.exchangeId}"
            "8" -> "8_${commonCoupon.commonCouponId}"
            else -> commonCoupon.commonCouponId
        }
        couponKey = NDCouponCountDownManager.CouponKey(couponId, commonCoupon.couponType)

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The progress dialog in download is built from this ownerActivity.
        ownerActivity = maActivity
        setContentView(R.layout.newdays_coupon_detail_dialog)
        findViewById<TextView>(R.id.common_coupon_detail_dialog_title)?.text =
                getStr("header_common_coupon_detail_dialog")
        LogUtil.d(TAG, "[init] commonCouponTitle = ${commonCoupon.commonCouponTitle}")
        LogUtil.d(TAG, "[init] commonCouponType = ${commonCoupon.couponType}")
        // Content must be filled before the footer, because initButtonVisibility overrides some
        // visibilities that initContents sets, such as the barcode image and text.
        initColor()
        initContents()
        initFooterButtonController()
        // The steps after show() read visibilities that the three init calls settled.
        show()
        // バーコード表示中の場合
        findViewById<LinearLayout>(R.id.container_barcode)?.let {
            // At this point the barcode container is visible only if initButtonVisibility or a
            // listener callback made it so. The close date is hidden and brightness raised only
            // for a nonzero exchangeType; for type 0 setCouponCloseDate has already hidden the
            // date.
            v -> if (v.visibility == View.VISIBLE && commonCoupon.exchangeType != 0) {
                // 締切日表示を非表示
                findViewById<TextView?>(R.id.dialog_common_coupon_close_date)?.visibility =
                    View.GONE
                CoreUtil.startBrightnessIncrease(maActivity)
            }
        }
        // Runs after the views are built, because the secure flag follows the barcode container's
        // current visibility.
        setupFlagSecure()
        // ダイアログのサイズ指定
        window?.let { w ->
            w.attributes = w.attributes.apply {
                // Widens the window to the screen width. The height keeps what the window already
                // had.
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        // For exchangeType 0 this shows the close date. For other types it fills the texts only if
        // the manager already holds a start time for couponKey.
        setCouponRemainTime()
    }

    /**
     * デザインを読み込む
     */
    private fun initColor() {
        //ヘッダーの設定
        findViewById<TextView>(R.id.common_coupon_detail_dialog_title)?.let {
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT).let { color ->
                it.setTextColor(color)
            }
        }
        //ベースレイアウト
        findViewById<LinearLayout>(R.id.dialog_base_linearlayout)?.let {
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND).let { color ->
                it.setBackgroundColor(color)
            }
        }
        // フッターボタンのボーダー
        findViewById<View>(R.id.dialog_footer_border)?.let {
            CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_FRAME).let { color ->
                it.setBackgroundColor(color)
            }
        }
    }

    /**
     * ダイアログのコンテンツを設定
     */
    private fun initContents() {

        findViewById<ImageView>(R.id.exchange_after_imageView)?.let {
            // The used stamp appears only for an exchanged coupon whose countdown is not running,
            // so a coupon still within its countdown keeps its normal look.
            it.visibility = if(commonCoupon.isExchanged() && !couponManager.isNowCountDownCoupon(couponKey)) VISIBLE else View.GONE
        }

        //クーポン画像の設定
        findViewById<ImageView>(R.id.dialog_common_coupon_image)?.let {
            // The image URL is stored in the view's tag before the shared helper loads the image
            // into it.
            it.tag = commonCoupon.commonCouponImageUrl
            CommonCouponUtils.initCommonCouponImage(it.context, it,
                findViewById<FrameLayout>(R.id.dialog_item_cover_frame),
                findViewById<ProgressBar>(R.id.dialog_image_load_progress),
                commonCoupon)

            // The coupon image is shown only for active coupons. Inactive coupons show the
            // separate inactive image below instead.
            it.visibility = if (true == commonCoupon.isActiveAsBoolean()) {
                VISIBLE
            } else {
                View.GONE
            }
        }
        // 非アクティブイメージ
        findViewById<ImageView>(R.id.dialog_inactive_image)?.let {
            it.visibility = if (true == commonCoupon.isActiveAsBoolean()) {
                View.GONE
            } else {
                // With no inactiveImage URL the bundled drawable is loaded. Otherwise the URL is
                // loaded, with the same drawable as the error fallback.
                if (TextUtils.isEmpty(commonCoupon.inactiveImage)) {
                    Picasso.with(it.context)
                        .load(R.drawable.inactive_image)
                        .into(it)
                } else {
                    Picasso.with(it.context)
                        .load(commonCoupon.inactiveImage)
                        .error(R.drawable.inactive_image)
                        .into(it)
                }
                VISIBLE
            }
        }
        //個別表示アイコン
        findViewById<ImageView>(R.id.common_coupon_individual_icon)?.let {
            CommonCouponUtils.initCommonCouponIndividualIcon(it, commonCoupon)
        }
        // クーポンのタイトル設定
        findViewById<TextView>(R.id.dialog_common_coupon_title)?.let {
            // This writes back into the shared coupon. removePrefix changes nothing when the
            // prefix is absent, so a second initContents pass leaves the title as it is.
            commonCoupon.commonCouponTitle?.let { title->
                commonCoupon.commonCouponTitle =
                    title.removePrefix(
                        it.context.getString(R.string.coupon_exclude_word))
            }
            CommonCouponUtils.initCommonCouponTitle(1, it, commonCoupon)
        }
        //クーポンの受取数表示
        findViewById<TextView>(R.id.dialog_common_coupon_download_count)?.let {
            // The helper fills the count text, but the view is then always hidden.
            CommonCouponUtils.initCommonCouponDownloadCount(it, commonCoupon)
            it.visibility = View.GONE
        }

        // 締切日
        setCouponCloseDate()

        // コーポン詳細文 開始
        val textColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT)
        // Exchanged or sold coupons get bold body text. The same style is applied to the notice,
        // outline and URL views below.
        val textStyle = if (commonCoupon.isExchanged() || commonCoupon.isSold())
            Typeface.DEFAULT_BOLD
        else
            Typeface.DEFAULT

        // Active coupons show commonCouponText and inactive ones show inactiveText. An empty or
        // null text hides the view, but it is still returned so the colour and typeface apply.
        insertTextViewContents(R.id.dialog_common_coupon_text,
            if (true == commonCoupon.isActiveAsBoolean()) commonCoupon.commonCouponText
            else commonCoupon.inactiveText)?.let{
            it.setTextColor(textColor)
            it.typeface = textStyle
        }

        // Passing an empty string makes insertTextViewContents hide the view; the next line hides
        // it again.
        insertTextViewContents(R.id.dialog_common_coupon_notice_title, "")?.let {
            // お知らせ文は利用しない
            it.visibility = View.GONE
            it.setTextColor(textColor)
            it.typeface = textStyle
        }

        findViewById<View>(R.id.common_coupon_detail_dialog_inner_border)?.run {
            setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER))
            // 非アクティブの場合は非表示
            if (commonCoupon.isActiveAsBoolean().not()) {
                visibility = View.GONE
            }
        }

        // noticeText is hidden when empty, and also hidden for inactive coupons even when it is
        // present.
        insertTextViewContents(R.id.dialog_common_coupon_notice, commonCoupon.noticeText)?.let {
            it.visibility = if (true == commonCoupon.isActiveAsBoolean()) {
                VISIBLE
            } else {
                View.GONE
            }
            it.setTextColor(textColor)
            it.typeface = textStyle
        }

        // これはここでは利用しないため非表示
        findViewById<TextView>(R.id.dialog_common_coupon_outline)?.let {
            it.visibility = View.GONE
            it.setTextColor(textColor)
            it.typeface = textStyle
        }

        // クーポンURL詳細
        insertTextViewContents(R.id.common_coupon_url, commonCoupon.url)?.let {
            // The underline span covers the whole URL text. It is added only when a URL exists;
            // with no URL, insertTextViewContents has already hidden the view.
            if (false == commonCoupon.url.isNullOrEmpty()) {
                val urlTitle = commonCoupon.url
                //下線
                val text: Spannable = Spannable.Factory.getInstance().newSpannable(urlTitle)
                val underlineSpan = UnderlineSpan()
                text.setSpan(underlineSpan, 0, urlTitle!!.length, text.getSpanFlags(underlineSpan))
                it.setText(text, TextView.BufferType.SPANNABLE)
            }
            // On tap this sends an analytics event labelled "<couponType>_<commonCouponId>", then
            // opens the URL through Logic.transWebContents with an empty title.
            it.setOnClickListener { _ ->
                GoogleAnalyticsUtil.send(it.context.applicationContext
                    ,"TAPPED_C_COUPON_DETAIL_LINK"
                    ,"${this.commonCoupon.couponType}_${this.commonCoupon.commonCouponId}")
                // 外部リンク
                Logic(this@NDCouponDetailDialog.maActivity).transWebContents(HashMap<String, String>()
                    .apply {put("PARAM_KEY_OUTSIDE_URL", this@NDCouponDetailDialog.commonCoupon.url); put("PARAM_KEY_OUTSIDE_TITLE","")})
            }
            // 非アクティブの場合は非表示
            if (true != commonCoupon.isActiveAsBoolean()) {
                // A present URL is still hidden for inactive coupons.
                it.visibility = View.GONE
            }
            // Exchanged coupons whose countdown is not running get the accent colour and keep the
            // layout's typeface. All others get the body colour and style.
            if (commonCoupon.isExchanged() && !couponManager.isNowCountDownCoupon(couponKey)) {
                it.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT))
            } else {
                it.setTextColor(textColor)
                it.typeface = textStyle
            }
        }

        /* QRコード設定 開始 */
        val commonCouponQRImage = commonCoupon.getCommonCouponQRImage()
        val qrView = findViewById<ImageView>(R.id.common_coupon_qr_image)
        // Priority order: a QR image if one exists, otherwise a barcode string rendered as an
        // image with its digits, otherwise the no-image text.
        if (commonCouponQRImage != null) {
            // The failure callback runs later, after the load fails. It overrides the VISIBLE set
            // just below and shows the "no image" text instead.
            Picasso.with(context).load(commonCouponQRImage.commonCouponImage).into(qrView, object : Callback {
                override fun onSuccess() {
                }

                override fun onError() { // 読み込み失敗時は画像無し表示
                    findViewById<TextView>(R.id.common_coupon_no_qr_image).visibility = VISIBLE
                    qrView.visibility = View.GONE
                }
            })
            qrView.visibility = VISIBLE
            // With a QR image, both barcode views are hidden here. initButtonVisibility can show
            // them again for exchangeType 0 when barcode is non-null.
            findViewById<ImageView>(R.id.common_coupon_barcode_image).visibility = View.GONE
            findViewById<TextView>(R.id.common_coupon_barcode).visibility = View.GONE
        } else {
            // No QR image and an empty or null barcode string: only the no-image text remains.
            if (commonCoupon.barcode.isNullOrEmpty()) {
                //画像無し
                qrView.visibility = View.GONE
                findViewById<TextView>(R.id.common_coupon_no_qr_image)?.let{
                    it.visibility = VISIBLE
                }
                findViewById<TextView>(R.id.common_coupon_barcode)?.let{
                    it.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.common_coupon_barcode_image)?.let{
                    it.visibility = View.GONE
                }
            } else {
                qrView.visibility = View.GONE
                findViewById<ImageView>(R.id.common_coupon_barcode_image)?.let {
                    it.tag = commonCoupon.barcodeImageUrl
                    // If the barcode bitmap cannot be generated, the no_image drawable is shown in
                    // its place.
                    val bitmap = CoreUtil.createBarcodeImage(commonCoupon.barcode)
                    if (bitmap != null) {
                        it.setImageBitmap(bitmap)
                    } else {
                        it.setImageResource(R.drawable.no_image)
                    }
                    // The barcode image is shown only for active coupons. The code text below is
                    // made visible either way.
                    it.visibility = if (true == commonCoupon.isActiveAsBoolean()) {
                        VISIBLE
                    } else {
                        View.GONE
                    }
                }

                findViewById<TextView>(R.id.common_coupon_barcode)?.let {
                    // Because this sits inside an inline let, a return here exits initContents as
                    // a whole.
                    if(null == commonCoupon.barcode) return
                    //コード文字列
                    it.text = when {
                        // For 13 or more characters, a space goes in after the seventh character
                        // and then after the first. Inserting at 7 first keeps index 1 unchanged.
                        // For example, "4901234567894" becomes "4901234 567894" and then "4 901234
                        // 567894". Any extra characters stay in the last group.
                        commonCoupon.barcode.length >= 13 -> {
                            val tmpCode = StringBuilder()
                            tmpCode.append(commonCoupon.barcode)
                            tmpCode.insert(7, " ")
                            tmpCode.insert(1, " ")
                            tmpCode.toString()
                        }
                        else -> commonCoupon.barcode
                    }
                    it.visibility = VISIBLE
                }
            }
        }
        // exchangeType が 0 の場合は注意文を非表示
        if(commonCoupon.exchangeType == 0) {
            // For exchangeType 0 the barcode warning is hidden. initButtonVisibility hides it
            // again in its type 0 branch.
            findViewById<TextView>(R.id.textview_barcode_warning)?.visibility = View.GONE
        }
    }

    // 取得したデータを埋め込む
    private fun insertTextViewContents(resId: Int, insertText: String?): TextView? {
        // Returns null only when the view is missing from the layout. Otherwise it returns the
        // view, whether it was filled or hidden.
        return findViewById<TextView>(resId)?.apply {
            if (!TextUtils.isEmpty(insertText)) {
                setText(insertText)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Looks up a display string by key in the LiteralManager singleton.
     */
    internal fun getStr(key: String): String = LiteralManager.getInstance().getStr(key)

    // ダイアログ閉じるときの注意
    private fun interruptDismiss() {
        // バーコードエリア表示時には確認を出す
        val barcodeContainerLayout = findViewById<LinearLayout>(R.id.container_barcode)
        // Confirmation is asked only while the barcode container is visible and exchangeType is
        // nonzero. Every other case closes at once.
        if (barcodeContainerLayout != null && barcodeContainerLayout.visibility == View.VISIBLE) {
            if(commonCoupon.exchangeType == 0) {
                // Alertダイアログへの遷移なし→そのまま閉じる
                dismiss()
            } else {
                // The negative button only closes the alert. The positive one closes this dialog
                // and ends the countdown in the shared manager.
                AlertDialog.Builder(context, R.style.Custom_Dialog_Alert_Button_Color).apply {
                    setMessage(context.getString(R.string.fentevan_warn_make_sure_close_coupon_dialog))

                    setNegativeButton(context.getString(R.string.fentevan_warn_make_sure_close_coupon_dialog_negative), null)
                    // 終了ボタン
                    setPositiveButton(R.string.fentevan_warn_make_sure_close_coupon_dialog_positive) { _, _ ->
                        dismiss()
                        // タイマーに入っている状態にしない
                        couponManager.finishCountDown()
                    }
                }.show()
            }
        } else {
            // With no barcode on screen, closing needs no confirmation.
            dismiss()
        }
    }

    /**
     * ダイアログ下ボタン部分の操作を生成
     */
    private fun initFooterButtonController() {
        // 右の閉じるボタンの動作
        findViewById<ImageButton>(R.id.dialog_common_coupon_close_button)?.let { closeButton->
            // ダイアログを閉じる
            closeButton.setOnClickListener { this.dismiss()
                // This top-right close button skips interruptDismiss. initButtonVisibility and
                // showBarcode hide it whenever a barcode may be on screen.
                Log.d(TAG, "[dismiss]")
            }
        }

        // Filled from the layout so that initButtonVisibility can set the final visibility. It
        // stays null if the view is missing.
        var downloadAndExchangeButton: Button? = null
        // 利用・受取ボタン
        findViewById<Button>(R.id.button_download_and_exchange)?.let {
            // Prize data exists only when the coupon is a PrizeCoupon. Such coupons get the
            // point-exchange flow, and all others get the use flow.
            val prizeData = (commonCoupon as? PrizeCoupon)?.prizeData

            if(prizeData != null) {
                // Inside this branch prizeData is non-null, so bonusPoint is the requirePoint
                // digits. The first occurrence of those digits in the formatted label is enlarged
                // 1.5 times; a requirePoint of 300, for example, enlarges the first "300".
                val bonusPoint = prizeData?.let{ it.requirePoint.toString() }
                val txt = it.context.getString(R.string.fentevan_jre_point_coupon_dialog_button, bonusPoint ?: "-")
                val ssText = if(bonusPoint != null) {
                    val startIdx = txt.indexOf(bonusPoint)
                    val endIdx = startIdx + bonusPoint.length
                    SpannableString(txt).apply {
                        setSpan(RelativeSizeSpan(1.5f), startIdx, endIdx, 0)
                    }
                } else txt
                it.setText(ssText)
                it.setOnClickListener { _ ->
                    this.showPrizeExchangeDialog(it, prizeData)
                }
            } else {
                it.setText(it.context.getText(R.string.fentevan_jre_point_coupon_dialog_now_use_button))
                // ダイアログを切り替える
                it.setOnClickListener { _ ->
                    GoogleAnalyticsUtil.send(
                        it.context.applicationContext,
                        "TAPPED_C_COUPON_EXCHANGED_BUTTON",
                        "${commonCoupon.couponType}_${commonCoupon.commonCouponId}"
                    )
                    // The analytics event is sent before the use flow starts, whatever that flow
                    // decides.
                    this.showExchangeDialog(it)
                }
            }
            downloadAndExchangeButton = it
        }

        var backButton: Button? = null
        findViewById<Button>(R.id.button_back)?.let {
            // The back button always goes through interruptDismiss, so it can ask for confirmation
            // while a barcode is shown.
            it.text = getStr("button_close")
            //閉じるための設計
            it.setOnClickListener { _ ->
                interruptDismiss()
            }
            backButton = it
        }

        // Runs after both buttons have their text and listeners, and decides which of them is
        // shown.
        initButtonVisibility(downloadAndExchangeButton, backButton)
    }

    /**
     * フッターボタンの表示設定
     * @param downloadAndExchangeButton 利用・受取ボタン
     * @param backButton 戻るボタン
     */
    private fun initButtonVisibility(downloadAndExchangeButton: Button?, backButton: Button?) {
        // If the module settings or their coupon list are missing, this returns before touching
        // any visibility, and the layout defaults stay in place.
        val moduleSettingCommonCoupon =
                ModuleSettingManager.getInstance()?.commonCouponList ?: return

        //受取ボタン隠しの機能制御
        val isShowExchangeButton = moduleSettingCommonCoupon.getBoolean(
                "show_exchange_befor_download_button")

        //利用ボタンは非表示、閉じるボタンは表示させる
        downloadAndExchangeButton?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE

        // Inactive coupons end with both footer buttons hidden.
        if (false == commonCoupon.isActiveAsBoolean()) {
            //非アクティブの場合は「閉じるボタン」を非表示にします
            backButton?.visibility = View.GONE
            return
        }

        val couponStatusLabel = LiteralManager.getInstance().getStr("common_coupon_download_status_label")

        // Only one case changes the footer: this key is counting down, or the coupon is not
        // exchanged, not sold, not expired and the settings flag allows the button. Exchanged,
        // sold or expired coupons, or a disabled flag, keep the baseline.
        when {
            // カウントダウン中、または利用可能なクーポンの画面制御
            couponManager.isNowCountDownCoupon(couponKey)
                    || (false == commonCoupon.isExchanged()
                    && false == commonCoupon.isSold()
                    && false == commonCoupon.isExpired()
                    && isShowExchangeButton) -> {
                // For exchangeType 0 there is no countdown. The barcode container is shown at once
                // with a live clock, the top close button is hidden, and the back button becomes
                // the close button.
                if(commonCoupon.exchangeType == 0) {
                    // 閉じる：終了ボタン、フッタはバーコード表示のみ
                    findViewById<ImageButton>(R.id.dialog_common_coupon_close_button)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.container_barcode)?.let {
                        it.visibility = View.VISIBLE
                    }
                    // 共通・個別クーポンにバーコード、ラベル表示
                    findViewById<ImageView>(R.id.common_coupon_barcode_image)?.let {
                        // Visibility here depends only on whether barcode is null, and it
                        // overrides what initContents set. An empty non-null barcode is therefore
                        // shown.
                        it.visibility = if(commonCoupon.barcode == null) View.GONE else View.VISIBLE
                    }
                    findViewById<TextView>(R.id.common_coupon_barcode)?.let {
                        it.visibility = if(commonCoupon.barcode == null) View.GONE else View.VISIBLE
                    }
                    // 「利用可能時間」「残り利用可能時間」のラベル上書き
                    findViewById<TextView>(R.id.text_coupon_timer)?.let {
                        it.text = it.context.getString(R.string.fentevan_coupon_current_time)
                    }
                    findViewById<TextView>(R.id.text_coupon_remain_info)?.let {
                        it.text = it.context.getString(R.string.fentevan_coupon_remain_expired)
                    }

                    // バーコード注意文を非表示にする
                    findViewById<TextView>(R.id.textview_barcode_warning)?.let { warning ->
                        warning.visibility = View.GONE
                    }
                    downloadAndExchangeButton?.visibility = View.GONE
                    backButton?.let {
                        it.text = SpannableString(this.context.getString(R.string.fentevan_button_back_label_close))
                        it.visibility = VISIBLE
                    }

                    // The runnable writes the current JST time as HH:mm:ss into text_remain. It
                    // then reposts itself through currentTimeHandler 500 ms later; the lateinit
                    // local lets it refer to itself.
                    val delay: Long = 500
                    lateinit var updateClockRunnable: Runnable
                    updateClockRunnable = Runnable {
                        findViewById<TextView>(R.id.text_remain)?.let {
                            it.text = MADateTimeUtil.convertToJSTHHmmss(MADateTimeUtil.nowJSTDateTime())
                        }
                        currentTimeHandler?.postDelayed(updateClockRunnable, delay)
                    }
                    // Removing the previous handler's callbacks first stops an older clock loop
                    // when the footer is rebuilt. dismiss clears the new one.
                    currentTimeHandler?.removeCallbacksAndMessages(null)
                    currentTimeHandler = Handler(Looper.getMainLooper()).also {
                        it.post(updateClockRunnable)
                    }
                } else {
                    // Both branches show the action button and hide back. Only a downloaded coupon
                    // also passes start and expiry callbacks to the listener.
                    if (!commonCoupon.isDownloaded()) {
                        downloadAndExchangeButton?.visibility = View.VISIBLE
                        backButton?.visibility = View.GONE
                    } else {
                        downloadAndExchangeButton?.visibility = View.VISIBLE
                        backButton?.visibility = View.GONE
                        // The listener decides if and when the two callbacks run. The first
                        // callback shows the barcode area with the timer labels and relabels back.
                        // The second shows "終了", hides the barcode and warning, and shows the used
                        // stamp.
                        listener.onDownloaded(
                            {
                                // 右の閉じるボタンは非表示にする
                                findViewById<ImageButton>(R.id.dialog_common_coupon_close_button)?.visibility =
                                    View.GONE
                                findViewById<LinearLayout>(R.id.container_barcode)?.let {
                                    it.visibility = View.VISIBLE
                                }
                                findViewById<TextView>(R.id.text_coupon_timer)?.let {
                                    it.text = it.context.getString(R.string.fentevan_coupon_timer)
                                }
                                findViewById<TextView>(R.id.text_coupon_remain_info)?.let {
                                    it.text = it.context.getString(R.string.fentevan_coupon_remain_info)
                                }
                                // バーコード注意文を表示する
                                findViewById<TextView>(R.id.textview_barcode_warning)?.let { warning ->
                                    warning.visibility = View.VISIBLE
                                }
                                downloadAndExchangeButton?.visibility = View.GONE
                                backButton?.let {
                                    it.text = SpannableString(this.context.getString(R.string.fentevan_button_back_label_exchange))
                                    it.visibility = VISIBLE
                                }
                            },
                            {
                                findViewById<TextView>(R.id.text_remain)?.let { text->
                                    text.text = "終了"
                                }
                                findViewById<LinearLayout>(R.id.container_barcode)?.let {
                                    it.visibility = View.GONE
                                }
                                // バーコード注意文を非表示にする
                                findViewById<TextView>(R.id.textview_barcode_warning)?.let { warning ->
                                    warning.visibility = View.GONE
                                }
                                downloadAndExchangeButton?.visibility = View.GONE
                                backButton?.visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.exchange_after_imageView)?.let {
                                    it.visibility = VISIBLE
                                }
                            })
                    }
                }
            }
        }

    }

    // dialog_common_coupon_close_dateにすでに取得した情報を入れ込む
    internal fun setCouponCloseDate(isCountDownStart: Boolean = false) {
        // Type 0 coupons never show a close date. For other types the helper fills it, and
        // isCountDownStart defaults to false.
        if (commonCoupon.exchangeType == 0) {
            findViewById<TextView>(R.id.dialog_common_coupon_close_date)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.dialog_common_coupon_close_date)?.let {
                it.visibility = View.VISIBLE
                CommonCouponUtils.initCommonCouponCloseDate(it, commonCoupon, isCountDownStart)
            }
        }
    }

    /**
     * Called from showBarcode's start callback to switch the close date to its countdown form.
     */
    private fun setCouponCloseDateOnCountDown() {
        findViewById<TextView>(R.id.dialog_common_coupon_close_date)?.let {
            CommonCouponUtils.setDialogCountDownCloseDate(it, commonCoupon)
        }
    }

    /**
     * クーポンの残り時間を表示⇒Ymdを表示するTextViewと、Hmsを表示するTextViewに分けた
     **/
    internal fun setCouponRemainTime() {
        // For exchangeType 0 the coupon's closeDate is shown, or the unlimited text when it is
        // empty, and the hms text is cleared.
        if (commonCoupon.exchangeType == 0) {
            // 残り「利用期限」
            val closeDate = commonCoupon.closeDate
            val closeTime = if (!closeDate.isNullOrEmpty()) {
                        MADateTimeUtil.convertToCouponCloseDateFormat(
                                MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(commonCoupon.closeDate))
                    } else {
                        context.getString(R.string.fentevan_coupon_unlimited_closeday)
                    }
            val ymdString = SpannableString(closeTime)
            ymdString.setSpan(
                RelativeSizeSpan(1.2f), 0, ymdString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            findViewById<TextView>(R.id.text_coupon_remain_date_ymd)?.text = ymdString
            findViewById<TextView>(R.id.text_coupon_remain_date_hms)?.text = null
        } else {
            // 残り「締め切り時間」
            couponManager.getStartTime(couponKey)?.let {
                // 開始から5分後
                val closeTime = it + 300000L

                // Both strings come from start + 300000 ms. A start at 10:00:00 gives a 10:05:00
                // deadline, with the date part and the time part formatted separately.
                val remainYmd = MADateTimeUtil.convertToCouponRemainYmdFormat(DateTime(closeTime))
                val remainHms = MADateTimeUtil.convertToCouponRemainHmsFormat(DateTime(closeTime))
                val stringYmd = "$remainYmd "
                val stringHms = "${remainHms}まで "
                val ymdString = SpannableString(stringYmd)
                val hmsString = SpannableString(stringHms)
                ymdString.setSpan(
                    RelativeSizeSpan(1.2f), 0, ymdString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The first five characters of the time string are shown at 1.2 times size and the
                // rest at 0.6 times. With a time such as "10:05", this splits the time from the
                // "まで " suffix.
                hmsString.setSpan(
                    RelativeSizeSpan(1.2f), 0, 5,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                hmsString.setSpan(
                    RelativeSizeSpan(0.6f), 5, hmsString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.text_coupon_remain_date_ymd)?.text = ymdString
                findViewById<TextView>(R.id.text_coupon_remain_date_hms)?.text = hmsString
            }
        }
    }

    /**
     * Called with countdown ticks for any coupon. Only ticks whose id and type both match
     * couponKey update text_remain; for example, 65000 ms is one minute five seconds.
     */
    fun updateCountDown(commonCouponId: String, couponType: String, millisUntilFinished: Long) {
        if (TextUtils.equals(commonCouponId, couponKey.couponId) &&
            TextUtils.equals(couponType, couponKey.couponType)
        ) {
            findViewById<TextView>(R.id.text_remain)?.let {
                val text = MADateTimeUtil.convertMillisTommss(millisUntilFinished)
                it.text = text
            }
        }
    }

    /**
     * isCountDownStarted is three-state in the callers. true shows the barcode, null rebuilds the
     * contents and footer, and false goes on to the confirmation. startCountDown and onDownloaded
     * each take a start callback and an expiry callback.
     */
    interface OnCouponConditionUpdateListener {
        fun startCountDown (callbackOnStart: (CommonCoupon) -> Unit, callbackOnExpired: (CommonCoupon) -> Unit)
        fun isCountDownStarted (): Boolean?
        fun onDownloaded (callbackOnStart: (CommonCoupon) -> Unit, callbackOnExpired: (CommonCoupon) -> Unit)
        fun onExchanged ()
        fun onUpdated ()
    }

    /**
     * Error subtype carrying the server result code as text.
     */
    internal class ResultCodeError(val resultCode: String) : Error()

    /**
     * クーポンを受け取る前の利用ボタン押下時の挙動です。
     */
    internal fun showExchangeDialog(actionButton: Button) {
        // 受取済みクーポンの利用処理
        fun exchange(dialog: NDCouponDetailDialog, button: Button) {
            LogUtil.d(TAG, "exchange")
            // The block contains no suspending call, so runBlocking simply runs it on the calling
            // thread and returns.
            runBlocking {
                dialog.serverTime = MADateTimeUtil.nowJSTDateTime().millis
            }
            // The id and start time are stored before the request, so they are kept even if the
            // request fails.
            SharedPreferencesUtil.setString(STATE_COUPON_START_TIME_COUPON_ID, dialog.couponId)
            SharedPreferencesUtil.setLong(STATE_COUPON_START_TIME_SERVER_TIME, dialog.serverTime)
            // The exchange uses downloadId from the earlier download, plus the current location,
            // window id, user agent and stored user code.
            MaBaasApiUtil.execExchangeCommonCoupon(
                dialog.commonCoupon.downloadId, dialog.commonCoupon.couponType, null,
                User.getInstance().currentLocation.lat, User.getInstance().currentLocation.lon,
                dialog.maActivity.windowId, dialog.maActivity.userAgent,
                dialog.maActivity.createVisionaryApiClient().loadUserCode(),
                object : Observer<MaBaasApiExchangeCommonCouponResult> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        LogUtil.d(TAG, "exchange error: ${e.message}")
                    }

                    // On success the countdown starts first (a coupon already marked used would
                    // count as expired), then the local record is marked used (status 2). onError
                    // only logs and leaves the dialog unchanged.
                    override fun onNext(result: MaBaasApiExchangeCommonCouponResult) {
                        dialog.showBarcode(button)
                        dialog.exchangeCommonCoupon()
                        // The listener is told only after the local record and status are updated.
                        dialog.listener.onExchanged()
                    }
                }
            ) { cause -> cause }
        }

        // クーポンの受取処理（通信中ダイアログを表示）
        fun download(dialog: NDCouponDetailDialog, button: Button, handler: Handler, isRetry: Boolean) {
            // The progress dialog is not cancelable. The observer closes it on next and error.
            val progressDialog = ProgressDialog(dialog.ownerActivity)
            // Blocks interaction while the download request is running.
            progressDialog.setMessage("通信中")
            progressDialog.setCancelable(false)
            progressDialog.show()
            val currentLocation = User.getInstance().currentLocation
            // exchangeId is sent only in the slot that matches type "5" or "7". For every other
            // type both slots are null.
            val exchangeId5 = if ("5" == dialog.commonCoupon.couponType) dialog.commonCoupon.exchangeId else null
            val exchangeId7 = if ("7" == dialog.commonCoupon.couponType) dialog.commonCoupon.exchangeId else null
            dialog.downloadCommonCouponSubscription = MaBaasApiUtil.execDownloadCommonCoupon(
                dialog.commonCoupon.commonCouponId, dialog.commonCoupon.couponType, exchangeId5, exchangeId7,
                currentLocation.lat, currentLocation.lon,
                dialog.maActivity.windowId, dialog.maActivity.userAgent,
                dialog.maActivity.createVisionaryApiClient().loadUserCode(),
                // stores the download (DCC000/DCC100), shows the DCC1xx/999 messages, then asks to use it
                ShowExchangeDownloadObserver(dialog, button, progressDialog, isRetry, handler)
            ) { cause -> cause }
        }

        // 受取済みの場合
        if(commonCoupon.isDownloaded()) {
            // For a downloaded coupon: if active, a started countdown shows the barcode, a null
            // answer rebuilds the dialog, and false falls through to the confirmation below. If
            // inactive, the dialog is only rebuilt.
            if (true == commonCoupon.isActiveAsBoolean()) {
                val exchangeStarted = listener.isCountDownStarted()
                if(exchangeStarted == true) {
                    this.showBarcode(actionButton)
                    return
                } else if(exchangeStarted == null) {
                    this.initContents()
                    this.initFooterButtonController()
                    return
                }
            } else {
                // コンテンツのみリロード
                initContents()
                initFooterButtonController()
                return
            }
        }
        /**
         * Only one countdown may run at a time. While another coupon's countdown is active, only a
         * notice is shown.
         */
        if (couponManager.isRunningCountDown) {
            AlertDialog.Builder(actionButton.context).apply {
                setMessage(R.string.fentevan_warn_already_coupon_countdown_dialog)
                setPositiveButton("はい", null)
            }.create().show()
            return
        }

        /**
         * The analytics tap event is sent before the confirmation, even if the user then cancels.
         */
        AmplitudeUtil.sendTapCouponUse(commonCoupon)
        AlertDialog.Builder(actionButton.context, R.style.Custom_Dialog_Alert_Button_Color).apply {
            setMessage(R.string.fentevan_coupon_usage_message_dialog)
            setNegativeButton(R.string.fentevan_coupon_usage_message_dialog_negative, null)

            // On confirm, status 2 does nothing and status 1 exchanges directly. Any other status
            // disables the button for three seconds and starts a download, after which the
            // download observer goes on to the use step.
            setPositiveButton(R.string.fentevan_coupon_usage_message_dialog_positive) { _, _ ->
                // 利用済み
                if(commonCoupon.status == 2) return@setPositiveButton
                // 受取済み
                if(commonCoupon.status == 1) {
                    exchange(this@NDCouponDetailDialog, actionButton)
                    return@setPositiveButton
                }
                // 連打禁止のための遅延
                actionButton.isEnabled = false
                // A Handler() with no arguments binds to the current thread's looper. Here that is
                // the main thread running the click.
                Handler().postDelayed({
                    actionButton.isEnabled = true
                }, 3000)
                // try download
                download(this@NDCouponDetailDialog, actionButton, Handler(), false)
            }

        }.create().let {
            // Sets the confirmation window's soft input mode before it is shown.
            it.window?.let { w -> w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) }
            it
        }.show()
    }

    /**
     * クーポンを受け取る前の受取ボタン押下時の挙動です。
     */
    private fun showPrizeExchangeDialog(actionButton: Button, prizeData: PrizeData) {
        // ポイント交換処理
        fun exchangePrize(dialog: NDCouponDetailDialog, button: Button, data: PrizeData) {
            LogUtil.d(TAG, "prize exchange")
            // Stores the same couponId and start time keys as exchange does, before the request.
            SharedPreferencesUtil.setString(STATE_COUPON_START_TIME_COUPON_ID, dialog.couponId)
            // serverTime is set to the current time here, the same as in exchange().
            dialog.serverTime = MADateTimeUtil.nowJSTDateTime().millis
            SharedPreferencesUtil.setLong(STATE_COUPON_START_TIME_SERVER_TIME, dialog.serverTime)
            // shows the barcode on "success", else the message for err_position / err_cd
            val exchangeJrePointObserver = ExchangeJrePointObserver(button, dialog)
            // The external membership number comes from locally saved user info and is null if
            // none is stored. It is sent along with the CID, the user code and the prize's id and
            // required points.
            val userInfo: NDLocalSavedRecord? = dialog.maActivity.createVisionaryApiClient().loadUserInfo()
            val jrepointExtmemberNum = userInfo?.jrepointExtmemberNum
            val cid = User.getInstance().getCID()
            val userCode = NDVisionaryApiClientImpl(button.context).loadUserCode()
            dialog.exchangePrizeCommonCouponSubscription = MaBaasApiUtil.execExchangeJrePoint(
                dialog.maActivity.windowId, dialog.maActivity.userAgent,
                jrepointExtmemberNum, cid, userCode, data.prizeId, null,
                data.requirePoint.toString(), exchangeJrePointObserver
            ) { cause -> cause }
        }

        // カウントダウン中は開く
        val exchangeStarted = listener.isCountDownStarted()
        if(exchangeStarted == true) {
            this.showBarcode(actionButton)
            return
        } else if(exchangeStarted == null) {
            this.initContents()
            this.initFooterButtonController()
            return
        }
        if (couponManager.isRunningCountDown) {
            AlertDialog.Builder(actionButton.context).apply {
                setMessage(R.string.fentevan_warn_already_coupon_countdown_dialog)
                setPositiveButton("はい", null)
            }.create().show()
            return
        }
        AlertDialog.Builder(actionButton.context, R.style.Custom_Dialog_Alert_Button_Color).apply {
            setMessage(this@NDCouponDetailDialog.maActivity.getString(R.string.fentevan_jre_point_coupon_exchange_dialog_message))
            setNegativeButton(R.string.fentevan_coupon_usage_message_dialog_negative, null)

            // Unlike the use flow, no status is checked here. Confirming disables the button for
            // three seconds and sends the point exchange at once.
            setPositiveButton(R.string.fentevan_coupon_usage_message_dialog_positive) { _, _ ->
                // 連打禁止のための遅延
                actionButton.isEnabled = false
                Handler().postDelayed({
                    actionButton.isEnabled = true
                }, 3000)
                exchangePrize(this@NDCouponDetailDialog, actionButton, prizeData)
            }

        }.create().let {
            it.window?.let { w -> w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) }
            it
        }.show()
    }


    /**
     * The close button, interruptDismiss and the alert's positive button all end here, which stops
     * the clock loop.
     */
    override fun dismiss() {
        currentTimeHandler?.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * バーコード・QRを画面キャプチャー・録画から保護する。
     */
    private fun setupFlagSecure() {
        // FLAG_SECURE follows the barcode container on each call: set while it is visible, cleared
        // otherwise. That is why showBarcode's start callback calls this again after showing the
        // container.
        val dialog = this
        dialog.findViewById<LinearLayout>(R.id.container_barcode).let {
            if (it.visibility == View.VISIBLE) {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        // テスト環境でキャプチャーガード無効設定の場合はフラグを解除する
        if(TextUtils.equals("lvsysproduction", "lvsystest")) {
            val perm = SharedPreferencesUtil.getBoolean("capture_guard_disable")
            if (perm) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * Hides the close date and the top close button and relabels back, then has the listener start
     * the countdown. The footer is switched right away, without waiting for either callback.
     */
    internal fun showBarcode(actionButton: Button) {
        // 締切日表示を非表示
        findViewById<TextView>(R.id.dialog_common_coupon_close_date)?.let { t->
            t.visibility =
                View.GONE
        }
        findViewById<ImageButton>(R.id.dialog_common_coupon_close_button)?.visibility =
            View.GONE

        findViewById<AppCompatButton>(R.id.button_back)?.let { t->
            t.text = SpannableString(actionButton.context.getString(R.string.fentevan_button_back_label_exchange))
        }

        // The start callback fills the remaining time, switches the close date to countdown form,
        // shows the barcode and warning, scrolls to the top, raises brightness and sets the secure
        // flag. The expiry callback restores the close date, shows "終了", hides the barcode and
        // shows the used stamp.
        listener.startCountDown(
            {  // 利用開始時コードを表示。下部に注意文を表示
                setCouponRemainTime()
                setCouponCloseDateOnCountDown()
                findViewById<LinearLayout>(R.id.container_barcode)?.let { v->
                    v.visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.textview_barcode_warning)?.visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.scroll_view)?.fullScroll(View.FOCUS_UP)
                // 画面の明るさを上げる
                CoreUtil.startBrightnessIncrease(maActivity)
                setupFlagSecure()
            },
            // 期限切れ時は利用済み表示にする
            {
                setCouponCloseDate()
                findViewById<TextView>(R.id.text_remain)?.let {
                    it.text = "終了"
                }
                findViewById<LinearLayout>(R.id.container_barcode)?.let {
                    it.visibility = View.GONE
                }
                findViewById<TextView>(R.id.textview_barcode_warning)?.let { v->
                    v.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.exchange_after_imageView)?.let {
                    it.visibility = VISIBLE
                }
            }
        )

        findViewById<Button>(R.id.button_back)?.let {
            it.visibility = VISIBLE
        }

        actionButton.visibility = View.GONE
    }


    // カウントダウンしているクーポンがタイムアウトした通知
    fun expireCoupon(commonCouponId: String, couponType: String) {
        LogUtil.d(TAG, "expireCoupon commonCouponId:${commonCouponId} commonCouponType:${couponType}")

        // An expiry for any other id or type leaves this dialog unchanged.
        if (couponKey.couponId != commonCouponId || couponKey.couponType != couponType) {
            // チェックIDとクーポンIDが一致しない場合は、そのまま
        } else {
            findViewById<TextView>(R.id.text_remain)?.let {
                it.text = "終了"
            }
            findViewById<LinearLayout>(R.id.container_barcode)?.let {
                it.visibility = View.GONE
            }

            findViewById<TextView>(R.id.textview_barcode_warning)?.let { v->
                v.visibility = View.GONE
            }
            findViewById<ImageView>(R.id.exchange_after_imageView)?.let {
                it.visibility = VISIBLE
            }
            // The count label is given the exchanged text and colours but stays hidden, as in
            // initContents.
            findViewById<TextView>(R.id.dialog_common_coupon_download_count)?.let {
                it.text =
                    LiteralManager.getInstance().getStr("common_coupon_exchange_status_label")
                it.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND))
                it.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB))
                it.visibility = View.GONE
            }
            // Bold body text matches the style initContents uses for exchanged coupons.
            findViewById<TextView>(R.id.dialog_common_coupon_text)?.typeface = Typeface.DEFAULT_BOLD
            findViewById<TextView>(R.id.dialog_common_coupon_notice_title)?.typeface = Typeface.DEFAULT_BOLD
            findViewById<TextView>(R.id.dialog_common_coupon_notice)?.typeface = Typeface.DEFAULT_BOLD
            findViewById<TextView>(R.id.dialog_common_coupon_outline)?.typeface = Typeface.DEFAULT_BOLD
            findViewById<TextView>(R.id.common_coupon_url)?.typeface = Typeface.DEFAULT_BOLD
            // Brightness goes back to the user's setting once the barcode is hidden.
            CoreUtil.stopToUserSetBrightness()
            setCouponCloseDate()
        }
    }

    /**
     * Marks the stored row as exchanged by id, type and exchangeId, then sets the in-memory status
     * to 2. The use confirmation checks this status to ignore further taps.
     */
    internal fun exchangeCommonCoupon() {
        val commonCouponDao = CommonCouponDao(context)
        commonCouponDao.updateExchangeCommonCoupon(commonCoupon.commonCouponId, commonCoupon.couponType, commonCoupon.exchangeId)
        // 利用済み
        commonCoupon.status = 2
    }

    // ステータス更新
    internal fun downloadCommonCoupon(downloadId: String?) {
        // A null or empty downloadId is stored as "". Deleting before inserting replaces any
        // stored row for the same id, type and exchangeId instead of adding a second one.
        val commonCouponDao = CommonCouponDao(context)
        commonCoupon.downloadId = if(TextUtils.isEmpty(downloadId)) "" else downloadId
        // 受取済み
        commonCoupon.status = 1
        commonCouponDao.deleteDLCommonCoupon(commonCoupon.commonCouponId, commonCoupon.couponType, commonCoupon.exchangeId)
        commonCouponDao.insertDLCommonCoupon(commonCoupon)
    }

}
