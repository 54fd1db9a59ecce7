/*
 * Sealed base for the API exceptions. It keeps the result code and error list alongside
 * Throwable's message.
 */
package jp.fentevan.api

sealed class VisionaryApiException : Throwable {

    val code: String?
    val errors: List<Map<String, String>>?

    constructor(code: String?, message: String?, errors: List<Map<String, String>>?) : super(message) {
        this.code = code
        this.errors = errors
    }
}
