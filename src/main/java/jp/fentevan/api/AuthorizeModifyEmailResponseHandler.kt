/*
 * Checks each email-change authorization response, throwing AuthorizeModifyEmailApiException for
 * any resultCode other than the string "200".
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDAuthModifyEmailResponse

internal class AuthorizeModifyEmailResponseHandler(
    private val client: NDVisionaryApiClient,
    private val mailAddress: String
) : Function1<NDAuthModifyEmailResponse, Unit> {

    override fun invoke(response: NDAuthModifyEmailResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "authorizeModifyEmail doOnNext resultCode:" + response.resultCode)
        if (response.resultCode != "200") {
            throw AuthorizeModifyEmailApiException(response)
        }
        // This runs only after the check above, so a failed response never saves the mail address
        // as the temporary login id.
        client.saveTempLoginId(mailAddress)
    }
}
