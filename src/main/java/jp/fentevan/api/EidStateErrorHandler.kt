/*
 * Handles a failed eid state request by logging the throwable's message and passing the generic
 * server error string resource id to the callback.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.R

internal class EidStateErrorHandler(
    private val callBack: NDVisionaryApiClient.EidStateCallBack
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[requestEidState] doOnError " + it.message)
        callBack.onFailed(R.string.fentevan_g_servererror)
    }
}
