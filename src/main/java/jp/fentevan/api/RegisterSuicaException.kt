/*
 * Raised with a VisionaryApiResponse's result code, message and error list. The response
 * constructor copies those three fields unchanged into VisionaryApiException.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class RegisterSuicaException : VisionaryApiException {
    @Suppress("RedundantVisibilityModifier")
    public constructor(code: String?, message: String?, errors: List<Map<String, String>>?)
            : super(code, message, errors)
    constructor(apiResponse: VisionaryApiResponse)
            : this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
}
