/*
 * Runs after the user fetch. It reads the flag set by GetUserResponseHandler through the shared
 * Ref and updates the manage code with the saved user code only when the flag is true; otherwise
 * it emits an empty member info result.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.lv.imanara.core.model.actor.User

import jp.fentevan.api.response.NDGetUserResponse

import kotlin.jvm.internal.Ref

import rx.Observable

internal class UpdateManageCodeFlatMapper(val shouldMemberInfoUpdate: Ref.BooleanRef, val client: NDVisionaryApiClient, val userAgent: String, val windowId: String) : (NDGetUserResponse) -> Observable<MaBaasApiMemberInfoResult> {
    override fun invoke(response: NDGetUserResponse): Observable<MaBaasApiMemberInfoResult> {
        LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getUser flatMap shouldMemberInfoUpdate:${shouldMemberInfoUpdate.element}")
        // The flag is read at invoke time, so it must be set before this runs; the get-user
        // response itself is not used.
        return if (shouldMemberInfoUpdate.element) {
            // 保存したユーザーコードで管理コードを更新する
            val loadedUserCode = client.loadUserCode()
            User.getInstance().updateManageCode(loadedUserCode, client.maBaasApi(), userAgent, windowId)
        } else {
            // 更新不要の場合は空の結果を返す
            Observable.just(MaBaasApiMemberInfoResult())
        }
    }
}
