/*
 * Activity parameter that wraps the login status and serializes it with HTML escaping disabled, so
 * characters such as < and = stay literal.
 */
package jp.fentevan.basic

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

// アクティビティ間で利用するパラメータ保持用クラス
data class NDSettingActivityParam(

        @SerializedName("status")
        val status: NDLoginStatus) : NDGsonSerializable {

    /**
     * JSON文字列変換
     */
    override fun toJson() : String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
