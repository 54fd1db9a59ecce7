/*
 * Classifies how the app came to the foreground and, from that kind, picks the launch data to
 * report: a notification flag, the raw URI, a next-page URL or a content id. Each string helper
 * returns null for NORMAL.
 */
package com.lv.imanara.custom.amplitude

import android.net.Uri

/**
 * アプリ起動方法を区別するEnum
 */
enum class MoveAppForegroundBootType {
    NORMAL,
    URL_SCHEME,
    PUSH_NOTIFICATION;

    companion object {
        /**
         * String.split with a String argument matches these literally, not as regular expressions.
         */
        private const val SPLIT_REGEX_SLASH = "/"
        private const val SPLIT_REGEX_UNDER_BAR = "_"
        private const val SPLIT_REGEX_COLON_SLASH_SLASH = "://"
        private const val SPLIT_REGEX_COLON = ":"

        @JvmStatic
        fun bootFromNotification(type: MoveAppForegroundBootType): Boolean {
            return when (type) {
                NORMAL -> false
                URL_SCHEME -> false
                PUSH_NOTIFICATION -> true
            }
        }

        @JvmStatic
        fun customURLScheme(type: MoveAppForegroundBootType, intentData: Uri?): String? {
            return when (type) {
                NORMAL -> null
                URL_SCHEME -> intentData?.toString()
                PUSH_NOTIFICATION -> null
            }
        }

        @JvmStatic
        fun nextPageURL(type: MoveAppForegroundBootType, intentExtraData: String?): String? {
            return when (type) {
                NORMAL -> null
                URL_SCHEME -> lastValueOrNullFromSplit(intentExtraData, SPLIT_REGEX_COLON_SLASH_SLASH)
                PUSH_NOTIFICATION -> intentExtraData
            }
        }

        @JvmStatic
        fun contentID(type: MoveAppForegroundBootType, intentDataHost: String?): String? {
            return when (type) {
                NORMAL -> null
                // For example "x/y_z" gives "y_z" after the first split, then "z". With no slash
                // the result is null, and with no underscore the whole segment is kept.
                URL_SCHEME -> lastValueFromSplit(lastValueOrNullFromSplit(intentDataHost, SPLIT_REGEX_SLASH), SPLIT_REGEX_UNDER_BAR)
                PUSH_NOTIFICATION -> lastValueFromSplit(lastValueOrNullFromSplit(intentDataHost, SPLIT_REGEX_COLON), SPLIT_REGEX_UNDER_BAR)
            }
        }

        /**
         * 指定したredexで分割し、含まれる値があった場合は、その最後の値をnullable型で返す
         */
        private fun lastValueOrNullFromSplit(text: String?, regex: String): String? {
            // Returns null when the separator is absent, since only one piece comes back. With
            // several occurrences, only the piece after the last one is returned.
            return text?.let {
                val splitData = it.split(regex)
                if (splitData.size > 1) {
                    splitData.last()
                } else {
                    null
                }
            }
        }

        /**
         * 指定したredexで分割し、含まれる値があった場合は、その最後の値をnullable型で返す
         */
        private fun lastValueFromSplit(text: String?, regex: String): String? {
            return text?.split(regex)?.last()
        }
    }
}
