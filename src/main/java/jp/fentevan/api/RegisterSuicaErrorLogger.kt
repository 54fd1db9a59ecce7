/*
 * Logs a fixed error line for a failed Suica registration; the throwable's details are not logged.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil

internal object RegisterSuicaErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        LogUtil.e(NDVisionaryApiClient.TAG, "[registerSuica#doOnError] error ")
    }
}
