/*
 * Records the manage code registration outcome: the success flag becomes true only when stat
 * equals "ok", so any other stat, null included, leaves it false and lets the flat mapper register
 * again.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult

internal class RequestRegisterManageCodeResultHandler(
    private val client: NDVisionaryApiClient
) : Function1<MaBaasApiRegisterManageCodeResult, Unit> {

    override fun invoke(result: MaBaasApiRegisterManageCodeResult) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[requestRegisterManageCode#doOnNext] registerManageCode stat = " + result.stat)
        client.saveRegisterManageCodeSucceeded(result.stat == "ok")
    }
}
