/*
 * Holds a failed response's result code, message and error list, taken directly or copied from a
 * VisionaryApiResponse.
 */
package jp.fentevan.api

import jp.fentevan.api.response.VisionaryApiResponse

class AuthorizeModifyPasswordApiException(code: String?, message: String?, errors: List<Map<String, String>>?): VisionaryApiException(code, message, errors) {
    constructor(apiResponse: VisionaryApiResponse): this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors)
}
