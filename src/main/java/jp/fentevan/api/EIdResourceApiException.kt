/*
 * Sealed root of resource-API errors that hold one optional return code.
 */
package jp.fentevan.api

sealed class EIdResourceApiException(val returnCode: String?): Throwable()
