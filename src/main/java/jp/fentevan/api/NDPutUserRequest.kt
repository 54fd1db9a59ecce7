/*
 * Builds the request bodies for registering and updating a user. Callers use one companion factory
 * per operation (password change, profile edit, stamp card, the card ID variants, withdrawal),
 * since NDPutUserRequestImpl is private. Each factory fills only the constructor arguments its
 * operation needs and leaves the rest null. NDPutUserRequestImpl then turns enums, Booleans and
 * Ints into the String properties declared here and in NDUserInfo, each marked @Expose for Gson.
 * Only the profile-edit factory compares its input against a stored NDLocalSavedRecord, and it
 * returns null when nothing differs, so its caller must handle a missing request.
 */
package jp.fentevan.api

import com.google.gson.annotations.Expose
import jp.fentevan.api.request.NDCardType
import jp.fentevan.api.request.NDGender
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.jre_point.NDJREPointMemberStatus

/**
 * ## Type safe業務パラメータ (ユーザー情報登録・更新)
 */
sealed class NDPutUserRequest: NDUserInfo() {

    /** 会員ID
     */
    abstract val cid: String?

    // ===== 通常パラメータ =====
    /** ログインパスワード
     */
    abstract val loginPassword: String?

    /** カードID (暗号化無し)
     */
    abstract val cardIdPlain: String?

    /** ステート
        通常Nullセット、退会時のみ、0をセットする
     */
    abstract val state: String?

    // ===== スタンプカード系パラメータ =====
    abstract val stamp01: String?
    abstract val stamp02: String?
    abstract val stamp03: String?
    abstract val stamp04: String?
    abstract val stamp05: String?
    abstract val stamp06: String?
    abstract val stamp07: String?
    abstract val stamp08: String?
    abstract val stamp09: String?
    abstract val stamp10: String?

    companion object {

        /** ユーザーパスワード変更
         */
        fun createChangePasswordRequestParams(
            loginPassword: String,
            cid: String
        ): NDPutUserRequest {
            // Only the password and member ID are set; every other property, including state,
            // comes out null.
            return NDPutUserRequestImpl(_loginPassword = loginPassword, _cid = cid)
        }

        /** 会員情報更新
         * 変更項目がない場合はnullを返す
         */
        fun createModifyUserRequestParams(
            _nameKana: String,
            _yearOfBirthday: Int,
            _monthOfBirthday: Int,
            _dateOfBirthday: Int,
            _gender: NDGender? = null,
            _zipCode: String? = null,
            _subscribeFlag: Boolean? = null,

            _cid: String,

            _beforeData: NDLocalSavedRecord?,
            _jrepointStatus: NDJREPointMemberStatus? = null
        ): NDPutUserRequest? {
            // 郵便番号(自動整形)
            val newZipCode = if(_zipCode != null) createHyphenedZipCode(_zipCode) else null
            // Without a stored record nothing can be compared. Name and birthday are dropped and
            // gender is passed through unchecked. A request is built only when a zip code or
            // subscribe flag was given, so gender alone yields null.
            if (_beforeData == null) {
                // 変更前データなし: 郵便番号かメルマガフラグの指定がある場合のみリクエスト生成
                return if(newZipCode != null || _subscribeFlag != null) NDPutUserRequestImpl(
                    _gender = _gender,
                    _zipCodeHyphened = newZipCode,
                    _subscribeFlag = _subscribeFlag,
                    _cid = _cid
                ) else null
            }

            // Birthday is compared with the stored value as a string, so a change is detected only
            // when the formatted text differs.
            val birthday = NDDateTimeUtil.createFormattedDate(
                    _yearOfBirthday,
                    _monthOfBirthday,
                    _dateOfBirthday
            )
            // 現在の性別(for comparing with input value)
            var registeredGender: NDGender? = null
            // Maps the stored gender code back to an NDGender by linear search over all values; an
            // unknown or null code leaves registeredGender null.
            val existingGender = _beforeData.gender
            for (nd_gender in NDGender.values()) {
                if (nd_gender.code == existingGender) {
                    registeredGender = nd_gender
                    break
                }
            }
            // 現在の(Binaryな)メマガフラグ
            val registeredSubFlag = when (_beforeData.emailSubscribeFlag) {
                "1" -> true
                "0" -> false
                else -> null
            }

            // 性別の変更パラメータ
            val genderParam =
                _gender?.let { ifUpdated(it, registeredGender) }
            // 郵便番号の変更パラメータ
            val beforeZipCode = _beforeData.zipCode?.let { createHyphenedZipCode(it) }
            // Both sides pass through createHyphenedZipCode before comparing; zipCodeParam carries
            // the new value only when the two differ.
            val isZipCodeUpdated = newZipCode != beforeZipCode
            val zipCodeParam = if(isZipCodeUpdated) newZipCode else null
            // メールマガジン配信フラグの変更パラメータ
            val subscribeFlagParam =
                _subscribeFlag?.let { ifUpdated(it, registeredSubFlag) }

            // 変更項目がなければリクエストなし
            if (_nameKana == _beforeData.nameKana
                && birthday == _beforeData.birthday
                && genderParam == null
                && !isZipCodeUpdated
                && subscribeFlagParam == null
            ) {
                // A null result from ifUpdated is treated as no change for gender and the
                // subscribe flag, and a gender or flag argument left null also counts as
                // unchanged.
                return null
            }
            // ステータスが不完全の場合、未連携へ変更セット
            return if(_jrepointStatus != null && _jrepointStatus == NDJREPointMemberStatus.INCOMPLETE) {
                // Reached only when some field changed. A member whose status is INCOMPLETE is
                // also sent the UNLINKED status string, so the reset rides along with a profile
                // edit and never happens on its own.
                NDPutUserRequestImpl(
                    _nameKana = _nameKana,
                    _birthdayFormatted = birthday,
                    _gender = genderParam,
                    _zipCodeHyphened = zipCodeParam,
                    _subscribeFlag = subscribeFlagParam,
                    _jrepointStatus = NDJREPointMemberStatus.UNLINKED.status,
                    _cid = _cid
                )
            } else {
                // Any other status, or none, sends a null jrepointStatus.
                NDPutUserRequestImpl(
                    _nameKana = _nameKana,
                    _birthdayFormatted = birthday,
                    _gender = genderParam,
                    _zipCodeHyphened = zipCodeParam,
                    _subscribeFlag = subscribeFlagParam,
                    _cid = _cid
                )
            }
        }

        /** スタンプカード更新
         */
        fun createUpdateStampCardRequestParams(
            cid: String,
            stamp01: Int? = null,
            stamp02: Int? = null,
            stamp03: Int? = null,
            stamp04: Int? = null,
            stamp05: Int? = null,
            stamp06: Int? = null,
            stamp07: Int? = null,
            stamp08: Int? = null,
            stamp09: Int? = null,
            stamp10: Int? = null
        ): NDPutUserRequest {
            // Stamps stay Int here and become strings in NDPutUserRequestImpl, so 3 becomes "3";
            // stamps passed as null stay null.
            return NDPutUserRequestImpl(
                _cid = cid,
                _stamp01 = stamp01,
                _stamp02 = stamp02,
                _stamp03 = stamp03,
                _stamp04 = stamp04,
                _stamp05 = stamp05,
                _stamp06 = stamp06,
                _stamp07 = stamp07,
                _stamp08 = stamp08,
                _stamp09 = stamp09,
                _stamp10 = stamp10
            )
        }

        /** カードID(ハッシュ)の登録・更新
         */
        fun createHashedIcCardUpdateRequestParams(
            cardType: NDCardType?,
            lastDigits: String?,
            cardIdHash: String?,
            cid: String
        ): NDPutUserRequest {
            // Sets card type, last digits and card ID hash together with cid; any of the first
            // three may be null.
            return NDPutUserRequestImpl(
                _cardType = cardType,
                _lastDigits = lastDigits,
                _cardIdHash = cardIdHash,
                _cid = cid
            )
        }

        /** カード種別と末尾番号の更新
         */
        fun createIcCardUpdateRequestParams(
            cardType: NDCardType?,
            lastDigits: String?
        ): NDPutUserRequest {
            // No cid is set here, unlike the hashed variant, so the resulting cid is null.
            return NDPutUserRequestImpl(_cardType = cardType, _lastDigits = lastDigits)
        }

        /** カードID(暗号化無し)の登録・更新
         */
        fun createPlainIcCardUpdateRequestParams(cardIdPlain: String?): NDPutUserRequest {
            // Only the plain card ID is set; cid stays null.
            return NDPutUserRequestImpl(_cardIdPlain = cardIdPlain)
        }

        /** 退会
         */
        fun createWithdrawRequestParams(
            cid: String
        ): NDPutUserRequest {
            // Withdrawal is carried by state: _withdrawFlag = true becomes state "0" in
            // NDPutUserRequestImpl.
            return NDPutUserRequestImpl(_withdrawFlag = true, _cid = cid)
        }
    }

    /** ユーザー登録、各種変更共通
     */
    private data class NDPutUserRequestImpl(
        private val _age: String? = null,
        private val _loginPassword: String? = null,
        private val _nameKana: String? = null,
        private val _birthdayFormatted: String? = null,
        private val _gender: NDGender? = null,
        private val _zipCodeHyphened: String? = null,
        // メマガ, HTMLメマガ
        private val _subscribeFlag: Boolean? = null,
        private val _cardType: NDCardType? = null,
        private val _lastDigits: String? = null,
        private val _cardIdHash: String? = null,
        private val _jrepointExtmemberNum: String? = null,

        private val _jrepointStatus: String? = null,
        private val _staffType: String? = null,
        private val _cardIdPlain: String? = null,
        private val _withdrawFlag: Boolean? = false, // 退会
        private val _cid: String? = null,
        private val _stamp01: Int? = null,
        private val _stamp02: Int? = null,
        private val _stamp03: Int? = null,
        private val _stamp04: Int? = null,
        private val _stamp05: Int? = null,
        private val _stamp06: Int? = null,
        private val _stamp07: Int? = null,
        private val _stamp08: Int? = null,
        private val _stamp09: Int? = null,
        private val _stamp10: Int? = null
    ): NDPutUserRequest() {
        @Expose override val age: String? = _age
        @Expose override val loginPassword: String? = _loginPassword
        @Expose override val nameKana: String? = _nameKana
        @Expose override val birthday: String? = _birthdayFormatted
        /**
         * Enums are sent by their code, and a null enum stays null.
         */
        @Expose override val gender: String? = _gender?.code
        @Expose override val zipCode: String? = _zipCodeHyphened
        /**
         * One Boolean drives both subscribe flags. true gives "1" for plain and HTML mail alike,
         * false gives "0", and null leaves both null.
         */
        @Expose override val emailSubscribeFlag: String? = _subscribeFlag?.let { if (it) "1" else "0" }
        @Expose override val emailHtmlSubscribeFlag: String? = _subscribeFlag?.let { if (it) "1" else "0" }
        @Expose override val cardType: String? = _cardType?.code
        @Expose override val lastDigits: String? = _lastDigits
        @Expose override val cardIdHash: String? = _cardIdHash
        @Expose override val jrepointExtmemberNum: String? = _jrepointExtmemberNum
        /**
         * Only createModifyUserRequestParams sets this, and it passes only the UNLINKED status
         * string.
         */
        @Expose override val jrepointStatus: String? = _jrepointStatus
        @Expose override val staffType: String? = _staffType
        @Expose override val cardIdPlain: String? = _cardIdPlain
        /**
         * _withdrawFlag defaults to false, so every request except a withdrawal sends a null
         * state.
         */
        @Expose override val state: String? = if (_withdrawFlag == true) "0" else null
        @Expose override val cid: String? = _cid

        // スタンプカード系パラメータ
        @Expose override val stamp01: String? = _stamp01?.toString()
        /**
         * Like stamp01, each stamp is its Int in decimal text, so 10 becomes "10", and null stays
         * null.
         */
        @Expose override val stamp02: String? = _stamp02?.toString()
        @Expose override val stamp03: String? = _stamp03?.toString()
        @Expose override val stamp04: String? = _stamp04?.toString()
        @Expose override val stamp05: String? = _stamp05?.toString()
        @Expose override val stamp06: String? = _stamp06?.toString()
        @Expose override val stamp07: String? = _stamp07?.toString()
        @Expose override val stamp08: String? = _stamp08?.toString()
        @Expose override val stamp09: String? = _stamp09?.toString()
        @Expose override val stamp10: String? = _stamp10?.toString()
    }
}
