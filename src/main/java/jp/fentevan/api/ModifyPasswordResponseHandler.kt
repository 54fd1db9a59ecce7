/*
 * Handles a modifyPassword response. It saves the transaction id before checking, throws
 * ModifyPasswordApiException on any result code other than "200", and on success refreshes the
 * login id and stores the new password.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDModifyPasswordResponse
import kotlin.Unit

internal class ModifyPasswordResponseHandler(
        private val client: NDVisionaryApiClient,
        private val loginPassword: String)
    : (NDModifyPasswordResponse) -> Unit {

    override fun invoke(response: NDModifyPasswordResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "modifyPassword clientTransactionId:" + response.clientTransactionId)
        client.saveClientTransactionId(response.clientTransactionId)
        if (response.resultCode != "200") {
            throw ModifyPasswordApiException(response)
        }
        // These run only after success, so a rejected change does not overwrite the stored
        // password.
        client.updateLoginId()
        client.saveLoginPassword(loginPassword)
    }
}
