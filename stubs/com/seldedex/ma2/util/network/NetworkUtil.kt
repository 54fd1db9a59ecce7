// Stand-in for the Nautilus SDK's network layer: small working replacement written from the app's callers.
// Talks JSON to the stand-in Nautilus server (stub.server.NautilusServer) on loopback.
package com.seldedex.ma2.util.network

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.HttpURLConnection
import java.net.URL

class MaBaasApiErrorResponse(val errorCode: Int?, val errorMessage: String?)

/** A non-2xx answer; [errorResponse] is the server's error body when it sent one. */
class MaBaasApiInvalidStatusCodeException(val statusCode: Int, val errorResponse: MaBaasApiErrorResponse?) :
    RuntimeException("status:$statusCode errorCode:${errorResponse?.errorCode} ${errorResponse?.errorMessage}")

object NetworkUtil {
    internal const val BASE_URL = "http://127.0.0.1:18083"

    internal val gson: Gson = GsonBuilder().serializeNulls().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.declaredClass == Drawable::class.java
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** Blocking JSON call; run it off the main thread. */
    internal fun <T> request(method: String, path: String, body: Any?, responseType: Class<T>): T {
        val connection = URL(BASE_URL + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
            }
            val status = connection.responseCode
            val text = (if (status < 400) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (status !in 200..299) {
                val error = runCatching { gson.fromJson(text, MaBaasApiErrorResponse::class.java) }.getOrNull()
                throw MaBaasApiInvalidStatusCodeException(status, error)
            }
            return gson.fromJson(text, responseType)
        } finally {
            connection.disconnect()
        }
    }
}
