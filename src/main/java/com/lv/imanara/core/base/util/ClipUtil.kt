/*
 * Builds a ClipDescription for the given label and MIME types and attaches a bundle whose
 * sensitive-content flag carries isSecretData.
 */
package com.lv.imanara.core.base.util

import android.content.ClipDescription
import android.os.Build
import android.os.PersistableBundle

/**
 * ClipDataのためのUtility
 */
object ClipUtil {
    /**
     * ClipDescriptionの作成
     * isSecretDataがtrueの場合、クリップデータが秘密データであるものとして
     * ClipDescriptionを作成します。
     * @param label ClipDescriptionを表す任意のテキスト
     * @param mimeType サポートするmimeType. 例: ClipDescription.MIMETYPE_TEXT_PLAIN
     *
     * @return ClipDescription
     */
    @JvmStatic
    fun createClipDescription(label: String, mimeType: Array<String>, isSecretData: Boolean): ClipDescription {
        val clip = ClipDescription(label, mimeType)
        // Both branches build the same bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val extra = PersistableBundle()
            // The key is the literal value of ClipDescription.EXTRA_IS_SENSITIVE, a constant that
            // only exists from API 33.
            extra.putBoolean("android.content.extra.IS_SENSITIVE", isSecretData)
            // Assigning extras replaces any bundle already on the description.
            clip.extras = extra
        } else {
            val extra = PersistableBundle()
            extra.putBoolean("android.content.extra.IS_SENSITIVE", isSecretData)
            clip.extras = extra
        }
        return clip
    }
}
