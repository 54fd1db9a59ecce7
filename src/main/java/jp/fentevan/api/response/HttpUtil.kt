/*
 * Provides a Gson that reads and writes only @Expose fields, and a Retrofit OkClient. The client
 * getter builds a new OkHttpClient on every read, while okClient keeps the one built when the
 * object is initialised.
 */
package jp.fentevan.api.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.okhttp.OkHttpClient
import retrofit.client.OkClient

internal object HttpUtil {
    val okClient: OkClient = client
    val gson: Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    val client: OkClient
        get() {
            val client = OkHttpClient()
            return OkClient(client)
        }
}
