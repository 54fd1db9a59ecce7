/*
 * Wraps an authorize response's result code, message and error list as a VisionaryApiException.
 * Unlike its siblings, the single-String constructor sets code and leaves message null.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class OAuthAuthorizeApiException : VisionaryApiException {
    @Suppress("RedundantVisibilityModifier")
    public constructor(code: String?, message: String?, errors: List<Map<String, String>>?)
            : super(code, message, errors)
    constructor(apiResponse: VisionaryApiResponse)
            : this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
    constructor(code: String?) : this(code, null, null)
}
