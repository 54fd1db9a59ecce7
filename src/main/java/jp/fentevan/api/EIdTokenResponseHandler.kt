/*
 * Turns an eID authentication token response into the Authorization value for later resource API
 * calls. The value is written into a shared Ref holder, so the caller can read it after this
 * callback has run.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.EIdAuthApiTokenResponse
import kotlin.Unit
import kotlin.jvm.internal.Ref

/** eID認証APIのトークン応答からリソースAPI用のAuthorizationを設定する。 */
internal class EIdTokenResponseHandler(private val eIdResourceApiAuthorization: Ref.ObjectRef<String>): (EIdAuthApiTokenResponse) -> Unit {
    override fun invoke(response: EIdAuthApiTokenResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "modifySuica eIdAuthApi")
        @Suppress("SENSELESS_COMPARISON")
        if (response.accessToken == null) {
            throw EIdAccessTokenException(response)
        }
        eIdResourceApiAuthorization.element = "Bearer ${response.accessToken}"
    }
}
