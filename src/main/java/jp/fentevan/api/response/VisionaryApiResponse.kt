/*
 * Sealed base for Visionary API responses, in which every subtype exposes a nullable result code,
 * message, list of error maps, and client and server transaction ids. The companion holds result
 * codes, messages and error-map keys and values as strings.
 */
package jp.fentevan.api.response

sealed class VisionaryApiResponse {
    abstract val resultCode: String?

    abstract val resultMessage: String?

    abstract val errors: List<Map<String, String>>?

    abstract val clientTransactionId: String?

    abstract val serverTransactionId: String?

    companion object {
        // レスポンスJSONからパースしたものと、
        // カスタムで設定したものの両方
        const val MESSAGE_VALIDATE_ERROR = "validate_error"
        const val MESSAGE_AUTHORIZATION_ERROR = "invalid_request: 認証エラー"
        const val MESSAGE_FAILED_AUTHENTICATE_ACCESS_TOKEN = "access_denied: failed to authenticate the access token"
        // Codes are strings such as "200" and "201", so they compare with a String resultCode and
        // not with integers.
        const val CODE_VALIDATE_ERROR = "201"
        const val CODE_ACCESS_DENIED = "507"
        const val CODE_INVALID_REQUEST = "501"
        const val CODE_VALID = "200"
        // Unlike the other codes, this one is not numeric.
        const val CODE_LV_CONTINUE_ON_EXCEPTION = "lv_continue"

        // error関連
        const val ERROR_KEY_EMAIL = "email"
        const val ERROR_VALUE_EMAIL_INVALID = "メールアドレスにメールアドレスを正しく入力してください。"
        const val ERROR_VALUE_EMAIL_DUPLICATED = "そのメールアドレスは既に登録されています。"
        const val ERROR_LINK_ERROR_TITLE = "連携に失敗しました"
    }
}
