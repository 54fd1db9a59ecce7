/*
 * Wraps a client-credentials token response's result code, message and error list as a
 * VisionaryApiException; the no-argument constructor leaves all three null.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class OAuthClientCredentialsTokenApiException : VisionaryApiException {
    @Suppress("RedundantVisibilityModifier")
    public constructor(code: String?, message: String?, errors: List<Map<String, String>>?)
            : super(code, message, errors)
    constructor(apiResponse: VisionaryApiResponse)
            : this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
    constructor() : this(null, null, null)
}
