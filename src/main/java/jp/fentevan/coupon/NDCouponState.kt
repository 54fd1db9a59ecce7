/*
 * Holds a coupon id and a start time in milliseconds. Gson serializes it under the given names,
 * and it can be passed between Android components as a Parcelable.
 */
package jp.fentevan.coupon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NDCouponState(
    @SerializedName("couponId") val couponId: String?,
    @SerializedName("startTimeMillis") val startTimeMillis: Long
) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them, string then long, or the values
     * are misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponId)
        parcel.writeLong(startTimeMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NDCouponState> {
        override fun createFromParcel(parcel: Parcel): NDCouponState {
            return NDCouponState(parcel)
        }

        override fun newArray(size: Int): Array<NDCouponState?> {
            return arrayOfNulls(size)
        }
    }
}
