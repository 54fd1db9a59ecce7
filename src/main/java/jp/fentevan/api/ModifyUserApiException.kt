/*
 * Exception carrying a result code, message and error maps; the response constructor just forwards
 * those three response fields to the primary one.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class ModifyUserApiException: VisionaryApiException {
    constructor(code: String?, message: String?, errors: List<Map<String, String>>?)
            : super(code, message, errors)

    constructor(apiResponse: VisionaryApiResponse):
            this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
}
