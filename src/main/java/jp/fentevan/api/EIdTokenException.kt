/*
 * Token failure carrying the response's return code, or null by default.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse

class EIdTokenException(returnCode: String? = null): EIdResourceApiException(returnCode) {
    constructor(apiResponse: EIdResourceApiEIdTokenResponse): this(apiResponse.returnCode)
}
