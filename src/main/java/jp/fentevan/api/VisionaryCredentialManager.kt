/*
 * Process-wide mutable holder for two access tokens and ukey, all null until assigned.
 */
package jp.fentevan.api

object VisionaryCredentialManager {
    var accessTokenNotAuthorized: String? = null

    var accessTokenAuthorized: String? = null

    /**
     * ユーザID.
     */
    var ukey: String? = null
}
