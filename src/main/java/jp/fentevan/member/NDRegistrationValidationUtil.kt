/*
 * Provides stateless input checks for registration, each returning a Boolean from a regex match or
 * a date comparison. Null handling differs between methods. The two zip-code checks accept both
 * null and "". The mail, date-format, IC-part and staff-code checks reject null. validateNameKana
 * measures the string built by trimNameKana, so its 50-character limit counts the joined form with
 * its separator. pickInvalidPasswordCharacter reports the characters that make validatePassword
 * fail on content, which requires at least 8 characters from the 0x20–0x7E range.
 */
package jp.fentevan.member

import com.lv.imanara.core.base.util.MADateTimeUtil
import jp.fentevan.basic.NDDateTimeUtil
import kotlin.jvm.JvmStatic

/**
 * バリデーション関係
 */
class NDRegistrationValidationUtil {

    companion object {

        /**
         * メールアドレスのバリデーションを行います
         *
         */
        @JvmStatic
        fun validateMailAddress(mailAddress: String?) = mailAddress?.matches(Regex("""^([a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]*@[a-zA-Z0-9.-]*)$""")) ?: false

        /**
         * パスワードのバリデーションを行います
         *
         *
         */
        @JvmStatic
        fun validatePassword(password: String) = password.matches(Regex("""^([\x20-\x7E]{8,})$"""))

        /**
         * パスワードの文字列のうち不正な文字を、重複を除いて空白区切りで返します。
         *
         */
        @JvmStatic
        fun pickInvalidPasswordCharacter(password: String): String {
            // Matches each character outside printable ASCII 0x20–0x7E; "pässwörd" yields "ä ö",
            // with duplicates removed and order of first appearance kept.
            return Regex("""[^\x20-\x7E]""")
                .findAll(password)
                .map {
                    // The pattern has no groups, so groupValues holds only the whole match.
                    it.groupValues
                }
                .toList()
                .flatten()
                .distinct()
                .joinToString(" ")
        }

        /**
         * 姓名の　カナバリデーション。
         * - 姓+<スペース>+名 で最大50文字
         * - 使用可能文字は全角カナ・長音・空白
         *
         * 結合前の個別文字数チェックはしない
         *
         *
         */
        @JvmStatic
        fun validateNameKana(lastNameKana: String, firstNameKana: String): Boolean {
            return trimNameKana(lastNameKana, firstNameKana).let {
                // 結合後の文字数で50
                if (it.length > 50) {
                    return false
                }
                // Allows characters from ァ to ン in code order, plus ヴ, ー and whitespace. Two empty
                // inputs still pass, because the joined separator alone matches.
                it.matches(Regex("""^[ァ-ンヴー\s\u3000]*$"""))
            }
        }

        /**
         * 名前カナのスペースを消し、全角スペースで結合します。
         */
        fun trimNameKana(lastNameKana: String, firstNameKana: String): String {
            // Removes every \s and U+3000 character, not just those at the ends, before joining
            // with one full-width space.
            return lastNameKana.replace(Regex("""[\s\u3000]"""), "") + "　" + firstNameKana.replace(Regex("""[\s\u3000]"""), "")
        }

        /**
         * 郵便番号のバリデーション
         *
         * ハイフン不要、7桁
         *
         */
        @JvmStatic
        fun validateZipCode(zipCode: String?) = zipCode?.let { return@let zipCode.matches(Regex("\\d{7}")) || zipCode.isEmpty() } ?: true

        /**
         * ハイフン付き郵便番号のバリデーション（ハイフン込み7桁）
         *
         */
        @JvmStatic
        fun validateZipCodeHyphened(zipCode: String?) = zipCode?.let { return@let zipCode.matches(Regex("\\d{3}-\\d{4}")) || zipCode.isEmpty() } ?: true

        /**
         * yyyy/MM/dd 形式のバリデーション。
         * 日にちとしての妥当性は関知しない
         *
         * @return yyyy/MM/dd 形式のみ true
         */
        fun validateDateFormat(date: String?): Boolean {
            date?.let {
                // Checks only the digit counts and slashes, so "1234/56/78" passes.
                return date.matches(Regex("\\d{4}/\\d{2}/\\d{2}"))
            }
            // Reached only when date is null.
            return false
        }

        /**
         * ICカードのパーツのバリデーション
         *
         */
        @JvmStatic
        fun validatePartOfIc(partOfIc: String?, length: Int): Boolean {
            // The length goes into the regex quantifier; length 4 matches "Ab12" but not "Ab123".
            val pattren = "[a-zA-Z0-9]{" + length + "}"
            return partOfIc?.let { return@let partOfIc.matches(Regex(pattren)) }
                    ?: false
        }

        /**
         * @param year  誕生年
         * @param month 誕生月
         * @return 指定された年月が現在より前なら true
         */
        fun validateBirthdayBeforeNow(year: Int, month: Int): Boolean {
            // Builds the date text from year and month, converts it in JST, and compares it with
            // now using isBeforeNow.
            return NDDateTimeUtil.createFormattedDate(year, month)
                    .let {
                        MADateTimeUtil.convertFromJSTSlashedyyyyMMdd(it)
                                .isBeforeNow
                    }
        }

        /**
         * @param year  誕生年
         * @param month 誕生月
         * @param date  誕生日
         * @return 日付に変換できない場合、または現在より前でない場合に false
         */
        fun validateBirthdayBeforeNow(year: Int, month: Int, date: Int): Boolean {
            // 日付に変換できない場合は false
            return MADateTimeUtil.convertFromJSTSlashedyyyyMMdd(NDDateTimeUtil.createFormattedDate(year, month, date))
                ?.isBeforeNow ?: return false
        }

        /**
         * スタッフコードのバリデーション（7桁の数字）
         *
         */
        @JvmStatic
        fun validateStaffCode(staffCode: String?) = !staffCode.isNullOrBlank() && staffCode.matches(Regex("\\d{7}"))
    }
}
