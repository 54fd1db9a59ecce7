/*
 * Carries a failed staff-link response's code, message, errors, lock flag and lock expiry; it
 * extends Throwable directly, not VisionaryApiException.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDLinkStaffResponse

class LinkStaffException(val code: String?, message: String?, errors: List<Map<String, String>>?, val lockFlag: Int?, val lockExpireDatetime: String?): Throwable(message) {
    constructor(apiResponse: NDLinkStaffResponse): this(apiResponse.resultCode, apiResponse.resultMessage, apiResponse.errors, apiResponse.lockFlag, apiResponse.lockExpireDatetime)
}
