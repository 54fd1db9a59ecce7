/*
 * Wraps the MaBaas HTTP API as a set of static calls that each return an RxJava Subscription for a
 * server request. Each exec method builds a fresh Retrofit adapter (XML through getRestAdapter, or
 * JSON for the lottery list through getJsonRestAdapter) and creates a MaBaasApi proxy. It then
 * passes a block of fixed common arguments followed by the call's own values, runs the request on
 * a new thread and delivers the result to the caller's Observer on the Android main thread. Every
 * call built on the XML adapter also runs MABaasApiCommonResponseAction first, which seeds the
 * install ID stored in PreferencesManager from the first successful response. That stored ID is
 * then read into every later request. checkApiFailure turns a finished result into user-facing
 * dialogs, and PublishTimingType holds two code strings.
 */
package com.lv.imanara.core.maapi;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.lv.imanara.core.base.logic.ErrorCode;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCouponCountResult;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeJrePointResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGeoCodingListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCouponDownloadIncrementResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetJrePointSequenceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetLotteryJsonResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopAccountUserCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCategoryCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoFavoriteShopResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMunicipalityListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPublishCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiRewriteInstallIdResult;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.maapi.result.MaBaasApiViewClickCommercialResult;
import com.mobprofs.retrofit.converters.SimpleXmlConverter;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * MaBaas APIのユーティリティ.
 */
public class MaBaasApiUtil {

    /**
     * MabBaas API実行時のエンドポイント.
     *
     * @param handler エラーハンドラ
     */
    private static RestAdapter getRestAdapter(ErrorHandler handler) {

        // With LogLevel.NONE, Retrofit writes no request or response lines to the log. Because
        // every call except the lottery list goes through this builder, raising the level here
        // would log traffic for almost the whole API, including the member-info call's arguments.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

        // A new adapter is built on every request, so changing the endpoint or converter here
        // takes effect on the next call without any cached state. SimpleXmlConverter means each
        // result class is parsed from an XML body. No client is set, so Retrofit falls back to its
        // default client and timeouts, unlike the JSON adapter below. The handler is installed on
        // the adapter so Retrofit passes request failures through it, and the Throwable it returns
        // is what reaches the observer's onError.
        return new RestAdapter.Builder()
                .setEndpoint(ModuleSettingManager.MA_BAAS_API_DOMAIN) // ENDPOINT
                .setConverter(new SimpleXmlConverter())
                .setLogLevel(logLevel) // ログ出力のタイミング
                .setErrorHandler(handler)
                .build();
    }

    /**
     * このRestAdapterで通信した場合、Gsonでのレスポンスの受け取りが可能となる。
     *
     * @param handler エラーハンドラ
     */
    private static RestAdapter getJsonRestAdapter(ErrorHandler handler) {
        // This matches the XML adapter: nothing from the JSON calls is logged either.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

        // The OkHttpClient is created per call, so these timeouts apply only to this adapter and
        // never to the XML calls.
        final OkHttpClient client = new OkHttpClient();
        // Connect, read and write are each capped at 20 seconds. A server that accepts the
        // connection but stalls on the body therefore fails after about 20 s of read inactivity,
        // and that failure goes to the handler and then to onError.
        client.setConnectTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);

        // The Gson converter maps the response body onto the result class by field names, so a
        // JSON result type needs fields that match the server's keys. Only execGetLotteryList uses
        // this adapter.
        return new RestAdapter.Builder()
                .setEndpoint(ModuleSettingManager.MA_BAAS_API_DOMAIN)
                .setConverter(new GsonConverter(new Gson()))
                .setLogLevel(logLevel)
                .setErrorHandler(handler)
                .setClient(new OkClient(client))
                .build();
    }

    /**
     * SHOP_DETAILコード.
     **/
    public static Subscription execShopDetail(List<String> shopIds, String storeId, String userCode, Observer<MaBaasApiShopDetailResult> observer, ErrorHandler handler) {
        // A null observer or handler returns null before anything is built, and no request is
        // sent. Callers that store the returned Subscription in order to unsubscribe later must
        // therefore allow for null.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // Creating the proxy touches no network. The request is sent only when subscribe at the
        // end of the chain runs. subscribeOn(Schedulers.newThread()) starts a new thread for that
        // request, and observeOn moves the result to the main thread. The common response action
        // runs there before the observer's onNext, so the observer already sees any install ID it
        // stored.
        MaBaasApi shopDetailTask = getRestAdapter(handler).create(MaBaasApi.class);
        // The arguments are positional and must line up with the MaBaasApi method's parameter
        // list. In order they are: the call name, userCode, the literal "2",
        // Build.VERSION.RELEASE, null, the literal "imei_disable_device", the shop-account app ID,
        // the literal "2.1.1" and the default locale as text (for example "ja_JP"). After those
        // come an MD5 digest recomputed from a fixed literal on each call, storeId and the install
        // ID as stored right now, which stays empty until a successful response seeds it. The
        // shopIds list comes last.
        return shopDetailTask
                .shopDetail("shop_detail",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        shopIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * VIEW_CLICK_COMMERCIALコード.
     */
    public static Subscription execViewClickCommercial(String couponId,
                                                       String manageCode,
                                                       String commercialCode,
                                                       String storeId,
                                                       String userCode,
                                                       Observer<MaBaasApiViewClickCommercialResult> observer,
                                                       ErrorHandler handler) {
        // Same guard as the other calls: with no observer or handler there is nothing to deliver
        // to, so it returns null and sends no request.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi viewClickCommercialTask = getRestAdapter(handler).create(MaBaasApi.class);
        // couponId, manageCode and commercialCode are sent after the install ID in that order.
        // storeId goes in the slot after the digest and userCode in the second slot, so the wire
        // order differs from the parameter order of this method.
        return viewClickCommercialTask
                .viewClickCommercial("view_click_cm",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        couponId,
                        manageCode,
                        commercialCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MUNICIPALITY_LISTコード.
     */
    public static Subscription execMunicipalityList(String prefectureCode,
                                                    String storeId,
                                                    String userCode,
                                                    Observer<MaBaasApiMunicipalityListResult> observer,
                                                    ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi municipalityListTask = getRestAdapter(handler).create(MaBaasApi.class);
        // prefectureCode is the only value beyond the common block. It is passed unchanged, so any
        // format it needs has to be enforced by the caller.
        return municipalityListTask
                .municipalityList("municipality_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        prefectureCode
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MEMBER_INFO_FAVORITE_SHOPコード.
     */
    public static Subscription execMemberInfoFavoriteShop(List<String> shopCodeList,
                                                          String shopCodeFlag,
                                                          String storeId,
                                                          String userCode,
                                                          Observer<MaBaasApiMemberInfoFavoriteShopResult> observer,
                                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi memberInfoFavoriteShopTask = getRestAdapter(handler).create(MaBaasApi.class);
        // The shop code list and its flag follow the install ID. The list object is handed to
        // Retrofit as given, so whatever the MaBaasApi parameter annotation does with it (one
        // field or repeated fields) decides the wire form.
        return memberInfoFavoriteShopTask
                .memberInfoFavoriteShop("member_info_favorite_shop",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        shopCodeList,
                        shopCodeFlag
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MEMBER_INFOコード.
     */
    public static Subscription execMemberInfo(String loginId,
                                              String password,
                                              String mailMagazineFlag1,
                                              String lastName,
                                              String firstName,
                                              String lastNameKana,
                                              String firstNameKana,
                                              String birthDate,
                                              String sex,
                                              String zipCode,
                                              String address1,
                                              String address2,
                                              String address3,
                                              String address4,
                                              String tel1,
                                              String tel2,
                                              String tel3,
                                              String providerCd,
                                              String personalCode,
                                              String registType,
                                              String mailMagazineFlag2,
                                              String mailMagazineFlag3,
                                              String nickname,
                                              String accountId,
                                              String userCode,
                                              Observer<MaBaasApiMemberInfoResult> observer,
                                              ErrorHandler handler) {
        // As in the other calls, a missing observer or handler stops the call with null, before
        // any of the profile values are read.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi memberInfoTask = getRestAdapter(handler).create(MaBaasApi.class);
        // Here accountId takes the slot after the digest, where most calls put accountId or
        // storeId, and userCode stays second. The 23 profile values after the install ID keep
        // exactly the order of this method's parameters, from loginId to nickname, so adding or
        // moving a field means changing the signature, this list and the MaBaasApi declaration
        // together.
        return memberInfoTask
                .memberInfo("member_info",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        loginId,
                        password,
                        mailMagazineFlag1,
                        lastName,
                        firstName,
                        lastNameKana,
                        firstNameKana,
                        birthDate,
                        sex,
                        zipCode,
                        address1,
                        address2,
                        address3,
                        address4,
                        tel1,
                        tel2,
                        tel3,
                        providerCd,
                        personalCode,
                        registType,
                        mailMagazineFlag2,
                        mailMagazineFlag3,
                        nickname
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * LOCATIONコード.
     */
    public static Subscription execGetLocation(String latitude,
                                               String longitude,
                                               String locationPermissionFlag,
                                               String distance,
                                               String shopShowFlag,
                                               String accountId,
                                               String userCode,
                                               Observer<MaBaasApiLocationResult> observer,
                                               ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // The adapter is rebuilt here as well, so the location request picks up the current
        // endpoint and error handler on every call.
        MaBaasApi locationService = getRestAdapter(handler).create(MaBaasApi.class);
        // latitude, longitude and distance arrive as strings and are forwarded without formatting
        // or range checks. For example, "35.68" is sent as typed, so rounding or validation has to
        // happen before this call. locationPermissionFlag and shopShowFlag follow them.
        return locationService
                .getLocation("location",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        latitude,
                        longitude,
                        locationPermissionFlag,
                        distance,
                        shopShowFlag
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * GET_SHOP_ACCOUNT_USER_CODE.
     */
    public static Subscription execGetShopAccountUserCode(String accountId,
                                                          String userCode,
                                                          Observer<MaBaasApiGetShopAccountUserCodeResult> observer,
                                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // This call carries no values beyond the common block. Its result depends only on which
        // accountId and userCode are passed and on the stored install ID.
        MaBaasApi getShopAccountUserCodeService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId sits after the digest and userCode second, which is the layout most calls use.
        return getShopAccountUserCodeService
                .getShopAccountUserCode("get_shop_account_user_cd",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * COUPON_VIEW_DOWNLOAD_INCREMENT.
     *
     * @param sendKey     送信キー
     * @param objectId    オブジェクトID
     */
    public static Subscription execCouponViewDownloadIncrement(String sendKey,
                                                               String objectId,
                                                               String accountId,
                                                               String userCode,
                                                               Observer<MaBaasApiGetCouponDownloadIncrementResult> observer,
                                                               ErrorHandler handler) {
        // The null checks come before sendKey and objectId are touched, so null IDs with a valid
        // observer still produce a request; only a missing observer or handler suppresses it.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi getCouponViewDownload = getRestAdapter(handler).create(MaBaasApi.class);
        // sendKey is sent before objectId, matching the parameter order. Both are forwarded
        // unchanged.
        return getCouponViewDownload
                .couponViewDownloadIncrement("coupon_view_dl_inc",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        sendKey,
                        objectId
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * COUPON_COUNT.
     */
    public static Subscription execCouponCountApi(String accountId,
                                                  String userCode,
                                                  Observer<MaBaasApiCouponCountResult> observer,
                                                  ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // The coupon count request has no arguments of its own beyond the common block.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The result goes to the observer on the main thread. Any install ID in an ok response has
        // already been stored by the common action when onNext runs.
        return resultService
                .couponCount("coupon_count",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * BRAND_LIST.
     */
    public static Subscription execBrandListApi(String accountId,
                                                String userCode,
                                                Observer<MaBaasApiBrandListResult> observer,
                                                ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // Like the coupon count call, the brand list request sends only the common block.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId follows the digest and userCode is second.
        return resultService
                .brandList("brand_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * GEOCODING_LIST.
     */
    public static Subscription execGeoCodingListApi(String accountId,
                                                    String userCode,
                                                    String geocodingIds,
                                                    Observer<MaBaasApiGeoCodingListResult> observer,
                                                    ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // The XML adapter is used, so the brand and geocoding results are both parsed as XML.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // In this call the second slot holds geocodingIds, userCode moves to the slot after the
        // digest, and accountId is appended after the install ID. geocodingIds is one string, so
        // any joining of several IDs is done by the caller.
        return resultService
                .geoCodingList("geocoding_list",
                        geocodingIds,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        userCode,
                        PreferencesManager.getInstallId(),
                        accountId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * VERSION.
     * <p>
     * 空のコードは既定値(Z00 / S00 / L00)で送信する。
     * </p>
     */
    public static Subscription execVersionApi(String zipCode,
                                              String stateCode,
                                              String localeCode,
                                              String accountId,
                                              String userCode,
                                              Observer<MaBaasApiVersionResult> observer,
                                              ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // The three location codes are substituted at request time rather than stored.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // TextUtils.isEmpty treats both null and "" as empty. Passing zipCode null and stateCode
        // "13" therefore sends "Z00" and "13". A code of only spaces is not empty and is sent as
        // given.
        return resultService
                .version("version",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        TextUtils.isEmpty(zipCode) ? "Z00" : zipCode,
                        TextUtils.isEmpty(stateCode) ? "S00" : stateCode,
                        TextUtils.isEmpty(localeCode) ? "L00" : localeCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * TOKEN_REGISTER.
     */
    public static Subscription execTokenRegisterApi(String blerseToken,
                                                    String accountId,
                                                    String userCode,
                                                    Observer<MaBaasApiTokenRegisterResult> observer,
                                                    ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // blerseToken is the only extra value and is forwarded unchanged, including when it is
        // null.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The token goes after the install ID. If the stored install ID is still empty at this
        // point, the request carries the empty value and only a later ok response fills it in.
        return resultService
                .tokenRegister("token_regist",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        blerseToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * COMMERCIALコード.
     */
    public static Subscription execCommercial(String htmlCode,
                                              String userCode,
                                              String accountId,
                                              Observer<MaBaasApiCommercialResult> observer,
                                              ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        // In the commercial call accountId and userCode swap the places they have in most calls.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId is second, userCode follows the digest, and htmlCode is appended last.
        return resultService
                .commercial("commercial",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        userCode,
                        PreferencesManager.getInstallId(),
                        htmlCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * REWRITE_INSTALL_ID.
     */
    public static Subscription execRewriteInstallId(String accountId,
                                                    String userCode,
                                                    Observer<MaBaasApiRewriteInstallIdResult> observer,
                                                    ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The current stored install ID is sent as usual. The common action writes only when the
        // stored ID is empty, so an ok response to this call does not replace an ID that is
        // already stored; doing that would need an explicit PreferencesManager.setInstallId call.
        return resultService
                .rewriteInstallId("rewrite_install_id",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * GET_COMMON_RESOURCE.
     */
    public static Subscription execGetCommonResource(String zipCode,
                                                     String stateCode,
                                                     String localeCode,
                                                     String accountId,
                                                     String lastModifiedDate,
                                                     Observer<MaBaasApiGetCommonResourceResult> observer,
                                                     ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        // No userCode parameter exists for this call; lastModifiedDate fills the second slot
        // instead.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // lastModifiedDate goes second and accountId after the digest. The three location codes
        // get the same Z00 / S00 / L00 substitution as the version call.
        return resultService
                .getCommonResource("get_common_resource",
                        lastModifiedDate,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        TextUtils.isEmpty(zipCode) ? "Z00" : zipCode,
                        TextUtils.isEmpty(stateCode) ? "S00" : stateCode,
                        TextUtils.isEmpty(localeCode) ? "L00" : localeCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * Requests the multi-member list with only the common block. It has the same null guards and
     * threading as the other calls.
     */
    public static Subscription execMemberInfoMulti(String accountId,
                                                   String userCode,
                                                   Observer<MaBaasApiMemberInfoMultiListResult> observer,
                                                   ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        return resultService
                .memberInfoMultiList("member_info_multi_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * GET_STAMP_CARD.
     */
    public static Subscription execGetStampCard(String accountId,
                                                String userCode,
                                                Observer<MaBaasApiGetStampCardResult> observer, ErrorHandler handler) {
        // This guard applies before the stamp card request is built; nothing is sent without both
        // callbacks.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // Only the common block is sent, with userCode second and accountId after the digest.
        return resultService
                .getStampCard("get_stamp_card",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * スタンプラリー・QR同時取得.
     */
    public static Subscription execGetStampRallyCard(String accountId,
                                                     String userCode,
                                                     Observer<MaBaasApiGetStampRallyCardResult> observer,
                                                     ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The stamp rally and QR data come from a single request that carries only the common
        // block. Splitting them would need a change in MaBaasApi, not here.
        return resultService
                .getStampRallyCard("get_stamp_rally_card",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * チェックイン API.
     *
     * @param userCode       　ユーザコード
     * @param checkinKey     　チェックインキー
     * @param applicantFlag 申し込み区分内容
     */
    public static Subscription execCheckIn(String applicantFlag,
                                           String receiveFlag,
                                           String pushFlag,
                                           String storeId,
                                           String shopId,
                                           String checkinKey,
                                           String customData1,
                                           String customData2,
                                           String customData3,
                                           String basicSettingDataType1,
                                           String basicSettingDataType2,
                                           String basicSettingDataType3,
                                           String basicSettingDataType4,
                                           String basicSettingDataType5,
                                           String userCode,
                                           String accountId,
                                           Observer<MaBaasApiCheckInResult> observer,
                                           ErrorHandler handler) {

        // The guard runs before any of the fourteen check-in values are used, so those values may
        // be null as long as both callbacks are present.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId goes second and userCode after the digest. The fourteen check-in values follow
        // the install ID in parameter order, from applicantFlag through basicSettingDataType5, so
        // their order must stay aligned with the MaBaasApi declaration.
        return resultService
                .checkIn("check_in",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        userCode,
                        PreferencesManager.getInstallId(),
                        applicantFlag,
                        receiveFlag,
                        pushFlag,
                        storeId,
                        shopId,
                        checkinKey,
                        customData1,
                        customData2,
                        customData3,
                        basicSettingDataType1,
                        basicSettingDataType2,
                        basicSettingDataType3,
                        basicSettingDataType4,
                        basicSettingDataType5)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * スタンプ景品交換.
     */
    public static Subscription execExchangeStampPrize(String storeId,
                                                      String stampCount,
                                                      int prizeId,
                                                      String userCode,
                                                      String accountId,
                                                      String itemRemainFlg,
                                                      Observer<MaBaasApiExchangeStampPrizeResult> observer,
                                                      ErrorHandler errorHandler) {
        if (observer == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }
        // The handler parameter is named errorHandler here, but it is used the same way: the
        // adapter is built around it.
        MaBaasApi resultService = getRestAdapter(errorHandler).create(MaBaasApi.class);
        // accountId is second and userCode follows the digest. storeId, stampCount, prizeId and
        // itemRemainFlg follow the install ID; prizeId stays an int, and itemRemainFlg goes last
        // even though it comes earlier among the parameters.
        return resultService
                .exchangeStampPrize("stamp_prize_exchange",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        userCode,
                        PreferencesManager.getInstallId(),
                        storeId,
                        stampCount,
                        prizeId,
                        itemRemainFlg)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * 個人クーポン取得.
     */
    public static Subscription execGetUserIndividualCoupon(String categoryFlag,
                                                           String categoryId,
                                                           String imageSize,
                                                           String offset,
                                                           String shopId,
                                                           String limit,
                                                           String accountId,
                                                           String userCode,
                                                           String pointUse,
                                                           Observer<MaBaasApiGetUserIndividualCouponResult> observer,
                                                           ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The literal "3" sits between limit and pointUse, so every individual coupon request
        // carries it regardless of the caller's input. offset and limit are strings here, not
        // ints, so paging values such as "0" and "20" are passed as text.
        return resultService
                .getUserIndividualCoupon("get_user_individual_coupon",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        categoryFlag,
                        categoryId,
                        imageSize,
                        offset,
                        shopId,
                        limit,
                        "3",
                        pointUse)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * 汎用クーポンダウンロード.
     */
    public static Subscription execDownloadCommonCoupon(String pointUse,
                                                        String nongakuUse,
                                                        String detailCode,
                                                        String objectId,
                                                        String sendKey,
                                                        String couponType,
                                                        String accountId,
                                                        String userCode,
                                                        String incrementId,
                                                        Observer<MaBaasApiDownloadCommonCouponResult> observer,
                                                        ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // objectId is listed fourth among the parameters but is sent last, after incrementId. The
        // wire order is pointUse, nongakuUse, detailCode, sendKey, couponType, incrementId,
        // objectId, and it must match MaBaasApi.
        return resultService
                .downloadCommonCoupon("download_common_coupon",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        pointUse,
                        nongakuUse,
                        detailCode,
                        sendKey,
                        couponType,
                        incrementId,
                        objectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * 汎用クーポン交換.
     */
    public static Subscription execExchangeCommonCoupon(String pointUse,
                                                        String nongakuUse,
                                                        String detailCode,
                                                        String sendKey,
                                                        String couponType,
                                                        String accountId,
                                                        String userCode,
                                                        String incrementId,
                                                        Observer<MaBaasApiExchangeCommonCouponResult> observer,
                                                        ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // This is the download call's layout without objectId: pointUse, nongakuUse, detailCode,
        // sendKey, couponType and incrementId follow the install ID in that order.
        return resultService
                .exchangeCommonCoupon("exchange_common_coupon",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        pointUse,
                        nongakuUse,
                        detailCode,
                        sendKey,
                        couponType,
                        incrementId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * ユーザー個別特典取得.
     */
    public static Subscription execGetUserIndividualBenefit(String flag,
                                                            int offset,
                                                            int limit,
                                                            String categoryFlag1,
                                                            String categoryFlag2,
                                                            String categoryId,
                                                            String patternFlag,
                                                            String accountId,
                                                            String userCode,
                                                            String pointUse,
                                                            Observer<MaBaasApiGetUserIndividualBenefitResult> observer,
                                                            ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // offset and limit are ints in this call, unlike the string paging in the individual
        // coupon call. The server sees them converted by Retrofit, so offset 0 with limit 20 asks
        // for the first twenty entries, as the names suggest. The category and pattern flags
        // follow, with pointUse last.
        return resultService
                .getUserIndividualBenefit("get_user_individual_benefit",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        flag,
                        offset,
                        limit,
                        categoryFlag1,
                        categoryFlag2,
                        categoryId,
                        patternFlag,
                        pointUse)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * 店舗アカウント特典取得.
     */
    public static Subscription execGetShopBenefit(String storeId,
                                                  String patternFlag,
                                                  int offset,
                                                  int limit,
                                                  String cognacFlag,
                                                  String accountId,
                                                  String userCode,
                                                  Observer<MaBaasApiGetShopBenefitResult> observer,
                                                  ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // storeId here is an extra value after the install ID, not the common slot, which holds
        // accountId. offset and limit are ints, and cognacFlag is appended last.
        return resultService
                .getShopBenefit("get_shop_benefit",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        storeId,
                        patternFlag,
                        offset,
                        limit,
                        cognacFlag)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * ポイント景品一覧取得.
     */
    public static Subscription execGetPointPrizeList(String accountId,
                                                      String userCode,
                                                      Observer<MaBaasApiGetPointPrizeListResult> observer,
                                                      ErrorHandler errorHandler) {
        if (observer == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }
        // The prize list call uses the XML adapter with the given errorHandler.
        MaBaasApi getPointPrizeListService = getRestAdapter(errorHandler).create(MaBaasApi.class);
        // Only the common block is sent. Prize data reaches the observer after the common action
        // has checked the install ID.
        return getPointPrizeListService
                .getPointPrizeList("get_point_prize_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * Fetches the point history totals with only the common block. It has the usual null guards
     * and runs the request on a new thread.
     */
    public static Subscription execGetPointHistoryTotal(String accountId,
                                                        String userCode,
                                                        Observer<MaBaasApiGetPointHistoryTotalResult> observer,
                                                        ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi getPointHistoryTotalService = getRestAdapter(handler).create(MaBaasApi.class);
        return getPointHistoryTotalService
                .getPointHistoryTotal("get_point_history_total",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * お問い合わせ先取得.
     */
    public static Subscription execGetContactCd(String accountId,
                                                String userCode,
                                                Observer<MaBaasApiGetContactCodeResult> observer,
                                                ErrorHandler errorHandler) {
        if (observer == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }

        // The contact-code request is built the same way, with the handler attached to the
        // adapter.
        MaBaasApi getContactCdService = getRestAdapter(errorHandler).create(MaBaasApi.class);
        // No call-specific values are sent; the second slot is userCode and accountId follows the
        // digest.
        return getContactCdService
                .getContactCd("get_contact_cd",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * レシートアップロード.
     */
    public static Subscription execUploadReceipt(HashMap<String, TypedFile> params,
                                                 String accountId,
                                                 String userCode,
                                                 Observer<MaBaasApiUploadReceiptResult> observer,
                                                 ErrorHandler errorHandler) {
        if (observer == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }
        MaBaasApi uploadReceiptService = getRestAdapter(errorHandler).create(MaBaasApi.class);
        // Unlike every other call, no call name string is passed first; the argument list begins
        // with userCode. The params map of TypedFile values goes last and is handed to Retrofit
        // unchanged, so its keys decide the part names on the wire.
        return uploadReceiptService
                .uploadReceipt(
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * Pages through the point history: start and limit are ints sent after the install ID. For
     * example start 0 and limit 20 request the first block. Both the guards and the threading
     * match the other calls.
     */
    public static Subscription execGetPointHistoryList(int start,
                                                        int limit,
                                                        String accountId,
                                                        String userCode,
                                                        Observer<MaBaasApiGetPointHistoryListResult> observer,
                                                        ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi getPointHistoryListService = getRestAdapter(handler).create(MaBaasApi.class);
        return getPointHistoryListService
                .getPointHistoryList("get_point_history_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        start,
                        limit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * ポイント景品交換.
     */
    public static Subscription execPointPrizeExchange(String accountId,
                                                      int prizeId,
                                                      String userCode,
                                                      String storeId,
                                                      Observer<MaBaasApiPointPrizeExchangeResult> observer,
                                                      ErrorHandler errorHandler) {
        if (observer == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }
        MaBaasApi pointPrizeExchangeService = getRestAdapter(errorHandler).create(MaBaasApi.class);
        // storeId takes the second slot and userCode the slot after the digest. accountId and
        // prizeId are appended after the install ID, with prizeId kept as an int.
        return pointPrizeExchangeService
                .pointPrizeExchange("point_prize_exchange",
                        storeId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        userCode,
                        PreferencesManager.getInstallId(),
                        accountId,
                        prizeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * SAVE_LOCATIONコード.
     */
    public static Subscription execSaveLocation(String latitude,
                                                String longitude,
                                                String storeId,
                                                String userCode,
                                                Observer<MaBaasApiSaveLocationResult> observer,
                                                ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi service = getRestAdapter(handler).create(MaBaasApi.class);
        // latitude and longitude are sent as the strings given, after the install ID. storeId
        // fills the slot after the digest.
        return service
                .saveLocation("save_location",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        latitude,
                        longitude
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * PUSH_HISTORYコード.
     *
     * @param start   開始ページ
     * @param limit   取得数
     * @param shopId  店舗コード
     * @param storeId 社コード
     */
    public static Subscription execPushHistory(int start,
                                               int limit,
                                               String shopId,
                                               String storeId,
                                               String userCode,
                                               Observer<MaBaasApiPushHistoryResult> observer,
                                               ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi service = getRestAdapter(handler).create(MaBaasApi.class);
        // start, limit and shopId follow the install ID in that order. storeId takes the
        // post-digest slot, so the parameter and wire orders differ.
        return service
                .pushHistory("push_history",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        start,
                        limit,
                        shopId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * SHOP_LIST.
     */
    public static Subscription execShopList(String areaCode,
                                            String municipalityCode,
                                            int limit,
                                            String imageSize,
                                            String categoryFlag,
                                            String offset,
                                            String categoryId,
                                            String geoUnit,
                                            int offset2,
                                            int distance,
                                            String latitude,
                                            String longitude,
                                            String locatonPermissionFlag,
                                            String shopCodeList,
                                            String couponFlag,
                                            String recommendedFlag,
                                            String storeId,
                                            String accountId,
                                            Observer<MaBaasApiShopListResult> observer,
                                            ErrorHandler handler) {

        // The guard comes before the sixteen shop list values are read, so nulls among them are
        // sent as they are.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId is second and storeId follows the digest. Sixteen values follow the install ID
        // in parameter order. limit, offset2 and distance are ints while offset is a string, so
        // both an offset string and a second int offset reach the server. Because the values are
        // positional, a swapped pair such as latitude and longitude would be sent without any
        // error.
        return resultService
                .shopList("shop_list",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        areaCode,
                        municipalityCode,
                        limit,
                        imageSize,
                        categoryFlag,
                        offset,
                        categoryId,
                        geoUnit,
                        offset2,
                        distance,
                        latitude,
                        longitude,
                        locatonPermissionFlag,
                        shopCodeList,
                        couponFlag,
                        recommendedFlag)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * APP_INFO.
     */
    public static Subscription execAppInfo(String storeId,
                                           String accountId,
                                           String applicationId,
                                           Observer<MaBaasApiAppInfoResult> observer,
                                           ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // applicationId fills the second slot, accountId follows the digest, and storeId is
        // appended last.
        return resultService
                .appInfo("app_info",
                        applicationId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        storeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MENU_L1.
     */
    public static Subscription execMenuL1(String storeId,
                                          String accountId,
                                          Observer<MaBaasApiMenuL1Result> observer,
                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId is second and storeId follows the digest. No menu code is sent at this level.
        return resultService
                .menuL1("menu_l1",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MENU_L2.
     */
    public static Subscription execMenuL2(String accountId,
                                          String storeId,
                                          String menuCode,
                                          Observer<MaBaasApiMenuL2Result> observer,
                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // menuCode fills the second slot, storeId follows the digest and accountId comes last. The
        // L3 and L4 calls use this same layout.
        return resultService
                .menuL2("menu_l2",
                        menuCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        accountId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MENU_L3.
     */
    public static Subscription execMenuL3(String accountId,
                                          String storeId,
                                          String menuCode,
                                          Observer<MaBaasApiMenuL3Result> observer,
                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // This is the L2 layout with the menu_l3 call name; only the name and the result type
        // differ.
        return resultService
                .menuL3("menu_l3",
                        menuCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        accountId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MENU_L4.
     */
    public static Subscription execMenuL4(String accountId,
                                          String storeId,
                                          String menuCode,
                                          Observer<MaBaasApiMenuL4Result> observer,
                                          ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // Like L2 and L3, only the call name menu_l4 and the result type MaBaasApiMenuL4Result
        // change.
        return resultService
                .menuL4("menu_l4",
                        menuCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        accountId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * OpenPushMessage.
     */
    public static Subscription execOpenPushMessage(String applicationId,
                                                   String pushMessageId,
                                                   String pushMessageHashId,
                                                   String optionBlerseTokenFlag,
                                                   String optionBlerseUserIdFlag,
                                                   String optionBlerseVersionCdFlag,
                                                   String storeId,
                                                   String userCode,
                                                   Observer<MaBaasApiOpenPushMessageResult> observer,
                                                   ErrorHandler handler) {
        // No null checks come before this call; the adapter is built straight away with whatever
        // handler is given.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // applicationId, the two push message IDs and the three option flags follow the install ID
        // in parameter order. storeId takes the post-digest slot.
        return resultService
                .openPushMessage("open_push_message",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        applicationId,
                        pushMessageId,
                        pushMessageHashId,
                        optionBlerseTokenFlag,
                        optionBlerseUserIdFlag,
                        optionBlerseVersionCdFlag)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * COMMON_COUPON_VIEW_INCコード.
     */
    public static Subscription execCommonCouponViewInc(String storeId,
                                                       String accountId,
                                                       String objectId,
                                                       int pageNum,
                                                       String incrementId,
                                                       Observer<MaBaasApiCommonCouponViewIncResult> observer,
                                                       ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }

        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // accountId is second and storeId follows the digest. objectId, pageNum as an int, and
        // incrementId follow the install ID.
        return resultService
                .commonCouponViewInc("common_coupon_view_inc",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        objectId,
                        pageNum,
                        incrementId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * 公開クーポン取得(共通).
     */
    public static Subscription execPublishCoupon(String couponCode,
                                                 String manageCode,
                                                 String storeId,
                                                 String accountId,
                                                 Observer<MaBaasApiPublishCouponResult> observer,
                                                 ErrorHandler handler) {
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // The attribute_manage_code value is read from MemberAttributeManager when this call is
        // made, not when the result arrives. It is inserted before couponCode and manageCode, so
        // the request reflects that attribute's value at that moment.
        return resultService
                .publishCoupon("publish_coupon",
                        accountId,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        storeId,
                        PreferencesManager.getInstallId(),
                        MemberAttributeManager.getValue("attribute_manage_code"),
                        couponCode,
                        manageCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * MBApi共通レスポンスアクション.
     * <p>
     * 正常応答でinstallIDが未保持なら保存する。
     * </p>
     */
    static class MABaasApiCommonResponseAction implements Action1<MaBaasApiBaseResult> {

        /**
         * Runs through doOnNext on the main thread for each parsed XML response, before the
         * caller's onNext. It therefore sees every result type that extends MaBaasApiBaseResult,
         * and doOnNext's typing requires each XML result class to extend it.
         */
        @Override
        public void call(MaBaasApiBaseResult response) {
            // A null result carries nothing to store, so it is skipped.
            if (response == null) {
                return;
            }
            // Calling equals on the literal means a null stat counts as not ok instead of
            // throwing. Only ok responses can change the stored install ID.
            if ("ok".equals(response.stat)) {
                // The concrete result class name is logged so the log shows which call produced
                // the ok response.
                LogUtil.d("MABaasApiCommonResponseAction call: " + response.getClass().getName());
                // The ID is stored only if none is stored yet and the response carries a non-empty
                // one. For example, the stored value is empty and the response holds "abc": "abc"
                // is saved and sent in every later request. Once an ID is stored, later responses
                // with a different ID leave it unchanged.
                if (TextUtils.isEmpty(PreferencesManager.getInstallId()) && !TextUtils.isEmpty(response.installId)) {
                    // 新しいinstallIDを保持する
                    PreferencesManager.setInstallId(response.installId);
                }
            }
        }
    }

    /**
     * ErrorCodeのチェック.
     */
    public static void checkApiFailure(MaBaasApiBaseResult response, Activity activity, CoordinatorLayout coordinatorLayoutRoot, boolean existsTransitionSplashLogo) {
        // Three outcomes are possible: a generic alert, an alert with the server's message, or the
        // maintenance path, which shows at most one dialog.
        String errorMessage;
        // A null result is treated as a communication failure, for example when the caller passes
        // null from onError. It shows the fixed message and stops before stat is read.
        if (response == null) {
            // 通信エラー
            errorMessage = "通信できませんでした";
            LogUtil.d("MaBaasApiUtil#checkApiFailure: " + errorMessage);
            DialogUtil.showAlertDialog(activity, errorMessage);
            return;
        }
        // An ok stat needs no UI; only the log line is written.
        if ("ok".equals(response.stat)) {
            LogUtil.d("MaBaasApiUtil#checkApiFailure: stat ok");
            return;
        }
        // The message is built first so the maintenance path and the generic path can share it.
        StringBuilder builder = new StringBuilder();
        // The server's errorMsg is used as sent when present; null and "" both fall through to the
        // fixed fallback.
        if (!TextUtils.isEmpty(response.errorMsg)) {
            // エラーメッセージの指定あり
            builder.append(response.errorMsg);
        } else {
            builder.append("通信に失敗しました。");
        }

        // The maintenance check runs only when errorCode is present, so a non-ok response with no
        // code always ends in the generic alert.
        if (!TextUtils.isEmpty(response.errorCode)) {
            // The code is compared as a string with ErrorCode.UNDER_MAINTENANCE.getCode(), so only
            // an exact match leads into the maintenance path.
            if (ErrorCode.UNDER_MAINTENANCE.getCode().equals(response.errorCode)) {

                errorMessage = builder.toString();
                LogUtil.d("MaBaasApiUtil#checkApiFailure: " + errorMessage);
                // showUnderMaintenance receives the raw response.errorMsg, not the built text, so
                // when errorMsg is empty the fixed fallback text is not shown here. With
                // existsTransitionSplashLogo false, only the log line is written.
                if (existsTransitionSplashLogo) {
                    DialogUtil.showUnderMaintenance(activity, response.errorMsg);
                }
                // Returning here means the maintenance case never also shows the generic alert
                // below, whether or not the maintenance dialog was shown.
                return;
            }
        }

        // Example: stat "ng", errorMsg empty and an errorCode other than maintenance. The builder
        // holds the fixed fallback text, which is logged and shown in an alert.
        errorMessage = builder.toString();
        LogUtil.d("MaBaasApiUtil#checkApiFailure: " + errorMessage);
        DialogUtil.showAlertDialog(activity, errorMessage);
    }

    /**
     * ErrorCodeのチェック.
     */
    public static void checkApiFailure(MaBaasApiBaseResult response, Activity activity, CoordinatorLayout coordinatorLayoutRoot) {
        // Callers that omit the flag get true, so a maintenance error always shows the maintenance
        // dialog through this overload.
        checkApiFailure(response, activity, coordinatorLayoutRoot, true);
    }

    /**
     * 抽選リスト取得(JSON).
     */
    public static Subscription execGetLotteryList(String accountId,
                                                  String userCode,
                                                  String categoryId,
                                                  Observer<MaBaasApiGetLotteryJsonResult> observer,
                                                  ErrorHandler handler) {
        // This is the only call on the JSON adapter, so its result is parsed by Gson with the
        // 20-second timeouts. It has no null guards and no common response action, so this
        // response never stores an install ID.
        MaBaasApi resultService = getJsonRestAdapter(handler).create(MaBaasApi.class);
        // The literal "json" is appended after categoryId as the last value.
        return resultService
                .getLotteryList("get_lottery_list",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        categoryId,
                        "json")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * GET_JRE_POINT_SEQUENCE.
     */
    public static Subscription execGetJrePointSequence(String accountId,
                                                String userCode,
                                                Observer<MaBaasApiGetJrePointSequenceResult> observer, ErrorHandler handler) {
        // The JRE point sequence request is built without null checks, directly on the XML
        // adapter.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // Only the common block is sent; userCode is second and accountId follows the digest.
        return resultService
                .getJrePointSequence("get_jre_point_sequence",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * ポイント交換API.
     */
    public static Subscription execExchangeJrePoint(String accountId,
                                                String userCode,
                                                String pointUse,
                                                String nongakuUse,
                                                String jrePointSeqNo,
                                                String jrePointAmountNo,
                                                String resultNotifyUrl,
                                                String resultUrl,
                                                Observer<MaBaasApiExchangeJrePointResult> observer, ErrorHandler handler) {
        // Like the sequence call, this one builds the adapter at once without guards.
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // pointUse, nongakuUse, both JRE point numbers and the two URLs follow the install ID in
        // parameter order. The URL strings are forwarded unchanged, so the caller must supply them
        // in the form the server expects.
        return resultService
                .exchangeJrePoint("exchange_jre_point",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        pointUse,
                        nongakuUse,
                        jrePointSeqNo,
                        jrePointAmountNo,
                        resultNotifyUrl,
                        resultUrl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * ユーザー個別カテゴリクーポン取得.
     */
    public static Subscription execGetUserIndividualCategoryCoupon(String categoryFlag,
                                                    String accountId,
                                                    String userCode,
                                                    String pointUse,
                                                    Observer<MaBaasApiGetUserIndividualCategoryCouponResult> observer,
                                                    ErrorHandler handler) {
        // The guard returns null before any request when either callback is missing.
        if (observer == null) {
            return null;
        }
        if (handler == null) {
            return null;
        }
        MaBaasApi resultService = getRestAdapter(handler).create(MaBaasApi.class);
        // categoryFlag, then the literal "3", then pointUse follow the install ID. The fixed "3"
        // is in the same position as in the individual coupon call.
        return resultService
                .getUserIndividualCategoryCoupon("get_user_individual_category_coupon",
                        userCode,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        "2.1.1",
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        accountId,
                        PreferencesManager.getInstallId(),
                        categoryFlag,
                        "3",
                        pointUse)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(observer);
    }

    /**
     * クーポン発行タイミング種別.
     */
    public enum PublishTimingType {
        /**
         * This constant carries the code "1", returned by getCode.
         */
        MANAGED_CODE_LINKAGE("1"),
        /**
         * This constant carries the code "5"; the codes are not consecutive, so ordinal() cannot
         * stand in for getCode().
         */
        CODE_SPECIFICATION("5");

        /**
         * Set once by the constructor and returned by getCode; no other code in this enum writes
         * it.
         */
        private String publishCode;

        /**
         * Each constant passes its code string here when the enum class is initialised.
         */
        PublishTimingType(String publishCode) {
            this.publishCode = publishCode;
        }

        /**
         * Returns the code string rather than the constant name. For example,
         * CODE_SPECIFICATION.getCode() gives "5".
         */
        public String getCode() {
            return publishCode;
        }
    }
}
