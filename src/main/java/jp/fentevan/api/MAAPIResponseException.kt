/*
 * Keeps the failed result; the message is its errorMsg, or "no response" when the result or
 * errorMsg is null.
 */
package jp.fentevan.api

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult

class MAAPIResponseException(val result: MaBaasApiBaseResult?): MaBaasApiException(result?.errorMsg ?: "no response") {
}
