/*
 * Holds one lottery entry, mapped by Gson from snake_case JSON keys. Counts and dates arrive as
 * strings, and only isPlayable is typed as Boolean.
 */
package com.lv.imanara.core.maapi.result

import com.google.gson.annotations.SerializedName

data class Lottery(
    // 抽選id
    @SerializedName("lottery_id")
    val lotteryId: String,
    // 抽選タイトル
    @SerializedName("title")
    val title: String,
    // 最大抽選回数
    @SerializedName("max_play_count")
    val maxPlayCount: String,
    // 抽選回数
    @SerializedName("play_count")
    val playCount: String,
    // 抽選可否（true:可、false:不可）
    @SerializedName("is_playable")
    val isPlayable: Boolean,
    // 開始日
    @SerializedName("release_date")
    val releaseDate: String,
    // 終了日
    @SerializedName("close_date")
    val closeDate: String,
    // タイトルサムネイル
    @SerializedName("title_thumbnail")
    val titleThumbnail: String
)
