/*
 * Coroutine exception handler for identify initialization: on an uncaught failure it logs a
 * warning with the exception message and puts the owning NautilusIdentify's module status back to
 * UNINITIALIZED.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** 個人識別モジュールの初期化処理で発生したエラーの処理を行う [CoroutineExceptionHandler] **/
internal class NautilusIdentifyExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val identify: NautilusIdentify
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Plank.w("loadIdentify failed:${exception.message}")
        // The exception is not rethrown, so this status and the log line are the only trace the
        // failure leaves.
        identify.moduleStatus = NautilusModuleStatus.UNINITIALIZED
    }
}
