/*
 * Error side effect for the point fetch that only logs a fixed message; the throwable itself is
 * not logged.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

internal object FetchJrePointErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.e(NDVisionaryApiClient.TAG, "[fetchJrePoint#doOnError] error ")
    }
}
