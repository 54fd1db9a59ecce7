/*
 * Sealed root of errors whose message is passed to Throwable.
 */
package jp.fentevan.api

sealed class MaBaasApiException(message: String?): Throwable(message)
