/*
 * Contract for an activity that can start the login screen on request.
 */
package jp.fentevan.basic

interface RequireLoginActivity {
    fun startLoginActivity()
}
