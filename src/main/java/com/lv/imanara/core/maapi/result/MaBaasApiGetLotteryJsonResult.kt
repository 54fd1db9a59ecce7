/*
 * Models the /get_lottery response: a status, a date, optional install and error fields, and the
 * lottery list. getErrorJson gives a "servererror" placeholder, and toJson serialises with Gson
 * while making sure lottery_list is always emitted as an array.
 */
package com.lv.imanara.core.maapi.result

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import jp.fentevan.basic.NDGsonSerializable

/**
 * /get_lottery APIのResponse
 */
data class MaBaasApiGetLotteryJsonResult(
    // ステータス
    // - "servererror"  :サーバエラー発生
    // - "ok"           :成功
    @SerializedName("stat")
    val status: String,
    // 現在時刻（yyyy-MM-dd HH:mm:SS）
    @SerializedName("date")
    val date: String,
    // インストール識別ＩＤ
    @SerializedName("install_id")
    val installId: String? = null,
    // エラーコード　(status の値に「ng」が設定された場合のみ）
    // - "1"  :パラメータ不正　
    // - 4    :DB・APIエラー
    @SerializedName("error_code")
    val errorCode: String? = null,
    // エラーメッセージ (status の値に「ng」が設定された場合のみ）
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("lottery_list")
    val lotteryList: List<Lottery>
) : NDGsonSerializable {
    companion object {
        @JvmStatic
        fun getErrorJson(): MaBaasApiGetLotteryJsonResult {
            // errorCode and errorMsg stay null, and Gson's default settings leave null fields out
            // of toJson output.
            return MaBaasApiGetLotteryJsonResult(
                status = "servererror",
                date = "",
                installId = "",
                lotteryList = emptyList()
            )
        }
    }

    override fun toJson(): String {
        // Gson can fill this object by reflection and leave lotteryList null despite its type.
        // Default Gson omits null fields, so the key would then be missing from the output.
        return Gson().toJson(this)
            .let {
                // lotteryListがnullのときは空のJsonArrayを設定する
                if (lotteryList != null) it
                else JsonParser().parse(it).asJsonObject.apply {
                    // Parses the output again and adds an empty array, so {"stat":"x","date":"x"}
                    // becomes {"stat":"x","date":"x","lottery_list":[]}.
                    this.add("lottery_list", JsonArray())
                }.toString()
            }
    }
}
