/*
 * Error carrying the token response's error string, or null when built without one.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdAuthApiTokenResponse

class EIdAccessTokenException(error: String? = null): EIdAuthApiException(error) {
    constructor(apiResponse: EIdAuthApiTokenResponse): this(apiResponse.error)
}
