/*
 * Holds one stamp cell's label style and its remote or bundled image.
 */
package jp.fentevan.stamp

data class NDStamp(
    val text: String?,
    val textColorRes: Int,
    val textSize: Float,
    val stampDrawableUrl: String?,
    val stampDrawableRes: Int?
)
