// Stand-in for the Nautilus SDK core (com.seldedex.ma2.core): small working replacement written from the app's callers.
package com.seldedex.ma2.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

enum class NautilusModuleStatus { UNINITIALIZED, SUCCESS, RESTRICTED }

interface NautilusModule : Application.ActivityLifecycleCallbacks {
    val moduleStatus: NautilusModuleStatus
    val configFileName: String? get() = null
    suspend fun initialize()
    fun onResume() {}
    fun onPause() {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** Found through ServiceLoader by NautilusConfig to collect SDK default config values. */
interface NautilusModuleProvider {
    fun provideNautilusModule(): NautilusModule
}

class NautilusUninitializedException(moduleName: String?) : IllegalStateException("$moduleName is not initialized")
