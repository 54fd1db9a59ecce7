/*
 * Nullable user record with every field defaulting to null and marked @Expose, adding userCode to
 * the shared user fields.
 */
package jp.fentevan.api

import com.google.gson.annotations.Expose

/**
 * Because all parameters have defaults, Kotlin generates a no-argument constructor, so Gson can
 * instantiate it and keys missing from the JSON stay null.
 */
data class NDGetUserResponseRecord(
    @Expose
    override val age: String? = null,
    @Expose
    override val nameKana: String? = null,
    @Expose
    override val birthday: String? = null,
    @Expose
    override val gender: String? = null,
    @Expose
    override val zipCode: String? = null,
    @Expose
    override val emailSubscribeFlag: String? = null,
    @Expose
    override val emailHtmlSubscribeFlag: String? = null,
    @Expose
    override val cardType: String? = null,
    @Expose
    override val lastDigits: String? = null,
    @Expose
    override val cardIdHash: String? = null,
    @Expose
    override val jrepointExtmemberNum: String? = null,
    @Expose
    override val jrepointStatus: String? = null,
    @Expose
    override val staffType: String? = null,
    @Expose
    val userCode: String? = null
): NDUserInfo()
