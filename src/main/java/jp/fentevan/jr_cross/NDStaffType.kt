/*
 * Turns the staff-type code in the user info that NDVisionaryApiClientImpl loads into one of three
 * constants, giving null when no user info is loaded or no code matches.
 */
package jp.fentevan.jr_cross

import android.content.Context

import jp.fentevan.api.response.NDVisionaryApiClientImpl

enum class NDStaffType(val type: String) {
    EMPLOYEE("1"),
    STAFF("2"),
    OTHER("3");

    companion object {
        fun getStaffType(context: Context): NDStaffType? {
            val userInfo = NDVisionaryApiClientImpl(context).loadUserInfo()

            return when (userInfo?.staffType) {
                EMPLOYEE.type -> EMPLOYEE
                STAFF.type -> STAFF
                OTHER.type -> OTHER
                else -> null
            }
        }
    }
}
