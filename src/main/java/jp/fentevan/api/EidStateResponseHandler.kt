/*
 * Routes an eid state response to the callback: a resultCode of exactly "200" passes eid_state to
 * onSuccess, and any other code calls onFailed with a string resource id.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.R
import jp.fentevan.api.response.NDEidStateResponse

internal class EidStateResponseHandler(
    private val callBack: NDVisionaryApiClient.EidStateCallBack
) : Function1<NDEidStateResponse, Unit> {

    override fun invoke(response: NDEidStateResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, ("[requestEidState] doOnNext " + "\n resultCode = " + response.resultCode) + " " + ("\nresultMessage = " + response.resultMessage) + " " + ("\neidState = " + response.eid_state) + "\n" + ("error = " + response.errors))
        if (response.resultCode == "200") {
            callBack.onSuccess(response.eid_state)
        } else {
            // Only a 501 whose resultMessage is exactly v-outsides_of_service_hours gets the
            // out-of-service-hours resource; for example, a 501 with any other message, or a 500,
            // gets the generic server error.
            callBack.onFailed(if (response.resultCode == "501" && response.resultMessage == "v-outsides_of_service_hours") R.string.fentevan_v_eid_outsides_of_service_hours else R.string.fentevan_g_servererror)
        }
    }
}
