/*
 * Records the manage-code registration as succeeded only when the result's stat is exactly "ok";
 * any other stat, including null, stores false.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult

internal class RegisterManageCodeResultHandler(private val client: NDVisionaryApiClient): (MaBaasApiRegisterManageCodeResult) -> Unit {
    override fun invoke(result: MaBaasApiRegisterManageCodeResult) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[authorizeOnLaunch#doOnNext] registerManageCode stat = ${result.stat}")
        client.saveRegisterManageCodeSucceeded(result.stat == "ok")
    }
}
