/*
 * Builds a Retrofit 1 RestAdapter on every call for each remote service, sharing HttpUtil's OkHttp
 * client and pointing each adapter at an endpoint read from string resources, or from
 * ModuleSettingManager for the BaaS service. The Gson services share HttpUtil.gson, the MA service
 * reads Shift_JIS XML, and the BaaS service uses SimpleXmlConverter. The class also supplies the
 * current user's cid and the Rx schedulers, and it checks a returned client transaction id against
 * the stored one. No adapter is cached, so each call returns a new proxy.
 */
package jp.fentevan.api.response

import android.content.Context

import com.google.gson.Gson
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.maapi.MaBaasApi
import com.lv.imanara.core.model.actor.User
import com.mobprofs.retrofit.converters.SimpleXmlConverter

import jp.fentevan.R
import jp.fentevan.api.CustomXmlConverter
import jp.fentevan.api.EIdAuthApi
import jp.fentevan.api.EIdMAApi
import jp.fentevan.api.EIdResourceApi
import jp.fentevan.api.NDVisionaryApiClient
import jp.fentevan.api.VisionaryApi
import jp.fentevan.api.VisionaryOauthApi

import retrofit.RestAdapter
import retrofit.converter.GsonConverter

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NDVisionaryApiClientImpl(val context: Context) : NDVisionaryApiClient {
    /**
     * Logging is off for every adapter built here, so changing this one value affects all six
     * services.
     */
    private val logLevel = RestAdapter.LogLevel.NONE

    override fun visionaryApi(): VisionaryApi = RestAdapter.Builder()
        .setEndpoint(context.getString(R.string.fentevan_visionary_api_endpoint_url))
        .setLogLevel(logLevel)
        .setConverter(GsonConverter(HttpUtil.gson))
        .setClient(HttpUtil.okClient)
        .build()
        .create(VisionaryApi::class.java)

    /**
     * Uses the same base URL as visionaryApi, with "/oauth" added as-is and no slash handling.
     */
    override fun visionaryOauthApi(): VisionaryOauthApi = RestAdapter.Builder()
        .setEndpoint(context.getString(R.string.fentevan_visionary_api_endpoint_url) + "/oauth")
        .setLogLevel(logLevel)
        .setConverter(GsonConverter(HttpUtil.gson))
        .setClient(HttpUtil.okClient)
        .build()
        .create(VisionaryOauthApi::class.java)

    override fun eIdAuthApi(): EIdAuthApi = RestAdapter.Builder()
        .setEndpoint(context.getString(R.string.fentevan_eid_auth_server_api_endpoint_url))
        .setLogLevel(logLevel)
        .setConverter(GsonConverter(HttpUtil.gson))
        .setClient(HttpUtil.okClient)
        .build()
        .create(EIdAuthApi::class.java)

    override fun eIdResourceApi(): EIdResourceApi = RestAdapter.Builder()
        .setEndpoint(context.getString(R.string.fentevan_eid_resource_server_api_endpoint_url))
        .setLogLevel(logLevel)
        .setConverter(GsonConverter(HttpUtil.gson))
        .setClient(HttpUtil.okClient)
        .build()
        .create(EIdResourceApi::class.java)

    /**
     * Decodes XML as Shift_JIS through CustomXmlConverter instead of Gson.
     */
    override fun eIdMAApi(): EIdMAApi = RestAdapter.Builder()
        .setEndpoint(context.getString(R.string.fentevan_eid_ma_server_api_endpoint_url))
        .setLogLevel(logLevel)
        .setConverter(CustomXmlConverter("Shift_JIS", true))
        .setClient(HttpUtil.okClient)
        .build()
        .create(EIdMAApi::class.java)

    /**
     * Reads its endpoint from a constant instead of a resource.
     */
    override fun maBaasApi(): MaBaasApi = RestAdapter.Builder()
        .setEndpoint(ModuleSettingManager.MA_BAAS_API_DOMAIN)
        .setLogLevel(logLevel)
        .setConverter(SimpleXmlConverter())
        .setClient(HttpUtil.okClient)
        .build()
        .create(MaBaasApi::class.java)

    /**
     * Reads the User singleton on each call, so the result follows whichever user is current at
     * that moment.
     */
    override fun cid(): String {
        return User.getInstance().cid
    }

    /**
     * Each subscription gets its own new thread, which keeps network work off the UI thread.
     */
    override fun subscribeScheduler(): Scheduler {
        return Schedulers.newThread()
    }

    /**
     * Results arrive on the Android main thread, so callers can update views directly.
     */
    override fun observeScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun gson(): Gson = HttpUtil.gson

    /**
     * Returns true only when the value equals loadClientTransactionId() under Kotlin ==, so a
     * difference in case or whitespace fails.
     */
    override fun validateClientTransactionId(clientTransactionId: String): Boolean {
        return loadClientTransactionId() == clientTransactionId
    }
}
