// Stand-in for the Nautilus SDK core (com.seldedex.ma2.core): small working replacement written from the app's callers.
package com.seldedex.ma2.core

import android.app.Application
import android.content.Context
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** What every module reads from the initialized SDK (modules get it by `NautilusCore by NautilusApp`). */
interface NautilusCore {
    val applicationContext: Context
    val nautilusAppInfo: NautilusAppInfo
    val shopAccountAppId: Int
}

interface NautilusGlobalEventListener {
    fun onNautilusInitialized()
    fun onNautilusInitializeFailed(throwable: Throwable)
    fun invokeInAppTransition(url: String)
}

enum class DevelopmentEnvironment { PUBLIC_PRODUCTION, SANDBOX_PRODUCTION }

object NautilusApp : NautilusCore {
    override lateinit var applicationContext: Context
        private set
    override lateinit var nautilusAppInfo: NautilusAppInfo
        private set
    override var shopAccountAppId: Int = 0
        private set
    var initialized = false
        private set
    internal lateinit var globalEventListener: NautilusGlobalEventListener
    private val modules = mutableSetOf<NautilusModule>()

    /** Sets up the SDK, then initializes the modules off the caller and reports to [listener] on the main thread. */
    fun initialize(application: Application, config: NautilusAppConfig, listener: NautilusGlobalEventListener) {
        if (initialized) return
        applicationContext = application.applicationContext
        nautilusAppInfo = NautilusAppInfo(application)
        shopAccountAppId = application.resources.getInteger(R.integer.ma2_shop_account_app_id)
        globalEventListener = listener
        initialized = true
        Plank.i("initialize environment:${config.environment}")
        val sdkModules = listOf(NautilusConfig, NautilusIdentify, NautilusMessaging)
        sdkModules.forEach { addModule(it) }
        CoroutineScope(Dispatchers.Main).launch {
            val failure = runCatching { sdkModules.forEach { it.initialize() } }.exceptionOrNull()
            if (failure == null) listener.onNautilusInitialized() else listener.onNautilusInitializeFailed(failure)
        }
    }

    /** Registers a module once; it then receives the activity lifecycle callbacks. */
    fun addModule(module: NautilusModule) {
        synchronized(modules) {
            if (modules.add(module)) (applicationContext as Application).registerActivityLifecycleCallbacks(module)
        }
    }
}
