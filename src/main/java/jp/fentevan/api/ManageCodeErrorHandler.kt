/*
 * Error callback for manage-code registration: it logs the message and records on the client that
 * registration did not succeed, without rethrowing.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import kotlin.Unit

internal class ManageCodeErrorHandler(private val client: NDVisionaryApiClient) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[login#doOnError] registerManageCode message = ${e.message}")
        client.saveRegisterManageCodeSucceeded(false)
    }
}
