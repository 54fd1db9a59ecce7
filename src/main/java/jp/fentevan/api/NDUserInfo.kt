/*
 * Defines the fields every user-info variant must expose, all as nullable strings, and fixes the
 * "1"/"0" codes for the mail flags. Two internal helpers support subclasses: one normalises zip
 * codes to a hyphenated form and one returns a value only when it changed.
 */
package jp.fentevan.api

import jp.fentevan.member.NDRegistrationValidationUtil

/**
 * Sealed, so the set of subclasses is fixed at compile time and a when over it can be exhaustive.
 */
sealed class NDUserInfo {

     abstract
    val age: String?

     abstract
    val nameKana: String?

     abstract
    val birthday: String?

     abstract
    val gender: String?

     abstract
    val zipCode: String?

     abstract
    val emailSubscribeFlag: String?

     abstract
    val emailHtmlSubscribeFlag: String?

     abstract
    val cardType: String?

     abstract
    val lastDigits: String?

     abstract
    val cardIdHash: String?

     abstract
    val jrepointExtmemberNum: String?

     abstract
    val jrepointStatus: String?

     abstract
    val staffType: String?

    companion object {
        const val MAIL_FLAG_TRUE_CODE = "1"
        const val MAIL_FLAG_FALSE_CODE = "0"
    }
}

/**
 * Empty input stays empty. Hyphenated input is returned unchanged. Input that passes
 * validateZipCode gets a hyphen after the first three characters, so "1234567" becomes "123-4567".
 * Anything else yields null.
 */
internal fun createHyphenedZipCode(zipCode: String): String? {
    var hyphenedZipCode: String? = zipCode
    if (zipCode.isEmpty()) {
        hyphenedZipCode = ""
    } else if (!NDRegistrationValidationUtil.validateZipCodeHyphened(zipCode)) {
        if (NDRegistrationValidationUtil.validateZipCode(zipCode)) {
            val beforeHyphen = zipCode.take(3)
            val afterHyphen = zipCode.substring(3)
            hyphenedZipCode = "$beforeHyphen-$afterHyphen"
        } else {
            hyphenedZipCode = null
        }
    }
    return hyphenedZipCode
}

/**
 * ifUpdated("b", "a") returns "b" and ifUpdated("a", "a") returns null. When T is nullable, a null
 * result also comes from a null after.
 */
internal fun <T> ifUpdated(after: T, before: T): T? = if (after == before) null else after
