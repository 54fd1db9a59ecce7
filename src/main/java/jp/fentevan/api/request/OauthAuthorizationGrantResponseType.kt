/*
 * Maps each OAuth flow kind to the string that is sent for it.
 */
package jp.fentevan.api.request

enum class OauthAuthorizationGrantResponseType(
    val code: String
) {
    CODE("code"),
    IMPLICIT("token"),
    RESOURCE_OWNER_PASSWORD_CREDENTIAL("password"),
    CLIENT_CREDENTIAL("client_credentials"),
}
