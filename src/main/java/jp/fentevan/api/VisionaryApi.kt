/*
 * Declares the member-service endpoints as Retrofit calls that return RxJava Observables, so a
 * request runs only when the caller subscribes. Every method takes r as its first parameter. Apart
 * from getUser's GET query, each method sends form-encoded fields by PUT or POST. Three authorize
 * methods (entry, email change, password change) send identifying data plus cid. Their partners
 * entry, modifyEmail and modifyPassword send a key plus the same cid field. The JRE POINT and
 * Suica calls pass eid codes and state strings through unchanged.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDAuthEntryResponse
import jp.fentevan.api.response.NDAuthModifyEmailResponse
import jp.fentevan.api.response.NDAuthModifyPasswordResponse
import jp.fentevan.api.response.NDEidStateResponse
import jp.fentevan.api.response.NDEntryResponse
import jp.fentevan.api.response.NDGetUserResponse
import jp.fentevan.api.response.NDLinkJREPointResponse
import jp.fentevan.api.response.NDLinkStaffResponse
import jp.fentevan.api.response.NDModifyEmailResponse
import jp.fentevan.api.response.NDModifyPasswordResponse
import jp.fentevan.api.response.NDPutUserResponse
import jp.fentevan.api.response.NDRequestJREPointStateResponse
import jp.fentevan.api.response.NDSuicaApiResponse
import jp.fentevan.api.response.NDUnlinkJREPointResponse
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Query
import rx.Observable

interface VisionaryApi {

    /// 会員 ///

    @GET("/user")
    fun getUser(
            @Query("r") r: String,
            @Query("cols") cols: String? = null
    ): Observable<NDGetUserResponse>

    /**
     * A PUT with form fields. record goes as one string, so any structure inside it must be
     * encoded by the caller.
     */
    @FormUrlEncoded
    @PUT("/user")
    fun modifyUser(
            @Field("r") r: String,
            @Field("type") type: String,
            @Field("record") record: String
    ): Observable<NDPutUserResponse>

    /**
     * On the wire the field names count, not the Kotlin names: code is sent as staff_no and
     * birthday as staff_birthday.
     */
    @FormUrlEncoded
    @POST("/link_staff_nd")
    fun linkStaff(
            @Field("r") r: String,
            @Field("staff_no") code: String,
            @Field("staff_birthday") birthday: String
    ): Observable<NDLinkStaffResponse>

    /**
     * Sends email with cid. The matching entry call takes key and record instead of email.
     */
    @FormUrlEncoded
    @POST("/auth_entry_nd")
    fun authorizeEntry(
            @Field("r") r: String,
            @Field("email") email: String,
            @Field("cid") cid: String
    ): Observable<NDAuthEntryResponse>

    /**
     * record is one opaque string field, as in modifyUser.
     */
    @FormUrlEncoded
    @POST("/entry_nd2")
    fun entry(
            @Field("r") r: String,
            @Field("key") key: String,
            @Field("cid") cid: String,
            @Field("record") record: String
    ): Observable<NDEntryResponse>

    /**
     * Sends the new email with cid. modifyEmail then sends only key and cid, not the email.
     */
    @FormUrlEncoded
    @POST("/auth_modifyemail_nd")
    fun authorizeModifyEmail(
            @Field("r") r: String,
            @Field("email") email: String,
            @Field("cid") cid: String
    ): Observable<NDAuthModifyEmailResponse>

    @FormUrlEncoded
    @POST("/modifyemail_nd")
    fun modifyEmail(
            @Field("r") r: String,
            @Field("key") key: String,
            @Field("cid") cid: String
    ): Observable<NDModifyEmailResponse>

    /**
     * Identifies the account by loginId and birthday rather than by email.
     */
    @FormUrlEncoded
    @POST("/auth_modifypw_nd")
    fun authorizeModifyPassword(
            @Field("r") r: String,
            @Field("loginId") loginId: String,
            @Field("birthday") birthday: String,
            @Field("cid") cid: String
    ): Observable<NDAuthModifyPasswordResponse>

    /**
     * The new password goes in the loginPassword field alongside key and cid.
     */
    @FormUrlEncoded
    @POST("/modifypw_nd")
    fun modifyPassword(
            @Field("r") r: String,
            @Field("key") key: String,
            @Field("cid") cid: String,
            @Field("loginPassword") loginPassword: String
    ): Observable<NDModifyPasswordResponse>

    /// EId ///
    @FormUrlEncoded
    @POST("/eid_state_nd")
    fun getState(
            @Field("r") r: String
    ): Observable<NDEidStateResponse>

    /// JRE POINT ///
    @FormUrlEncoded
    @POST("/enable_jrepoint_nd")
    fun linkJREPoint(
            @Field("r") r: String,
            @Field("eid_code") code: String,
            @Field("eid_jrepoint_state") jrePointState: String,
            @Field("session_state") sessionState: String
    ): Observable<NDLinkJREPointResponse>

    /**
     * Sends only r. The server picks the account from it.
     */
    @FormUrlEncoded
    @POST("/disable_jrepoint_nd")
    fun unlinkJREPoint(
            @Field("r") r: String
    ): Observable<NDUnlinkJREPointResponse>

    /**
     * Sends only r. The state comes back in NDRequestJREPointStateResponse.
     */
    @FormUrlEncoded
    @POST("/eid_jrepoint_state_nd")
    fun requestJREPointState(
            @Field("r") r: String
    ): Observable<NDRequestJREPointStateResponse>

    /// SUICA ///
    @FormUrlEncoded
    @POST("/enable_suica_nd")
    fun suicaRegister(
            @Field("r") r: String,
            @Field("eid_code") code: String,
            @Field("eid_state") state: String
    ): Observable<NDSuicaApiResponse>
}
