/*
 * Fetch-point failure whose return code is the response's cd field, or null by default.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EidMAApiFetchPointResponse

class EIdFetchPointException(returnCode: String? = null): EIdMAApiException(returnCode) {
    constructor(apiResponse: EidMAApiFetchPointResponse): this(apiResponse.cd)
}
