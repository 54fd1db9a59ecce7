/*
 * Handles the user fetch result during token fetching. It stores the transaction id and, on
 * success, copies the member record locally and sets a shared flag that tells a later step whether
 * the manage code must be updated.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

import jp.fentevan.api.response.NDGetUserResponse

import kotlin.jvm.internal.Ref

internal class GetUserResponseHandler(val client: NDVisionaryApiClient, val shouldMemberInfoUpdate: Ref.BooleanRef) : (NDGetUserResponse) -> Unit {
    override fun invoke(response: NDGetUserResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getUser clientTransactionId:${response.clientTransactionId}")
        // An lv_continue result leaves the saved transaction id as it was.
        if (response.resultCode != "lv_continue") {
            client.saveClientTransactionId(response.clientTransactionId)
        }

        // For any code other than 200 the flag keeps its earlier value.
        if (response.resultCode == "200") {
            // ビジョナリーAPIの会員情報をこっちに保存
            client.updateLocalUserInfo(response.record)

            // ユーザーコード未発行の場合はビジョナリーAPIの会員情報(userCode)を更新
            if (client.loadUserCode().isNullOrEmpty()) {
                // ユーザーコード未発行
                shouldMemberInfoUpdate.element = true
                LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getUser userCode:${response.record.userCode}")
                // A null userCode saves nothing, yet the flag stays true.
                response.record.userCode?.let { client.saveUserCode(it) }
            } else {
                // A user code is already saved, so the flag is reset and an earlier true cannot
                // trigger an update.
                shouldMemberInfoUpdate.element = false
            }
        }
    }
}
