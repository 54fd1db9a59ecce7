/*
 * Validates the Suica ID response and copies its token, shortened masked ID and hashed ID into the
 * three shared holders that later steps read.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.EIdResourceApiReturnCode
import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse
import kotlin.jvm.internal.Ref
import kotlin.text.takeLast

internal class ModifySuicaStoreSuicaId(
	private val eIdToken: Ref.ObjectRef<String?>,
	private val lastDigits: Ref.ObjectRef<String?>,
	private val cardIdHash: Ref.ObjectRef<String?>
) : (EIdResourceApiSuicaIdResponse) -> Unit {

	override operator fun invoke(response: EIdResourceApiSuicaIdResponse) {
		LogUtil.d(NDVisionaryApiClient.TAG, "modifySuica suicaId")

		// A missing hash or any return code other than NORMAL fails the step before any holder is
		// written.
		if (response.hashedSuicaId == null || response.returnCode != EIdResourceApiReturnCode.NORMAL.code) {
			throw SuicaIdException(response)
		}

		// Replaces the token stored earlier by ModifySuicaStoreEIdToken with the one in this
		// response.
		eIdToken.element = response.eIdToken
		// Keep only the last four characters of the masked ID
		lastDigits.element = if ((response.maskedSuicaId?.length ?: 0) > 4) response.maskedSuicaId?.takeLast(4) else response.maskedSuicaId
		cardIdHash.element = response.hashedSuicaId
	}

}
