/*
 * Launch step that runs after member info arrives and ignores that result: when a user code is
 * stored and the earlier manage-code registration did not succeed, it registers the manage code
 * again, otherwise it emits nothing.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import rx.Observable

/**
 * 起動時管理コード連携処理
 */
internal class IssueManageCodeOnLaunch(
    private val client: NDVisionaryApiClient,
    private val userAgent: String,
    private val windowId: String
) : (MaBaasApiMemberInfoResult) -> Observable<out MaBaasApiRegisterManageCodeResult> {
    override fun invoke(result: MaBaasApiMemberInfoResult): Observable<out MaBaasApiRegisterManageCodeResult> {
        val userCode = client.loadUserCode()
        LogUtil.d(NDVisionaryApiClient.TAG, "[authorizeOnLaunch] issueManageCode userCode = ${client.loadUserCode()}")
        // A null or empty user code skips the retry, and so does a previous success.
        return if (!userCode.isNullOrEmpty() && !client.isRegisterManageCodeSucceeded()) {
            // 管理コード再連携
            client.registerManageCode(userAgent, windowId, userCode)
        } else {
            // An empty Observable completes without items, so later steps get no registration
            // result.
            Observable.empty()
        }
    }
}
