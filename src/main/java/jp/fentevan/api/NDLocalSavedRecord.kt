/*
 * Holds one user's profile as a locally saved record that implements the sealed NDUserInfo
 * contract and marks each profile field with @Expose for Gson. The primary constructor takes raw
 * stored strings, while the secondary constructor builds the same record from registration input
 * by formatting the birthday, joining the kana names and turning one subscribe flag into both mail
 * flags. The getters split nameKana and birthday back into the separate parts a form needs, and
 * return null whenever the stored value lacks the expected shape.
 */
package jp.fentevan.api

import com.google.gson.annotations.Expose
import jp.fentevan.api.request.NDGender
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.member.NDRegistrationValidationUtil

/**
 * Equality, hashCode and copy() use only the private constructor values, so reassigning a var
 * property later does not change them, and copy() starts again from the constructor value.
 */
data class NDLocalSavedRecord(
    private val _age: String?, private val _nameKana: String?, private val _birthday: String,
    private val _gender: String, private val _zipCode: String? = null,
    private val _emailSubscribeFlag: String = MAIL_FLAG_TRUE_CODE,
    private val _emailHtmlSubscribeFlag: String = MAIL_FLAG_TRUE_CODE,
    private val _cardType: String? = null, private val _lastDigits: String? = null,
    private val _cardIdHash: String? = null, private val _jrepointExtmemberNum: String? = null,
    private val _jrepointStatus: String? = null, private val _staffType: String? = null
): NDUserInfo() {
    /**
     * When Gson is built with excludeFieldsWithoutExposeAnnotation, only these exposed properties
     * are written and the underscored constructor fields are skipped.
     */
    @Expose
    override val age: String? = _age
    @Expose
     override
     val nameKana: String? = _nameKana
    @Expose
     override
     val birthday: String = _birthday
    @Expose
     override
     val gender: String = _gender
    /** Stored in hyphenated form. */
    @Expose
     override
     /**
      * A non-empty value that is neither hyphenated nor accepted as a zip code ends up null here.
      */
     val zipCode: String? = if (_zipCode == null) null else createHyphenedZipCode(_zipCode)
    @Expose
     override
     val emailSubscribeFlag: String = _emailSubscribeFlag
    @Expose
    override
    val emailHtmlSubscribeFlag: String = _emailHtmlSubscribeFlag
    @Expose
     override
     val cardType: String? = _cardType
    @Expose
     override
     val lastDigits: String? = _lastDigits
    @Expose
     override
     val cardIdHash: String? = _cardIdHash
    @Expose
     override
     /**
      * Mutable, unlike the other fields.
      */
     var jrepointExtmemberNum: String? = _jrepointExtmemberNum
    @Expose
     override
     var jrepointStatus: String? = _jrepointStatus
    @Expose
     override
     val staffType: String? = _staffType
    
    /**
     * Fills age and all card, point and staff fields with null, and copies the single subscribe
     * flag into both mail flags.
     */
    constructor(
        _lastName: String, _firstName: String,
        _yearOfBirthday: Int, _monthOfBirthday: Int, _dateOfBirthday: Int,
        _gender: NDGender, _zipCode: String?, _subscribeFlag: Boolean
    ) : this(
        null, NDRegistrationValidationUtil.trimNameKana(_lastName, _firstName),
        NDDateTimeUtil.createFormattedDate(_yearOfBirthday, _monthOfBirthday, _dateOfBirthday),
        _gender.code, _zipCode, if (_subscribeFlag) NDUserInfo.MAIL_FLAG_TRUE_CODE else NDUserInfo.MAIL_FLAG_FALSE_CODE,
        if (_subscribeFlag) NDUserInfo.MAIL_FLAG_TRUE_CODE else NDUserInfo.MAIL_FLAG_FALSE_CODE,
        null, null, null, null, null, null
    )
    
    /** Get Nullable lastName based on nameKana. */
    fun getKanaLastName(): String? {
        var kanaLastName: String? = null
        nameKana?.split("\u3000")?.let {
            if (it.size == 2) {
                kanaLastName = it.first()
            }
        }
        return kanaLastName
    }
    
    /** Get Nullable firstName based on nameKana. */
    fun getKanaFirstName(): String? {
        var kanaFirstName: String? = null
        nameKana?.split("\u3000")?.let {
            if (it.size == 2) {
                kanaFirstName = it.last()
            }
        }
        return kanaFirstName
    }
    
    /** Get Nullable yearOfBirthday based on birthday. */
    fun getYearOfBirthday(): Int? {
        // After validation, characters 0–3, 5–6 and 8–9 are read as year, month and day, so
        // "1990-04-15" gives 1990, 4 and 15. Any non-digit text in those positions makes
        // toIntOrNull return null.
        return if (NDRegistrationValidationUtil.validateDateFormat(birthday)) {
            birthday.substring(0, 4).toIntOrNull()
        } else {
            null
        }
    }
    
    /** Get Nullable monthOfBirthday based on birthday. */
    fun getMonthOfBirthday(): Int? {
        return if (NDRegistrationValidationUtil.validateDateFormat(birthday)) {
            birthday.substring(5, 7).toIntOrNull()
        } else {
            null
        }
    }
    
    /** Get Nullable dateOfBirthday based on birthday. */
    fun getDateOfBirthday(): Int? {
        return if (NDRegistrationValidationUtil.validateDateFormat(birthday)) {
            birthday.substring(8, 10).toIntOrNull()
        } else {
            null
        }
    }
}
