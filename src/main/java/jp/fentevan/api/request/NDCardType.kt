/*
 * Pairs each card type with a two-letter prefix and a numeric code.
 */
package jp.fentevan.api.request

enum class NDCardType(val prefix: String, val code: String) {
    SUICA("JE", "1"),
    PASMO("PB", "3")
}
