/*
 * Handles a linkJREPoint response. It logs the code and message, turns any code other than "200"
 * into a LinkJREPointException, and on success marks the locally stored user info as linked with
 * the returned external member number.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDLinkJREPointResponse
import jp.fentevan.jre_point.NDJREPointMemberStatus
import rx.functions.Action1

internal fun linkJrePointResponseHandler(client: NDVisionaryApiClient): Action1<NDLinkJREPointResponse> = Action1 { response ->
  LogUtil.d(NDVisionaryApiClient.TAG, "[linkJREPoint#doOnNext] resultCode = ${response.resultCode}")
  LogUtil.d(NDVisionaryApiClient.TAG, "[linkJREPoint#doOnNext] resultMessage = ${response.resultMessage}")
  // An exception thrown inside the action reaches subscribers as an RxJava error, so the user info
  // below is only changed on "200".
  if (response.resultCode != "200") {
    throw LinkJREPointException(response.resultCode, response.resultMessage, response.errors)
  }

  // ユーザー情報を更新する
  client.loadUserInfo()?.apply {
    // If loadUserInfo returns null, nothing is written; apply returns the same object, so the
    // edited one is what updateLocalUserInfo receives.
    jrepointExtmemberNum = response.extMemberNum
    jrepointStatus = NDJREPointMemberStatus.LINKED.status
  }?.let { userInfo ->
    client.updateLocalUserInfo(userInfo)
  }
}
