/*
 * A MaBaasApiException carrying only a message, which the no-argument constructor leaves null.
 */
package jp.fentevan.api

class RegisterManageCodeException : MaBaasApiException {
    @Suppress("RedundantVisibilityModifier")
    public constructor(message: String?) : super(message)
    constructor() : this(null)
}
