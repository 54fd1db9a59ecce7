/*
 * Extension helpers for layout sizing. The ConstraintLayout functions clone the layout's
 * constraints, change one child's dimension ratio and apply the set back. The View overloads just
 * forward view.id. The toPx and toDp helpers multiply or divide by display density. afterMeasured
 * defers a block until the view has a non-zero size.
 */
package com.seldedex.ma2.view.ktx

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * 指定viewIdのViewに対してアスペクト比を設定し、View全体に適用します。
 * @param viewId 指定ID
 * @param aspectRatio 参照:
 * [ConstraintSet#setDimensionRatio(int, java.lang.String)][ConstraintSet.setDimensionRatio]
 */
fun ConstraintLayout.applyDimensionRatio(viewId: Int, aspectRatio: String) {
    // Cloning copies the layout's current constraints, so applying the set changes only this
    // ratio.
    val set = ConstraintSet()
    set.clone(this)
    set.setDimensionRatio(viewId, aspectRatio)
    // The cloned set is applied once to the children and a new layout pass is requested.
    set.applyTo(this)
}

/**
 * 指定ViewのIDに対してアスペクト比を設定し、View全体に適用します。
 * @param view 指定View
 * @param aspectRatio 参照:
 * [ConstraintSet#setDimensionRatio(int, java.lang.String)][ConstraintSet.setDimensionRatio]
 */
fun ConstraintLayout.applyDimensionRatio(view: View, aspectRatio: String) {
    this.applyDimensionRatio(view.id, aspectRatio)
}

/**
 * 横幅を基準とし、高さを比率から算出する設定を行います
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(viewId: Int, aspectRatio: Int) {
    val set = ConstraintSet()
    set.clone(this)
    // aspectRatio 2 gives "H,2:1": width stays and height becomes width / 2 when the height is a
    // match constraint.
    set.setDimensionRatio(viewId, "H,${aspectRatio}:1") // 横幅を基準とし、高さを比率から算出する
    set.applyTo(this)
}

/**
 * 横幅を基準とし、高さを比率から算出する設定を行います
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(view: View, aspectRatio: Int) {
    this.applyHorizontalBaseDimensionRatio(view.id, aspectRatio)
}

/**
 * 横幅を基準とし、高さを比率から算出する設定を行います
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(viewId: Int, aspectRatio: Float) {
    val set = ConstraintSet()
    set.clone(this)
    // A Float goes through Kotlin's toString, so 1.5f gives "H,1.5:1" and 2f gives "H,2.0:1".
    set.setDimensionRatio(viewId, "H,${aspectRatio}:1") // 横幅を基準とし、高さを比率から算出する
    set.applyTo(this)
}

/**
 * 横幅を基準とし、高さを比率から算出する設定を行います
 */
fun ConstraintLayout.applyHorizontalBaseDimensionRatio(view: View, aspectRatio: Float) {
    this.applyHorizontalBaseDimensionRatio(view.id, aspectRatio)
}

/**
 * 高さを基準とし、横幅を比率から算出する設定を行います
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(viewId: Int, aspectRatio: Int) {
    val set = ConstraintSet()
    set.clone(this)
    // aspectRatio 2 gives "W,2:1": height stays and width becomes height × 2.
    set.setDimensionRatio(viewId, "W,${aspectRatio}:1") // 高さを基準とし、横幅を比率から算出する
    set.applyTo(this)
}

/**
 * 高さを基準とし、横幅を比率から算出する設定を行います
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(view: View, aspectRatio: Int) {
    this.applyVerticalBaseDimensionRatio(view.id, aspectRatio)
}

/**
 * 高さを基準とし、横幅を比率から算出する設定を行います
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(viewId: Int, aspectRatio: Float) {
    val set = ConstraintSet()
    set.clone(this)
    set.setDimensionRatio(viewId, "W,${aspectRatio}:1") // 高さを基準とし、横幅を比率から算出する
    set.applyTo(this)
}

/**
 * 高さを基準とし、横幅を比率から算出する設定を行います
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(view: View, aspectRatio: Float) {
    this.applyVerticalBaseDimensionRatio(view.id, aspectRatio)
}

/**
 * dpをpxへ変換
 */
fun Int.toPx(context: Context): Float {
    // At density 2.0, 16 gives 32.0, and the result is not rounded.
    return this * context.resources.displayMetrics.density
}

/**
 * dpをpxへ変換
 */
fun Double.toPx(context: Context): Double {
    return this * context.resources.displayMetrics.density
}

/**
 * dpをpxへ変換
 */
fun Float.toPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

/**
 * pxをdpへ変換
 */
fun Int.toDp(context: Context): Float {
    // At density 3.0, 48 px gives 16.0 dp.
    return this / context.resources.displayMetrics.density
}

/**
 * pxをdpへ変換
 */
fun Float.toDp(context: Context): Float {
    return this / context.resources.displayMetrics.density
}

/**
 * Viewの幅と高さが確定した後に一度だけ処理を実行します
 */
fun <T : View> T.afterMeasured(f: T.() -> Unit) {
    // The listener fires on every layout pass and stays registered until both measured sizes are
    // positive.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                // It is removed before f runs, so f runs at most once per afterMeasured call.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}
