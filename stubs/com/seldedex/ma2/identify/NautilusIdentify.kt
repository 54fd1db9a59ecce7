// Stand-in for the Nautilus SDK's NautilusIdentify: small working replacement written from the app's callers
// (and the in-tree identify/*.kt extension files, which it calls). Ids are kept in SharedPreferences.
package com.seldedex.ma2.identify

import android.content.Context
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusErrorCode
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.identify.api.GetPIdResponse
import com.seldedex.ma2.identify.api.IdentifyApiClient
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkUtil
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

class IdentifyApiError(val errorCode: NautilusErrorCode, val errorMessage: String?)

internal class NautilusUser(val pId: String, val manageCode: String?)

object NautilusIdentify : NautilusModule, NautilusCore by NautilusApp {
    private const val PREFS = "nautilus_identify"
    private const val EXTERNAL_ID_TYPE = 1

    interface SetManageCodeAndExternalIdListener {
        fun onSuccess(result: Boolean?)
        fun onApiProcessFailure(apiErrors: IdentifyApiError)
        fun onFailure(e: Exception)
    }

    internal val apiClient = IdentifyApiClient
    internal val waitingForRetry = 3_000L
    @Volatile internal var _currentCId: String? = null
    @Volatile internal var _currentUser: NautilusUser? = null
    override var moduleStatus = NautilusModuleStatus.UNINITIALIZED

    val cId: String? get() = _currentCId
    val pId: String? get() = _currentUser?.pId

    override suspend fun initialize() {
        CoroutineScope(Dispatchers.IO).launch(NautilusIdentifyExceptionHandler(CoroutineExceptionHandler, this)) {
            execInitializeJob()
        }.join()
    }

    /** Reads the ids kept on the device; a new install gets a fresh cId. */
    @Synchronized
    internal fun loadIdentify() {
        val prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        _currentCId = prefs.getString("cId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("cId", it).apply() }
        _currentUser = prefs.getString("pId", null)?.let { NautilusUser(it, prefs.getString("manageCode", null)) }
    }

    /**
     * Asks the server for the pId of [manageCode] (retrying as shouldRetryGetPId decides), keeps it, registers the
     * login, then calls [listener] once.
     */
    @JvmStatic
    fun setManageCode(manageCode: String, externalId: String, listener: SetManageCodeAndExternalIdListener) {
        CoroutineScope(Dispatchers.IO).launch {
            val error = try {
                if (_currentCId == null) loadIdentify()
                val cId = _currentCId!!
                val response = flow<GetPIdResponse> { fetchGetPIdFlow(this, cId, manageCode, externalId, EXTERNAL_ID_TYPE) }
                    .retryWhen { cause, attempt -> shouldRetryGetPId(this, cause, attempt, false) }
                    .first()
                applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("pId", response.pId).putString("manageCode", manageCode).apply()
                _currentUser = NautilusUser(response.pId, manageCode)
                registerLoginRequest(manageCode)
                moduleStatus = NautilusModuleStatus.SUCCESS
                null
            } catch (e: Exception) {
                e
            }
            when (error) {
                null -> listener.onSuccess(true)
                is MaBaasApiInvalidStatusCodeException -> listener.onApiProcessFailure(IdentifyApiError(
                    NautilusErrorCode.fromValue(error.errorResponse?.errorCode ?: Int.MIN_VALUE), error.errorResponse?.errorMessage))
                else -> listener.onFailure(error)
            }
        }
    }
}

/** Returns once the device is online again, checking every [NautilusIdentify.waitingForRetry] ms. */
internal suspend fun waitForNetworkAvailable(identify: NautilusIdentify) {
    do {
        delay(identify.waitingForRetry)
    } while (!NetworkUtil.isOnline(identify.applicationContext))
}
