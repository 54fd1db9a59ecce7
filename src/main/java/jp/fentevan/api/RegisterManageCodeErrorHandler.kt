/*
 * Error side effect for manage-code registration: it logs the message and records the registration
 * as not succeeded, so IssueManageCodeOnLaunch retries it when a user code is stored.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

internal class RegisterManageCodeErrorHandler(private val client: NDVisionaryApiClient):(Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[authorizeOnLaunch#doOnError] registerManageCode message = ${e.message}")
        client.saveRegisterManageCodeSucceeded(false)
    }
}
