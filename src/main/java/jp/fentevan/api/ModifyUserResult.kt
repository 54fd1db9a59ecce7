/*
 * Success handler for a user modify request: saves the transaction ID, throws
 * ModifyUserApiException unless the result code is "200", and only then writes the sent record
 * into local user info.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse

internal class ModifyUserResult(
	private val client: NDVisionaryApiClient,
	private val record: NDPutUserRequest
) : (NDPutUserResponse) -> Unit {

	override operator fun invoke(response: NDPutUserResponse) {
		LogUtil.d(NDVisionaryApiClient.TAG, "modifyUser clientTransactionId:" + response.clientTransactionId)
		client.saveClientTransactionId(response.clientTransactionId)
		if (response.resultCode != "200") {
			throw ModifyUserApiException(response)
		}
		client.updateLocalUserInfo(record)
	}

}
