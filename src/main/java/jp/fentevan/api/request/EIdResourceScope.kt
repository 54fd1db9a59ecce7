/*
 * Maps each resource scope to the code string that is sent for it.
 */
package jp.fentevan.api.request

enum class EIdResourceScope(
    val code: String,
) {
    EID("eid"),
    SUICA_ID("suica_id"),
    JRE_POINT("jrepoint"),
    IDM("idm"),
}
