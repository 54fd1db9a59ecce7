// Stand-in for the Nautilus SDK's config internals that the in-tree NautilusConfig.kt calls:
// small working replacement written from the app's callers.
package com.seldedex.ma2.config

import com.seldedex.ma2.config.repository.ConfigValueRepository
import com.seldedex.ma2.core.NautilusModuleStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

enum class ConfigFetchStatus { FETCH_NOT_YET }

enum class ErrorCode { CONFIG_ACTIVATE_ERROR }

class NautilusSDKErrorException(val errorCode: ErrorCode) : RuntimeException(errorCode.name)

internal suspend fun NautilusConfig.loadInitialConfig(appRepository: ConfigValueRepository): NautilusModuleStatus =
    if (loadSdkConfigValues() && loadAppConfigValues(appRepository)) NautilusModuleStatus.SUCCESS else NautilusModuleStatus.RESTRICTED

internal suspend fun NautilusConfig.loadUpdatedConfig(appRepository: ConfigValueRepository): NautilusModuleStatus =
    if (loadAppConfigValues(appRepository)) NautilusModuleStatus.SUCCESS else NautilusModuleStatus.RESTRICTED

internal fun NautilusConfig.resetStoredValues() = configRepository.clear()

internal suspend fun NautilusConfig.fetchValue(key: String): NautilusConfigValue? =
    withContext(Dispatchers.IO) { configRepository.loadValue(key) }

/** The stored value for [key] when it holds the asked type, else null (also before initialization). */
private suspend fun NautilusConfig.stored(key: String, typed: (NautilusConfigValue) -> Any?): NautilusConfigValue? =
    if (isReady()) fetchValue(key)?.takeIf { typed(it) != null } else null

internal suspend fun NautilusConfig.fetchValue(key: String, defaultValue: Boolean) =
    stored(key) { it.booleanValue } ?: NautilusConfigValue(key, booleanValue = defaultValue)

internal suspend fun NautilusConfig.fetchValue(key: String, defaultValue: Int) =
    stored(key) { it.intValue } ?: NautilusConfigValue(key, intValue = defaultValue)

internal suspend fun NautilusConfig.fetchValue(key: String, defaultValue: Long) =
    stored(key) { it.longValue } ?: NautilusConfigValue(key, longValue = defaultValue)

internal suspend fun NautilusConfig.fetchValue(key: String, defaultValue: Double) =
    stored(key) { it.doubleValue } ?: NautilusConfigValue(key, doubleValue = defaultValue)

internal suspend fun NautilusConfig.fetchValue(key: String, defaultValue: String) =
    stored(key) { it.stringValue } ?: NautilusConfigValue(key, stringValue = defaultValue)

internal suspend fun NautilusConfig.fetchBooleanArrayValue(key: String, defaultValue: List<Boolean>) =
    stored(key) { it.booleanArrayValue } ?: NautilusConfigValue(key, booleanArrayValue = defaultValue)

internal suspend fun NautilusConfig.fetchIntArrayValue(key: String, defaultValue: List<Int>) =
    stored(key) { it.intArrayValue } ?: NautilusConfigValue(key, intArrayValue = defaultValue)

internal suspend fun NautilusConfig.fetchDoubleArrayValue(key: String, defaultValue: List<Double>) =
    stored(key) { it.doubleArrayValue } ?: NautilusConfigValue(key, doubleArrayValue = defaultValue)

internal suspend fun NautilusConfig.fetchStringArrayValue(key: String, defaultValue: List<String>) =
    stored(key) { it.stringArrayValue } ?: NautilusConfigValue(key, stringArrayValue = defaultValue)

/** The stored value for [key] if there is one, else the one [constructorFun] builds. */
internal suspend fun NautilusConfig.createConfigValue(constructorFun: () -> NautilusConfigValue, key: String): NautilusConfigValue =
    (if (isReady()) fetchValue(key) else null) ?: constructorFun()
