/*
 * Turns the JRE point status code in the user info that NDVisionaryApiClientImpl loads into one of
 * three constants, giving null for missing user info or an unmatched code.
 */
package jp.fentevan.jre_point

import android.content.Context

import jp.fentevan.api.response.NDVisionaryApiClientImpl

enum class NDJREPointMemberStatus(val status: String) {
    INCOMPLETE("1"),
    UNLINKED("2"),
    LINKED("3");

    companion object {
        fun getJrePointMemberStatus(context: Context): NDJREPointMemberStatus? {
            val userInfo = NDVisionaryApiClientImpl(context).loadUserInfo()

            // The unlink screen writes UNLINKED's code back into this same field after a
            // successful unlink.
            return when (userInfo?.jrepointStatus) {
                INCOMPLETE.status -> INCOMPLETE
                UNLINKED.status -> UNLINKED
                LINKED.status -> LINKED
                else -> null
            }
        }
    }
}
