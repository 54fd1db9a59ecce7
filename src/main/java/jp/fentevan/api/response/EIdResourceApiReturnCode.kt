/*
 * Lists the return_code strings the resource API can send. Compare a reply's returnCode with code
 * to tell linked, pending, unregistered and token-problem states apart.
 */
package jp.fentevan.api.response

enum class EIdResourceApiReturnCode(
    val code: String
) {
    NORMAL("normal"),               // 連携済
    RECEIVED("received"),           // 非連携済（受付済）
    NOT_READY("not_ready"),         // 非連携済（連携用idm未取得）
    NO_USER("no_user"),             // 非登録済
    UNISSUED("unissued"),           // eIDトークン未払い出し
    OBSOLETED_EID_TOKEN("obsoleted_eid_token"),     //不正なeIDトークン
}
