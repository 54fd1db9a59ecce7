/*
 * Serves as the getUser doOnNext action: it logs the result code and record, and on a "200" result
 * it stores the record as the client's local user info and calls onSuccess.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDGetUserResponse
import rx.functions.Action1

internal fun userResponseCallbackNotifier(
  client: NDVisionaryApiClient,
  callback: NDVisionaryApiClient.Callback?,
): Action1<NDGetUserResponse> = Action1 { response ->
  LogUtil.d(NDVisionaryApiClient.TAG, "[getUser#doOnNext] resultCode = ${response.resultCode}\n${response.record}")
  // Other codes do nothing here, so this action gives the callback no call at all; the cast to
  // NDUserInfo? throws if the record is a non-null value of another type.
  if (response.resultCode == "200") {
    // SDK内部保持のユーザー情報を更新する
    client.updateLocalUserInfo((response.record as NDUserInfo?))

    // コールバックを呼び出す
    callback?.onSuccess()
  }
}
