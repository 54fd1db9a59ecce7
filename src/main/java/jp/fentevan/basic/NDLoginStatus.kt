package jp.fentevan.basic

import com.google.gson.annotations.SerializedName

/**
ログイン状態を保持するクラス
 */
data class NDLoginStatus(

        @SerializedName("login")
        val login: Boolean,

        @SerializedName("ic_register")
        val icRegister: Boolean,

        @SerializedName("ukey")
        val ukey : String)
