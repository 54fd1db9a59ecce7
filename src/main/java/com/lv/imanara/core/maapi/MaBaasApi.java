/*
 * Declares, as a Retrofit 1 interface, the client side of one HTTP endpoint that serves many
 * operations, each method being one operation whose reply arrives as an RxJava Observable of its
 * own result type. All methods post to the same path; all but the receipt upload send a
 * form-encoded body whose "act" field carries one of the ACT_ constants below and so selects the
 * operation. Each method opens with the same block: the act value, a User-Agent header and ten
 * shared context fields (platform, OS and app version, locale, user token, career uid, shop
 * account app id, check code, window id, install id), then adds its own fields. The interface
 * fixes only the keys, so callers must pass the ACT_ value that matches the method they call.
 */
package com.lv.imanara.core.maapi;

import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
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
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiRewriteInstallIdResult;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.maapi.result.MaBaasApiViewClickCommercialResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Retrofit 1 builds the implementation of this interface at runtime from the annotations. Fields
 * declared in an interface are implicitly public static final compile-time constants, which is
 * what lets the annotation values below refer to them and even concatenate them, as the path of
 * uploadReceipt does.
 */
public interface MaBaasApi {
    /**
     * Key of the field that names the operation; uploadReceipt sends the same key as a query
     * parameter instead. Every method shares API_BASE and the same leading field block, so the
     * value sent under this key is what separates one operation from another.
     */
    String ACT = "act";
    /**
     * Relative path resolved against the endpoint of the RestAdapter that creates this interface.
     * Every method builds its request path from it, the receipt upload included, so changing it
     * moves all operations at once.
     */
    String API_BASE = "/platformapi";
    String USER_AGENT = "User-Agent";
    /**
     * Key of the user token field, sent in the shared block of every method.
     */
    String A_USER_TOKEN = "a_user_token";
    /**
     * Key of the career uid field; in each method the parameter bound to it is named imeiFixed.
     */
    String A_CAREER_UID = "a_career_uid";

    /**
     * Fixed value declared for the a_career_uid field; the methods here accept any string there
     * and do not insert this value themselves.
     */
    String VALUE_CAREER_UID_FIXED = "imei_disable_device";

    /**
     * Key of the install id field; rewriteInstallId sends no fields beyond the shared block, so
     * the install id it carries is this shared field.
     */
    String A_INSTALL_ID = "a_install_id";

    /**
     * Act value to pass as the first argument of appInfo.
     */
    String ACT_APP_INFO = "app_info";
    /**
     * Key of the platform field, present in every method's shared block.
     */
    String N_PLATFORM = "n_platform";
    /**
     * Value for n_platform; it is a String because every n_platform parameter is typed String, so
     * Retrofit sends the text unchanged, for example n_platform=2.
     */
    String VALUE_PLATFORM_ANDROID = "2";
    /**
     * Key of the OS version field; the methods take it as a ready string and do not format it.
     */
    String A_OS_VERSION = "a_os_version";
    /**
     * Key of the shop account app id field; shopList additionally sends a separate
     * n_find_shop_account_app_id, which must not be confused with this shared one.
     */
    String A_SHOP_ACCOUNT_APP_ID = "a_shop_account_app_id";
    /**
     * Key of the app version field; in commonCouponViewInc the parameter bound to it is named
     * maPlaformApiCode, but the key sent is still this one.
     */
    String A_APP_VERSION = "a_app_version";
    String A_APP_LOCALE = "a_app_locale";
    /**
     * Key of the check code field sent with every call.
     */
    String A_CHECK_CODE = "a_check_code";
    /**
     * Prefix constant kept beside the check code key; every method here takes the check code as a
     * finished string and does no prefixing or hashing of its own.
     */
    String VALUE_CHECK_CODE_SEED_PREFIX = "imanara";
    /**
     * Key of the window id field, sent in the shared block of every method.
     */
    String A_WINDOW_ID = "a_window_id";
    /**
     * Act value for couponViewDownloadIncrement, whose reply type is
     * MaBaasApiGetCouponDownloadIncrementResult.
     */
    String ACT_COUPON_VIEW_DOWNLOAD_INCREMENT = "coupon_view_dl_inc";

    /**
     * Act value for brandList.
     */
    String ACT_BRAND_LIST = "brand_list";

    /**
     * Act value for commercial; viewClickCommercial uses a different act even though both send
     * n_override_id.
     */
    String ACT_COMMERCIAL = "commercial";

    /**
     * Act value for commonCouponViewInc.
     */
    String ACT_COMMON_COUPON_VIEW_INC = "common_coupon_view_inc";

    /**
     * Act value for couponCount.
     */
    String ACT_COUPON_COUNT = "coupon_count";
    /**
     * Act value for getCommonResource; version sends the same version fields but needs
     * ACT_VERSION, so the act string alone decides which reply type the caller gets.
     */
    String ACT_GET_COMMON_RESOURCE = "get_common_resource";

    /**
     * Act value for getContactCd; the string is abbreviated and must be sent exactly as written.
     */
    String ACT_GET_CONTACT_CD = "get_contact_cd";

    /**
     * Act value for getPointHistoryList.
     */
    String ACT_GET_POINT_HISTORY_LIST = "get_point_history_list";

    /**
     * Act value for getPointHistoryTotal.
     */
    String ACT_GET_POINT_HISTORY_TOTAL = "get_point_history_total";

    /**
     * Act value for getPointPrizeList.
     */
    String ACT_GET_POINT_PRIZE_LIST = "get_point_prize_list";
    /**
     * Act value for getShopBenefit.
     */
    String ACT_GET_SHOP_BENEFIT = "get_shop_benefit";

    /**
     * Act value shared by both getStampCard overloads; the overload taken only decides whether
     * a_manage_code is sent.
     */
    String ACT_GET_STAMP_CARD = "get_stamp_card";

    /**
     * Act value for getStampRallyCard.
     */
    String ACT_GET_STAMP_RALLY_CARD = "get_stamp_rally_card";

    /**
     * Act value for getUserIndividualBenefit.
     */
    String ACT_GET_USER_INDIVIDUAL_BENEFIT = "get_user_individual_benefit";
    /**
     * Act value for getUserIndividualCategoryCoupon.
     */
    String ACT_GET_USER_INDIVIDUAL_CATEGORY_COUPON = "get_user_individual_category_coupon";
    /**
     * Act value for getUserIndividualCoupon.
     */
    String ACT_GET_USER_INDIVIDUAL_COUPON = "get_user_individual_coupon";
    /**
     * Act value for getLocation; its constant name has no "get" prefix, unlike the method.
     */
    String ACT_LOCATION = "location";

    /**
     * Act value shared by both memberInfo overloads.
     */
    String ACT_MEMBER_INFO = "member_info";
    /**
     * Act value for memberInfoMultiList.
     */
    String ACT_MEMBER_INFO_MULTI_LIST = "member_info_multi_list";
    /**
     * Act value for menuL1, the top level of the four-level menu chain.
     */
    String ACT_MENU_L1 = "menu_l1";
    /**
     * Act value for menuL2, which needs an n_app_l1_id.
     */
    String ACT_MENU_L2 = "menu_l2";
    /**
     * Act value for menuL3, which needs an n_app_l2_id.
     */
    String ACT_MENU_L3 = "menu_l3";
    /**
     * Act value for menuL4, which needs an n_app_l3_id.
     */
    String ACT_MENU_L4 = "menu_l4";
    /**
     * Act value for municipalityList.
     */
    String ACT_MUNICIPALITY_LIST = "municipality_list";
    /**
     * Act value for openPushMessage.
     */
    String ACT_OPEN_PUSH_MESSAGE = "open_push_message";
    /**
     * Act value for pointPrizeExchange.
     */
    String ACT_POINT_PRIZE_EXCHANGE = "point_prize_exchange";
    /**
     * Act value for publishCoupon.
     */
    String ACT_PUBLISH_COUPON = "publish_coupon";
    /**
     * Act value for pushHistory.
     */
    String ACT_PUSH_HISTORY = "push_history";

    /**
     * Act value for registerManageCode.
     */
    String ACT_REGISTER_MANAGE_CODE = "register_manage_code";

    /**
     * Act value for exchangeCommonCoupon.
     */
    String ACT_EXCHANGE_COMMON_COUPON = "exchange_common_coupon";


    /**
     * Act value for exchangeJrePoint.
     */
    String ACT_EXCHANGE_JRE_POINT = "exchange_jre_point";


    /**
     * Act value for exchangeStampPrize; the constant name puts its words in a different order from
     * the method name, so search by the string when matching the two.
     */
    String ACT_STAMP_PRIZE_EXCHANGE = "stamp_prize_exchange";

    /**
     * Act value for getShopAccountUserCode; the string ends in "cd" rather than "code" and must be
     * sent exactly as written.
     */
    String ACT_GET_SHOP_ACCOUNT_USER_CODE = "get_shop_account_user_cd";

    /**
     * Act value for getJrePointSequence.
     */
    String ACT_GET_JRE_POINT_SEQUENCE = "get_jre_point_sequence";

    /**
     * Act value for checkIn.
     */
    String ACT_CHECK_IN = "check_in";

    /**
     * Act value for version.
     */
    String ACT_VERSION = "version";

    String ACT_UPLOAD_RECEIPT = "upload_receipt";
    /**
     * Act value for downloadCommonCoupon.
     */
    String ACT_DOWNLOAD_COMMON_COUPON = "download_common_coupon";

    /**
     * Act value for geoCodingList.
     */
    String ACT_GEOCODING_LIST = "geocoding_list";

    /**
     * Act value for getLotteryList, whose reply type is MaBaasApiGetLotteryJsonResult.
     */
    String ACT_GET_LOTTERY_LIST = "get_lottery_list";

    /**
     * Act value for memberInfoFavoriteShop.
     */
    String ACT_MEMBER_INFO_FAVORITE_SHOP = "member_info_favorite_shop";

    /**
     * Act value for shopDetail.
     */
    String ACT_SHOP_DETAIL = "shop_detail";

    /**
     * Act value for shopList.
     */
    String ACT_SHOP_LIST = "shop_list";

    /**
     * Act value for tokenRegister; the string is spelled "regist" and must be sent exactly as
     * written.
     */
    String ACT_TOKEN_REGISTER = "token_regist";

    /**
     * Act value for saveLocation, which sends only a position; getLocation, by contrast, also
     * sends shop and coupon ids.
     */
    String ACT_SAVE_LOCATION = "save_location";

    /**
     * Act value for viewClickCommercial; the string uses "cm" where the method name says
     * "Commercial".
     */
    String ACT_VIEW_CLICK_COMMERCIAL = "view_click_cm";
    /**
     * Act value for rewriteInstallId.
     */
    String ACT_REWRITE_INSTALL_ID = "rewrite_install_id";

    /**
     * Posts act plus the shared block and one extra field, n_last_updated, taken as a string;
     * Retrofit sends it as given, so any date or number format must already be applied by the
     * caller. The request is made when the returned Observable is subscribed, and its reply is
     * parsed into MaBaasApiAppInfoResult.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiAppInfoResult> appInfo(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_last_updated") String nLastUpdated
    );

    /**
     * Sends only the shared block under the given act, so the reply depends solely on the caller's
     * context fields such as token, locale and shop account app id. Like every form method here,
     * argument order must follow the declaration, because all shared parameters are Strings and a
     * swap would still compile.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiBrandListResult> brandList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * Sends a check-in with fourteen extra fields: a check point id, a session id, a content id,
     * five numbered codes a_code1 to a_code5, an address and floor, a position given as a_lat,
     * a_lon and a_altitude strings, and an a_error string. Every extra is a String, so numeric
     * coordinates must be converted by the caller. Because these fourteen Strings sit in one run,
     * for example swapping latitude and longitude compiles without complaint and sends a_lat with
     * the longitude value.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCheckInResult> checkIn(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_check_point_id") String checkPointId,
            @Field("a_session_id") String sessionId,
            @Field("a_content_id") String contentId,
            @Field("a_code1") String code1,
            @Field("a_code2") String code2,
            @Field("a_code3") String code3,
            @Field("a_code4") String code4,
            @Field("a_code5") String code5,
            @Field("a_address") String address,
            @Field("a_floor") String floor,
            @Field("a_lat") String latitude,
            @Field("a_lon") String longitude,
            @Field("a_altitude") String altitude,
            @Field("a_error") String error
    );

    /**
     * Posts the shared block plus n_override_id under the commercial act. viewClickCommercial
     * sends the same n_override_id key, so a caller that mixes the two must pick the act and reply
     * type to match the method.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCommercialResult> commercial(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_override_id") String nOverrideId
    );

    /**
     * Records a view of a common coupon with n_common_coupon_id, an int n_coupon_type and
     * a_manage_code. Unlike downloadCommonCoupon, which takes n_coupon_type as a String, this
     * method takes an int; Retrofit writes it in decimal, so 3 becomes n_coupon_type=3. Its
     * parameters named maPlaformApiCode and uuid are still bound to a_app_version and
     * a_install_id, the same keys as everywhere else.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCommonCouponViewIncResult> commonCouponViewInc(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String maPlaformApiCode,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String uuid,
            @Field("n_common_coupon_id") String commonCouponId,
            @Field("n_coupon_type") int couponType,
            @Field("a_manage_code") String manageCode
    );

    /**
     * Sends only the shared block with the coupon count act; nothing but the act value tells this
     * request apart from brandList, menuL1 or the other shared-block-only calls, so passing the
     * wrong ACT_ constant would produce a reply that this result type may not match.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiCouponCountResult> couponCount(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * クーポンのダウンロード数をインクリメントする
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetCouponDownloadIncrementResult> couponViewDownloadIncrement(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("p") String p,
            @Field("n_coupon_id") String nCouponId
    );

    // 指定のクーポンをダウンロードする機能
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiDownloadCommonCouponResult> downloadCommonCoupon(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_common_coupon_id") String nCommonCouponId,
            @Field("n_coupon_type") String nCouponType,
            @Field("n_stamp_coupon_exchange_id") String nStampCouponExchangeId,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon,
            @Field("a_manage_code") String aManageCode,
            @Field("n_common_prize_exchange_id") String nCommonPrizeExchangeId
    );

    // 指定のコードに紐付いたダウンロード済みのクーポンを利用ステータスにする
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiExchangeCommonCouponResult> exchangeCommonCoupon(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_common_coupon_download_id") String nCommonCouponDownloadId,
            @Field("n_coupon_type") String nCouponType,
            @Field("a_exchange_code") String aExchangeCode,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon,
            @Field("a_manage_code") String aManageCode
    );

    // JREポイントを交換する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiExchangeJrePointResult> exchangeJrePoint(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("en_membernum") String jreMemberNumber,
            @Field("a_cid") String cid,
            @Field("a_manage_code") String manageCode,
            @Field("n_prize_id") String nPointPrizeId,
            @Field("n_lottery_id") String nLotteryId,
            @Field("n_use_point") String nUsePoint
    );

    /**
     * Exchanges a stamp card prize given n_stamp_id, n_prize_id and a_manage_code, with
     * n_prize_type as an int written in decimal. pointPrizeExchange also takes an int n_prize_type
     * alongside n_prize_id, so the act value is what keeps a stamp prize and a point prize
     * exchange apart.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiExchangeStampPrizeResult> exchangeStampPrize(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_stamp_id") String nStampId,
            @Field("n_prize_id") String nPrizeId,
            @Field("n_prize_type") int nPrizeType,
            @Field("a_manage_code") String aManageCode

    );

    /**
     * Adds one free-text address field, zh_address, to the shared block; the method does no
     * encoding of its own beyond the standard form URL encoding Retrofit applies to every field
     * value, so non-ASCII text is percent-encoded in the body.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGeoCodingListResult> geoCodingList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("zh_address") String zhAddress
    );

    /**
     * Sends the three version strings a_zip_file_version, a_setting_version and a_literal_version.
     * version sends exactly the same keys in the same order; only the act value and the declared
     * reply type differ, so the two methods are not interchangeable even though their arguments
     * line up one to one.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetCommonResourceResult> getCommonResource(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_zip_file_version") String zipFileVersion,
            @Field("a_setting_version") String settingVersion,
            @Field("a_literal_version") String literalVersion
    );

    /**
     * Sends only the shared block under the contact code act and returns
     * MaBaasApiGetContactCodeResult; all inputs come from the shared context, mainly the user
     * token.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetContactCodeResult> getContactCd(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    //Jreポイント連携に必要な現状のシーケンスを返す
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetJrePointSequenceResult> getJrePointSequence(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    //ロケーションログ機能
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiLocationResult> getLocation(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("p") String p,
            @Field("a_shop_id") String shopId,
            @Field("n_coupon_id") String couponId,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon
    );

    /**
     * Requests the lottery list with a_manage_code and an output field. The output value is passed
     * through untouched, so whatever it selects is up to the caller; the reply is parsed into
     * MaBaasApiGetLotteryJsonResult.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetLotteryJsonResult> getLotteryList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_manage_code") String manageCode,
            @Field("output") String output
    );

    /**
     * Pages through point history with two ints declared offset first, then limit. Both are plain
     * ints, so a call written in the other order still compiles; for instance
     * getPointHistoryList(..., 20, 0) sends n_offset=20 and n_limit=0. getShopBenefit and
     * pushHistory take limit before offset, so copying a call between them needs care.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointHistoryListResult> getPointHistoryList(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_offset") int offset,
            @Field("n_limit") int limit
    );

    /**
     * Sends only the shared block under the history total act, so the total is scoped by the same
     * user token and shop account app id that getPointHistoryList sends.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointHistoryTotalResult> getPointHistoryTotal(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    // ポイント交換景品一覧を取得する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetPointPrizeListResult> getPointPrizeList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    // 店舗アカウントユーザコードを取得する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetShopAccountUserCodeResult> getShopAccountUserCode(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * Fetches shop benefits for a_shop_id with n_last_check_date and n_benefit_id as strings and
     * two ints declared limit first, then offset. For example limit 10 and offset 30 send
     * n_limit=10 and n_offset=30; passing them the other way round compiles but asks for a
     * different page.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetShopBenefitResult> getShopBenefit(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_shop_id") String shopId,
            @Field("n_last_check_date") String lastCheckDate,
            @Field("n_limit") int limit,
            @Field("n_offset") int offset,
            @Field("n_benefit_id") String benefitId
    );

    // スタンプカードの情報を取得する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetStampCardResult> getStampCard(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );


    // スタンプカードの情報を取得する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetStampCardResult> getStampCard(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_manage_code") String manageCode
    );

    /**
     * Sends only the shared block under the stamp rally act; unlike getStampCard there is no
     * overload that adds a_manage_code.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetStampRallyCardResult> getStampRallyCard(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * Takes limit then offset as ints. n_benefit_type is filled from a parameter named
     * coupontype.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetUserIndividualBenefitResult> getUserIndividualBenefit(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_last_check_date") String lastCheckDate,
            @Field("n_limit") int limit,
            @Field("n_offset") int offset,
            @Field("n_benefit_id") String benefitId,
            @Field("n_individual_id") String individualId,
            @Field("n_benefit_type") String coupontype,
            @Field("n_category_id") String categoryId,
            @Field("a_manage_code") String manageCode

    );

    /**
     * n_api_version is filled from a parameter named couponVersion.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetUserIndividualCategoryCouponResult> getUserIndividualCategoryCoupon(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_category_id") String categoryId,
            @Field("n_api_version") String couponVersion,
            @Field("a_manage_code") String manageCode

    );

    // ユーザが取得したクーポン（ダウンロード済み）をリストで取得する機能
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiGetUserIndividualCouponResult> getUserIndividualCoupon(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_common_coupon_id") String couponId,               //クーポンID
            @Field("n_individual_coupon_id") String individualCouponId, //特定ユーザー用クーポンID
            @Field("n_checkin_coupon_id") String checkInCouponId,       //チェックインクーポンID
            @Field("n_checkin_private_coupon_id") String checkInPrivateCouponId,
            @Field("n_stamp_coupon_id") String stampCouponId,           //スタンプクーポンID
            @Field("n_coupon_type") String couponType,
            @Field("n_api_version") String couponVersion,
            @Field("a_manage_code") String manageCode
    );


/* 以下会員登録の機能 */

    // 会員情報を更新する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoResult> memberInfo(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("zh_name") String userName,
            @Field("n_gender") String userSex,
            @Field("n_birth_year") String userBirthYear,
            @Field("n_birth_month") String userBirthMonth,
            @Field("n_birth_day") String userBirthDay,
            @Field("n_blood_type") String userBloodType,
            @Field("n_job") String userJob,
            @Field("a_zip_code") String userZipCode,
            @Field("n_prefecture") String userPrefectures,
            @Field("a_manage_code") String manageCode,
            @Field("a_municipality_id") String municipalityId,
            @Field("n_brand_master_id") String brandMasterId,
            @Field("a_uuid") String uuid,
            @Field("zh_opt1") String option1,
            @Field("zh_opt2") String option2,
            @Field("zh_opt3") String option3,
            @Field("zh_opt4") String option4,
            @Field("zh_opt5") String option5,
            @Field("zh_opt6") String option6,
            @Field("zh_opt7") String option7,
            @Field("zh_opt8") String option8,
            @Field("zh_opt9") String option9,
            @Field("zh_opt10") String option10

    );

    // 会員情報を更新する
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoResult> memberInfo(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("zh_name") String userName,
            @Field("n_gender") String userSex,
            @Field("n_birth_year") String userBirthYear,
            @Field("n_birth_month") String userBirthMonth,
            @Field("n_birth_day") String userBirthDay,
            @Field("n_blood_type") String userBloodType,
            @Field("n_job") String userJob,
            @Field("a_zip_code") String userZipCode,
            @Field("n_prefecture") String userPrefectures,
            @Field("a_manage_code") String manageCode,
            @Field("a_municipality_id") String municipalityId,
            @Field("n_brand_master_id") String brandMasterId,
            @Field("a_uuid") String uuid,
            @Field("zh_opt1") String option1,
            @Field("zh_opt2") String option2,
            @Field("zh_opt3") String option3,
            @Field("zh_opt4") String option4,
            @Field("zh_opt5") String option5,
            @Field("zh_opt6") String option6,
            @Field("zh_opt7") String option7,
            @Field("zh_opt8") String option8,
            @Field("zh_opt9") String option9,
            @Field("zh_opt10") String option10,
            @FieldMap LinkedHashMap<String, String> nicknameField24

    );

    /**
     * Updates favourite shops by sending each list element under the same key
     * a_favorite_shop_id[], in list order, followed by a_mode. Retrofit repeats the key for each
     * item, so a list of "5" and "9" yields a_favorite_shop_id[]=5&a_favorite_shop_id[]=9, and an
     * empty list adds no such pair at all. The a_mode value is passed through as given.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoFavoriteShopResult> memberInfoFavoriteShop(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_favorite_shop_id[]") List<String> favoriteShopId,
            @Field("a_mode") String mode
    );

    /**
     * Sends only the shared block under the multi list act and returns
     * MaBaasApiMemberInfoMultiListResult.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMemberInfoMultiListResult> memberInfoMultiList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

/* ここからアプリメニューの処理 */

    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL1Result> menuL1(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * Second menu level, requested with n_app_l1_id, the id of a first-level entry. Walking down
     * the menu therefore goes in order: an L1 id before menuL2, an L2 id before menuL3, an L3 id
     * before menuL4.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL2Result> menuL2(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_app_l1_id") String appL1Id2
    );

    /**
     * Third menu level, keyed by n_app_l2_id; the parameter is named appL2Id4 but is simply the id
     * of a second-level entry.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL3Result> menuL3(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_app_l2_id") String appL2Id4
    );

    /**
     * Fourth menu level, keyed by n_app_l3_id; the parameter is named appL3Id4 but is simply the
     * id of a third-level entry.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMenuL4Result> menuL4(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_app_l3_id") String appL3Id4
    );

    /**
     * Lists municipalities for one n_pref_id. shopList accepts both n_pref_id and
     * n_municipality_id, while memberInfo sends the municipality under a_municipality_id, so the
     * same id travels under different keys depending on the method.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiMunicipalityListResult> municipalityList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_pref_id") String prefId
    );


/* 以下プッシュの機能 */

    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiOpenPushMessageResult> openPushMessage(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_push_id") String pushId,
            @Field("n_push_id_type") String clickPushIdType,
            @Field("a_manage_code") String manageCode,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon,
            @Field("n_open_type") String openType
    );

    // ポイント交換景品に対してポイント交換を行う
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPointPrizeExchangeResult> pointPrizeExchange(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_prize_id") String prizeId,
            @Field("n_prize_type") int prizeType
    );

    /**
     * コードによりクーポンを発行する
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPublishCouponResult> publishCoupon(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_manage_code") String manageCode,
            @Field("n_publish_timing_type") String publishTimingType,
            @Field("a_publish_code") String publishCode
    );

    /**
     * Pages push history with ints declared limit first, then offset, plus n_last_check_date as a
     * string. For example limit 20 and offset 40 send n_limit=20 and n_offset=40, asking for the
     * third page of twenty; getPointHistoryList uses the opposite parameter order.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiPushHistoryResult> pushHistory(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("n_limit") int limit,
            @Field("n_offset") int offset,
            @Field("n_last_check_date") String lastCheckDate
    );

    /**
     * Adds a single a_manage_code field to the shared block. Many other methods send a_manage_code
     * too, but only this act is named for registering it.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiRegisterManageCodeResult> registerManageCode(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_manage_code") String manageCode
    );

    /**
     * Sends only the shared block, so the install id it carries is the one passed in the shared
     * a_install_id argument; there is no separate old or new id field.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiRewriteInstallIdResult> rewriteInstallId(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId
    );

    /**
     * Sends a position as the strings a_lat and a_lon after the shared block. Both are Strings, so
     * the caller chooses the number format; two strings in a row also means a swapped pair
     * compiles silently.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiSaveLocationResult> saveLocation(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon
    );

    /**
     * Requests details for several shops by repeating the key a_shop_id_array[] once per list
     * element, in list order. For example a list of "3" and "8" sends
     * a_shop_id_array[]=3&a_shop_id_array[]=8, while an empty list sends no such pair.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiShopDetailResult> shopDetail(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_shop_id_array[]") List<String> shopIdList

    );

    /**
     * Searches shops with position, an int n_range, filters by shop account, prefecture, business,
     * brand, company name and municipality, paging declared offset first, then limit, and benefit
     * and sort options. Every filter is a String and n_range, n_offset and n_limit are ints, so
     * for example range 500, offset 0 and limit 20 send n_range=500, n_offset=0 and n_limit=20.
     * Several of the String parameters sit next to each other, so a misplaced argument compiles
     * silently.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiShopListResult> shopList(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_lat") String lat,
            @Field("a_lon") String lon,
            @Field("n_range") int range,
            @Field("n_shop_account_id") String shopAccountId,
            @Field("n_pref_id") String prefId,
            @Field("n_business_id") String businessId,
            @Field("n_brand_id") String brandId,
            @Field("zh_company_name") String companyName,
            @Field("n_offset") int offset,
            @Field("n_limit") int limit,
            @Field("n_municipality_id") String municipalityId,
            @Field("n_disable_coupon_sort") String nDisableCouponSort,
            @Field("n_find_shop_account_id") String nFindAccountId,
            @Field("n_find_shop_account_app_id") String nFindAccountAppId,
            @Field("n_benefit_id") String nBenefitId,
            @Field("n_benefit_type") String nBenefitType

    );

    /**
     * Adds a single a_regist_code field to the shared block, under the act string spelled
     * "token_regist".
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiTokenRegisterResult> tokenRegister(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_regist_code") String registCode
    );

    // actはクエリに固定し、本体はマルチパートで送信する
    @Multipart
    @POST(API_BASE + "?" + ACT + "=" + ACT_UPLOAD_RECEIPT)
    Observable<MaBaasApiUploadReceiptResult> uploadReceipt(

            @Header(USER_AGENT) String userAgent,
            @Part(N_PLATFORM) String nPlatformAndroid,
            @Part(A_OS_VERSION) String osVersion,
            @Part(A_USER_TOKEN) String userToken,
            @Part(A_CAREER_UID) String imeiFixed,
            @Part(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Part(A_APP_VERSION) String appVersion,
            @Part(A_APP_LOCALE) String appLocale,
            @Part(A_CHECK_CODE) String checkCode,
            @Part(A_WINDOW_ID) String windowId,
            @Part(A_INSTALL_ID) String installId,
            @PartMap HashMap<String, TypedFile> file

    );

    /**
     * Sends the same three version strings as getCommonResource under the version act and returns
     * MaBaasApiVersionResult; callers must not swap the two methods, because the act value and the
     * reply type are the only differences between them.
     */
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiVersionResult> version(

            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("a_zip_file_version") String zipFileVersion,
            @Field("a_setting_version") String settingVersion,
            @Field("a_literal_version") String literalVersion

    );

    // クリックログ機能
    @FormUrlEncoded
    @POST(API_BASE)
    Observable<MaBaasApiViewClickCommercialResult> viewClickCommercial(
            @Field(ACT) String act,
            @Header(USER_AGENT) String userAgent,
            @Field(N_PLATFORM) String nPlatformAndroid,
            @Field(A_OS_VERSION) String osVersion,
            @Field(A_USER_TOKEN) String userToken,
            @Field(A_CAREER_UID) String imeiFixed,
            @Field(A_SHOP_ACCOUNT_APP_ID) String shopAccountAppId,
            @Field(A_APP_VERSION) String appVersion,
            @Field(A_APP_LOCALE) String appLocale,
            @Field(A_CHECK_CODE) String checkCode,
            @Field(A_WINDOW_ID) String windowId,
            @Field(A_INSTALL_ID) String installId,
            @Field("p") String p,
            @Field("n_cm_id") String clickCmId,
            @Field("n_override_id") String nOverrideId
    );
}
