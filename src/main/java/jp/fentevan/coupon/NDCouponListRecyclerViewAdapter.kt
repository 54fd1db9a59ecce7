/*
 * Binds a list of CommonCoupon items to card rows. For each row it picks the overlays and click
 * targets from two flags, login and JRE point link, which the owner sets through the update
 * methods; each update rebinds every row. Prize coupons, meaning a PrizeCoupon with non-null
 * prizeData, depend on the link flag and show the required points and a countdown label. Other
 * coupons are blocked only in category "383" while logged out. Clicks are passed to the listener,
 * and countdown state is read from the NDCouponCountDownManager singleton.
 */
package jp.fentevan.coupon

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.maapi.result.entity.CommonCoupon
import com.lv.imanara.module.coupon.common.CommonCouponUtils
import com.dortalor.databinding.NewdaysRowdataCouponCardBinding
import com.squareup.picasso.Picasso

import jp.fentevan.R

/**
 * クーポン画面（カテゴリ別）でのリスト用Adapter
 */
class NDCouponListRecyclerViewAdapter(
    val maActivity: MAActivity,
    val listener: NDCouponListRecyclerViewAdapter.OnRecyclerViewAdapterInteractionListener,
) :
    RecyclerView.Adapter<NDCouponListRecyclerViewAdapter.BindingHolder>() {

    class BindingHolder(var binding: NewdaysRowdataCouponCardBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Both flags start as false, so until the update methods are called every category "383" row
     * shows the login overlay and every prize row shows the link overlay.
     */
    private var isLogin = false
    private var isLinkedJrePoint = false
    /**
     * The adapter owns this list: updateCouponList copies the given elements into it rather than
     * keeping the caller's list.
     */
    private val commonCouponList = mutableListOf<CommonCoupon>()
    private val couponManager: NDCouponCountDownManager

    init {
        couponManager = NDCouponCountDownManager.instance;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding =
            NewdaysRowdataCouponCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return commonCouponList.size
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (commonCouponList.isEmpty()) return
        val coupon = commonCouponList[position]
        // A PrizeCoupon whose prizeData is null is bound exactly like an ordinary coupon.
        val prizeCoupon = if (coupon is PrizeCoupon) coupon as PrizeCoupon else null
        val prizeData = prizeCoupon?.prizeData
        val isPrizeCoupon = prizeData != null
        holder.binding.imageLoadProgress.visibility = View.VISIBLE
        // Each branch sets or clears every overlay and listener, because recycled holders would
        // otherwise keep the click handlers of a row bound earlier as another kind.
        if (isPrizeCoupon) {
            holder.binding.overlayNotLogin.visibility = View.GONE
            holder.binding.buttonLogin.setOnClickListener(null)
            // Prize rows ignore the login flag for gating; the current isLogin value is only
            // passed to the link click so the listener can decide what to do.
            if (isLinkedJrePoint) {
                holder.binding.couponBody.setOnClickListener { listener.onClickCoupon(coupon) }
                holder.binding.overlayNotLinedJrePoint.visibility = View.GONE
                holder.binding.buttonLinkJrePoint.setOnClickListener(null)
            } else {
                holder.binding.couponBody.setOnClickListener(null)
                holder.binding.overlayNotLinedJrePoint.visibility = View.VISIBLE
                holder.binding.buttonLinkJrePoint.setOnClickListener { listener.onClickLinkJrePoint(isLogin) }
            }
        } else {
            holder.binding.overlayNotLinedJrePoint.visibility = View.GONE
            holder.binding.buttonLinkJrePoint.setOnClickListener(null)
            // For example, categoryId "383" with isLogin false shows the login overlay and removes
            // the body click. Any other category, or a logged-in user, gets a clickable body and
            // no overlay.
            holder.binding.overlayNotLogin.visibility =
                if (coupon.categoryId == "383" && !isLogin) {
                    holder.binding.couponBody.setOnClickListener(null)
                    holder.binding.buttonLogin.setOnClickListener { listener.onClickLogin() }
                    View.VISIBLE
                } else {
                    holder.binding.couponBody.setOnClickListener { listener.onClickCoupon(coupon) }
                    holder.binding.buttonLogin.setOnClickListener(null)
                    View.GONE
                }
        }
        holder.binding.baseCardView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND))
        holder.binding.commonCouponImages.tag = coupon.commonCouponImageUrl
        CommonCouponUtils.initCommonCouponImage(
            maActivity,
            holder.binding.commonCouponImages,
            holder.itemView.findViewById<FrameLayout>(R.id.grid_item_cover_frame),
            holder.binding.imageLoadProgress,
            coupon
        )
        if (coupon.isActiveAsBoolean()) {
            holder.binding.commonCouponImages.visibility = View.VISIBLE
            holder.binding.commonCouponInactiveImages.visibility = View.GONE
        } else {
            holder.binding.commonCouponImages.visibility = View.GONE
            holder.binding.commonCouponInactiveImages.visibility = View.VISIBLE

            // 無効期限切れ時:代替画像設定
            if (TextUtils.isEmpty(coupon.inactiveImage)) {
                Picasso.with(maActivity)
                    .load(R.drawable.inactive_image)
                    .into(holder.binding.commonCouponInactiveImages)
            } else {
                Picasso.with(maActivity)
                    .load(coupon.inactiveImage)
                    .error(R.drawable.inactive_image)
                    .into(holder.binding.commonCouponInactiveImages)
            }
        }
        CommonCouponUtils.initHolderCommonCouponCloseDate(holder.binding.closeDate, coupon)
        if (isPrizeCoupon) {
            holder.binding.jrePointInfo.visibility = View.VISIBLE
            holder.binding.jrePoint.text = prizeData?.requirePoint.toString()
            // The countdown key is "8_" followed by the coupon id, paired with the coupon type;
            // for example, id "123" checks "8_123".
            if (NDCouponCountDownManager.instance.isNowCountDownCoupon(
                    NDCouponCountDownManager.CouponKey(
                        "8_" + coupon.commonCouponId,
                        coupon.couponType
                    )
                )
            ) {
                //カウントダウン中の場合は利用中表示にする
                holder.binding.downloadCount.visibility = View.VISIBLE
                holder.binding.downloadCount.text =
                    maActivity.getString(R.string.fentevan_countdown_coupon_status_label)
                holder.binding.downloadCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND))
                holder.binding.downloadCount.setBackgroundColor(maActivity.resources.getColor(R.color.fentevan_text_using_coupon))
            } else {
                holder.binding.downloadCount.visibility = View.GONE
            }
        } else {
            // Non-prize rows let the shared utility fill the download count and hide the point
            // info, so a recycled prize row does not keep its point display.
            CommonCouponUtils.initHolderCommonCouponDownloadCount(
                holder.binding.downloadCount,
                coupon
            )
            holder.binding.jrePointInfo.visibility = View.GONE
        }
        CommonCouponUtils.initCommonCouponIndividualIcon(
            holder.binding.commonCouponIndividualIcon,
            coupon
        )

        //クーポン画像
        holder.binding.imageLoadProgress.visibility = View.GONE

        // 交換済みクーポン表示
        holder.binding.overlayExchange.visibility = if (coupon.isExchanged() && !couponManager.isNowCountDownCoupon(coupon.couponUniqueKey)) {
                View.VISIBLE
        } else {
                View.GONE
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, including those whose coupon did not change.
     */
    fun updateCouponList(list: List<CommonCoupon>) {
        commonCouponList.clear()
        commonCouponList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The new value applies to every row on the full rebind that follows.
     */
    fun updateLoginStatus(isLogin: Boolean) {
        this.isLogin = isLogin
        notifyDataSetChanged()
    }

    fun updateLinkJrePointStatus(isLinkedJrePoint: Boolean) {
        this.isLinkedJrePoint = isLinkedJrePoint
        notifyDataSetChanged()
    }

    interface OnRecyclerViewAdapterInteractionListener {
        fun onClickLogin()
        fun onClickLinkJrePoint(isLogin: Boolean)
        fun onClickCoupon(coupon: CommonCoupon)
    }
}
