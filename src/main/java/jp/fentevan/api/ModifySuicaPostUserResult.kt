/*
 * Handles the user update response at the end of the Suica change chain: records the transaction
 * ID, rejects non-200 results, then updates cached user info.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDPutUserResponse
import kotlin.jvm.internal.Ref

internal class ModifySuicaPostUserResult(
	private val client: NDVisionaryApiClient,
	private val lastDigits: Ref.ObjectRef<String?>
) : (NDPutUserResponse) -> Unit {
	override operator fun invoke(response: NDPutUserResponse) {
		LogUtil.d(NDVisionaryApiClient.TAG, "modifySuica postUser clientTransactionId:" + response.clientTransactionId)
		// Saved before the result check, so the ID is kept even when the call fails.
		client.saveClientTransactionId(response.clientTransactionId)
		if (response.resultCode != "200") {
			throw ModifyUserApiException(response)
		}
		// Local info is rebuilt from the last digits alone; the card hash is not passed here.
		client.updateLocalUserInfo(client.modifySuicaCreateIcCardUpdateRequestParams(lastDigits.element))
	}
}
