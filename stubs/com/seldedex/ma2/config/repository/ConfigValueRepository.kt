// Stand-in for the Nautilus SDK's config repositories: small working replacement written from the app's callers.
// DB repository: the values kept on the device (SharedPreferences). App repository: the app's values as the
// stand-in Nautilus server serves them (GET /config).
package com.seldedex.ma2.config.repository

import android.content.Context
import com.seldedex.ma2.config.ConfigFetchStatus
import com.seldedex.ma2.config.NautilusConfigValue
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.util.network.NetworkUtil

interface ConfigValueRepository {
    object Const {
        const val invalidConfigVersion = -1
    }

    fun getConfigVersion(): Int
    fun loadAllValues(): List<NautilusConfigValue>
    fun loadValue(keyName: String): NautilusConfigValue? = loadAllValues().lastOrNull { it.keyName == keyName }
    fun storeAllValues(values: List<NautilusConfigValue>): Boolean
    fun updateConfigVersion(configVersion: Int)
    fun updateConfigStatus(configFetchStatus: ConfigFetchStatus)
    fun clear()
}

/** A version, its values and fetch status: the JSON form both of the device store and of GET /config. */
internal data class ConfigSnapshot(
    val configVersion: Int = ConfigValueRepository.Const.invalidConfigVersion,
    val values: List<NautilusConfigValue> = emptyList(),
    val configStatus: ConfigFetchStatus? = null
)

private class DBConfigValueRepository(core: NautilusCore) : ConfigValueRepository {
    private val prefs = core.applicationContext.getSharedPreferences("nautilus_config", Context.MODE_PRIVATE)
    private var snapshot = prefs.getString(KEY, null)?.let { NetworkUtil.gson.fromJson(it, ConfigSnapshot::class.java) }
        ?: ConfigSnapshot()

    @Synchronized
    private fun save(next: ConfigSnapshot) {
        snapshot = next
        prefs.edit().putString(KEY, NetworkUtil.gson.toJson(next)).apply()
    }

    override fun getConfigVersion() = snapshot.configVersion
    override fun loadAllValues() = snapshot.values

    /** Adds [values], replacing stored ones with the same key. */
    override fun storeAllValues(values: List<NautilusConfigValue>): Boolean {
        val newKeys = values.map { it.keyName }.toSet()
        save(snapshot.copy(values = snapshot.values.filter { it.keyName !in newKeys } + values))
        return true
    }

    override fun updateConfigVersion(configVersion: Int) = save(snapshot.copy(configVersion = configVersion))
    override fun updateConfigStatus(configFetchStatus: ConfigFetchStatus) = save(snapshot.copy(configStatus = configFetchStatus))
    override fun clear() = save(ConfigSnapshot())

    companion object {
        const val KEY = "snapshot"
    }
}

/** Read-only: fetched once from the server when first read. */
private class AppConfigValueRepository : ConfigValueRepository {
    private val served by lazy { NetworkUtil.request("GET", "/config", null, ConfigSnapshot::class.java) }

    override fun getConfigVersion() = served.configVersion
    override fun loadAllValues() = served.values
    override fun storeAllValues(values: List<NautilusConfigValue>) = false
    override fun updateConfigVersion(configVersion: Int) = throw UnsupportedOperationException("read-only")
    override fun updateConfigStatus(configFetchStatus: ConfigFetchStatus) = throw UnsupportedOperationException("read-only")
    override fun clear() = throw UnsupportedOperationException("read-only")
}

object ConfigValueRepositoryFactory {
    fun buildDBRepository(core: NautilusCore): ConfigValueRepository = DBConfigValueRepository(core)
    fun buildAppRepository(core: NautilusCore): ConfigValueRepository = AppConfigValueRepository()

    /** SDK modules of this stand-in bring no default config values. */
    fun buildSdkRepository(core: NautilusCore, module: NautilusModule): ConfigValueRepository? = null
}
