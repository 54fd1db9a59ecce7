/*
 * Builds the app's top screen, which is an HTML page fed with JSON through
 * executeJavaScriptFunction, and keeps its blocks current each time the screen resumes. onResume
 * starts a chain of requests: authorizeOnLaunch, then login status, point data, the prize list and
 * recommended content; then stamp cards, the once-a-day goods list, coupons and IC card data. Each
 * reply is turned into a map, usually serialized with Gson, and sent to the page. Subscriptions
 * and worker threads are kept in fields so that onPause, onStop and onDestroy can stop them. An
 * in-app message stream set up in onCreateCalled triggers ads.
 */
package com.lv.imanara.module.basic;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.logic.NearestShopFetcher;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetJrePointSequenceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCategoryCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiRegisterManageCodeResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.custom.ad.ArutanaAdManager;
import com.lv.imanara.custom.amplitude.AmplitudeUtil;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import jp.fentevan.R;
import jp.fentevan.api.NDLocalSavedRecord;
import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.OAuthAuthorizeApiException;
import jp.fentevan.api.PointPrizeRepository;
import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.api.request.NDCardType;
import jp.fentevan.api.response.EidMAApiFetchPointResponse;
import jp.fentevan.benefits.NDBenefitsCampaign;
import jp.fentevan.benefits.NDBenefitsCampaignItem;
import jp.fentevan.coupon.NDCouponCountDownManager;
import jp.fentevan.coupon.NDCouponUtil;
import jp.fentevan.coupon.PrizeCoupon;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Screen built on the shared HTML activity; the base class calls back into onBadgeUpdated,
 * onLocationFound and onCurrentPointFetched, and each of these pushes one JSON block to the page.
 */
public class TopActivity extends MACommonResourceHtmlActivity {


    /**
     * Screen name reported to analytics in onStart.
     */
    private static final String SCREEN_NAME = "トップ画面";
    /**
     * Log tag used by the API callbacks below.
     */
    private static final String TAG = TopActivity.class.getSimpleName();

    @Override
    protected void onAddingKeywords() {
    }

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // The base class must set up first, because the toolbar and the page it creates are used
        // right after.
        super.onCreateCalled(savedInstanceState);
        setToolbarTitle(this.getStr("header_top"));
        ModuleSettingManager moduleSettingManager = ModuleSettingManager.getInstance();
        // The "top" module setting decides whether the header bar shows, through its show_header
        // flag.
        ModuleSettingData moduleSettingData = moduleSettingManager.getModuleSetting("top");
        LogUtil.d("TopActivity" + " onCreateCalled "
                + "show_header" + ":" + moduleSettingData.getBoolean("show_header"));
        setToolbarVisible(moduleSettingData.getBoolean("show_header"));

        MAApplication app = (MAApplication) getApplicationContext();

        // The ad manager is bound to this activity's lifecycle; the user id comes from the member
        // attribute "attribute_manage_code".
        arutanaAdManager = new ArutanaAdManager(this, this.getLifecycle());
        arutanaAdManager.setUserId(MemberAttributeManager.getValue("attribute_manage_code"));

        // The stream delivers event names of in-app messages not yet shown; the subscription is
        // kept so onDestroy can end it.
        subscription = app.getUndisplayedInAppMessageObservable()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String eventName) {
                        // Reacts only to the event whose name matches the show-top-page analytics
                        // event; other names are ignored.
                        if (new NautilusBasicAnalyticsEvent.ShowTopPage().getEventName().equals(eventName)) {
                            // The video is shown only from the interstitial's completion callback,
                            // so the two ads run one after the other; the callback returns null as
                            // its required result.
                            arutanaAdManager.showInterstitial(() -> {
                                arutanaAdManager.showVideo();
                                return null;
                            });
                        }
                    }
                });
    }

    @Override
    public void onBadgeUpdated() {
        super.onBadgeUpdated();
        // Collects one entry per menu, each of the form {"badge": value}, keyed by the name the
        // page expects, and sends the whole map in one call; the values come from stored
        // preferences.
        Map<String, Object> json = new HashMap<>();
        //最終地点レシートのメニュー
        LogUtil.i("最終地点の周りにあるクーポン");
        Map<String, Object> lastPos = new HashMap<>();
        lastPos.put("badge", PreferencesManager.getLastPosBadgeNum());
        json.put("lastpos", lastPos);
        //新着ニュースのメニュー
        LogUtil.i("新着ニュース");
        Map<String, Object> news = new HashMap<>();
        news.put("badge", PreferencesManager.getNewsBadgeNum());
        json.put("news", news);
        //お気に入り店舗　
        LogUtil.i("お気に入りが発行しているクーポン枚数");
        Map<String, Object> favoriteShop = new HashMap<>();
        favoriteShop.put("badge", PreferencesManager.getFavoriteCount());
        json.put("favorite_shop", favoriteShop);
        //おすすめコンテンツ
        Map<String, Object> benefits = new HashMap<>();
        benefits.put("badge", PreferencesManager.getNewlyBenefitsFlag());
        json.put("benefits", benefits);
        //個別クーポン
        Map<String, Object> commonCoupon = new HashMap<>();
        commonCoupon.put("badge", PreferencesManager.isCommonCouponBach());
        json.put("common_coupon", commonCoupon);
        //プッシュボックス
        Map<String, Object> PushBox = new HashMap<>();
        PushBox.put("badge", PreferencesManager.getNewlyPushHistoryFlag());
        json.put("push_box", PushBox);

        //マイクーポントップ
        Map<String, Object> myCoupon = new HashMap<>();
        // My-coupon badge is true when the user flag reports a downloaded coupon, or when unused
        // coupons are found in the local database.
        myCoupon.put("badge", (User.getInstance().isDLCoupon() || CommonCouponUtils.existsUnusedCouponsInDB(this)));
        json.put("mycoupon", myCoupon);
        Map<String, Object> coupons = new HashMap<>();
        List<Map<String, Object>> ll = new ArrayList<>();
        ll.add(null);
        coupons.put("couponlists", ll);
        // Only the json map is sent.
        executeJavaScriptFunction(json);

    }

    /**
     * Created in onCreateCalled; shows interstitial and video ads.
     */
    private ArutanaAdManager arutanaAdManager;

    /**
     * In-app message subscription; it lives until onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onStart() {

        super.onStart();
        // Reports the screen view and the top-page event each time the screen becomes visible, not
        // only on first creation.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
        AmplitudeUtil.sendShowTopPage();
        // Passes the stored user code so the analytics helper can update its manage code when
        // needed.
        AmplitudeUtil.updateManageCodeIfNeeded(createVisionaryApiClient().loadUserCode());
    }

    @Override
    public void onResume() {
        super.onResume();

        //もう1度頭から取り直し
        NDCouponCountDownManager.Companion.getInstance().loadCountDown();
        NDCouponUtil.INSTANCE.startCountDown(true, this);
        clearKeyWord();
        // Every resume refetches all blocks from scratch; the results arrive in no fixed order,
        // and each one updates its own part of the page.
        authorizeOnLaunch();
        checkNewlyStamp();
        getNewGoodsLists();
        //1枚づつ取得していく
        getCoupon();
        getICCardInfo();


    }

    @Override
    public void onPause() {
        super.onPause();
        // The fetcher exists only after a location has been found, hence the null check.
        if (mNearestShopFetcher != null) {
            mNearestShopFetcher.stop();
        }
        NDCouponCountDownManager.Companion.getInstance().stopCountDown();
        // Stopping before saving stores the countdown state as it was when the screen left;
        // onResume loads it back.
        NDCouponCountDownManager.Companion.getInstance().saveCountDown();

        // Signals the coupon and prize worker threads started in getCoupon and getPrizeList; each
        // field holds the thread from the latest call.
        if (couponListThread != null) {
            couponListThread.interrupt();
        }

        if (prizeListThread != null) {
            prizeListThread.interrupt();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Rx chains whose subscriptions are kept in fields, so their callbacks stop
        // reaching this activity once it is stopped.
        if (pickUpAppBenefitsSubscription != null) {
            pickUpAppBenefitsSubscription.unsubscribe();
        }
        if (authorizeSubscription != null) {
            authorizeSubscription.unsubscribe();
        }
        if (registerManageCodeSubscription != null) {
            registerManageCodeSubscription.unsubscribe();
        }
        if (getJrePointSequenceResultSubscription != null) {
            getJrePointSequenceResultSubscription.unsubscribe();
        }
        if (fetchPointResponseSubscription != null) {
            fetchPointResponseSubscription.unsubscribe();
        }
    }

    /**
     * Nearest-shop lookup of the latest found location; kept so onPause can stop it.
     */
    private NearestShopFetcher mNearestShopFetcher;

    @Override
    public void onLocationFound(Location location) {
        super.onLocationFound(location);
        // A new fetcher replaces the previous one for each location found.
        mNearestShopFetcher = new NearestShopFetcher(this);
        mNearestShopFetcher.setShopListFetcherListener(shop -> {
            // A null shop means none was found, and nothing is stored or sent.
            if (shop != null) {
                // 緯度経度から店舗までの距離を計算
                shop.calculateDistance(
                        User.getInstance().getCurrentLocation().getLatToDouble()
                        , User.getInstance().getCurrentLocation().getLonToDouble()
                );
                // The shop is stored on the shared User before being sent to the page as
                // "nearest_shop".
                User.getInstance().setNearestShopEntity(getApplicationContext(), shop);

                //web側に送る
                executeJavaScriptFunction("nearest_shop", shop.toMap());
                LogUtil.i("最寄り店舗：" + shop.getAddress());
            }
        });

        mNearestShopFetcher.fetch(location);
    }

    // 「カレントポイントを取得してメインウィンドウを更新」でコールバックされる
    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult pointHistoryTotal) {
        // A null total sends nothing, and the page keeps its previous point block.
        if (pointHistoryTotal != null) {
            Map<String, Object> pointblock = new HashMap<>();
            //カレントポイント残高
            pointblock.put("current_point", pointHistoryTotal.pointBarance);

            // The expiration fields are added only when the API returns a nearest-expiring entry;
            // otherwise the block carries only current_point.
            if (pointHistoryTotal.pointNewestExpiration != null) {
                //有効期限の近いポイント
                pointblock.put("point_newest_expiration_count", pointHistoryTotal.pointNewestExpiration.pointCount);
                // The date string in JST yyyyMMddHHmmss form is parsed first, then formatted for
                // display.
                pointblock.put("point_newest_expiration_date",
                        MADateTimeUtil.convertToJSTPresentationDateString(
                                MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(
                                        pointHistoryTotal.pointNewestExpiration.pointExpirationDate
                                )));
            }
            // Sent as the "point_card" block.
            executeJavaScriptFunction("point_card", pointblock);
        }
    }

    // ----------------------------------------------------------------
    // VisionaryAPI
    // ----------------------------------------------------------------

    private Subscription authorizeSubscription = null;
    /**
     * Subscription to the point-sequence request in fetchJrePoint; it is unsubscribed in onStop.
     */
    private Subscription getJrePointSequenceResultSubscription = null;
    /**
     * Subscription to the point fetch that follows a successful sequence; it is unsubscribed in
     * onStop.
     */
    private Subscription fetchPointResponseSubscription = null;
    /**
     * Subscription to the recommended-content request; it is unsubscribed in onStop.
     */
    private Subscription pickUpAppBenefitsSubscription = null;

    /**
     * Unsubscribed in onStop.
     */
    private Subscription registerManageCodeSubscription = null;


    /**
     * Runs the launch authorization, then drives the dependent blocks from onCompleted. Login
     * status, points and prizes are requested only after authorization ends, because they read the
     * user info it stores. Both success and error go on to fetchUserIndividualBenefit, so
     * recommended content loads either way.
     */
    private void authorizeOnLaunch() {
        NDVisionaryApiClient jreClient = createVisionaryApiClient();
        Observer<MaBaasApiRegisterManageCodeResult> observer = new Observer<MaBaasApiRegisterManageCodeResult>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "authorizeOnLaunch.onCompleted");
                PreferencesManager.isFirstBootJrePoint();
                // A member number in the stored user info marks a linked point account; a null
                // record or number counts as not linked.
                NDLocalSavedRecord userInfo = createVisionaryApiClient().loadUserInfo();
                String jrePointMemberNo = userInfo != null ? userInfo.getJrepointExtmemberNum() : null;
                getLoginStatus(createVisionaryApiClient().isLogin());
                // Linked users get a live point fetch and the prize list. Others get an empty
                // point block through getJREPoint(null) and an empty prize list.
                if (jrePointMemberNo != null) {
                    fetchJrePoint();
                    getPrizeList(true);

                } else {
                    getJREPoint(null);
                    getPrizeList(false);

                }
                fetchUserIndividualBenefit();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.w(TAG, "authorizeOnLaunch.onError " + e.getClass().getSimpleName());

                // The message starts as the generic server error and is narrowed below: a timeout
                // error and one specific authorization error have their own texts.
                String errorMessage = getString(R.string.fentevan_g_servererror);

                if (e instanceof OAuthAuthorizeApiException) {
                    String code = ((OAuthAuthorizeApiException) e).getCode();
                    String message = e.getMessage();
                    // invalid_request: no such user.のエラーメッセージが表示されるので文字列で判断
                    if (code != null && code.equals("501") && message != null && message.equals("invalid_request: no such user.")) {
                        errorMessage = getString(R.string.fentevan_v_auth_autologin);
                    }
                } else if (e instanceof SocketTimeoutException) {
                    errorMessage = getString(R.string.fentevan_g_timeout);
                }
                LogUtil.d(TAG, errorMessage);
                DialogUtil.showAlertDialog(TopActivity.this, errorMessage);
                // The alert is shown, and benefits are still fetched after the failure.
                fetchUserIndividualBenefit();
            }

            @Override
            public void onNext(MaBaasApiRegisterManageCodeResult result) {
            }
        };
        jreClient.authorizeOnLaunch(getUserAgent(), getWindowId())
                .subscribe(observer);
    }

    /**
     * Fetches points in two steps: first a sequence id from the BaaS API, then the point data for
     * that id. The first-boot flag is cleared before either request starts.
     */
    private void fetchJrePoint() {
        PreferencesManager.isFirstBootJrePoint(false);
        Observer<EidMAApiFetchPointResponse> observer = new Observer<EidMAApiFetchPointResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "fetchJrePoint.fetchJrePoint.onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.w(TAG, "fetchJrePoint.fetchJrePoint.onError:" + e.getClass().getSimpleName());
                // A failed point fetch sends the same not-linked block as a user with no member
                // number.
                getJREPoint(null);
            }

            @Override
            public void onNext(EidMAApiFetchPointResponse response) {
                LogUtil.d(TAG, "fetchJrePoint.fetchJrePoint.onNext");
                // Sends the point data to the page as "jre_data".
                getJREPoint(response);
            }
        };
        Observer<MaBaasApiGetJrePointSequenceResult> sequenceObserver = new Observer<MaBaasApiGetJrePointSequenceResult>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "fetchJrePoint.execGetJrePointSequence.onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.w(TAG, "fetchJrePoint.execGetJrePointSequence.onError:" + e.getClass().getSimpleName());
                // When the sequence request fails, an empty response is saved and nothing is sent
                // to the page.
                EidMAApiFetchPointResponse nothing = new EidMAApiFetchPointResponse();
                nothing.save();
            }

            @Override
            public void onNext(MaBaasApiGetJrePointSequenceResult result) {
                LogUtil.d(TAG, "fetchJrePoint.execGetJrePointSequence.onNext");
                // The second request starts only when stat is "ok"; stat must be non-null here,
                // because equals is called on it. Its subscription replaces the field so onStop
                // can cancel it.
                if(result != null && result.stat.equals("ok")) {
                    //ユーザPOINTを取得
                    fetchPointResponseSubscription = createVisionaryApiClient()
                            .fetchJrePoint(result.sequenceId)
                            .subscribe(observer);
                }
            }
        };

        // The last argument passes errors through unchanged.
        getJrePointSequenceResultSubscription = MaBaasApiUtil.execGetJrePointSequence(
                getWindowId(),
                getUserAgent(),
                sequenceObserver,
                e -> e);
    }


    //おすすめコンテンツのリスト
    private final List<NDBenefitsCampaignItem> benefitsCampaignItemList = new ArrayList<>();

    /**
     * Requests recommended content, keeps only entries that have both an image and a URL, and
     * sends them as one campaign together with the current login and card status.
     */
    private void fetchUserIndividualBenefit() {
        NDVisionaryApiClient jreClient = createVisionaryApiClient();
        Observer<MaBaasApiGetUserIndividualBenefitResult> observer = new Observer<MaBaasApiGetUserIndividualBenefitResult>() {

            @Override
            public void onCompleted() {
                LogUtil.d(TAG, String.format(Locale.US, "fetchUserIndividualBenefit.onCompleted items:%d", benefitsCampaignItemList.size()));

                // An empty list sends nothing, so the page keeps whatever it showed before.
                if (!benefitsCampaignItemList.isEmpty()) {

                    NDVisionaryApiClient jreClient = createVisionaryApiClient();
                    // A missing ukey is replaced by an empty string, so the login status never
                    // holds null.
                    String ukey = VisionaryCredentialManager.INSTANCE.getUkey() != null ? VisionaryCredentialManager.INSTANCE.getUkey() : "";
                    jp.fentevan.basic.NDLoginStatus loginStatus = new jp.fentevan.basic.NDLoginStatus(jreClient.isLogin(), jreClient.hasIcCardRegistered(), ukey);

                    NDBenefitsCampaign campaign = new NDBenefitsCampaign(
                            benefitsCampaignItemList,
                            loginStatus
                    );

                    executeJavaScriptFunction(campaign);

                }
            }

            @Override
            public void onError(Throwable e) {

                LogUtil.w(TAG, "fetchUserIndividualBenefit.onError:" + e.getClass().getSimpleName());
                // The error text is a resource id: a timeout gets its own message, and every other
                // error gets the generic server message.
                int errorMessage = R.string.fentevan_g_servererror;
                if (e instanceof SocketTimeoutException) {
                    errorMessage = R.string.fentevan_g_timeout;
                }
                DialogUtil.showAlertDialog(TopActivity.this, getString(errorMessage));
            }

            @Override
            public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {

                LogUtil.d(TAG, "fetchUserIndividualBenefit.onNext");

                // A null result or a stat other than "ok" goes to the shared failure check, and
                // the list stays empty.
                if (result == null || !"ok".equals(result.stat)) {
                    MaBaasApiUtil.checkApiFailure(result, TopActivity.this, null);
                    return;
                }


                if (result.benefitDataList != null) {
                    // The filter drops entries missing an image or a URL. The in-memory source
                    // makes the blocking single() return at once, with the list of surviving
                    // items.
                    List<NDBenefitsCampaignItem> campaignItemList = Observable.from(result.benefitDataList)
                            .filter(benefitData -> benefitData.benefitImage != null && benefitData.url != null)
                            .map(benefitData -> new NDBenefitsCampaignItem(benefitData.benefitImage, benefitData.url))
                            .toList()
                            .toBlocking()
                            .single();

                    benefitsCampaignItemList.addAll(campaignItemList);
                }
            }

        };

        //BEFNEFITS情報保持部分を最初に削除
        benefitsCampaignItemList.clear();

        pickUpAppBenefitsSubscription = jreClient
                .fetchUserIndividualBenefit(this, getUserAgent(), getWindowId())
                .subscribe(observer);
    }


    /**
     * Marks stamp cards as new when the server lists a card id not yet seen. The seen ids are
     * stored as one comma-joined preference string.
     */
    private void checkNewlyStamp() {
        // While the newly-stamp flag is set, no request is made; it is set again below, after
        // which this check skips further requests until something clears it.
        if (PreferencesManager.getNewlyStampFlag()) return;
        NDVisionaryApiClient jreClient = createVisionaryApiClient();
        jreClient.getStampCard(getUserAgent(), getWindowId())
                .subscribe(new Observer<MaBaasApiGetStampCardResult>() {
                    @Override

                    public void onNext(MaBaasApiGetStampCardResult result) {

                        // stampCardList must be non-null, because stream() is called on it
                        // directly.
                        List<String> ids = result.stampCardList.stream().map(stampCard -> stampCard.cardId).collect(Collectors.toList());
                        //チェック済みのIDを取得する
                        ArrayList<String> checkedIdIds = new ArrayList<>(Arrays.asList(PreferencesManager.getCheckedStampIds().split(",")));

                        // At the first unseen id, every current id is merged and stored without
                        // duplicates, the flag is set, the badges are refreshed and the loop ends.
                        // Example: stored "a,b" and server ids a, b, c give "a,b,c" and the flag
                        // set to true. If every id was already seen, nothing changes.
                        for (String id : ids) {
                            if (checkedIdIds.contains(id)) {
                                continue;
                            }
                            checkedIdIds.addAll(ids);
                            PreferencesManager.setCheckedStampIds(checkedIdIds.stream().distinct().collect(Collectors.joining(",")));
                            PreferencesManager.setNewlyStampFlag(true);
                            onBadgeUpdated();
                            break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * APIコール
     * 日に１回だけ実施する
     */
    private void getNewGoodsLists() {
        // Holds the stored deadline. While it is still in the future, the cached JSON is sent
        // again and no request is made.
        long one = PreferencesManager.getCallGoodsListApiOnceDayTime();
        if (one > System.currentTimeMillis()) {
            executeJavaScriptFunction(PreferencesManager.getCallGoodsListJson());
        } else {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            // URL and basic-auth credentials come from string resources.
            builder.url(getString(R.string.new_goods_lists_url));
            String user = getString(R.string.new_goods_lists_user);
            String pass = getString(R.string.new_goods_lists_pass);
            // The Authorization header is sent only when the user resource is non-empty.
            if (!TextUtils.isEmpty(user))
                builder.header("Authorization", Credentials.basic(user, pass));
            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // On a non-success status the body is closed and the method returns, so the
                    // cache and deadline stay as they were.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return;
                    }
                    // The body is read on the OkHttp callback thread; the page update and the
                    // cache writes run on the UI thread.
                    String body = response.body().string();
                    runOnUiThread(() -> {
                        executeJavaScriptFunction(body);
                        PreferencesManager.saveCallGoodsListJson(body);
                        // The deadline is set only after a successful response arrives. A failed request
                        // leaves the old deadline in place, so the next resume tries again.
                        setCallGoodsListApiOnceDayTime();
                    });

                }
            });
        }
    }

    /**
     * 午前0時15分	から	翌日0時15分の間に呼び出したことにする
     */
    private void setCallGoodsListApiOnceDayTime() {
        // Sets the next allowed fetch to the coming 00:15. Examples: at 14:30 it moves to 00:15
        // the next day. At 00:10 it stays the same day at 00:15. At exactly 00:15 the next day is
        // used, since minute >= 15.
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(currentTimeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Only times from 00:00 through 00:14 keep the current date; every other time moves the
        // date one day forward before the clock fields are set.
        if (hour != 0 || minute >= 15) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 15);
        // Seconds and milliseconds are zeroed, so the deadline falls exactly on 00:15:00.000 in
        // the default time zone.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        PreferencesManager.setCallGoodsListApiOnceDayTime(calendar.getTimeInMillis());
    }


    private void getLoginStatus(Boolean login) {

        // Sends {"status": {"login": value}} to the page.
        Map<String, Object> loginStatus = new HashMap<>();
        loginStatus.put("login", login);

        Map<String, Object> loginStatusobject = new HashMap<>();
        loginStatusobject.put("status", loginStatus);

        Gson gson = new Gson();
        executeJavaScriptFunction(gson.toJson(loginStatusobject));
    }

    /**
     * 「jre_point」 JREポイント
     */
    private void getJREPoint(EidMAApiFetchPointResponse response) {


        // Defaults describe an unlinked account: the flag is false and every field is an empty
        // string. A non-null response sets the flag to true and fills in only the fields it
        // carries.
        Map<String, Object> jreLink = new HashMap<>();
        jreLink.put("jre_link_flag", false);
        jreLink.put("jre_point", "");
        jreLink.put("jre_limit_point", "");
        jreLink.put("jre_limit_date", "");
        if (response != null) {
            jreLink.put("jre_link_flag", true);
            if (response.getPoint() != null) {
                // The point strings must hold decimal integers; otherwise parseInt throws
                // NumberFormatException, and the block is not sent.
                jreLink.put("jre_point", Integer.parseInt(response.getPoint()));
            }
            if (response.getLimitedTimePoint() != null) {
                jreLink.put("jre_limit_point", Integer.parseInt(response.getLimitedTimePoint()));
            }
            if (response.getLatestLimitedDate() != null) {
                jreLink.put("jre_limit_date", response.getLatestLimitedDate());
            }
        }
        Map<String, Object> jreLinkObject = new HashMap<>();
        // Sent as the "jre_data" block.
        jreLinkObject.put("jre_data", jreLink);
        Gson gson = new Gson();
        executeJavaScriptFunction(gson.toJson(jreLinkObject));
    }


    /**
     * 「ic_card_data」 ICカードの情報
     */
    private void getICCardInfo() {
        // Builds the "ic_card_data" block from local records only; no request is made.
        NDVisionaryApiClient jreClient = createVisionaryApiClient();

        Map<String, Object> cardLink = new HashMap<>();
        cardLink.put("ic_card_link_flag", jreClient.hasIcCardRegistered());
        cardLink.put("ic_card_type", "");
        cardLink.put("ic_card_number", "");
        // A registered card requires a stored user info record, because its fields are read
        // without a null check.
        if (jreClient.hasIcCardRegistered()) {
            NDLocalSavedRecord savedRecord = jreClient.loadUserInfo();
            if (savedRecord.getCardType() != null) {
                // Only the two known card-type codes map to a name; any other code leaves
                // ic_card_type empty.
                if (savedRecord.getCardType().equals(NDCardType.SUICA.getCode())) {
                    cardLink.put("ic_card_type", "suica");
                } else if (savedRecord.getCardType().equals(NDCardType.PASMO.getCode())) {
                    cardLink.put("ic_card_type", "pasmo");
                }

            }
            if (savedRecord.getLastDigits() != null) {
                // Only the last digits are stored and sent as ic_card_number.
                cardLink.put("ic_card_number", savedRecord.getLastDigits());
            }

        }


        Map<String, Object> cardLinkObject = new HashMap<>();
        cardLinkObject.put("ic_card_data", cardLink);

        Gson gson = new Gson();
        executeJavaScriptFunction(gson.toJson(cardLinkObject));


    }


    /**
     * Thread started by the latest getCoupon call; onPause interrupts it.
     */
    private Thread couponListThread;

    /**
     * クーポン・プリペイド周り
     */
    public List<CommonCoupon> couponList;

    /**
     * Fetches category "0" coupons on a worker thread and picks the first usable coupon of types
     * "7" and "5". For a logged-in user it then calls getCommonCoupon to add two more types and
     * send everything. When the user is not logged in, only couponList is updated and nothing is
     * sent.
     */
    public void getCoupon() {

        couponListThread = new Thread(() -> {
            MaBaasApiUtil.execGetUserIndividualCategoryCoupon(
                    "0",
                    getWindowId(),
                    getUserAgent(),
                    createVisionaryApiClient().loadUserCode(),
                    new Observer<MaBaasApiGetUserIndividualCategoryCouponResult>() {
                        @Override
                        public void onNext(MaBaasApiGetUserIndividualCategoryCouponResult result) {

                            if ((result == null || !"ok".equals(result.stat))) {
                                MaBaasApiUtil.checkApiFailure(result, TopActivity.this, null);
                                return;
                            }
                            //ユーザー情報
                            NDLocalSavedRecord savedRecord = createVisionaryApiClient().loadUserInfo();
                            List<Map<String, Object>> couponLists = new ArrayList<>();
                            couponLists.add(getCouponMap(savedRecord, result.commonCouponList, "7"));
                            couponLists.add(getCouponMap(savedRecord, result.commonCouponList, "5"));
                            // getCouponMap returns an empty map when no coupon of that type
                            // qualifies; such entries are dropped so the page gets only real
                            // coupons.
                            couponLists.removeIf(item -> item.isEmpty());
                            //クーポンボタン用
                            couponList = result.commonCouponList;

                            //ログイン時だけ
                            if (createVisionaryApiClient().isLogin()) {
                                getCommonCoupon(couponLists);
                            }


                        }


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    },
                    e -> e
            );
        });

        couponListThread.start();


    }

    /**
     * Fetches the category from the string resource, appends the first usable coupon of types "2"
     * and "1" to the list from getCoupon, and sends the result.
     */
    private void getCommonCoupon(List<Map<String, Object>> sendCouponList) {

        MaBaasApiUtil.execGetUserIndividualCategoryCoupon(
                getString(R.string.individual_category_coupon_category_id),
                getWindowId(),
                getUserAgent(),
                createVisionaryApiClient().loadUserCode(),
                new Observer<MaBaasApiGetUserIndividualCategoryCouponResult>() {
                    @Override
                    public void onNext(MaBaasApiGetUserIndividualCategoryCouponResult result) {

                        if ((result == null || !"ok".equals(result.stat))) {
                            MaBaasApiUtil.checkApiFailure(result, TopActivity.this, null);
                            return;
                        }
                        //ユーザー情報
                        NDLocalSavedRecord savedRecord = createVisionaryApiClient().loadUserInfo();
                        // Order in the final list is types 7, 5, 2 and 1, each present only if a
                        // coupon qualified.
                        sendCouponList.add(getCouponMap(savedRecord, result.commonCouponList, "2"));
                        sendCouponList.add(getCouponMap(savedRecord, result.commonCouponList, "1"));

                        //移動前の残骸を消す
                        Map<String, Object> sendJsonDatas1 = new HashMap();
                        // An empty "couponlists" payload is sent first so the page clears the
                        // previous list; then the filled list follows.
                        sendJsonDatas1.put("couponlists", new ArrayList<>());


                        sendCouponList.removeIf(item -> item.isEmpty());
                        Map<String, Object> sendJsonDatas2 = new HashMap();
                        sendJsonDatas2.put("couponlists", sendCouponList);
                        Gson gson = new Gson();

                        // Both payloads are sent on the UI thread, in order, so the clearing
                        // always comes before the new list.
                        runOnUiThread(() -> {
                            executeJavaScriptFunction(gson.toJson(sendJsonDatas1));
                            executeJavaScriptFunction(gson.toJson(sendJsonDatas2));
                        });


                    }


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                },
                e -> e
        );
    }

    /**
     * Thread started by the latest getPrizeList call; onPause interrupts it.
     */
    private Thread prizeListThread;
    /**
     * ポイント景品リスト
     */
    public List<CommonCoupon> prizeCouponList = new ArrayList<>();

    /**
     * Sends up to four prizes to the page as "jrecprizelists". When isLogin is false, only an
     * empty list is sent and no request is made.
     */
    public void getPrizeList(Boolean isLogin) {


        Map<String, Object> jrecprizelists = new HashMap<>();
        // This empty payload serves both as the whole answer for logged-out users and as the
        // clearing message sent before a new list.
        jrecprizelists.put("jrecprizelists", new ArrayList<>());
        Gson gson = new Gson();


        if (!isLogin) {
            executeJavaScriptFunction(gson.toJson(jrecprizelists));
            return;
        }


        prizeListThread = new Thread(() -> PointPrizeRepository.INSTANCE.fetchPointPrizeList(this)
                .subscribe(new Observer<MaBaasApiGetPointPrizeListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MaBaasApiGetPointPrizeListResult result) {
                        // A failed or null result sends nothing, not even the clearing payload.
                        if (result == null || !"ok".equals(result.stat)) {
                            return;
                        }

                        //おすすめのを表示
                        List<CommonCoupon> coupons = new ArrayList<>();
                        List<Map<String, Object>> jrecList = new ArrayList<>();
                        NDLocalSavedRecord savedRecord = createVisionaryApiClient().loadUserInfo();
                        //リストを取得
                        for (PrizeData prizeData : result.prizeDataList) {
                            //年齢制限にかかる場合は表示しない
                            if (isAgeRestrictionWithWord(savedRecord, prizeData.prizeTitle)) continue;
                            //おすすめクーポン抽出
                            if (CommonCouponRepository.getInstance().getCommonCouponList().stream().noneMatch(obj ->
                                    obj.commonCouponId.equals(prizeData.prizeId)
                            )) {
                                //所持なし
                                Map<String, Object> jrecid = putCommonCoupon(prizeData);
                                jrecList.add(jrecid);
                                coupons.add(new PrizeCoupon(prizeData));
                            } else {
                                //所持あり
                                CommonCoupon coupon = new PrizeCoupon(prizeData);
                                // The countdown key here joins coupon type and id with an
                                // underscore.
                                NDCouponCountDownManager.CouponKey key = new NDCouponCountDownManager.CouponKey(
                                        coupon.couponType + "_" + coupon.commonCouponId,
                                        coupon.couponType
                                );
                                //カウントダウン中
                                if (NDCouponCountDownManager.Companion.getInstance().isNowCountDownCoupon(key)) {
                                    coupon.status = 2;
                                    coupons.add(coupon);
                                    Map<String, Object> jrecid = putCommonCoupon(prizeData);
                                    jrecList.add(jrecid);
                                }
                            }
                            // The check runs after each prize, so the loop stops once four prizes
                            // have been collected. Example: with ten eligible prizes, the fourth
                            // makes the size 4 and ends the loop.
                            if (coupons.size() > 3) {
                                break;
                            }
                        }

                        Map<String, Object> sendJsonDatas2 = new HashMap();
                        sendJsonDatas2.put("jrecprizelists", jrecList);
                        runOnUiThread(() -> {
                            // The field and the page are updated together on the UI thread: first
                            // the clearing payload, then the new list.
                            prizeCouponList = coupons;
                            //移動前の残骸を消す
                            executeJavaScriptFunction(gson.toJson(jrecprizelists));
                            executeJavaScriptFunction(gson.toJson(sendJsonDatas2));
                        });
                    }
                })
        );
        prizeListThread.start();


    }

    /**
     * Returns image_url, coupon_id and limit_date for the first coupon of the given type that is
     * usable. A coupon counts as usable if it is not exchanged, or if it is exchanged but its
     * countdown is still running. Returns an empty map when none qualifies.
     */
    private Map<String, Object> getCouponMap(NDLocalSavedRecord savedRecord, List<CommonCoupon> commonCoupons, String couponType) {
        Map<String, Object> map = new HashMap<>();
        List<CommonCoupon> coupons = commonCoupons.stream()
                .filter(obj -> obj.couponType.equals(couponType))
                .collect(Collectors.toList());
        for (CommonCoupon coupon : coupons) {
            //追加部部分　カウントダウン対応
            NDCouponCountDownManager.CouponKey key = new NDCouponCountDownManager.CouponKey(
                    coupon.commonCouponId,
                    coupon.couponType
            );
            NDCouponCountDownManager countDownManager = NDCouponCountDownManager.Companion.getInstance();
            if (coupon.isExchanged()) {
                //カウントダウン中
                //交換済み or 期限切れ
                if (!countDownManager.isNowCountDownCoupon(key)) continue;
            }

            map.put("image_url", coupon.commonCouponImageUrl);
            map.put("coupon_id", coupon.commonCouponId);
            // limit_date defaults to an empty string and is replaced only when a close date
            // exists.
            map.put("limit_date", "");

            if (coupon.closeDate != null) {
                map.put(
                        "limit_date",
                        MADateTimeUtil.convertToCouponCloseDateFormatForJson(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(coupon.closeDate))

                );
            }
            // Only the first qualifying coupon is used.
            break;
        }
        return map;
    }

    /**
     * Same map shape as getCouponMap, but keyed by prize_id and filled from prize data; limit_date
     * stays an empty string when there is no close day.
     */
    private Map<String, Object> putCommonCoupon(PrizeData prizeData) {
        Map<String, Object> map = new HashMap<>();

        map.put("image_url", prizeData.prizeImage);
        map.put("prize_id", prizeData.prizeId);
        map.put("limit_date", "");

        if (prizeData.prizeCloseDay!= null) {
            map.put(
                    "limit_date",
                    MADateTimeUtil.convertToCouponCloseDateFormatForJson(
                            MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(prizeData.prizeCloseDay)
                    )
            );
        }

        return map;
    }

    /***
     * クーポン名が特定の文字で始まっていたらこちらで再度判定する！
     */
    private Boolean isAgeRestrictionWithWord(NDLocalSavedRecord savedRecord, String couponName) {
        // Only names starting with the exclude-word resource go through the age check; every other
        // name, or a null name, is treated as not restricted.
        if (couponName != null && couponName.startsWith(getString(R.string.coupon_exclude_word))) {
            return NDCouponUtil.INSTANCE.isAgeRestriction(savedRecord);
        } else {
            //完全に判定しない　
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the in-app message subscription made in onCreateCalled, unless it has already
        // ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
