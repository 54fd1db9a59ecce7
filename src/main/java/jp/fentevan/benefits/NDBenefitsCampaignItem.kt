/*
 * Image and link URLs, read from and written to snake_case JSON keys.
 */
package jp.fentevan.benefits

import com.google.gson.annotations.SerializedName

internal data class NDBenefitsCampaignItem(
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("link_url") val linkUrl: String
)
