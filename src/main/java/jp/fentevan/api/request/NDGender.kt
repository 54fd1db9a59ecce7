/*
 * Maps each gender option to the code string sent for it.
 */
package jp.fentevan.api.request

enum class NDGender(val code: String) {
    MALE("1"),
    FEMALE("2"),
    NA("")
}
