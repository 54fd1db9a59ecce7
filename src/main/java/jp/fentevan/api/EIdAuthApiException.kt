/*
 * Sealed root of errors that hold one optional error string.
 */
package jp.fentevan.api

sealed class EIdAuthApiException(val error: String?): Throwable()
