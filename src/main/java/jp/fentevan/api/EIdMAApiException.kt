/*
 * Sealed root of errors that hold one optional return code.
 */
package jp.fentevan.api

sealed class EIdMAApiException(val returnCode: String?): Throwable()
