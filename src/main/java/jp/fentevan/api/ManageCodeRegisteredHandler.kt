/*
 * Success callback for manage-code registration: it records true on the client only when stat
 * equals exactly "ok", so any other value, null included, is saved as false.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import kotlin.Unit

internal class ManageCodeRegisteredHandler(private val client: NDVisionaryApiClient) : (MaBaasApiRegisterManageCodeResult) -> Unit {
    override fun invoke(result: MaBaasApiRegisterManageCodeResult) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[login#doOnNext] registerManageCode stat = ${result.stat}")
        val stat = result.stat
        client.saveRegisterManageCodeSucceeded(stat == "ok")
    }
}
