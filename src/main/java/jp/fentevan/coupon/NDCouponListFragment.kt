/*
 * Shows one coupon category as a two-column grid. For category "9998" the coupons are built from
 * point-prize data, and a floating panel shows point balances. onCreate reads the category and
 * loading flag from the arguments. onCreateView builds the views, restores saved state and wires
 * adapter callbacks to the host activity, the login screen or the linking screens. onResume, and
 * onViewCreated on recreation, call updateListItem, which filters, orders and shows the list,
 * restores scrolling, records the update date and reports the result through onLoaded.
 * fetchJrePoint chains a sequence-ID request and a point request, and onDetach cancels both.
 */
package jp.fentevan.coupon

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.LiteralManager
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.MADateTimeUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetJrePointSequenceResult
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.core.maapi.result.entity.PrizeData
import com.lv.imanara.module.coupon.common.CommonCouponCategory
import com.lv.imanara.module.coupon.common.CommonCouponRepository

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

import jp.fentevan.R
import jp.fentevan.api.EIdMAApiException
import jp.fentevan.api.MAAPIResponseException
import jp.fentevan.api.NDLocalSavedRecord
import jp.fentevan.api.PointPrizeRepository
import jp.fentevan.api.response.EidMAApiFetchPointResponse
import jp.fentevan.api.response.NDVisionaryApiClientImpl
import jp.fentevan.basic.RequireLoginActivity
import jp.fentevan.jre_point.NDJREPointMemberStatus

import rx.Observer
import rx.Subscription

class NDCouponListFragment : Fragment() {

    /**
     * Stays null until onCreate reads it from the arguments. Every branch in updateListItem other
     * than ids "0" and "9998" dereferences it with !!, so the fragment must be built through
     * newInstance.
     */
    private var category: CommonCouponCategory? = null
    /**
     * Written into the bundle in onSaveInstanceState and refilled from it in onCreateView.
     */
    private val commonCouponCategoryList = ArrayList<CommonCouponCategory>()
    /**
     * The host activity, set in onAttach and cleared in onDetach. It receives onLoaded after a
     * non-empty list update and onSeeDetail when a coupon is tapped.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Assigned in onCreateView. updateJrePointFloating reads it, so calling that method before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private var recyclerView: RecyclerView? = null

    private var noCouponLayout: LinearLayout? = null
    private var progressLayout: View? = null
    /**
     * Assigned only from the arguments or from saved state. onResume shows the progress view while
     * it is true.
     */
    private var loading = false
    /**
     * Filled only for category "9998". When it is non-empty, onCreateView also adds bottom padding
     * to the list.
     */
    private var prizeCouponList = mutableListOf<PrizeData>()

    private var pointPrizeListSubscription: Subscription? = null

    /**
     * Holds the sequence-ID request started by fetchJrePoint.
     */
    private var jrePointSubscription: Subscription? = null

    /**
     * Holds the point request, which starts inside the sequence-ID observer's onNext.
     */
    private var jrePointFetchSubscription: Subscription? = null

    private var adapter: NDCouponListRecyclerViewAdapter? = null

    /**
     * Scroll position, saved in onPause and onSaveInstanceState and applied in onResume and
     * updateListItem.
     */
    private var firstVisibleItemPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments leave category null and loading false.
        arguments?.let {
            this.category = it.getParcelable(ARG_CATEGORY)
            this.loading = it.getBoolean(ARG_LOADING, false)
        }

        if (this.category?.id == "9998") {
            // JREポイントの場合
            prizeCouponList.clear()
            // addAll copies the repository's current entries into this list, so later changes to
            // the repository list only appear once the list is copied again.
            prizeCouponList.addAll(PointPrizeRepository.prizeCouponList)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_coupon_card_list, container, false)


        root.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))
        rootView = root

        // プログレス表示
        val progressLayout = root.findViewById<View>(R.id.progress_layout)
        progressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND))
        this.progressLayout = progressLayout

        // 該当クーポン無し表示時
        val noCouponLayout = rootView.findViewById<LinearLayout>(R.id.no_coupon)
        noCouponLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))
        // Starts visible; updateListItem hides it once the list has entries.
        noCouponLayout.visibility = View.VISIBLE
        val noCouponTitle = noCouponLayout.findViewById<TextView>(R.id.no_coupon_title)
        noCouponTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT))
        noCouponTitle.text =
            LiteralManager.getInstance().getStr("label_common_coupon_list_non_item_tips")
        val noCouponDescription = noCouponLayout.findViewById<TextView>(R.id.no_coupon_description)
        noCouponDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT))
        noCouponDescription.text = LiteralManager.getInstance()
            .getStr("label_common_coupon_list_non_item_description")
        this.noCouponLayout = noCouponLayout

        // Runs only when the fragment is recreated. The category still comes from the arguments
        // read in onCreate.
        savedInstanceState?.let { bundle ->
            this.firstVisibleItemPosition = bundle.getInt(STATE_LIST_POSITION)

            commonCouponCategoryList.clear()
            bundle.getParcelableArrayList<CommonCouponCategory>(
                STATE_COMMON_COUPON_CATEGORY
            )?.let {
                commonCouponCategoryList.addAll(it)
            }

            if (this.category?.id == "9998") {
                // JREポイントの場合
                prizeCouponList.clear()
                prizeCouponList.addAll(PointPrizeRepository.prizeCouponList)
            }
            // A saved loading flag overrides the one taken from the arguments.
            this.loading = bundle.getBoolean(STATE_LOADING, false)
        }


        val listener = object :
            NDCouponListRecyclerViewAdapter.OnRecyclerViewAdapterInteractionListener {
            override fun onClickCoupon(commonCoupon: CommonCoupon) {
                this@NDCouponListFragment.listener?.onSeeDetail(commonCoupon)
            }

            // The safe cast means nothing happens if the host is not a RequireLoginActivity.
            override fun onClickLogin() {
                LogUtil.d(TAG, "NDCouponListRecyclerViewAdapter.OnRecyclerViewAdapterInteractionListener#onClickLogin")
                val activity = activity as? RequireLoginActivity
                activity?.startLoginActivity()
            }

            // When logged in, UNLINKED starts the linking flow, INCOMPLETE shows a dialog whose
            // positive button opens user-info editing, and every other status does nothing. When
            // logged out, it behaves like onClickLogin.
            override fun onClickLinkJrePoint(isLogin: Boolean) {
                LogUtil.d(TAG, "NDCouponListRecyclerViewAdapter.OnRecyclerViewAdapterInteractionListener#onClickLinkJrePoint")
                if (isLogin) {
                    when (NDJREPointMemberStatus.getJrePointMemberStatus(requireActivity())) {
                        NDJREPointMemberStatus.UNLINKED -> {
                            // A hard cast, so a host that is not an MAActivity throws
                            // ClassCastException here.
                            Logic(activity as MAActivity).transJREPointLinking(HashMap())
                        }
                        NDJREPointMemberStatus.INCOMPLETE -> {
                            val exceptionDialog = AlertDialog.Builder(requireActivity(), R.style.Custom_Dialog_Alert_Button_Cancel)
                            exceptionDialog.setMessage(requireActivity().getString(R.string.fentevan_e_unlinked_error_message_common_incomplete))

                            val okButtonLabel = requireActivity().getString(R.string.fentevan_e_unlinked_error_alert_button_link)
                            exceptionDialog.setPositiveButton(okButtonLabel) { _, _ ->
                                Logic(activity as MAActivity).transNDChangeUserInfo(null)
                            }
                            exceptionDialog.setNegativeButton(DialogUtil.getStr("button_cancel"), null)
                            exceptionDialog.create().show()
                        }
                        else -> {}
                    }


                } else {
                    val activity = activity as? RequireLoginActivity
                    activity?.startLoginActivity()
                }
            }
        }

        // The adapter needs an MAActivity host, and this cast throws for any other host.
        adapter = NDCouponListRecyclerViewAdapter(activity as MAActivity, listener)


        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))
        val context = recyclerView.getContext()
        // GridLayoutManager extends LinearLayoutManager, so the LinearLayoutManager casts in
        // onPause, onSaveInstanceState and updateListItem all succeed.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter

        // The list is non-empty only for category "9998". Turning clipToPadding off with 500
        // pixels of bottom padding lets the last rows scroll up into that padding instead of
        // stopping at the edge.
        if (prizeCouponList.size > 0) {
            recyclerView.clipToPadding = false
            recyclerView.setPadding(0, 0, 0, (500))
        }

        this.recyclerView = recyclerView

        // フローティング表示
        if (category?.id == "9998") {
            // JREポイント表示のみの特別処理
            val jrePointContainer = rootView.findViewById<ConstraintLayout>(R.id.floating_jre_point)

            // 最新の情報更新
            updateJrePointFloating()

            jrePointContainer.visibility = View.VISIBLE

            // ポイント詳細ボタン（未実装）
            jrePointContainer.setOnClickListener(null)

            // ポイント情報更新ボタン
            rootView.findViewById<ImageView>(R.id.btn_jrepoint_reload).setOnClickListener {
                fetchJrePoint()
            }
        }

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null

        // Cancelling here stops observer callbacks that call requireActivity from running after
        // detach, where requireActivity would throw IllegalStateException.
        if (pointPrizeListSubscription != null) {
            pointPrizeListSubscription!!.unsubscribe()
        }

        if (jrePointSubscription != null) {
            jrePointSubscription!!.unsubscribe()
        }
        jrePointFetchSubscription?.unsubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.d(TAG, "onSaveInstanceState")

        // 各画面遷移前の一覧画面でonSaveInstanceStateにより呼び出される
        // 一覧表示データとスクロール位置の退避
        val tmpList = ArrayList<CommonCouponCategory>(commonCouponCategoryList)
        // Copies the list so the bundle holds its own ArrayList of the categories.
        outState.putParcelableArrayList(STATE_COMMON_COUPON_CATEGORY, tmpList)

        outState.putBoolean(STATE_LOADING, this.loading)

        var layoutManager: LinearLayoutManager? = null
        recyclerView?.layoutManager?.let {
            if (it is LinearLayoutManager) {
                layoutManager = it
            }
        }
        layoutManager?.let {
            LogUtil.d(TAG, "onSaveInstanceState layoutManager not null")

            // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, and that value
            // is stored as it is.
            this.firstVisibleItemPosition = it.findFirstCompletelyVisibleItemPosition()
        }
        outState.putInt(STATE_LIST_POSITION, this.firstVisibleItemPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.d(TAG, "onViewCreated savedInstanceState:$savedInstanceState")

        // The first display is left to onResume; this refreshes the list early only on recreation.
        savedInstanceState?.let { bundle ->
            LogUtil.d(TAG, "onViewCreated savedInstanceState not null")
            this.firstVisibleItemPosition = bundle.getInt(STATE_LIST_POSITION)

            updateListItem()
            hideProgressBar()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")

        // スクロール位置の再現
        recyclerView?.scrollToPosition(this.firstVisibleItemPosition)

        if (loading) {
            showProgressBar()
        } else {
            hideProgressBar()
        }

        updateListItem()
    }

    /**
     * Saves the scroll position so onResume can restore it, and hides the progress view.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause")

        // スクロール位置の退避
        var layoutManager: LinearLayoutManager? = null
        recyclerView?.layoutManager?.let {
            if (it is LinearLayoutManager) {
                layoutManager = it
            }
        }
        layoutManager?.let {
            this.firstVisibleItemPosition = it.findFirstCompletelyVisibleItemPosition()
        }

        hideProgressBar()
    }

    /**
     * Needs the fragment to be attached, because requireContext and getString throw otherwise. It
     * does nothing until onCreateView has set recyclerView.
     */
    fun updateListItem() {
        LogUtil.d(TAG, "updateListItem")

        // 保存データの取得
        val client = NDVisionaryApiClientImpl(requireContext())
        // Used only by the age filter in the "9998" branch.
        val userInfo = client.loadUserInfo()

        recyclerView?.let { recyclerView ->


            if (activity != null && activity is MAActivity) {
                val visionaryApiClient = (activity as MAActivity).createVisionaryApiClient()
                updateLoginStatus(visionaryApiClient.isLogin())

                val isLinkedJrePoint = NDJREPointMemberStatus.getJrePointMemberStatus(activity as MAActivity) == NDJREPointMemberStatus.LINKED
                updateLinkJrePointStatus(isLinkedJrePoint)
            }

            // intent レイアウトマネージャのカレントポジション
            this.firstVisibleItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            val scrollOffset: Int = recyclerView.getChildAt(0)?.let {
                it.top - it.paddingTop
            } ?: 0

            // csv像の値により非表示を切り替えるのでカテゴリ判定
            val employeeCategoryId = getString(R.string.coupon_category_id_jr_cross_employee)
            val staffCategoryId = getString(R.string.coupon_category_id_jr_cross_staff)
            val otherCategoryId = getString(R.string.coupon_category_id_jr_cross_other)

            // 表示データセット
            val list : MutableList<CommonCoupon> = if (this.category?.id == "0"){
                CommonCouponRepository.getInstance().getCommonCouponList().filter { it.categoryId !in listOf(employeeCategoryId, staffCategoryId, otherCategoryId) && it.couponType!="6" }.toMutableList()
            }else if(this.category?.id == "9998"){
                // JREポイントの場合
                val couponList = mutableListOf<PrizeCoupon>()
                for (prizeData in prizeCouponList) {
                    var prizeCoupon = PrizeCoupon(prizeData)
                    if (!prizeData.prizeId.isNullOrEmpty()) {
                        val tmpCoupon = CommonCouponRepository.getInstance().getCommonCouponList().find {
                            prizeData.prizeId == it.commonCouponId
                        }
                        if (tmpCoupon != null) {
                            prizeCoupon.status = 2
                        }
                    }
                    couponList.add(prizeCoupon)
                }
                couponList.filterNot { isAgeRestrictionWithWord(userInfo, it.commonCouponTitle ?: "") }.toMutableList<CommonCoupon>()
            } else{
                CommonCouponRepository.getInstance().getListByCategory(requireContext(),this.category!!)
            }

            // 表示順に並び替え
            list.sortByDescending{ it.releaseDate }
            list.sortBy { it.sortNumber }
            list.sortByDescending { it.couponType }

            // Soldのクーポンと、カウントダウン中ではないstatusが2のクーポンはリストの下に表示する
            val countDownManager = NDCouponCountDownManager.instance
            val it = list.iterator()
            val soldCouponList = mutableListOf<CommonCoupon>()
            while(it.hasNext()){
                val cc = it.next()
                if(cc.isSold()) {
                    soldCouponList.add(cc)
                    it.remove()
                }else if(cc.status==2){
                    // Types "5" and "7" build the key from the type, "_" and exchangeId; for
                    // example, type "5" with exchangeId "42" gives "5_42". Other types use
                    // commonCouponId.
                    val couponKey = if ("5" == cc.couponType) {
                        "5" + "_" + cc.exchangeId
                    } else if ("7" == cc.couponType){
                        "7" + "_" + cc.exchangeId
                    }else{
                        cc.commonCouponId
                    }
                    if(!countDownManager.isNowCountDownCoupon(NDCouponCountDownManager.CouponKey(couponKey,cc.couponType))){
                        //現在カウントダウン中ではないのならリストの一番下に表示
                        soldCouponList.add(cc)
                        it.remove()
                    }
                }
            }
            list.addAll(soldCouponList)

            // An empty result only swaps the visible views; the adapter keeps its previous list
            // and the floating panel is not redrawn.
            if (list.size == 0) {
                this.recyclerView?.visibility = View.GONE
                noCouponLayout?.visibility = View.VISIBLE
            } else {
                this.recyclerView?.visibility = View.VISIBLE
                noCouponLayout?.visibility = View.GONE

                val adapter = recyclerView.adapter as? NDCouponListRecyclerViewAdapter
                adapter?.updateCouponList(list)

                // レイアウトマネージャがない場合は単純にスクロールを再現させる
                (this.recyclerView?.layoutManager as? LinearLayoutManager)?.apply {
                    scrollToPositionWithOffset(
                        this@NDCouponListFragment.firstVisibleItemPosition,
                        scrollOffset
                    )
                } ?: recyclerView.scrollToPosition(this@NDCouponListFragment.firstVisibleItemPosition)

                // フローティング領域を表示
                updateJrePointFloating()
            }

            // 該当データの更新日時をセットしておく
            if (activity != null) {
                PreferencesManager.setLastCouponUpdateDate(
                    MADateTimeUtil.convertToJSTyyyyMMddHHmmss(
                        CommonCouponRepository.getInstance().getLatestCouponReleaseDate()
                    )
                )
                PreferencesManager.setNewlyCouponFlag(false)

                // 一覧の更新が完了したのでタブバーバッジを更新
                val logic = (activity as MAActivity).tabBarController
                logic.refreshAllTabBarBadge()
            }

            // フラグメント表示完了を通知
            if(list.isNotEmpty()) {
                listener?.onLoaded(list as ArrayList<CommonCoupon>)
            }
        }
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it from any other thread,
     * so the Rx callbacks in fetchJrePoint can call this method.
     */
    private fun updateJrePointFloating() {
        requireActivity().runOnUiThread {
            val availablePoints = rootView.findViewById<TextView>(R.id.available_points)
            val limitedTimePoints = rootView.findViewById<TextView>(R.id.limited_time_points)
            val latestLimitedTime = rootView.findViewById<TextView>(R.id.latest_limited_time)
            val jrePointReload = rootView.findViewById<ImageView>(R.id.btn_jrepoint_reload)
            // Any status other than LINKED shows placeholder text and hides the reload button.
            if (NDJREPointMemberStatus.getJrePointMemberStatus(requireActivity()) != NDJREPointMemberStatus.LINKED) {
                // 未連携時の表示
                availablePoints.text = "未連携"
                limitedTimePoints.text = "-"
                latestLimitedTime.text = "-"
                jrePointReload.visibility = View.INVISIBLE
            } else {
                // 連携時の表示
                val point = EidMAApiFetchPointResponse.getPointInfo()
                val df = DecimalFormat("#,###")
                // Values are parsed with toIntOrNull, so "12345" shows as "12,345". A null or
                // non-numeric value shows "取得失敗" here and "-" for limited-time points.
                availablePoints.text = point.point?.toIntOrNull()?.let { df.format(it) } ?: "取得失敗"

                limitedTimePoints.text = point.limitedTimePoint?.toIntOrNull()?.let { df.format(it) } ?: "-"

                point.getLatestLimitedDate()?.let {
                    val latestLimited = SpannableString("${it}まで")
                    // Colours and enlarges characters at indices 5 through 9 of the text. The date
                    // text must make the string at least 10 characters long, or setSpan throws
                    // IndexOutOfBoundsException.
                    latestLimited.setSpan(ForegroundColorSpan(
                        resources.getColor(R.color.fentevan_coupon_floating_red)
                    ), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    latestLimited.setSpan(RelativeSizeSpan(1.2f), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    latestLimitedTime.text = latestLimited
                } ?:run {
                    latestLimitedTime.text = "-"
                }
                jrePointReload.visibility = View.VISIBLE
            }
        }
    }

    // 最新のJREポイントを取得
    private fun fetchJrePoint() {
        // 既に実行中のリクエストMAAPIがあるならば、unsubscribe()
        if (jrePointSubscription != null) {
            // Cancels both stages of any earlier refresh, so only the newest sequence-ID and point
            // requests can update the panel.
            jrePointSubscription?.unsubscribe()
        }
        jrePointFetchSubscription?.unsubscribe()

        // The transparent background keeps the list visible under the progress view during the
        // refresh.
        showProgressBar(true)

        // シーケンスIDを取得してからポイントを取得する
        val jrepointSequenceIdObserver = object : Observer<MaBaasApiGetJrePointSequenceResult> {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                hideProgressBar()

                // Stores a blank response so the redraw shows the fallback text instead of the
                // last balance.
                EidMAApiFetchPointResponse().save()
                updateJrePointFloating()

                MaBaasApiUtil.checkApiFailure(
                    (e as? MAAPIResponseException)?.result,
                    requireActivity(),
                    null
                )
            }
            override fun onNext(result: MaBaasApiGetJrePointSequenceResult?) {
                // リクエストに失敗した場合
                if (result == null || "ok" != result.stat) {
                    throw MAAPIResponseException(result)
                }

                // The sequence ID from the first request is the input to the point request. Its
                // subscription is kept so it can be cancelled.
                jrePointFetchSubscription = (requireActivity() as MAActivity).createVisionaryApiClient().fetchJrePoint(result.sequenceId).subscribe(
                    object : Observer<EidMAApiFetchPointResponse> {
                        // The response in onNext is ignored; on completion the panel is redrawn
                        // from getPointInfo().
                        override fun onCompleted() {
                            hideProgressBar()
                            updateJrePointFloating()
                        }

                        override fun onError(e: Throwable) {
                            hideProgressBar()

                            // エラーメッセージ表示
                            val title = if (e is EIdMAApiException)
                                when (e.returnCode) {
                                    "0010" -> getString(R.string.fentevan_e_system_maintenance_error_title)
                                    "0030" -> getString(R.string.fentevan_e_link_jre_point_error_title)
                                    "0031" -> getString(R.string.fentevan_e_link_jre_point_error_title)
                                    "0053" -> getString(R.string.fentevan_e_system_maintenance_error_title)
                                    else -> getString(R.string.fentevan_e_other_error_title)
                                }
                                else getString(R.string.fentevan_e_other_error_title)
                            val message = if (e is EIdMAApiException)
                                when (e.returnCode) {
                                    "0010" -> getString(R.string.fentevan_e_system_maintenance_error_message)
                                    "0030" -> getString(R.string.fentevan_e_link_jre_point_error_message_1)
                                    "0031" -> getString(R.string.fentevan_e_link_jre_point_error_message_2)
                                    "0053" -> getString(R.string.fentevan_e_system_maintenance_error_message)
                                    else -> getString(R.string.fentevan_e_other_error_message)
                                }
                            else getString(R.string.fentevan_e_other_error_message)
                            // Closing the dialog redraws the panel from whatever point data is
                            // stored.
                            val onClickListener =
                                DialogInterface.OnClickListener { _, _ ->
                                    // 保存されているポイント情報で表示を上書き
                                    updateJrePointFloating()
                                }
                            DialogUtil.showAlertDialog(
                                requireActivity(),
                                title,
                                message,
                                DialogUtil.getStr("button_ok"),
                                onClickListener,
                                null,
                                null,
                                null,
                                null,
                                true
                            )

                        }

                        override fun onNext(response: EidMAApiFetchPointResponse?) {}
                    }
                )
            }
        }

        // シーケンスID取得リクエスト
        jrePointSubscription = MaBaasApiUtil.execGetJrePointSequence(
            (requireActivity() as MAActivity).windowId,
            (requireActivity() as MAActivity).userAgent,
            jrepointSequenceIdObserver
        ) { it }
    }

    private fun showProgressBar(useTransparentBG: Boolean = false) {
        LogUtil.d(TAG, "showProgressBar")

        // プログレス表示
        val color = if (!useTransparentBG) ModuleSettingManager.COLOR_NORMAL_BACKGROUND else "00000000"
        progressLayout?.setBackgroundColor(
            CoreUtil.createColorCode(
                color
            )
        )
        progressLayout?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        LogUtil.d(TAG, "hideProgressBar")
        progressLayout?.visibility = View.GONE
    }

    /**
     * Only titles that start with the exclude word are checked. Example: a title without that
     * prefix returns false, so the coupon is kept.
     */
    private fun isAgeRestrictionWithWord(userInfo: NDLocalSavedRecord?, couponText: String): Boolean {
        val word = getString(R.string.coupon_exclude_word)
        return if (couponText.startsWith(word)) {
            // With no saved user info it returns true, so updateListItem drops the coupon.
            userInfo?.let { NDCouponUtil.isAgeRestriction(it) } ?: true
        } else {
            false
        }
    }

    /**
     * ログインフラグ更新
     *
     * @param isLogin  ログイン状態
     */
    fun updateLoginStatus(isLogin : Boolean) {
        (this@NDCouponListFragment.recyclerView?.adapter as? NDCouponListRecyclerViewAdapter)?.updateLoginStatus(isLogin)
    }

    // JREポイント連携フラグ更新
    fun updateLinkJrePointStatus(isLinkedJrePoint : Boolean){
        (this@NDCouponListFragment.recyclerView?.adapter as? NDCouponListRecyclerViewAdapter)?.updateLinkJrePointStatus(isLinkedJrePoint)
    }
        
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * Called after each non-empty list update, with the final ordered list.
         */
        fun onLoaded(commonCouponList : ArrayList<CommonCoupon>)
        /**
         * Called when the adapter reports a tap on a coupon.
         */
        fun onSeeDetail(commonCoupon: CommonCoupon)
    }

    companion object {
        private val TAG = "NDCouponListFragment"

        /**
         * Argument keys, read once in onCreate.
         */
        private const val ARG_CATEGORY = "category"
        private const val ARG_LOADING = "loading"

        /**
         * Saved-state keys, written in onSaveInstanceState and read back in onCreateView and
         * onViewCreated.
         */
        private const val STATE_COMMON_COUPON_CATEGORY = "state_common_coupon_category"
        private const val STATE_LOADING = "state_loading"

        private const val STATE_LIST_POSITION = "state_list_position"

        /**
         * @param category カテゴリ
         */
        @JvmStatic
        fun newInstance(category : CommonCouponCategory, loading: Boolean) =
            NDCouponListFragment().apply {
                // Both values go into the arguments, so the fragment manager keeps them when it
                // recreates the fragment.
                arguments = Bundle().apply {
                    putParcelable(ARG_CATEGORY, category)
                    putBoolean(ARG_LOADING, loading)
                }
            }
    }
}
