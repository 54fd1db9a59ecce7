/*
 * An EIdResourceApiException whose reason is the response's returnCode. @JvmOverloads also gives
 * Java callers a no-argument constructor.
 */
package jp.fentevan.api

import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse

class SuicaIdException : EIdResourceApiException {

    @Suppress("RedundantVisibilityModifier")
    @JvmOverloads
    public constructor(reason: String? = null) : super(reason)

    constructor(apiResponse: EIdResourceApiSuicaIdResponse) : this(apiResponse.returnCode)
}
