/*
 * Turns a member info result into a manage code registration call. The member info itself is not
 * read; the choice rests only on the client's stored user code and success flag, which the result
 * and error handlers write.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import rx.Observable

internal class RequestRegisterManageCodeFlatMapper(
    private val client: NDVisionaryApiClient,
    private val userAgent: String,
    private val windowId: String
) : Function1<MaBaasApiMemberInfoResult, Observable<out MaBaasApiRegisterManageCodeResult>> {

    override fun invoke(it: MaBaasApiMemberInfoResult): Observable<out MaBaasApiRegisterManageCodeResult> {
        // A null or empty user code, or a flag already set, gives an empty Observable that
        // completes without emitting, so no result handler runs; for example, an empty code skips,
        // while a present code with the flag false registers.
        val userCode = client.loadUserCode()
        LogUtil.d(NDVisionaryApiClient.TAG, "[requestRegisterManageCode] userCode = " + client.loadUserCode())
        // Registers only when a user code exists and no earlier registration succeeded
        return if (userCode.isNullOrEmpty() || client.isRegisterManageCodeSucceeded()) Observable.empty() else client.registerManageCode(userAgent, windowId, userCode)
    }
}
