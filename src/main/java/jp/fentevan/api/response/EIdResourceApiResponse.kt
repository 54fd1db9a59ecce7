/*
 * Sealed base so that every resource reply exposes a token and a return code. Subclasses must be
 * in the same package and module.
 */
package jp.fentevan.api.response

sealed class EIdResourceApiResponse {

    /** eIDトークン */
    abstract val eIdToken: String?

    /** 実行結果ステータス */
    abstract val returnCode: String?
}
