/*
 * Side-effect step that validates the eID token response and publishes its token into the shared
 * holder for later steps.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse
import kotlin.jvm.internal.Ref

internal class ModifySuicaStoreEIdToken(
	private val eIdToken: Ref.ObjectRef<String?>
) : (EIdResourceApiEIdTokenResponse) -> Unit {

	override operator fun invoke(response: EIdResourceApiEIdTokenResponse) {
		LogUtil.d(NDVisionaryApiClient.TAG, "modifySuica eidToken")

		// A null token aborts the chain with EIdTokenException and leaves the holder unchanged.
		if (response.eIdToken == null) {
			throw EIdTokenException(response)
		}

		eIdToken.element = response.eIdToken
	}

}
