/*
 * Handles a failed JRE point state request by logging the message and giving the callback the
 * resolved text of the generic server error; the Context is held so it can resolve that string.
 */
package jp.fentevan.api

import android.content.Context
import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.R

internal class JREPointStateErrorHandler(
    private val callBack: NDVisionaryApiClient.JREPointStateCallBack,
    private val context: Context
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[requestJREPointState] doOnError " + it.message)
        callBack.onFailed(context.getString(R.string.fentevan_g_servererror))
    }
}
