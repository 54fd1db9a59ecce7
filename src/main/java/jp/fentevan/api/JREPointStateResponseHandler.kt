/*
 * Routes a JRE point state response to the callback as text rather than resource ids: a resultCode
 * of exactly "200" passes eidJREPointState to onSuccess, and any other code calls onFailed with a
 * message.
 */
package jp.fentevan.api

import android.content.Context
import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.R
import jp.fentevan.api.response.NDRequestJREPointStateResponse

internal class JREPointStateResponseHandler(
    private val callBack: NDVisionaryApiClient.JREPointStateCallBack,
    private val context: Context
) : Function1<NDRequestJREPointStateResponse, Unit> {

    override fun invoke(response: NDRequestJREPointStateResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, ("[requestJREPointState] doOnNext " + "\n resultCode = " + response.resultCode) + " " + ("\nresultMessage = " + response.resultMessage) + " " + ("\neidJREPointState = " + response.eidJREPointState) + "\n" + ("error = " + response.errors))
        // The failure branch can pick from three messages, and every non-501 code, for example 500
        // or 404, gets the generic server error text resolved through the Context.
        if (response.resultCode == "200") {
            callBack.onSuccess(response.eidJREPointState)
        } else {
            // A 501 outside of service hours gets its own message; other 501 messages are shown as they are
            callBack.onFailed(if (response.resultCode == "501") (if (response.resultMessage == "invalid_request: サービス時間外") context.getString(R.string.fentevan_v_jre_point_eid_outsides_of_service_hours) else response.resultMessage) else context.getString(R.string.fentevan_g_servererror))
        }
    }
}
