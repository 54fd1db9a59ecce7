/*
 * On a manage code registration error, logs the message and clears the client's success flag, so
 * the flat mapper will try to register again on a later request.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

internal class RequestRegisterManageCodeErrorHandler(
    private val client: NDVisionaryApiClient
) : Function1<Throwable, Unit> {

    override fun invoke(exception: Throwable) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[requestRegisterManageCode#doOnError] registerManageCode message = " + exception.message)
        client.saveRegisterManageCodeSucceeded(false)
    }
}
