/*
 * Supplies the step that follows a member info lookup. The lookup result itself is ignored, and
 * the user code stored on the client decides whether manage-code registration runs.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import rx.Observable

/**
 * 会員情報取得後に、保存済みのお客様コードでManageCode登録を実行する。
 */
internal class ManageCodeIssueFunction(
    private val client: NDVisionaryApiClient,
    private val userAgent: String,
    private val windowId: String
) : (MaBaasApiMemberInfoResult) -> Observable<out MaBaasApiRegisterManageCodeResult> {
    override fun invoke(result: MaBaasApiMemberInfoResult): Observable<out MaBaasApiRegisterManageCodeResult> {
        val userCode = client.loadUserCode()
        LogUtil.d(NDVisionaryApiClient.TAG, "[login] issueManageCode userCode = ${client.loadUserCode()}")
        // A null or empty code returns an error observable rather than throwing, so the failure
        // arrives as an error signal. Otherwise the client's registration observable is returned,
        // using the captured user agent and window id.
        return if (userCode.isNullOrEmpty()) {
            // User Code could not be acquired
            Observable.error(RegisterManageCodeException())
        } else {
            client.registerManageCode(userAgent, windowId, userCode)
        }
    }
}
