/*
 * Supplies one NDCouponListFragment per coupon category to a ViewPager and uses the category name
 * as the page title. The connected flag and the category list are read when each fragment is
 * created. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds existing
 * pages with the current values.
 */
package jp.fentevan.coupon

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lv.imanara.module.coupon.common.CommonCouponCategory

/**
 * ND用のクーポンカテゴリー付きアダプタ
 */
class NDCouponPagerAdapter(fm: FragmentManager, private var couponCategoryList: List<CommonCouponCategory>) : FragmentStatePagerAdapter(
    fm
) {
    private var connected: Boolean = false

    /**
     * Setting the flag does not notify the pager; it only affects fragments created after this
     * call.
     */
    fun setConnected(flag: Boolean) {
        connected = flag
    }

    fun setCommonCouponCategoryList(couponCategoryList: List<CommonCouponCategory>) {
        this.couponCategoryList = couponCategoryList
    }

    override fun getCount(): Int {
        return couponCategoryList.size
    }

    override fun getItem(position: Int): Fragment {
        val category = couponCategoryList[position]
        val couponFragment: Fragment =
            NDCouponListFragment.newInstance(category, connected)
        return couponFragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return couponCategoryList[position].name
    }

    // 常に再生成させる
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * 全てのFragmentをDestroy状態にする。
     * @param viewPager
     */
    fun destroyAllItem(viewPager: ViewPager?) {
        // Each page is created or fetched and then destroyed. An exception on one page, including
        // a null viewPager failing at !!, is printed and the loop moves on to the next index.
        for (i in 0..<count) {
            try {
                val item = this.instantiateItem(viewPager!! as ViewGroup, i)
                this.destroyItem(viewPager as ViewGroup, i, item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
