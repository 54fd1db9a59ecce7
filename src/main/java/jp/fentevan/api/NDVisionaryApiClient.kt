/*
 * Builds the app's member flows as RxJava 1 Observables: login and re-login, registration, mail
 * and password change, user updates, staff and EId links, and MA platform stamp and benefit calls.
 * The implementer supplies the Retrofit adapters, cid, schedulers and Gson. The default methods
 * chain them through step objects that pass values along in Ref holders. Shared state lives in
 * preferences under the KEY_ constants and in VisionaryCredentialManager. The "r" argument reads
 * the current token when a request is built, not when it is sent. Most methods return a stream
 * that does nothing until subscribed and end with scheduled(). clearLoginInfo changes local state
 * at once, and getUser, requestRegisterManageCode, requestEidState and requestJREPointState
 * subscribe themselves.
 */
package jp.fentevan.api

import android.content.Context
import android.net.Uri
import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.cipher.CreateMd5
import com.lv.imanara.core.maapi.MaBaasApi
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult
import com.lv.imanara.core.maapi.result.entity.BenefitData
import com.lv.imanara.core.model.actor.User

import java.net.SocketTimeoutException
import java.util.Locale
import java.util.UUID

import jp.fentevan.R
import jp.fentevan.api.request.EIdResourceScope
import jp.fentevan.api.request.EidMAApiFetchPointRequest
import jp.fentevan.api.request.NDCardType
import jp.fentevan.api.request.OauthTokenGrantType
import jp.fentevan.api.response.EIdResourceApiEIdTokenResponse
import jp.fentevan.api.response.EIdResourceApiSuicaIdResponse
import jp.fentevan.api.response.EidMAApiFetchPointResponse
import jp.fentevan.api.response.NDAuthEntryResponse
import jp.fentevan.api.response.NDAuthModifyEmailResponse
import jp.fentevan.api.response.NDAuthModifyPasswordResponse
import jp.fentevan.api.response.NDEntryResponse
import jp.fentevan.api.response.NDLinkJREPointResponse
import jp.fentevan.api.response.NDLinkStaffResponse
import jp.fentevan.api.response.NDModifyEmailResponse
import jp.fentevan.api.response.NDModifyPasswordResponse
import jp.fentevan.api.response.NDOAuthTokenResponse
import jp.fentevan.api.response.NDPutUserResponse
import jp.fentevan.api.response.NDSuicaApiResponse
import jp.fentevan.api.response.NDUnlinkJREPointResponse
import jp.fentevan.api.response.VisionaryApiResponse
import jp.fentevan.basic.KeystoreUtil
import jp.fentevan.basic.NDDateTimeUtil
import jp.fentevan.basic.NDTokenReAcquisitionManager
import jp.fentevan.jr_cross.NDStaffType

import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

import retrofit.RetrofitError

import rx.Observable
import rx.Scheduler
import rx.Subscriber
import rx.Subscription
import rx.functions.Func1

/**
 * Client of the member ("visionary") API, its OAuth server and the EId servers. Every flow is
 * composed here from the step classes of this package; NDVisionaryApiClientImpl supplies the
 * adapters, cid and schedulers. Login data, user info and transaction ids are kept in the app's
 * preferences (the password encrypted with KeystoreUtil), the access tokens in
 * VisionaryCredentialManager.
 */
interface NDVisionaryApiClient {

    /**
     * Reported to by getUser through userFetchErrorHandler and userResponseCallbackNotifier.
     */
    interface Callback {
        fun onSuccess()
        fun onFailed()
    }

    /**
     * A failure carries a string resource id instead of a message.
     */
    interface EidStateCallBack {
        fun onSuccess(eidState: String)
        fun onFailed(stringRes: Int)
    }

    /**
     * Given to requestJREPointState, whose handlers receive it with a Context.
     */
    interface JREPointStateCallBack {
        fun onSuccess(eidState: String)
        fun onFailed(message: String)
    }

    companion object {
        const val TAG = "NDVisionaryApiClient"

        /** PUT /user sends its record as JSON. */
        private const val USER_RECORD_TYPE = "json"

        /**
         * Preference keys. clearLoginInfo removes all of them except KEY_CLIENT_TRANSACTION_ID, so
         * a logout keeps the client transaction id.
         */
        private const val KEY_LOGIN_ID = "newdays_login_id"
        private const val KEY_TEMP_LOGIN_ID = "newdays_temp_login_id"
        private const val KEY_LOGIN_PASSWORD = "newdays_login_password"
        private const val KEY_CLIENT_TRANSACTION_ID = "newdays_client_transaction_id"
        private const val KEY_USER_CODE = "newdays_user_code"
        private const val KEY_USER_INFO = "newdays_user_info"
        private const val KEY_REGISTER_MANAGE_CODE_SUCCEEDED = "newdays_register_manage_code_succeeded"
        private const val KEY_STATE_ACCESS_TOKEN = "newdays_state_access_token"

        /** Held while a login saves its login id, and while a mail change makes its new address the login id and logs in with it. */
        private val LOGIN_ID_LOCK = Any()
    }

    // ===== adapters and device values (NDVisionaryApiClientImpl) =====

    fun visionaryApi(): VisionaryApi
    fun visionaryOauthApi(): VisionaryOauthApi
    fun eIdAuthApi(): EIdAuthApi
    fun eIdResourceApi(): EIdResourceApi
    fun eIdMAApi(): EIdMAApi
    fun maBaasApi(): MaBaasApi
    fun cid(): String
    fun subscribeScheduler(): Scheduler
    /**
     * subscribeScheduler and observeScheduler are always applied as a pair through scheduled().
     */
    fun observeScheduler(): Scheduler
    fun gson(): Gson
    fun validateClientTransactionId(clientTransactionId: String): Boolean

    // ===== saved values =====

    fun loadLoginId(): String? = SharedPreferencesUtil.getString(KEY_LOGIN_ID, null)

    /**
     * The login id is what isRegistered checks and what fetchToken and authorizeOnLaunch log in
     * with.
     */
    fun saveLoginId(loginId: String) = SharedPreferencesUtil.setString(KEY_LOGIN_ID, loginId)

    /**
     * Holds the address a mailed link was sent to until updateLoginId promotes it.
     */
    fun saveTempLoginId(loginId: String) = SharedPreferencesUtil.setString(KEY_TEMP_LOGIN_ID, loginId)

    /** Makes the address a mail link was sent to (registration, mail or password change) the login id. */
    fun updateLoginId() {
        // A missing or empty temporary id changes nothing. After a copy it is set to "", so a
        // second call does nothing.
        val tempLoginId = SharedPreferencesUtil.getString(KEY_TEMP_LOGIN_ID, null)
        if (!tempLoginId.isNullOrEmpty()) {
            saveLoginId(tempLoginId)
            saveTempLoginId("")
        }
    }

    /**
     * With no saved id the answer is false, whatever text is given.
     */
    fun isSameSavedLoginId(text: String, ignoreCase: Boolean): Boolean = loadLoginId()?.equals(text, ignoreCase) == true

    /**
     * Stored encrypted by KeystoreUtil; null when no password was ever saved.
     */
    fun loadLoginPassword(): String? = SharedPreferencesUtil.getString(KEY_LOGIN_PASSWORD, null)?.let { KeystoreUtil.decrypt(it) }

    fun saveLoginPassword(loginPassword: String) = SharedPreferencesUtil.setString(KEY_LOGIN_PASSWORD, KeystoreUtil.encrypt(loginPassword))

    fun loadClientTransactionId(): String? = SharedPreferencesUtil.getString(KEY_CLIENT_TRANSACTION_ID, null)

    /**
     * Accepts null, which makes baseRequestInfo send an empty client_transaction_id.
     */
    fun saveClientTransactionId(clientTransactionId: String?) = SharedPreferencesUtil.setString(KEY_CLIENT_TRANSACTION_ID, clientTransactionId)

    fun loadUserCode(): String? = SharedPreferencesUtil.getString(KEY_USER_CODE, null)

    fun saveUserCode(userCode: String) = SharedPreferencesUtil.setString(KEY_USER_CODE, userCode)

    /**
     * False until saveRegisterManageCodeSucceeded(true) is called, and again after clearLoginInfo.
     */
    fun isRegisterManageCodeSucceeded(): Boolean = SharedPreferencesUtil.getBoolean(KEY_REGISTER_MANAGE_CODE_SUCCEEDED, false)

    fun saveRegisterManageCodeSucceeded(succeeded: Boolean) = SharedPreferencesUtil.setBoolean(KEY_REGISTER_MANAGE_CODE_SUCCEEDED, succeeded)

    /** Keeps the token the EId state was asked with; the EId redirect completes with it. */
    fun saveStateAccessToken() = SharedPreferencesUtil.setString(KEY_STATE_ACCESS_TOKEN, VisionaryCredentialManager.accessTokenAuthorized)

    /**
     * The record is parsed with the implementer's Gson; null when nothing is saved.
     */
    fun loadUserInfo(): NDLocalSavedRecord? =
            SharedPreferencesUtil.getString(KEY_USER_INFO, null)?.let { gson().fromJson(it, NDLocalSavedRecord::class.java) }

    /**
     * Saves userInfo as the local user record. A PUT request carries only the fields it changes, so
     * it is laid over the saved record; any other record replaces it.
     */
    fun updateLocalUserInfo(userInfo: NDUserInfo?) {
        // A null userInfo leaves the saved record as it is.
        if (userInfo == null) return
        // Only a PUT request is merged. For example, with a saved gender "1", a PUT that carries
        // only cardType keeps "1", while any other record without a gender saves "". Mail flags
        // default to MAIL_FLAG_TRUE_CODE, and the remaining fields to null.
        val base = if (userInfo is NDPutUserRequest) loadUserInfo() else null
        val record = NDLocalSavedRecord(
                userInfo.age ?: base?.age,
                userInfo.nameKana ?: base?.nameKana,
                userInfo.birthday ?: base?.birthday.orEmpty(),
                userInfo.gender ?: base?.gender.orEmpty(),
                userInfo.zipCode ?: base?.zipCode,
                userInfo.emailSubscribeFlag ?: base?.emailSubscribeFlag ?: NDUserInfo.MAIL_FLAG_TRUE_CODE,
                userInfo.emailHtmlSubscribeFlag ?: base?.emailHtmlSubscribeFlag ?: NDUserInfo.MAIL_FLAG_TRUE_CODE,
                userInfo.cardType ?: base?.cardType,
                userInfo.lastDigits ?: base?.lastDigits,
                userInfo.cardIdHash ?: base?.cardIdHash,
                userInfo.jrepointExtmemberNum ?: base?.jrepointExtmemberNum,
                userInfo.jrepointStatus ?: base?.jrepointStatus,
                userInfo.staffType ?: base?.staffType
        )
        SharedPreferencesUtil.setString(KEY_USER_INFO, gson().toJson(record))
    }

    /**
     * Depends only on a saved login id, not on any token, so a member stays registered after the
     * tokens expire.
     */
    fun isRegistered(): Boolean = !loadLoginId().isNullOrEmpty()

    /** Logged in while an authorized token is held and younger than the re-acquisition interval. */
    fun isLogin(): Boolean =
            !VisionaryCredentialManager.accessTokenAuthorized.isNullOrEmpty() && !NDTokenReAcquisitionManager.isNeedReAcquisitionToken()

    /**
     * No saved record counts as no card registered.
     */
    fun hasIcCardRegistered(): Boolean = !loadUserInfo()?.cardType.isNullOrEmpty()

    /**
     * No saved record, or a staffType of neither type, gives false.
     */
    val isLinkedStaff: Boolean
        get() = loadUserInfo()?.staffType.let { it == NDStaffType.EMPLOYEE.type || it == NDStaffType.STAFF.type }

    /**
     * Forgets the login on this device at once; the returned stream, when subscribed, also clears
     * the manage code on the MA platform.
     */
    fun clearLoginInfo(userAgent: String, windowId: String): Observable<MaBaasApiMemberInfoResult> {
        // These removals happen when clearLoginInfo is called, before the returned stream is
        // subscribed and whether or not it succeeds.
        listOf(KEY_LOGIN_ID, KEY_TEMP_LOGIN_ID, KEY_LOGIN_PASSWORD, KEY_USER_CODE, KEY_USER_INFO,
                KEY_REGISTER_MANAGE_CODE_SUCCEEDED, KEY_STATE_ACCESS_TOKEN).forEach { SharedPreferencesUtil.remove(it) }
        VisionaryCredentialManager.accessTokenAuthorized = null
        VisionaryCredentialManager.accessTokenNotAuthorized = null
        VisionaryCredentialManager.ukey = null
        NDTokenReAcquisitionManager.previousFetchTokenTimeMills = null
        EidMAApiFetchPointResponse().save()
        // The manage code is replaced with "" on the MA platform, sent on the client's schedulers.
        return User.getInstance().updateManageCode("", maBaasApi(), userAgent, windowId).scheduled()
    }

    /**
     * Its parameters come in the opposite order to clearLoginInfo's and are swapped back here.
     */
    fun onWithdrawFinished(windowId: String, userAgent: String): Observable<MaBaasApiMemberInfoResult> = clearLoginInfo(userAgent, windowId)

    // ===== request values =====

    /** The "r" field of every member API call: access token and client transaction id as JSON. */
    fun baseRequestInfoAuthorized(): String = baseRequestInfo(VisionaryCredentialManager.accessTokenAuthorized)

    /**
     * A missing token or transaction id is sent as "" rather than left out, for example
     * {"access_token":"","client_transaction_id":""}.
     */
    private fun baseRequestInfo(accessToken: String?): String = JsonObject().apply {
        addProperty("access_token", accessToken.orEmpty())
        addProperty("client_transaction_id", loadClientTransactionId().orEmpty())
    }.toString()

    /**
     * Used by registration and password-reset calls, which run before any member is logged in.
     */
    private fun baseRequestInfoNotAuthorized(): String = baseRequestInfo(VisionaryCredentialManager.accessTokenNotAuthorized)

    /**
     * If no token was saved when the state was asked for, the current authorized token is used.
     */
    private fun baseRequestInfoOfState(): String =
            baseRequestInfo(SharedPreferencesUtil.getString(KEY_STATE_ACCESS_TOKEN, null) ?: VisionaryCredentialManager.accessTokenAuthorized)

    /**
     * Strings are read from PreferencesManager.context, so this needs that context to be set.
     */
    private fun string(resId: Int): String = PreferencesManager.context.getString(resId)

    /**
     * A random UUID per call. postClientCredentialsTokenApi asks for a fresh one on every token
     * request.
     */
    private fun newClientTransactionId(): String = UUID.randomUUID().toString()

    /** A login keeps the saved id, so a mailed link sent before a re-login (Top's on every resume) still matches. */
    private fun loginClientTransactionId(): String = loadClientTransactionId() ?: newClientTransactionId()

    /**
     * The chain runs on subscribeScheduler, and its results and errors are delivered on
     * observeScheduler.
     */
    private fun <T> Observable<T>.scheduled(): Observable<T> = subscribeOn(subscribeScheduler()).observeOn(observeScheduler())

    /**
     * Turns a thrown RetrofitError whose body parses as type into that response; a timeout is
     * thrown as its SocketTimeoutException, anything else as it came.
     */
    fun <T : Any> parseOnThrownRetrofitError(e: Throwable, type: KClass<out T>): Observable<T> {
        // Retrofit errors whose body parses as type are emitted as a normal item, so the following
        // handlers can read the server's error fields instead of getting an exception.
        if (e is RetrofitError) {
            val body = try {
                // A body is parsed only when the response has one; a conversion that throws a
                // RuntimeException counts as no body.
                e.response?.body?.let { e.getBodyAs(type.java) }
            } catch (ignored: RuntimeException) {
                null
            }
            @Suppress("UNCHECKED_CAST")
            if (body != null) return Observable.just(body as T)
            (e.cause as? SocketTimeoutException)?.let { throw it }
        }
        throw e
    }

    // ===== token and login =====

    private fun postClientCredentialsTokenApi(): Observable<NDOAuthTokenResponse> =
            visionaryOauthApi().clientCredentialsToken(OauthTokenGrantType.CLIENT_CREDENTIALS.code,
                    string(R.string.fentevan_visionary_client_id), string(R.string.fentevan_visionary_client_secret), newClientTransactionId())
                    .onErrorResumeNext(PostClientCredentialsTokenOnError(this))

    /** Fetches a not-authorized (client credentials) token, then subscribes to what observable builds. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> postClientCredentialsTokenBeforeSubscribe(observable: () -> Observable<T>): Observable<T> =
            postClientCredentialsTokenApi()
                    .doOnNext(PostClientCredentialsTokenResult(this))
                    .onErrorResumeNext(ClientCredentialsTokenErrorMapper)
                    .flatMap(Func1(ReplayObservableAfterToken(observable))) as Observable<T>

    /**
     * Subscribes to what observable builds; a "507" answer (the access token was refused) fetches a
     * new token and replays the call once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : VisionaryApiResponse> authorizeBeforeSubscribe(userAgent: String, windowId: String, type: KClass<T>, observable: () -> Observable<T>): Observable<T> {
        // The retry flag is made once per call, so every subscription to the returned stream
        // shares it.
        val retry = Ref.BooleanRef()
        // observable() runs at once, so the first request already carries the token held at this
        // moment. A replay calls it again and builds a request with the new token.
        return observable()
                .onErrorResumeNext(AuthorizeBeforeSubscribeErrorHandler(this, type) as (Throwable) -> Observable<T>)
                .doOnNext(AuthorizeBeforeSubscribeResponseHandler(this, retry))
                .flatMap(Func1(AuthorizeRetryFlatMapper(retry, this, userAgent, windowId, observable as () -> Observable<Any>))) as Observable<T>
    }

    /**
     * Uses the saved client transaction id if there is one, the same as the authorize step of
     * fetchTokenObservable.
     */
    fun postAuthorizationCodeTokenApi(code: String?): Observable<NDOAuthTokenResponse> =
            visionaryOauthApi().authorizationCodeToken(OauthTokenGrantType.AUTHORIZATION_CODE.code,
                    string(R.string.fentevan_visionary_client_id), string(R.string.fentevan_visionary_client_secret),
                    loginClientTransactionId(), code.orEmpty())
                    .onErrorResumeNext(PostAuthorizationCodeTokenOnError(this))

    /**
     * authorize → token (authorization code) → get_stamp_card → PUT /user with the stamp counts →
     * GET /user → member_info when the user code is new.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchTokenObservable(loginId: String, loginPassword: String, userAgent: String, windowId: String): Observable<MaBaasApiMemberInfoResult> {
        // The holders pass values from one step to the next; they are made per call, so
        // resubscribing the returned stream reuses them.
        val code = Ref.ObjectRef<String?>()
        // Set by GetUserResponseHandler and read by UpdateManageCodeFlatMapper, which decides
        // whether member_info is called.
        val shouldMemberInfoUpdate = Ref.BooleanRef()
        // Ten holders, filled in order by StampCountCollector and read in the same order by
        // StampCountModifyUserMapper.
        val stampCounts = Array(10) { Ref.ObjectRef<Int>() }
        // The authorization code from authorize is stored in code before AuthorizeResponseHandler
        // builds the token request. The step that handles the token runs under LOGIN_ID_LOCK, so
        // it cannot interleave with modifyEmail's switch of the login id.
        return visionaryOauthApi().authorize(VisionaryOauthApi.AUTHORIZE_RESPONSE_TYPE, VisionaryOauthApi.AUTHORIZE_AGENT,
                string(R.string.fentevan_visionary_client_id), loginClientTransactionId(), loginId, loginPassword, VisionaryOauthApi.AUTHORIZE_LOGIN)
                .onErrorResumeNext(PostAuthorizeOnError(this))
                .doOnNext(FetchTokenAuthorizeResponseHandler(this, code as Ref.ObjectRef<String>))
                .flatMap(Func1(AuthorizeResponseHandler(this, userAgent, windowId, code)))
                .doOnNext { synchronized(LOGIN_ID_LOCK) { AuthorizationCodeTokenHandler(this, loginId, loginPassword)(it) } }
                .flatMap(Func1(StampCardFlatMapper(this, userAgent, windowId)))
                .doOnNext(StampCountCollector(stampCounts[0], stampCounts[1], stampCounts[2], stampCounts[3], stampCounts[4], stampCounts[5], stampCounts[6], stampCounts[7], stampCounts[8], stampCounts[9]))
                .flatMap(StampCountModifyUserMapper(stampCounts[0], stampCounts[1], stampCounts[2], stampCounts[3], stampCounts[4], stampCounts[5], stampCounts[6], stampCounts[7], stampCounts[8], stampCounts[9], this))
                .doOnNext(clientTransactionIdSaver(this))
                .flatMap(Func1(PutUserFlatMapper(this)))
                .doOnNext(GetUserResponseHandler(this, shouldMemberInfoUpdate))
                .flatMap(Func1(UpdateManageCodeFlatMapper(shouldMemberInfoUpdate, this, userAgent, windowId)))
    }

    /** Logs in again with the saved login id and password. */
    fun fetchToken(userAgent: String, windowId: String): Observable<MaBaasApiMemberInfoResult> =
            fetchTokenObservable(loadLoginId().orEmpty(), loadLoginPassword().orEmpty(), userAgent, windowId).scheduled()

    /**
     * The saved password is read when this is called, so it must run after the new password has
     * been saved.
     */
    fun fetchTokenAfterChangePassword(userAgent: String, windowId: String): Observable<MaBaasApiMemberInfoResult> = fetchToken(userAgent, windowId)

    fun fetchTokenCreateModifyUserObservable(
            stampCount01: Int?, stampCount02: Int?, stampCount03: Int?, stampCount04: Int?, stampCount05: Int?,
            stampCount06: Int?, stampCount07: Int?, stampCount08: Int?, stampCount09: Int?, stampCount10: Int?
    ): Observable<NDPutUserResponse> {
        // The record is built when the method is called; a null count is passed on as given.
        val record = NDPutUserRequest.createUpdateStampCardRequestParams(cid(), stampCount01, stampCount02, stampCount03, stampCount04,
                stampCount05, stampCount06, stampCount07, stampCount08, stampCount09, stampCount10)
        // The token in "r" is read here, so inside a flatMap it is the one saved by the step
        // before.
        return visionaryApi().modifyUser(baseRequestInfoAuthorized(), USER_RECORD_TYPE, gson().toJson(record))
                .onErrorResumeNext(modifyUserErrorRecovery())
    }

    /**
     * The address and password given are used directly rather than the saved ones; the chain's
     * steps receive them and do the saving.
     */
    fun login(mailAddress: String, password: String, userAgent: String, windowId: String): Observable<MaBaasApiRegisterManageCodeResult> =
            fetchTokenObservable(mailAddress, password, userAgent, windowId)
                    .flatMap(Func1(ManageCodeIssueFunction(this, userAgent, windowId)))
                    .doOnNext(ManageCodeRegisteredHandler(this))
                    .doOnError(ManageCodeErrorHandler(this))
                    .scheduled()

    /** On launch a registered member is logged in again and an unsent manage code is registered. */
    fun authorizeOnLaunch(userAgent: String, windowId: String): Observable<MaBaasApiRegisterManageCodeResult> =
            if (!isRegistered()) {
                // A device with no saved login id gets a stream that completes without an item or
                // any network call.
                Observable.empty()
            } else {
                // The saved password is decrypted here, while the stream is built.
                fetchTokenObservable(loadLoginId().orEmpty(), loadLoginPassword().orEmpty(), userAgent, windowId)
                        .flatMap(Func1(IssueManageCodeOnLaunch(this, userAgent, windowId)))
                        .doOnNext(RegisterManageCodeResultHandler(this))
                        .doOnError(RegisterManageCodeErrorHandler(this))
                        .scheduled()
            }

    // ===== registration =====

    fun authorizeEntryCreateAuthorizeEntryObservable(mailAddress: String): Observable<NDAuthEntryResponse> =
            visionaryApi().authorizeEntry(baseRequestInfoNotAuthorized(), mailAddress, cid())
                    .onErrorResumeNext(AuthorizeEntryOnError(this))

    /** Asks the server to mail a registration key to mailAddress. */
    fun authorizeEntry(clientVersion: String, windowId: String, mailAddress: String, password: String): Observable<NDAuthEntryResponse> =
            postClientCredentialsTokenBeforeSubscribe(AuthorizeEntryProvider(this, mailAddress)::call)
                    .doOnNext(AuthorizeEntryResponseHandler(this, mailAddress, password))
                    .scheduled()

    /**
     * Sends the not-authorized token, which postClientCredentialsTokenBeforeSubscribe fetches
     * before it calls the factory.
     */
    fun createEntryObservable(key: String, record: NDEntryRequest): Observable<NDEntryResponse> =
            visionaryApi().entry(baseRequestInfoNotAuthorized(), key, cid(), gson().toJson(record))
                    .onErrorResumeNext(EntryErrorHandler(this))

    /** Registers the member with the mailed key. */
    fun entry(userAgent: String, windowId: String, key: String, record: NDEntryRequest): Observable<NDEntryResponse> =
            postClientCredentialsTokenBeforeSubscribe(EntryObservableFactory(this, key, record))
                    .doOnNext(EntryResponseHandler(this, userAgent, windowId))
                    .scheduled()

    /** Logs the new member in and registers its user code as the manage code, in the background. */
    fun requestRegisterManageCode(userAgent: String, windowId: String): Subscription =
            fetchToken(userAgent, windowId)
                    .flatMap(Func1(RequestRegisterManageCodeFlatMapper(this, userAgent, windowId)))
                    .doOnNext(RequestRegisterManageCodeResultHandler(this))
                    .doOnError(RequestRegisterManageCodeErrorHandler(this))
                    .subscribe({ }, { })

    /**
     * Uses the same fixed device arguments as stampCardObservable and fetchUserIndividualBenefit;
     * only the user agent, window id and userCode vary.
     */
    fun registerManageCode(userAgent: String, windowId: String, userCode: String): Observable<MaBaasApiRegisterManageCodeResult> =
            maBaasApi().registerManageCode(MaBaasApi.ACT_REGISTER_MANAGE_CODE, userAgent, "2", Build.VERSION.RELEASE, null,
                    "imei_disable_device", ModuleSettingManager.SHOP_ACCOUNT_APP_ID, "2.1.1", Locale.getDefault().toString(),
                    CreateMd5.createDigest("imanaraimei_disable_device"), windowId, PreferencesManager.getInstallId(), userCode)

    /**
     * Subscribes at once on the client's schedulers; the returned Subscription cancels the
     * request.
     */
    fun registerManageCode(userAgent: String, windowId: String, userCode: String, subscriber: Subscriber<MaBaasApiRegisterManageCodeResult>): Subscription =
            registerManageCode(userAgent, windowId, userCode).scheduled().subscribe(subscriber)

    // ===== mail address and password =====

    fun authorizeModifyEmail(windowId: String, userAgent: String, mailAddress: String): Observable<NDAuthModifyEmailResponse> =
            authorizeBeforeSubscribe(userAgent, windowId, NDAuthModifyEmailResponse::class,
                    AuthorizeModifyEmailObservableFactory(this, mailAddress, NDAuthModifyEmailResponse::class))
                    .doOnNext(AuthorizeModifyEmailResponseHandler(this, mailAddress))
                    .scheduled()

    /**
     * The type passed in lets the error handler turn a Retrofit error body into a response.
     */
    fun createAuthorizeModifyEmailObservable(mailAddress: String, type: KClass<NDAuthModifyEmailResponse>): Observable<NDAuthModifyEmailResponse> =
            visionaryApi().authorizeModifyEmail(baseRequestInfoAuthorized(), mailAddress, cid())
                    .onErrorResumeNext(AuthorizeModifyEmailErrorHandler(this, type))

    /**
     * Called through ModifyEmailObservableFactory, so a replay after "507" sends the new token.
     */
    fun createModifyEmail(key: String, type: KClass<NDModifyEmailResponse>): Observable<NDModifyEmailResponse> =
            visionaryApi().modifyEmail(baseRequestInfoAuthorized(), key, cid())
                    .onErrorResumeNext(ModifyEmailErrorFunction(this, type))

    /** Changes the mail address with the mailed key, then logs in with the new address. */
    fun modifyEmail(userAgent: String, windowId: String, key: String): Observable<MaBaasApiMemberInfoResult> =
            authorizeBeforeSubscribe(userAgent, windowId, NDModifyEmailResponse::class,
                    ModifyEmailObservableFactory(this, key, NDModifyEmailResponse::class))
                    // one step, so that a re-login running beside it (Top's, as the mailed link opens the app) cannot
                    // save the address it started with between the switch to the new address and the login with it
                    .flatMap { synchronized(LOGIN_ID_LOCK) { ModifyEmailResponseHandler(this)(it); ModifyEmailFetchTokenFunction(this, userAgent, windowId)(it) } }
                    .scheduled()

    /**
     * The birthday is sent as NDDateTimeUtil formats the year, month and day.
     */
    fun createAuthorizeModifyPasswordObservable(mailAddress: String, birthdayYear: Int, birthdayMonth: Int, birthdayDate: Int): Observable<NDAuthModifyPasswordResponse> =
            visionaryApi().authorizeModifyPassword(baseRequestInfoNotAuthorized(), mailAddress,
                    NDDateTimeUtil.createFormattedDate(birthdayYear, birthdayMonth, birthdayDate), cid())
                    .onErrorResumeNext(AuthorizeModifyPasswordErrorHandler(this))

    /** Asks the server to mail a password reset key to mailAddress. */
    fun authorizeModifyPassword(userAgent: String, windowId: String, mailAddress: String, birthdayYear: Int, birthdayMonth: Int, birthdayDate: Int): Observable<NDAuthModifyPasswordResponse> =
            postClientCredentialsTokenBeforeSubscribe(AuthorizeModifyPasswordObservableFactory(this, mailAddress, birthdayYear, birthdayMonth, birthdayDate))
                    .doOnNext(AuthorizeModifyPasswordResponseHandler(this, mailAddress))
                    .scheduled()

    /**
     * Sent with the not-authorized token, because a password reset happens without a login.
     */
    fun createModifyPasswordObservable(key: String, loginPassword: String): Observable<NDModifyPasswordResponse> =
            visionaryApi().modifyPassword(baseRequestInfoNotAuthorized(), key, cid(), loginPassword)
                    .onErrorResumeNext(ModifyPasswordErrorFunction(this))

    /** Sets a new password with the mailed key, then logs in with it. */
    fun modifyPassword(userAgent: String, windowId: String, key: String, loginPassword: String): Observable<MaBaasApiMemberInfoResult> =
            postClientCredentialsTokenBeforeSubscribe(ModifyPasswordObservableFactory(this, key, loginPassword))
                    .doOnNext(ModifyPasswordResponseHandler(this, loginPassword))
                    .flatMap(Func1(ModifyPasswordFetchTokenFunction(this, userAgent, windowId)))
                    .scheduled()

    /**
     * Goes through postUser, so a refused token is renewed and the change replayed once.
     */
    fun changePassword(userAgent: String, windowId: String, loginPassword: String): Observable<NDPutUserResponse> =
            postUser(userAgent, windowId, NDPutUserRequest.createChangePasswordRequestParams(loginPassword, cid()))
                    .doOnNext(ChangePasswordResponseHandler(this, loginPassword))
                    .scheduled()

    // ===== user =====

    fun getUser(callback: Callback? = null): Subscription =
            visionaryApi().getUser(baseRequestInfoAuthorized())
                    .scheduled()
                    .onErrorResumeNext(userFetchErrorHandler(callback, this))
                    .doOnNext(userResponseCallbackNotifier(this, callback))
                    .subscribe({ }, { })

    fun postUserCreateModifyUser(record: NDPutUserRequest): Observable<NDPutUserResponse> =
            visionaryApi().modifyUser(baseRequestInfoAuthorized(), USER_RECORD_TYPE, gson().toJson(record))
                    .onErrorResumeNext(modifyUserErrorParser(this))

    /**
     * PostUserErrorHandler sees only errors left after authorizeBeforeSubscribe's one replay.
     */
    fun postUser(userAgent: String, windowId: String, record: NDPutUserRequest): Observable<NDPutUserResponse> =
            authorizeBeforeSubscribe(userAgent, windowId, NDPutUserResponse::class, CreateModifyUserObservable(this, record))
                    .onErrorResumeNext(PostUserErrorHandler(this))

    /**
     * Takes windowId before userAgent and passes them to postUser in postUser's order.
     */
    fun modifyUser(windowId: String, userAgent: String, record: NDPutUserRequest): Observable<NDPutUserResponse> =
            postUser(userAgent, windowId, record)
                    .doOnNext(ModifyUserResult(this, record))
                    .scheduled()

    /**
     * The plain card id is put into the request as given.
     */
    fun modifyPasmo(windowId: String, userAgent: String, cardIdPlain: String): Observable<NDPutUserResponse> =
            postUser(userAgent, windowId, NDPutUserRequest.createPlainIcCardUpdateRequestParams(cardIdPlain))
                    .doOnNext(ModifyPasmoResponseHandler(this, cardIdPlain))
                    .scheduled()

    /**
     * Goes through postUser, so a refused token is renewed and the request replayed once.
     */
    fun withdraw(windowId: String, userAgent: String): Observable<NDPutUserResponse> =
            postUser(userAgent, windowId, NDPutUserRequest.createWithdrawRequestParams(cid()))
                    .doOnNext(WithdrawResponseHandler(this))
                    .scheduled()

    // ===== staff =====

    fun createLinkStaffObservable(code: String, birthday: String): Observable<NDLinkStaffResponse> =
            visionaryApi().linkStaff(baseRequestInfoAuthorized(), code, birthday)
                    .onErrorResumeNext(LinkStaffErrorHandler(this))

    /** The caller gives no user agent or window id, so a re-token after "507" sends them empty. */
    fun linkStaff(code: String?, birthday: String): Observable<NDLinkStaffResponse> =
            authorizeBeforeSubscribe("", "", NDLinkStaffResponse::class, LinkStaffObservableFactory(this, code.orEmpty(), birthday))
                    .doOnNext(LinkStaffResponseHandler(this))
                    .scheduled()

    // ===== EId: Suica and JRE POINT =====

    private fun eIdRedirectUri(hostResId: Int): String = "${string(R.string.app_url_scheme_scheme)}://${string(hostResId)}"

    /**
     * Scopes are joined with spaces through EIdResourceScopeToCode. The state goes into the URL so
     * that the redirect back to the app can be matched with it.
     */
    private fun eIdAuthorizationUri(context: Context, hostResId: Int, state: String, vararg scopes: EIdResourceScope): Uri =
            Uri.parse(context.getString(R.string.fentevan_eid_auth_server_api_endpoint_url) + "/auth").buildUpon()
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("client_id", context.getString(R.string.fentevan_eid_client_id))
                    .appendQueryParameter("redirect_uri", eIdRedirectUri(hostResId))
                    .appendQueryParameter("scope", scopes.joinToString(" ", transform = EIdResourceScopeToCode))
                    .appendQueryParameter("state", state)
                    .build()

    /**
     * Subscribes at once, and the callback receives the result on observeScheduler.
     */
    fun requestEidState(context: Context, callBack: EidStateCallBack): Subscription =
            visionaryApi().getState(baseRequestInfoAuthorized()).scheduled()
                    .subscribe(EidStateResponseHandler(callBack), EidStateErrorHandler(callBack))

    /** The EId sign-in page for Suica; it returns to the app's icsuica link with code and state. */
    fun createEIdAuthorizationUri(context: Context, eidState: String): Uri =
            eIdAuthorizationUri(context, R.string.fentevan_app_url_scheme_host_complete_ic_suica, eidState, EIdResourceScope.EID, EIdResourceScope.SUICA_ID)

    /**
     * The state token saved by saveStateAccessToken is used if there is one, so the call after the
     * browser returns sends the token the state was asked with.
     */
    fun registerSuica(state: String, code: String, userAgent: String, windowId: String): Observable<NDSuicaApiResponse> =
            visionaryApi().suicaRegister(baseRequestInfoOfState(), code, state)
                    .doOnNext(RegisterSuicaResponseHandler(this))
                    .doOnError(RegisterSuicaErrorLogger)
                    .scheduled()

    /**
     * A null authorization is sent as "", and the body is an empty JSON object.
     */
    fun modifySuicaCreateEidTokenObservable(eIdResourceApiAuthorization: String?): Observable<EIdResourceApiEIdTokenResponse> =
            eIdResourceApi().eidToken(eIdResourceApiAuthorization.orEmpty(), dummy = JsonObject())

    /**
     * Null arguments are sent as "".
     */
    fun modifySuicaCreateEIdResourceApiSuicaId(eIdResourceApiAuthorization: String?, eIdToken: String?): Observable<EIdResourceApiSuicaIdResponse> =
            eIdResourceApi().suicaId(eIdResourceApiAuthorization.orEmpty(), eIdToken = eIdToken.orEmpty())

    /**
     * The request carries the card type, the last digits, the hashed card id and cid.
     */
    fun modifySuicaCreateHashedIcCardUpdateRequestParams(lastDigits: String?, cardIdHash: String?): NDPutUserRequest =
            NDPutUserRequest.createHashedIcCardUpdateRequestParams(NDCardType.SUICA, lastDigits, cardIdHash, cid())

    /**
     * This variant carries only the card type and the last digits.
     */
    fun modifySuicaCreateIcCardUpdateRequestParams(lastDigits: String?): NDPutUserRequest =
            NDPutUserRequest.createIcCardUpdateRequestParams(NDCardType.SUICA, lastDigits)

    /**
     * Registers the Suica on the device side: EId code → EId access token → eid_token → suica_id →
     * PUT /user with the hashed card id and its last digits.
     */
    @Suppress("UNCHECKED_CAST")
    fun modifySuica(code: String, userAgent: String, windowId: String): Observable<NDPutUserResponse> {
        // Holders passed between the steps below; the first is filled from the EId token answer
        // and used by both resource calls.
        val eIdResourceApiAuthorization = Ref.ObjectRef<String?>()
        val eIdToken = Ref.ObjectRef<String?>()
        val lastDigits = Ref.ObjectRef<String?>()
        val cardIdHash = Ref.ObjectRef<String?>()
        // The redirect URI is built from the same host resource as createEIdAuthorizationUri, so
        // the token request repeats the URI the code was issued for.
        return eIdAuthApi().token(OauthTokenGrantType.AUTHORIZATION_CODE.code, code,
                eIdRedirectUri(R.string.fentevan_app_url_scheme_host_complete_ic_suica),
                string(R.string.fentevan_eid_client_id), string(R.string.fentevan_eid_client_secret))
                .doOnNext(EIdTokenResponseHandler(eIdResourceApiAuthorization as Ref.ObjectRef<String>))
                .flatMap(Func1(ModifySuicaEIdTokenObservable(eIdResourceApiAuthorization, this)))
                .doOnNext(ModifySuicaStoreEIdToken(eIdToken))
                .flatMap(Func1(ModifySuicaCreateSuicaIdObservable(eIdResourceApiAuthorization, eIdToken, this)))
                .doOnNext(ModifySuicaStoreSuicaId(eIdToken, lastDigits, cardIdHash))
                .flatMap(Func1(ModifySuicaPostUserObservable(this, userAgent, windowId, lastDigits, cardIdHash)))
                .doOnNext(ModifySuicaPostUserResult(this, lastDigits))
                .scheduled()
    }

    /**
     * Subscribes at once, and both handlers also receive the context.
     */
    fun requestJREPointState(context: Context, callBack: JREPointStateCallBack): Subscription =
            visionaryApi().requestJREPointState(baseRequestInfoAuthorized()).scheduled()
                    .subscribe(JREPointStateResponseHandler(callBack, context), JREPointStateErrorHandler(callBack, context))

    /** The EId sign-in page for JRE POINT; it returns to the app's jrepoint link with code and state. */
    fun createJREPointStateEIdAuthorizationUri(context: Context, eidState: String): Uri =
            eIdAuthorizationUri(context, R.string.fentevan_app_url_scheme_host_complete_jrepoint, eidState, EIdResourceScope.EID, EIdResourceScope.JRE_POINT)

    /**
     * Like registerSuica, sends the saved state token, or the current one if none was saved.
     */
    fun linkJREPoint(code: String, state: String, sessionState: String): Observable<NDLinkJREPointResponse> =
            visionaryApi().linkJREPoint(baseRequestInfoOfState(), code, state, sessionState)
                    .doOnNext(linkJrePointResponseHandler(this))
                    .doOnError(linkJrePointErrorLogger())
                    .scheduled()

    /**
     * Sends the current authorized token, not the state token.
     */
    fun unlinkJREPoint(): Observable<NDUnlinkJREPointResponse> =
            visionaryApi().unlinkJREPoint(baseRequestInfoAuthorized())
                    .doOnNext(UnlinkJREPointResponseHandler)
                    .doOnError(UnlinkJREPointErrorLogger)
                    .scheduled()

    /** JRE POINT balance of the linked member number; the answer is saved, or cleared when not "0000". */
    fun fetchJrePoint(sequenceId: String): Observable<EidMAApiFetchPointResponse> =
            eIdMAApi().fetchPoint(EidMAApiFetchPointRequest().createRequest(sequenceId, loadUserInfo()?.jrepointExtmemberNum.orEmpty()))
                    .doOnNext(FetchJrePointResponseHandler)
                    .doOnError(FetchJrePointErrorHandler)
                    .scheduled()

    // ===== stamp card and benefits (MA platform) =====

    private fun stampCardObservable(userAgent: String, windowId: String): Observable<MaBaasApiGetStampCardResult> =
            maBaasApi().getStampCard(MaBaasApi.ACT_GET_STAMP_CARD, userAgent, "2", Build.VERSION.RELEASE, null,
                    "imei_disable_device", ModuleSettingManager.SHOP_ACCOUNT_APP_ID, "2.1.1", Locale.getDefault().toString(),
                    CreateMd5.createDigest("imanaraimei_disable_device"), windowId, PreferencesManager.getInstallId(), loadUserCode())

    /**
     * Sends the same request as createStampCardObservable, without its error handler.
     */
    fun getStampCard(userAgent: String, windowId: String): Observable<MaBaasApiGetStampCardResult> =
            stampCardObservable(userAgent, windowId).scheduled()

    /**
     * StampCardErrorHandler replaces the scheduling that getStampCard adds; this is the step
     * fetchTokenObservable chains after login.
     */
    fun createStampCardObservable(userAgent: String, windowId: String): Observable<MaBaasApiGetStampCardResult> =
            stampCardObservable(userAgent, windowId).onErrorResumeNext(StampCardErrorHandler)

    /** Benefit urls that lead to the enquete get the member's ukey appended. */
    fun shouldFilter(benefitData: BenefitData, enqueteUrlPrefix: String): Boolean = benefitData.url?.startsWith(enqueteUrlPrefix) == true

    /**
     * The enquete url prefix is read from resources when the call is built and handed to
     * benefitUrlAppender, which processes each result.
     */
    fun fetchUserIndividualBenefit(context: Context, userAgent: String, windowId: String): Observable<MaBaasApiGetUserIndividualBenefitResult> =
            maBaasApi().getUserIndividualBenefit(MaBaasApi.ACT_GET_USER_INDIVIDUAL_BENEFIT, userAgent, "2", Build.VERSION.RELEASE, null,
                    "imei_disable_device", ModuleSettingManager.SHOP_ACCOUNT_APP_ID, "2.1.1", Locale.getDefault().toString(),
                    CreateMd5.createDigest("imanaraimei_disable_device"), windowId, PreferencesManager.getInstallId(),
                    null, 100, 0, null, null, null, null, loadUserCode())
                    .doOnNext(benefitUrlAppender(this, context.getString(R.string.fentevan_enquete_url_prefix)))
                    .scheduled()
}
