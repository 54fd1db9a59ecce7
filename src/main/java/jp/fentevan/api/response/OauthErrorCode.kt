/*
 * Pairs each OAuth error string with its HTTP status, stored as a string: "400" for request and
 * grant errors, "401" for invalid_token and "403" for insufficient_scope.
 */
package jp.fentevan.api.response

enum class OauthErrorCode(val statusCode: String, val errorCode: String) {
    INVALID_REQUEST("400", "invalid_request"),
    INVALID_CLIENT("400", "invalid_client"),
    INVALID_GRANT("400", "invalid_grant"),
    UNAUTHORIZED_CLIENT("400", "unauthorized_client"),
    UNSUPPORTED_GRANT_TYPE("400", "unsupported_grant_type"),
    INVALID_SCOPE("400", "invalid_scope"),
    INVALID_TOKEN("401", "invalid_token"),
    INSUFFICIENT_SCOPE("403", "insufficient_scope")
}
