/*
 * Checks each JRE point unlink response: it logs both the result code and the message, and throws
 * UnlinkJREPointException with the code, message and errors for any code other than "200".
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDUnlinkJREPointResponse

internal object UnlinkJREPointResponseHandler : Function1<NDUnlinkJREPointResponse, Unit> {

    override fun invoke(response: NDUnlinkJREPointResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[unlinkJREPoint#doOnNext] resultCode = " + response.resultCode)
        LogUtil.d(NDVisionaryApiClient.TAG, "[unlinkJREPoint#doOnNext] resultMessage = " + response.resultMessage)
        if (response.resultCode != "200") {
            throw UnlinkJREPointException(response.resultCode, response.resultMessage, response.errors)
        }
    }
}
