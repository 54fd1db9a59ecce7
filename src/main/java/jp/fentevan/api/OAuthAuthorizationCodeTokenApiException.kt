/*
 * Carries a failed token response's result code, message and error list into the sealed
 * VisionaryApiException family; each shorter constructor sets the fields it lacks to null.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class OAuthAuthorizationCodeTokenApiException : VisionaryApiException {
    @Suppress("RedundantVisibilityModifier")
    public constructor(code: String?, message: String?, errors: List<Map<String, String>>?)
        : super(code, message, errors)
    constructor(apiResponse: VisionaryApiResponse)
        : this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
    constructor(message: String? = null) : this(null, message, null)
    constructor() : this(null, null, null)
}
