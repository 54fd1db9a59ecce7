/*
 * Maps OAuth token grant types to their grant_type parameter strings.
 */
package jp.fentevan.api.request

enum class OauthTokenGrantType(
    val code: String
) {
    CLIENT_CREDENTIALS("client_credentials"),
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token")
}
