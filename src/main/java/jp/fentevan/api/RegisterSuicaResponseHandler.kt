/*
 * Checks each Suica registration response: it logs the result code and message, and for anything
 * but "200" it throws RegisterSuicaException carrying the code, message and errors.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDSuicaApiResponse

internal class RegisterSuicaResponseHandler(
    private val client: NDVisionaryApiClient
) : Function1<NDSuicaApiResponse, Unit> {

    override fun invoke(response: NDSuicaApiResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[registerSuica#doOnNext] resultCode = " + response.resultCode)
        LogUtil.d(NDVisionaryApiClient.TAG, "[registerSuica#doOnNext] resultMessage = " + response.resultMessage)
        // The throw leaves the method before the refresh below, so getUser runs only after a 200.
        if (response.resultCode != "200") {
            throw RegisterSuicaException(response.resultCode, response.resultMessage, response.errors)
        }
        // Refreshes the user with the default arguments
        client.getUser(null)
    }
}
