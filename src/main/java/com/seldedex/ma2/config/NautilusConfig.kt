/*
 * Holds configuration values in a local repository and serves them to callers by key. NautilusApp
 * must be initialized first. Then initialize builds the repository under a mutex and sets the
 * module status. Next, activate compares the local config version with the app repository's
 * version and either loads initial values, applies an update, or keeps what is stored. Activation
 * marks the module active, which the one-argument getValueForKey needs before it returns values.
 * statusValue and activeFlag are shared by every entry point, and reload and debugConfigUpdate
 * clear stored values with reset before writing new ones.
 */
package com.seldedex.ma2.config

import android.app.Activity
import android.os.Bundle
import com.seldedex.ma2.config.repository.ConfigValueRepository
import com.seldedex.ma2.config.repository.ConfigValueRepositoryFactory
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider
import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.core.NautilusUninitializedException
import com.seldedex.ma2.tools.logging.Plank
import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [Nautilus2] NautilusConfig
 * [NautilusConfig]の機能を利用するには初期化と起動が必要になります
 * - 初期化:[NautilusApp.initialize]と同時に実行します。設定実行処理の準備をします
 * - 起動:[activate]または[activate]で行います。設定値を取得し、反映します
 */
object NautilusConfig : NautilusModule, NautilusCore by NautilusApp {

    /**
     * Assigned only in execInitialize, and every repository read or write in this object goes
     * through it, so none of them may run before initialization has set it.
     */
    internal lateinit var configRepository: ConfigValueRepository

    /**
     * Activated Flag
     */
    private var activeFlag: Boolean = false

    // 初期化タスク直列化のための Mutex
    private val initializeMutex = Mutex()

    // 初期化・起動のステータス
    private var statusValue = NautilusModuleStatus.UNINITIALIZED

    /**
     * Suspends until execInitialize finishes and throws IllegalStateException when NautilusApp has
     * not been initialized in this process.
     */
    override suspend fun initialize() {
        // 初期化実行
        execInitialize()
    }

    /**
     * 初期化実行
     */
    private suspend fun execInitialize() = withContext(Dispatchers.IO) {
        // 処理を直列化する
        initializeMutex.withLock {
            // NautilusApp の init が実行されていない状態での呼び出しを弾く
            if (!NautilusApp.initialized) {
                // Status is set back to UNINITIALIZED before throwing, so isReady and
                // getValueForKey treat the module as not initialized until a later call succeeds.
                statusValue = NautilusModuleStatus.UNINITIALIZED
                throw IllegalStateException(
                    "NautilusConfig:NautilusApp is not initialized in this process. " +
                            "call \"NautilusApp.initialize" +
                            "(Context, NautilusConfig)\" first " +
                            "in Application.onCreate().}"
                )
            }

            // モジュール保持リスト追加
            NautilusApp.addModule(this@NautilusConfig)

            // すでに初期化済の場合
            if (statusValue == NautilusModuleStatus.SUCCESS) {
                // A repeat call stops here after addModule has already run again, and the
                // repository is not rebuilt; this includes a call that waited on the mutex while
                // the first one finished.
                Plank.w("execInitialize abort:already initialized")
                return@withContext
            }

            // This is the only assignment of configRepository, built from NautilusApp.
            configRepository = ConfigValueRepositoryFactory.buildDBRepository(NautilusApp)
            statusValue = if (!::configRepository.isInitialized) {
                NautilusModuleStatus.RESTRICTED
            } else {
                NautilusModuleStatus.SUCCESS
            }
        }
    }

    /**
     * Callers, activateCore and isReady all read the state here. statusValue is moved by
     * initialization and activation, and the activate error handlers set it to RESTRICTED.
     */
    override val moduleStatus: NautilusModuleStatus
        get() = statusValue

    /**
     * This module does no work on app or activity lifecycle events; all config work runs through
     * initialize, activate, reload and the getters.
     */
    override fun onResume() {
        // do nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    /**
     * 起動 (コア処理)
     * @return 起動：true/未起動：false
     */
    internal suspend fun activateCore(): Boolean = withContext(Dispatchers.IO) {
        // UNINITIALIZED is the only status that blocks activation; RESTRICTED still proceeds to
        // the version checks.
        if (moduleStatus == NautilusModuleStatus.UNINITIALIZED) {
            Plank.w("not initialized!")
            return@withContext false
        }
        // A repeat activation loads nothing and only reasserts SUCCESS.
        if (isActive()) {
            Plank.i("Config is already activated.")
            statusValue = NautilusModuleStatus.SUCCESS
            return@withContext true
        }

        // The app repository supplies the version and values that the local repository is compared
        // with and filled from.
        val appRepository = ConfigValueRepositoryFactory.buildAppRepository(NautilusApp)

        // A missing local version takes the initial-load path and an older local version takes the
        // update path; each marks the module active and returns early.
        if (configRepository.getConfigVersion() == ConfigValueRepository.Const.invalidConfigVersion) {
            // ローカルにバージョンが設定されていない場合の処理
            statusValue = withContext(Dispatchers.IO) {
                // The status comes from loadInitialConfig, while activeFlag and the true return do
                // not depend on it, so callers who need the load outcome must read moduleStatus.
                loadInitialConfig(appRepository)
            }
            activeFlag = true

            return@withContext true
        } else if (configRepository.getConfigVersion() < appRepository.getConfigVersion()) {
            // アプリ側のバージョンがローカルより新しい場合の処理
            statusValue = withContext(Dispatchers.IO) {
                // Example: local version 3 against app version 5 takes this path, and the status
                // again comes from loadUpdatedConfig.
                loadUpdatedConfig(appRepository)
            }
            activeFlag = true

            return@withContext true
        } else {
            // Reached when the local version is valid and not older, e.g. local 5 against app 5,
            // or 6 against 5; stored values are kept as they are.
            activeFlag = true
        }
        statusValue = NautilusModuleStatus.SUCCESS

        if (configRepository.getConfigVersion() != ConfigValueRepository.Const.invalidConfigVersion) {
            when {
                configRepository.getConfigVersion() < appRepository.getConfigVersion() -> {
                    // アプリ側のバージョンが新しい場合は app の値も load する
                    loadAppConfigValues(appRepository)
                }
            }
        } else {
            // ローカルにバージョンが設定されていない場合は SDK と app の値を load する
            if (loadSdkConfigValues()) {
                loadAppConfigValues(appRepository)
            } else {
                Plank.d("Failed to load setting values due to failure of SDK settings.")
            }
        }

        statusValue = NautilusModuleStatus.SUCCESS
        true
    }

    /**
     * 指定された条件でConfig設定を取得して動作準備を行う
     */
    fun activate() = runBlocking(Dispatchers.IO) {
        // runBlocking holds the calling thread until job completes, so this overload is
        // synchronous. The coroutine is launched in its own scope, so a failure there reaches
        // errorHandler instead of propagating out of activate.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            statusValue = NautilusModuleStatus.RESTRICTED
        }
        val job = CoroutineScope(Dispatchers.IO).launch(errorHandler) {
            // A false result becomes an exception so that the handler sets RESTRICTED; activate
            // returns normally either way, and moduleStatus or isActive tell the caller the
            // outcome.
            if (!activateCore()) {
                throw NautilusSDKErrorException(ErrorCode.CONFIG_ACTIVATE_ERROR)
            }
        }
        job.join()
    }

    /**
     * 指定された条件でConfig設定を取得して動作準備を行う
     */
    fun activate(listener: ConfigActivateListener) {
        // Returns at once. listener.done runs on an IO thread whether activation succeeds or
        // fails, so done alone does not say which happened; check isActive or moduleStatus inside
        // it.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            statusValue = NautilusModuleStatus.RESTRICTED
            // RESTRICTED is set before the listener is told, so done already sees the failed
            // state.
            listener.done()
        }
        CoroutineScope(Dispatchers.IO).launch(errorHandler) {
            if (activateCore()) {
                listener.done()
            } else {
                throw NautilusSDKErrorException(ErrorCode.CONFIG_ACTIVATE_ERROR)
            }
        }
    }

    /**
     * Config Activation 用リスナー
     */
    interface ConfigActivateListener {
        fun done()
    }

    /**
     * Copies the values of every SDK module found through ServiceLoader into configRepository.
     * true means every store that ran succeeded, and it stays true when there are no providers or
     * none yields values.
     */
    internal suspend fun loadSdkConfigValues(): Boolean {
        var result = true
        val serviceLoader: ServiceLoader<NautilusModuleProvider> =
            ServiceLoader.load(
                NautilusModuleProvider::class.java,
                NautilusModuleProvider::class.java.classLoader
            )
        serviceLoader.iterator().forEach {
            val module = it.provideNautilusModule()
            val sdkRepository = ConfigValueRepositoryFactory.buildSdkRepository(NautilusApp, module)
            // buildSdkRepository may return null and loadAllValues may yield null; either case
            // skips the module without touching result.
            sdkRepository?.loadAllValues()?.let { valuesToStore ->
                result = configRepository.storeAllValues(valuesToStore)
                if (!result) {
                    Plank.w("failed:$module")
                    // Returning from inside forEach leaves the whole function, so providers after
                    // the failing one are not loaded.
                    return result
                }
            }
        }

        return result
    }

    /**
     * Stores the app repository's values, then records its version and resets the fetch status to
     * FETCH_NOT_YET. reload calls it after SDK values load.
     */
    internal suspend fun loadAppConfigValues(appConfigRepository: ConfigValueRepository): Boolean {
        var result = true

        // アプリの設定値を取得
        val valuesToStore = appConfigRepository.loadAllValues()
        result = configRepository.storeAllValues(valuesToStore)
        // On failure the local version and status are left unchanged, so the version is never
        // advanced past values that were not stored.
        if (!result) {
            Plank.d("Failed to load setting values due to failure of App settings.")
            return result
        }

        // "configVersion"と"configStatus"を保存する
        configRepository.updateConfigVersion(appConfigRepository.getConfigVersion())
        configRepository.updateConfigStatus(configFetchStatus = ConfigFetchStatus.FETCH_NOT_YET)

        return result
    }

    /**
     * 設定サービス初期化済みかどうかを取得する
     * @deprecated 初期化判断の実装が変わったので Boolean を返す [isReady] を利用してください
     */
    @Deprecated(
        message = "初期化判断の実装が変わったので Boolean を返す isReady() を利用してください",
        replaceWith = ReplaceWith(
            expression = "NautilusConfig.isReady()",
            imports = []
        )
    )
    /**
     * Returns a new AtomicBoolean on every call, a snapshot that later status changes do not
     * update.
     */
    fun isInitialized(): AtomicBoolean {
        return AtomicBoolean(moduleStatus != NautilusModuleStatus.UNINITIALIZED)
    }

    /**
     * 初期化済みかどうかを取得する
     */
    fun isReady(): Boolean {
        // True for SUCCESS or RESTRICTED; it says nothing about activation, which isActive
        // reports.
        return moduleStatus != NautilusModuleStatus.UNINITIALIZED
    }

    /**
     * 設定サービス稼働可能状態（起動済み）かどうかを取得する
     */
    fun isActive(): Boolean = activeFlag

    /**
     * 設定値再読み込み
     */
    fun reload(): Boolean {
        // reset clears stored values first, then SDK values load before app values, and a failed
        // SDK load skips the app load and returns false. Any thrown exception also yields false,
        // and nothing here restores what reset removed.
        return runCatching {
            reset()

            runBlocking {
                val appRepository = ConfigValueRepositoryFactory.buildAppRepository(NautilusApp)
                withContext(Dispatchers.IO) {
                    when {
                        !loadSdkConfigValues() -> {
                            Plank.d("Failed to load setting values due to failure of SDK settings.")
                            false
                        }

                        else -> loadAppConfigValues(appRepository)
                    }
                }
            }
        }.getOrDefault(false)
    }

    /**
     * DEBUG環境用
     * アプリ側の設定値更新処理
     * 例外が発生した場合は false を返す
     */
    @Suppress("Deprecation")
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Do not use in a production environment."
    )
    /**
     * Clears stored values and writes newValues in their place, leaving the config version
     * unchanged. true is returned whenever no exception is thrown, whatever storeAllValues
     * reports.
     */
    fun debugConfigUpdate(newValues: List<NautilusConfigValue>): Boolean {
        return runCatching {
            runBlocking {
                withContext(Dispatchers.IO) {
                    reset()
                    configRepository.storeAllValues(newValues)
                }
                true
            }
        }.getOrDefault(false)
    }

    /**
     * ConfigValueRepositoryへのIO処理をIOディスパッチャーに切り出す
     */
    fun reset() = runBlocking {

        // Blocks the calling thread while resetStoredValues runs on the IO dispatcher; reload and
        // debugConfigUpdate call this before writing.
        withContext(Dispatchers.IO) {
            resetStoredValues()
        }
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @return [NautilusConfigValue]
     * @throws [NautilusUninitializedException] 呼び出し前に初期化が完了していない
     */
    internal fun getValueForKey(key: String): NautilusConfigValue? {
        // Checks run in order: UNINITIALIZED throws, then a module not yet activated returns null,
        // and only then is the value fetched while the caller blocks.
        if (statusValue == NautilusModuleStatus.UNINITIALIZED) {
            throw NautilusUninitializedException(
                NautilusConfig::class.simpleName
            )
        }

        if (!activeFlag) {
            Plank.w("not activated")
            return null
        }

        return runBlocking { fetchValue(key) }
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getValueForKey(key: String, defaultValue: Boolean): NautilusConfigValue = runBlocking {
        // These default-value overloads do no status or activation check of their own; they block
        // the caller while fetchValue looks up key with the given fallback.
        fetchValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getValueForKey(key: String, defaultValue: Int): NautilusConfigValue = runBlocking {
        fetchValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getValueForKey(key: String, defaultValue: Long): NautilusConfigValue = runBlocking {
        fetchValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getValueForKey(key: String, defaultValue: Double): NautilusConfigValue = runBlocking {
        fetchValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getValueForKey(key: String, defaultValue: String): NautilusConfigValue = runBlocking {
        fetchValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     * @return [NautilusConfigValue]
     */
    fun getBooleanArrayValueForKey(
        key: String,
        defaultValue: List<Boolean>
    ): NautilusConfigValue = runBlocking {
        // The array overloads follow the same pattern, each with its own fetch function and a list
        // fallback.
        fetchBooleanArrayValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     */
    fun getIntArrayValueForKey(
        key: String,
        defaultValue: List<Int>
    ): NautilusConfigValue = runBlocking {
        fetchIntArrayValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     */
    fun getDoubleArrayValueForKey(
        key: String,
        defaultValue: List<Double>
    ): NautilusConfigValue = runBlocking {
        fetchDoubleArrayValue(key, defaultValue)
    }

    /**
     * 設定値を取得
     * @param [key] 設定:キー名
     * @param [defaultValue] 設定:取得値なし時のデフォルト値
     */
    fun getStringArrayValueForKey(
        key: String,
        defaultValue: List<String>
    ): NautilusConfigValue = runBlocking { fetchStringArrayValue(key, defaultValue) }


    /**
     * [NautilusConfigValue]をチェック後、生成し、
     * [NautilusConfigValue]を返す
     * @return [NautilusConfigValue:コンストラクタのreturn値]
     */
    internal suspend fun getConfigValue(
        key: String,
        constructorFun: () -> NautilusConfigValue
    ): NautilusConfigValue = withContext(Dispatchers.IO) {
        // Runs createConfigValue on the IO dispatcher, passing constructorFun, which builds the
        // value returned.
        createConfigValue(constructorFun, key)
    }

    /**
     * This module supplies no config file name.
     */
    override val configFileName: String?
        get() = null
}
