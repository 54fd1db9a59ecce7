/*
 * Builds an action that logs the clientTransactionId of a modify-user response and hands it to the
 * client to save.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse
import rx.functions.Action1

internal fun clientTransactionIdSaver(client: NDVisionaryApiClient): Action1<NDPutUserResponse> = Action1 { response ->
  LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken modifyUser clientTransactionId:${response.clientTransactionId}")
  // A "lv_continue" result skips the save, so any id the client already saved is left unchanged.
  if (response.resultCode != "lv_continue") {
    client.saveClientTransactionId(response.clientTransactionId)
  }
}
