/*
 * Builds a user-entry request from constructor values copied into overriding properties. The
 * password and profile fields carry Gson's @Expose, so a Gson set to serialize only exposed fields
 * writes them and leaves out the card, point and staff fields, which are always null.
 */
package jp.fentevan.api

import com.google.gson.annotations.Expose
import jp.fentevan.api.request.NDGender

/**
 * Gender defaults to NDGender.NA's code, both email flags to "1" and the zip code to null.
 */
data class NDEntryRequest(
    private val _age: String,
    private val _loginPassword: String,
    private val _nameKana: String,
    private val _birthdayFormatted: String,
    private val _gender: String = NDGender.NA.code,
    private val _zipCodeHyphened: String? = null,
    private val _emailSubscribeFlag: String = "1",
    private val _emailHtmlSubscribeFlag: String = "1"
): NDUserInfo() {
    @Expose
    override val age: String = _age
    @Expose
    val loginPassword: String = _loginPassword
    @Expose
    override val birthday: String = _birthdayFormatted
    @Expose
    override val nameKana: String = _nameKana
    @Expose
    override val gender: String = _gender
    @Expose
    override val zipCode: String? = _zipCodeHyphened
    @Expose
    override val emailSubscribeFlag: String = _emailSubscribeFlag
    @Expose
    override val emailHtmlSubscribeFlag: String = _emailHtmlSubscribeFlag

    // Not part of an entry request; always null here
    override val cardType: String? = null
    override val lastDigits: String? = null
    override val cardIdHash: String? = null
    override val jrepointExtmemberNum: String? = null
    override val jrepointStatus: String? = null
    override val staffType: String? = null
}
