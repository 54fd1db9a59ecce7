/*
 * Base class for the app's screens: it sets orientation and exit transitions, turns a launch URL
 * on the opening screen into a pending command on the application object, and sets up the tab bar
 * before handing off to each subclass's onCreateCalled hook. After the hook, helpers are attached
 * according to the screen. The tab-one base screen gets badge, location, member-attribute and
 * favorite senders and also consumes a pending push or scheme command; TopActivity gets badge,
 * location and point fetchers. Permission requests wait in one callback list per permission until
 * answered. onResume and onPause start and stop the helpers and keep the application's
 * current-activity reference pointing at the visible screen.
 */
package com.lv.imanara.core.base.logic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LVWindowManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.custom.polling.PollingController;
import com.lv.imanara.custom.polling.PollingListener;
import com.lv.imanara.issuereport.ReportExtensionsKt;
import com.lv.imanara.issuereport.ScreenshotEnableActivity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.report.MAActivityReportExtensionsKt;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import jp.fentevan.R;
import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.response.NDVisionaryApiClientImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.dispatcher.PermissionUtils;

/**
 * Implements the listener interfaces of its own helpers (badge updater, location sender, point
 * fetcher, polling), so each helper built in onCreate is handed this activity as its listener.
 */
public abstract class MAActivity extends AppCompatActivity implements
        IfLiteral,
        NavigationView.OnNavigationItemSelectedListener,
        BadgeUpdater.OnBadgeUpdatedListener,
        CurrentLocationSender.OnLocationFoundListener,
        CurrentPointFetcher.OnCurrentPointFetchedListener,
        PollingListener,
        ScreenshotEnableActivity {

    /**
     * Created in onCreate before onCreateCalled, so subclasses can use it from their hook; the
     * null checks elsewhere only matter for calls made before onCreate.
     */
    public TabBarController tabBarController;
    /**
     * Never set in this class; when something else sets it, onPause stops it.
     */
    public ExplicitCheckInExecutor mExplicitCheckInExecutor = null;
    /**
     * This class only ever sets it to true, in the location denial paths; once true, onResume no
     * longer asks for location on this instance.
     */
    public boolean mLocationPermissionDenied = false;
    private BadgeUpdater mBadgeUpdater;
    private CurrentLocationSender mCurrentLocationSender;
    private CurrentPointFetcher mCurrentPointFetcher;
    private InductionAddFavorites mInductionAddFavorites;
    private View mSnackBarParent;
    /**
     * Empty until onCreate fills it from LVWindowManager, and the tab-bar checks compare against
     * it, so they are only meaningful after that point.
     */
    private String windowId = "";
    private AppCompatDialog mFloatingAdDialog;
    /**
     * Each list holds callbacks waiting on one permission request; the first entry triggers the
     * request, and the answer drains and clears the whole list.
     */
    private ArrayList<PermissionsCallback> mAccessFineLocationPermissionsCallBacks;
    private ArrayList<PermissionsCallback> mCameraPermissionsCallbacks;
    private ArrayList<PermissionsCallback> mWriteExternalStoragePermissionsCallbacks;
    private ArrayList<PermissionsCallback> mPostNotificationsPermissionsCallbacks;
    /**
     * Receives every onActivityResult of this screen; filled in onCreate with the code reader and
     * receipt reader.
     */
    private ArrayList<MAOnActivityResultCallback> mMaOnActivityResultCallbacks;
    /**
     * One-shot flag, so the notification permission and FCM setup run at most once per activity
     * instance, whichever path asks first.
     */
    private boolean shouldShowPostNotificationPermissionPrompt = true;
    private PollingController pollingController = null;
    /**
     * Kept as a field only so onPause can stop the push-open report if it is still running.
     */
    private OpenPushMessageSender openPushMessageSender;

    /**
     * Falls back to the toolbar looked up by id, so the result is null on a screen whose layout
     * has no toolbar and no parent was set.
     */
    public View getSnackBarParent() {
        if (mSnackBarParent == null) {
            return findViewById(R.id.tool_bar); //デフォルトはツールバー
        } else {
            return mSnackBarParent;
        }
    }

    public void setSnackBarParent(View snackBarParent) {
        this.mSnackBarParent = snackBarParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("MAActivity onCreate class：" + getClass());

        super.onCreate(savedInstanceState);

        MAActivityReportExtensionsKt.applyIssueReportFragmentForDebug(this);

        // orientationの設定（OpeningActivity以外）
        boolean orientation = this instanceof OpeningActivity ? true : false;
        // The boolean above is true only for OpeningActivity, so every screen except the opening
        // one gets its orientation forced here.
        if (orientation != true) {
            // The flag is a string resource compared to the literal "true"; any other value,
            // including a missing match, locks the screen to portrait.
            if ("true".equals(getString(R.string.screen_orientation_unspecified))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //PortraitもLandscapeも
            } else {
                //縦向き固定
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // 画面遷移時のアニメーションを設定
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // The content-transitions feature is requested above before any content is set, because
        // Android rejects feature requests once content exists; the Explode exit animation relies
        // on that feature.
        getWindow().setExitTransition(new Explode());

        // フィールド初期化
        mAccessFineLocationPermissionsCallBacks = new ArrayList<PermissionsCallback>();
        // The lists are built before onCreateCalled so a subclass may request permissions or
        // register result callbacks from its hook.
        mCameraPermissionsCallbacks = new ArrayList<PermissionsCallback>();
        mWriteExternalStoragePermissionsCallbacks = new ArrayList<PermissionsCallback>();
        mMaOnActivityResultCallbacks = new ArrayList<MAOnActivityResultCallback>();
        mPostNotificationsPermissionsCallbacks = new ArrayList<PermissionsCallback>();

        // Launch-intent handling runs only on OpeningActivity, so push and scheme state is
        // captured once at app entry and consumed later by the tab-one screen.
        if (orientation == true) {
            //FCM通知から起動された場合は通知の許可を確認する
            Intent activityIntent = getIntent();
            // A bundle under this extra key marks a launch from an FCM notification, which
            // triggers the notification permission prompt right away.
            Bundle bundle = activityIntent.getBundleExtra("this_is_FCM_key");
            if (bundle != null) {
                showPostNotificationPermissionPrompt();
            }

            //URLスキーム
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only ACTION_VIEW intents with data are treated as URL-scheme launches; the URI and a
            // launched flag are stored on the application so a later screen can read them.
            if (Intent.ACTION_VIEW.equals(action)) {
                LogUtil.d("MAActivity" ,"スキーマ起動");
                Uri schemeBootUri = intent.getData();
                if (schemeBootUri != null) {
                    LogUtil.d("MAActivity" , "scheme uri:" + schemeBootUri.toString());
                    ((MAApplication) getApplicationContext()).setLaunchedByURLScheme(true);
                    ((MAApplication) getApplicationContext()).setSchemeBootUri(schemeBootUri);
                    // The host selects the command; all slashes are stripped from the path, so
                    // host "shop" with path "/a/b" becomes "shop:ab".
                    final String detCmd = schemeBootUri.getHost();
                    LogUtil.d("MAActivity" ,"scheme host:" + detCmd);

                    // For these five registration-result hosts the query string is appended
                    // directly after the path with no separator, e.g. host "h", path "/p", query
                    // "r=1" gives "h:pr=1"; other hosts drop the query.
                    if (getString(jp.fentevan.R.string.fentevan_app_url_scheme_host_complete_registration).equals(detCmd) //本人認証結果受信(本人認証)
                            || getString(R.string.fentevan_app_url_scheme_host_reissue_password).equals(detCmd) // 本人認証結果受信（パスワード再発行）
                            || getString(R.string.fentevan_app_url_scheme_host_change_mail).equals(detCmd) //本人認証結果受信(メールアドレス変更)
                            || getString(R.string.fentevan_app_url_scheme_host_complete_ic_suica).equals(detCmd) // SuicaID登録完了結果受信
                            || getString(R.string.fentevan_app_url_scheme_host_complete_jrepoint).equals(detCmd)) { // JRE POINT登録完了結果受信
                        // クエリも含めてコマンドにする
                        ((MAApplication) getApplicationContext()).setSchemeCommand(schemeBootUri.getHost() + ":" + schemeBootUri.getPath().replace("/", "") + schemeBootUri.getQuery());
                    } else {
                        ((MAApplication) getApplicationContext()).setSchemeCommand(schemeBootUri.getHost() + ":" + schemeBootUri.getPath().replace("/", ""));
                    }
                }
            }
        }

        // windowIdを初期化
        setWindowId(LVWindowManager.getWindowId(getClass()));

        //エラー処理初期化
        ApiConnectManager.getInstance().initErrorHandler();

        //タブバー制御
        tabBarController = new TabBarController(this);

        // 固有処理のコール
        onCreateCalled(savedInstanceState);

        //ドロワーをロック（Up Navigationを実装する為の対応）
        lockDrawer();

        //Up Navigation 初期化
        initToolbarUpButtonVisibility();

        //タブバーのタブ１の画面
        if (isTabBar1BaseActivity() == true) {

            // The tab-one screen shows the logo instead of a title text.
            Toolbar toolbar = findViewById(R.id.tool_bar);
            if (toolbar != null) {
                toolbar.setLogo(R.drawable.toolbar_logo);
                toolbar.setTitle("");
            }

            //バッジ更新イベント受信
            mBadgeUpdater = new BadgeUpdater(this);
            // The badge updater is started in onResume and stopped in onPause, not here.
            mBadgeUpdater.setOnBadgeUpdatedListener(this);

            //現在位置送信
            mCurrentLocationSender = new CurrentLocationSender(this);
            mCurrentLocationSender.setOnLocationFoundListener(this);

            //会員属性送信
            MemberAttributeSender memberAttributeSender = new MemberAttributeSender(this);
            // Member attributes and favorite shops are sent once per creation of the tab-one
            // screen, not on every resume.
            memberAttributeSender.start();

            //お気に入り送信
            FavoriteShopSender favoriteShopSender = new FavoriteShopSender(this);
            favoriteShopSender.start();

            //PUSH通知またはURLスキーム起動
            if (((MAApplication) getApplicationContext()).getPushPayload() != null
                    || ((MAApplication) getApplicationContext()).getSchemeCommand() != null) {
                // When a push or scheme command is waiting, the command handler takes it; the rest
                // of onCreate still sets up this screen, which stays below the command's screen.
                initCommandTranslate();
            }
        } else if (this instanceof TopActivity) {
            //バッジ更新イベント受信
            mBadgeUpdater = new BadgeUpdater(this);
            // TopActivity gets a badge updater even when it is not the tab-one screen.
            mBadgeUpdater.setOnBadgeUpdatedListener(this);
        }

        //トップ画面限定の場合
        if (this instanceof TopActivity) {
            //現在位置送信
            mCurrentLocationSender = new CurrentLocationSender(this);
            // If this screen is also the tab-one screen, this replaces the sender created above
            // with a new one that has the same listener.
            mCurrentLocationSender.setOnLocationFoundListener(this);
            //自分の保有ポイント取得
            mCurrentPointFetcher = new CurrentPointFetcher(this);
            // Point fetching starts in onResume and is cancelled in onPause; the result comes back
            // through onCurrentPointFetched.
            mCurrentPointFetcher.setOnCurrentPointFetchedListener(this);

        }

        //コードリーダー使用時の onActivityResult をキャッチする MAOnActivityResultCallback として登録
        CodeReader codeReader = new CodeReader();
        // Both readers are registered on every screen, and onActivityResult forwards each result
        // to them in this order.
        mMaOnActivityResultCallbacks.add(codeReader);

        //レシートリーダー使用時の onActivityResult をキャッチする MAOnActivityResultCallback として登録
        ReceiptOCRReader receiptOCRReader = new ReceiptOCRReader();
        mMaOnActivityResultCallbacks.add(receiptOCRReader);

        // 画面回転可能な場合はメンバーズカードのオーバーレイを切り替える
        if ("true".equals(getString(R.string.screen_orientation_unspecified))) {
            // Only when rotation is allowed can the screen be in landscape at creation, and the
            // overlay is then set to match.
            toggleMemberShipCardOverlay();
        }

        // Started with this activity as listener, so hasCome is called on each poll; onDestroy
        // cancels it.
        pollingController = new PollingController();
        pollingController.start(this);
    }

    /**
     * 送信するコントローラーの命令を作る
     */
    private void initCommandTranslate() {
        // Reads the pending push or scheme command from the application, reports it to analytics,
        // clears the application state, then gives the command to Logic.
        LogUtil.d("MAActivity initCommandTranslate");

        PushPayload pushPayload = ((MAApplication) getApplicationContext()).getPushPayload();
        boolean launchedByURLScheme = ((MAApplication) getApplicationContext()).isLaunchedByURLScheme();

        String command = null;
        // A scheme launch wins over a push payload; the push payload is cleared below either way,
        // so in that case it is not handled.
        if (launchedByURLScheme) {
            // URLスキームによる起動の場合はURLSchemeのhost:pathを渡す
            command = ((MAApplication) getApplicationContext()).getSchemeCommand();

            //Google Analyticsでイベント送信
            GoogleAnalyticsUtil.send(getApplicationContext(), "ACTION_BOOT_FROM_URL_SCHEME", command);

        } else if (pushPayload != null) {
            // For a push launch the command comes from the payload, and an open report is sent
            // with the push id, member code, location, window id and user agent.
            command = pushPayload.command;

            // Google Analyticsでイベント送信
            GoogleAnalyticsUtil.send(
                    getApplicationContext(),
                    "BOOT_FROM_PUSH_NOTIFICATION",
                    command);

            // プッシュ通知の開封を送信
            openPushMessageSender = new OpenPushMessageSender(pushPayload.pushId, pushPayload.pushIdType, "1",
                    MemberAttributeManager.getValue("attribute_manage_code"),
                    User.getInstance().getCurrentLocation(),
                    getWindowId(),
                    getUserAgent()
            );
            // Clearing the three application values below makes the null check in onCreate fail
            // next time, so the same command is not replayed by a later screen.
            openPushMessageSender.start();
        }

        //初期化
        ((MAApplication) getApplicationContext()).setSchemeBootUri(null);
        ((MAApplication) getApplicationContext()).setSchemeCommand(null);
        ((MAApplication) getApplicationContext()).setPushPayload(null);

        //コントローラーに送信
        Logic logic = new Logic(this);
        // The URL-scheme flag is passed so Logic can tell the two launch kinds apart; command can
        // be null if neither source had one.
        logic.gcmCommandTranslate(command, false, launchedByURLScheme);
    }

    /**
     * Compares only the first tab's base window id with this screen's window id; with no tab
     * configuration the answer is false.
     */
    private boolean isTabBar1BaseActivity() {
        List<TabBarItemData> tabBar = ModuleSettingManager.getInstance().getTabBarItemDataList();

        if (tabBar != null) {
            TabBarItemData tabItem = tabBar.get(0);

            //タブバーのタブ１に存在するMAActivity
            if (getWindowId().equals(tabItem.getBaseWindowId())) {
                LogUtil.d("MAActivity isTabBar1BaseActivity true");
                return true;
            }
        }
        LogUtil.d("MAActivity isTabBar1BaseActivity false");
        return false;
    }

    /**
     * True when any configured tab has this screen as its base window; it decides Up-button
     * visibility and tab focus in onResume.
     */
    public boolean isIncludedInTabBar() {
        List<TabBarItemData> tabBar = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (tabBar != null) {
            for (TabBarItemData item : tabBar) {
                //タブバーのタブに存在するMAActivity
                if (getWindowId().equals(item.getBaseWindowId())) {
                    LogUtil.d("MAActivity isIncludedInTabBar true");
                    return true;
                }
            }
        }
        LogUtil.d("MAActivity isIncludedInTabBar false");
        return false;
    }

    /**
     * Returns -1 when the screen is not a tab base or there is no tab configuration; if several
     * tabs share this window id, the last one's order wins.
     */
    public int getCurrentOrderOfTabBar() {
        List<TabBarItemData> tabBar = ModuleSettingManager.getInstance().getTabBarItemDataList();
        int order = -1;
        if (tabBar != null) {
            for (TabBarItemData item : tabBar) {
                //この画面のタブの順番
                if (getWindowId().equals(item.getBaseWindowId())) {
                    order = item.getOrder();
                }
            }
        }
        LogUtil.d("MAActivity getCurrentOrderOfTabBar: " + order);
        return order;
    }

    /**
     * Called by the badge updater; it only refreshes the tab badges, and the null check covers
     * callbacks arriving before the controller exists.
     */
    @Override
    public void onBadgeUpdated() {
        LogUtil.d("MAActivity onBadgeUpdated");

        // TabBarのバッジカウントを更新
        if (tabBarController != null) {
            tabBarController.refreshAllTabBarBadge();
        }
    }


    /**
     * ドロワーのロック
     */
    private void lockDrawer() {
        // Locked closed, the drawer cannot be opened by swiping; it only matters on layouts that
        // contain the drawer id, and the close calls below still work.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    /**
     * 子Activityで実装する固有処理
     *
     * @param savedInstanceState
     */
    protected abstract void onCreateCalled(Bundle savedInstanceState);

    /**
     * リテラルの文字列取得
     * @param key
     * @return
     */
    public String getStr(String key) {
        // Delegates to the LiteralManager singleton, so subclasses fetch display strings through
        // the IfLiteral interface.
        return LiteralManager.getInstance().getStr(key);
    }

    /**
     * window_id 取得用メソッド
     * @return
     */
    public String getWindowId() {
        return windowId;
    }

    /**
     * window_id 設定用メソッド
     * @param windowId
     */
    protected void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    /**
     * ユーザーエージェントを取得する
     * @return
     */
    public String getUserAgent() {
        return CoreUtil.getUserAgent(this);
    }

    /**
     * バックキー
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only shows a toast asking the user to rotate; in portrait the activity
        // finishes here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Configuration cfg = getResources().getConfiguration();
            if (Configuration.ORIENTATION_LANDSCAPE == cfg.orientation) {
                /*横向きの場合*/
                Toast toast = Toast.makeText(this, "端末を縦画面に戻してください", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                /*縦向きの場合*/
                finish();
            }
        }
        // The key event still reaches the superclass in both cases.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * タブバーを表示する
     */
    protected void addTabBar() {
        if (tabBarController != null) {
            tabBarController.addTabBar();
        }
    }

    /**
     * タブバーを非表示にする
     */
    protected void hideTabBar() {
        if (tabBarController != null) {
            tabBarController.hideTabBar();
        }
    }

    /**
     * ツールバーの文字色と背景色を設定
     */
    protected void setToolbarTitleTextColor() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        if (toolbar != null) {
            // Colors come from the module settings' main text and background color keys.
            toolbar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));

            //ツールバーの背景色
            toolbar.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        }
    }

    /**
     * Up Navigation 初期化メソッド
     */
    private void initToolbarUpButtonVisibility() {
        //初期化
        if (SharedPreferencesUtil.getBoolean("DO_NOT_BACK", false)) {
            //戻る処理禁止
            enableToolbarUpButton(false);
        } else if (isIncludedInTabBar()) {
            //タブバーに含まれるActivityでは非表示
            enableToolbarUpButton(false);
        } else {
            //タブバーに含まれないActivityでは表示
            enableToolbarUpButton(true);
        }
    }

    /**
     * Up Navigationの表示切替
     *
     * @param isEnable
     */
    protected void enableToolbarUpButton(boolean isEnable) {

        // The Up button is shown unless the "DO_NOT_BACK" preference is set or the screen is a tab
        // base; screens without a toolbar are skipped.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        if (toolbar == null) {
            return;
        }
        if (isEnable) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
            // The Up arrow simply finishes this activity rather than navigating to a parent.
            toolbar.setNavigationOnClickListener(v -> finish());
        } else {
            // Disabling only removes the icon; a click listener set earlier stays on the toolbar.
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Runs when the dispatcher reports the permission granted; it rechecks, and if the permission
     * is still missing it goes down the denial path instead of answering the callbacks.
     */
    synchronized void onNeedsAccessFineLocation(PermissionsCallback permissionsCallback) {
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            LogUtil.d(getClass().getSimpleName(), "onNeedsAccessFineLocation ACCESS_FINE_LOCATION PERMISSION_DENIED(PermissionDispatcher)");
            mLocationPermissionDenied = true;
            onDeniedAccessFineLocation();

            //端末の位置情報設定がOFFの場合も拒否として扱う
            LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
            // With the permission missing, location services being off, or no LocationManager,
            // also counts as denial, so the waiting callbacks get onDenied.
            if (locationManager == null || ( !locationManager.isLocationEnabled())) {
                onLocationPermissionDenied();
            }

        } else {
            if (mAccessFineLocationPermissionsCallBacks != null) {

                // Every queued callback gets onPermitted, not only the one passed in, and the list
                // is cleared so the next request starts a new dialog.
                for (PermissionsCallback callback : mAccessFineLocationPermissionsCallBacks) {
                    LogUtil.d("PermissionsCallback onPermitted");
                    callback.onPermitted();
                }
                mAccessFineLocationPermissionsCallBacks.clear();
            }
        }
    }

    /**
     * Audio keeps no queue: only the callback passed in is answered.
     */
    void onNeedsRecordAudio(PermissionsCallback permissionsCallback) {
        if (permissionsCallback != null) {
            permissionsCallback.onPermitted();
        }
    }

    /**
     * Answers every queued camera callback; the parameter is not used because the same callback is
     * already in the list.
     */
    synchronized void onNeedsCamera(PermissionsCallback permissionsCallback) {
        if (mCameraPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mCameraPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mCameraPermissionsCallbacks.clear();
        }
    }

    void onNeedsWriteExternalStorage(PermissionsCallback permissionsCallback) {
        if (mWriteExternalStoragePermissionsCallbacks != null) {
            for (PermissionsCallback callback : mWriteExternalStoragePermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mWriteExternalStoragePermissionsCallbacks.clear();
        }
    }

    void onNeedsPostNotifications(PermissionsCallback permissionsCallback) {
        if (mPostNotificationsPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mPostNotificationsPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mPostNotificationsPermissionsCallbacks.clear();
        }
    }

    /**
     * Shows the settings hint only when the rationale flag is true for both fine and coarse
     * location, then notifies the waiting callbacks if either permission is still denied.
     */
    void onDeniedAccessFineLocation() {
        LogUtil.d("onDeniedAccessFineLocation called");
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            MAToast.makeText(this, "現在、位置情報取得の許可はオフになっています。現在位置情報を利用するには設定画面から位置情報取得の許可をオンにしてください。",
                    Toast.LENGTH_LONG).toMultipleLineSnackbar().show();
        }

        int checkFineLocationResult =
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int checkCoarseLocationResult =
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either permission being denied is enough to fail the waiting location callbacks.
        if (checkFineLocationResult == PackageManager.PERMISSION_DENIED || checkCoarseLocationResult == PackageManager.PERMISSION_DENIED) {
            onLocationPermissionDenied();
        }
    }

    /**
     * 位置情報の許可が得られなかった場合、待機中のコールバックに拒否を通知する
     */
    void onLocationPermissionDenied() {
        // Marks location as denied for this instance and answers every queued location callback
        // with onDenied.
        LogUtil.d("onLocationPermissionDenied called");
        mLocationPermissionDenied = true;
        if (mAccessFineLocationPermissionsCallBacks != null) {
            for (PermissionsCallback callback : mAccessFineLocationPermissionsCallBacks) {
                callback.onDenied();
            }
            mAccessFineLocationPermissionsCallBacks.clear();
        }
    }

    void onDeniedRecordAudio() {
        // The text depends on whether Android would show a rationale; no callback is answered
        // here.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            MAToast.makeText(this, "チェックインするにはマイクの許可が必要です。", Toast.LENGTH_LONG).show();
        } else {
            MAToast.makeText(this, "現在、マイクの許可はオフになっています。チェックインするには設定画面からマイクを許可してください。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fails every queued camera callback first, then shows the settings hint only when no
     * rationale would be shown, which is the case where the user must go to settings.
     */
    void onDeniedCamera() {
        LogUtil.d("OnPermissionDenied called");
        if (mCameraPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mCameraPermissionsCallbacks) {
                callback.onDenied();
            }
            mCameraPermissionsCallbacks.clear();
        }

        // Hint shown only when no rationale is offered, meaning the prompt will not appear again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            MAToast.makeText(this, "現在、カメラの許可はオフになっています。カメラを利用するには設定画面からカメラの許可をオンにしてください。", Toast.LENGTH_LONG).show();
        }
    }

    void onDeniedWriteExternalStorage() {
        LogUtil.d("OnPermissionDenied called");
        if (mWriteExternalStoragePermissionsCallbacks != null) {
            for (PermissionsCallback callback : mWriteExternalStoragePermissionsCallbacks) {
                callback.onDenied();
            }
            mWriteExternalStoragePermissionsCallbacks.clear();
        }

        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MAToast.makeText(this, "現在、ストレージ、もしくは、ファイルとメディアの許可はオフになっています。データを保存するには、設定画面から許可をオンにしてください。", Toast.LENGTH_LONG).show();
        }
    }

    void onDeniedPostNotifications() {
        LogUtil.d("OnPermissionDenied called");
        if (mPostNotificationsPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mPostNotificationsPermissionsCallbacks) {
                callback.onDenied();
            }
            mPostNotificationsPermissionsCallbacks.clear();
        }

        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            MAToast.makeText(this, "現在、通知の許可はオフになっています。通知を受信するには、設定画面から許可をオンにしてください。", Toast.LENGTH_LONG).toMultipleLineSnackbar().show();
        }
    }

    /**
     * Example: the first caller makes the list size 1 and starts the request; a second caller
     * arriving while the dialog is up makes it 2 and only waits in the list, getting its answer
     * from the same result.
     */
    public synchronized void requestAccessFineLocationPermissionWithCheck(PermissionsCallback permissionsCallback) {
        mAccessFineLocationPermissionsCallBacks.add(permissionsCallback);

        if (mAccessFineLocationPermissionsCallBacks.size() < 2) { //二回目以降はパーミッションダイアログが表示中なため無視
            MAActivityPermissionsDispatcher.onNeedsAccessFineLocationWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * Goes straight to the dispatcher with no queue, so concurrent audio requests each start their
     * own check.
     */
    void requestRecordAudioPermissionWithCheck(PermissionsCallback permissionsCallback) {
        MAActivityPermissionsDispatcher.onNeedsRecordAudioWithPermissionCheck(this, permissionsCallback);
    }

    /**
     * Same queue rule as location: only the first waiting caller starts the request.
     */
    synchronized void requestCameraPermissionWithCheck(PermissionsCallback permissionsCallback) {
        mCameraPermissionsCallbacks.add(permissionsCallback);

        if (mCameraPermissionsCallbacks.size() < 2) { //二回目以降はパーミッションダイアログが表示中なため無視
            MAActivityPermissionsDispatcher.onNeedsCameraWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * Used by takeScreenshot on versions below Q.
     */
    synchronized void requestWriteExternalStoragePermissionWithCheck(PermissionsCallback permissionsCallback) {
        mWriteExternalStoragePermissionsCallbacks.add(permissionsCallback);

        if (mWriteExternalStoragePermissionsCallbacks.size() < 2) { //二回目以降はパーミッションダイアログが表示中なため無視
            MAActivityPermissionsDispatcher.onNeedsWriteExternalStorageWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * Same queue rule, for the notification permission.
     */
    synchronized void requestPostNotifications(PermissionsCallback permissionsCallback) {
        mPostNotificationsPermissionsCallbacks.add(permissionsCallback);

        if (mPostNotificationsPermissionsCallbacks.size() < 2) { //二回目以降はパーミッションダイアログが表示中なため無視
            MAActivityPermissionsDispatcher.onNeedsPostNotificationsWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * The action the dispatcher runs once the notification permission check passes on API 33 and
     * above.
     */
    public void initFCMUtil() {
        FCMUtil.initFCMMessage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 結果が空の場合は処理しない
        if (grantResults.length >= 1) {
            // Android can deliver empty result arrays when the request is interrupted; skipping
            // them leaves the queued callbacks waiting.
            MAActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    /**
     * 各画面に来た際に呼ばれる
     */
    @Override
    protected void onResume() {
        // Each resume makes this screen the application's current activity, then restarts the
        // helpers that onPause stopped.
        LogUtil.d("MAActivity onResume class：" + getClass());
        super.onResume();
        //このクラスがスタックトップになる
        ((MAApplication) getApplicationContext()).setCurrentActivity(this);

        //バッジ更新を開始
        if (mBadgeUpdater != null) {
            //共通クーポンが未取得の場合は取得後にバッジ更新を開始する
            List<CommonCoupon> commonCouponList = CommonCouponRepository.getInstance().getCommonCouponList();
            // Badges depend on the common coupon list, so when it is null or empty the updater
            // starts only from the refresh callback, whatever isSuccess is.
            if (commonCouponList == null || commonCouponList.isEmpty()) {
                // The user code comes from a new Visionary API client built for this call.
                CommonCouponRepository.getInstance().executeRefresh(this, createVisionaryApiClient().loadUserCode(), isSuccess -> mBadgeUpdater.start());
            } else {
                mBadgeUpdater.start();
            }
        }

        // TabBarのバッジカウントを更新
        if (tabBarController != null) {
            // All tab badges are refreshed on every resume, then the tab matching this screen's
            // window id gets focus.
            tabBarController.refreshAllTabBarBadge();

            //タブバーに対応している画面
            if (isIncludedInTabBar() == true) {
                List<TabBarItemData> tabBar = ModuleSettingManager.getInstance().getTabBarItemDataList();
                // Every tab whose base window matches gets setFocus, so duplicates would be
                // focused in turn.
                for (TabBarItemData item : tabBar) {
                    //この画面のタブにフォーカス
                    if (getWindowId().equals(item.getBaseWindowId())) {
                        tabBarController.setFocus(item);
                    }
                }
            }
        }

        //自分の保有ポイント取得
        if (mCurrentPointFetcher != null) {
            // Fetching points restarts on each resume; onPause cancels it.
            mCurrentPointFetcher.start();
        }

        //タブバーのタブ１の画面で実行
        if (this.isTabBar1BaseActivity()) {
            LogUtil.d("MAActivity onResume isTabBar1BaseActivity");

            // A fresh helper is built on every resume, so state from an earlier resume is not
            // kept.
            mInductionAddFavorites = new InductionAddFavorites(this);

            if (mCurrentLocationSender != null) {
                //位置情報チェックを読み飛ばすフラグがONの場合は何もしない
                if (((MAApplication) getApplicationContext()).isSkipLocationCheck()) {
                    // The skip flag on the application ends onResume here; no location request,
                    // favorite dialog or notification prompt happens on this resume.
                    return;
                }


                // 現在位置取得の許可がOFFになっている場合は何もしない
                if (mLocationPermissionDenied == true) {
                    // 現在位置がoffになっている場合
                } else {
                    // 位置情報の許可を確認する
                    requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                        // Granted: if location services are off, the favorite-shop dialog is shown
                        // without a location; otherwise location sending starts and
                        // onLocationFound follows.
                        @Override
                        public void onPermitted() {
                            // Permission granted is not enough: the device-wide location setting
                            // is checked separately.
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            //端末の位置情報設定がOFFの場合
                            if (locationManager == null || ( !locationManager.isLocationEnabled())) {
                                //お気に入り登録誘導ダイアログ表示
                                if (mInductionAddFavorites != null) {
                                    mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                                }
                            } else {
                                //現在位置送信を開始（コールバックで店舗検索が実行される）
                                if (mCurrentLocationSender != null) {
                                    mCurrentLocationSender.start();
                                }
                            }

                            //通知の許可を確認
                            showPostNotificationPermissionPrompt();
                        }

                        // Denied: the favorite dialog is still shown, but only if this is still
                        // the tab-one screen.
                        @Override
                        public void onDenied() {
                            // 権限がOFFにされている場合は、お気に入りの誘導ダイアログは表示
                            if (isTabBar1BaseActivity()) {
                                mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                            }

                            //通知の許可を確認
                            showPostNotificationPermissionPrompt();
                        }
                    });
                }
            } else {
                // Without a location sender, the notification prompt and the floating ad run only
                // when the favorite dialog would not be shown.
                if (mInductionAddFavorites.shouldShowInductionAddFavoritesDialog() == false) {
                    // 誘導ダイアログの表示条件に当てはまらないなら、フローティング広告を表示
                    //通知の許可を確認
                    showPostNotificationPermissionPrompt();

                    // The ad is shown after the notification prompt has been requested.
                    showFloatingDialog();
                }
            }
        }

    }

    /**
     * The flag is cleared after the first call whether or not the user answers, so later calls on
     * this instance do nothing.
     */
    public void showPostNotificationPermissionPrompt() {
        if (shouldShowPostNotificationPermissionPrompt == true) {
            // From API 33 posting notifications needs a runtime permission, so FCM setup goes
            // through the permission check; older versions set it up directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MAActivityPermissionsDispatcher.initFCMUtilWithPermissionCheck(this);
            } else {
                FCMUtil.initFCMMessage(this);
            }

            shouldShowPostNotificationPermissionPrompt = false;
        }
    }

    /**
     * Any dialog already showing is dismissed before the new one replaces the reference, so at
     * most one is tracked; onPause also checks for null.
     */
    public void showFloatingDialog() {
        //フローティング広告実行
        if (mFloatingAdDialog != null) {
            mFloatingAdDialog.dismiss();
        }
        mFloatingAdDialog = FloatingAdvertisement.showFloatingAdvertisementIfNeeded(this);
    }

    /**
     * 遷移やホームボタン押下時
     */
    @Override
    protected void onPause() {
        // The current-activity reference is dropped first, and only when it still points at this
        // instance.
        clearReferences();

        super.onPause();
        LogUtil.d("MAActivity onPause class：" + getClass());
        //チェックイン停止
        if (mExplicitCheckInExecutor != null) {
            // Every helper started in onResume is stopped or cancelled here, so none of them call
            // back into a screen that is not visible.
            mExplicitCheckInExecutor.stop();
        }

        //バッジ停止
        if (mBadgeUpdater != null) {
            mBadgeUpdater.stop();
        }

        //現在位置送信停止
        if (mCurrentLocationSender != null) {
            mCurrentLocationSender.stop();
        }

        // フローティング広告をクリア
        if (mFloatingAdDialog != null) {
            mFloatingAdDialog.dismiss();
        }

        if (mInductionAddFavorites != null) {
            mInductionAddFavorites.cancel();
        }
        if (mCurrentPointFetcher != null) {
            mCurrentPointFetcher.cancel();
        }

        // Stops the push-open report if the screen is left before it completes.
        if (openPushMessageSender != null) {
            openPushMessageSender.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered callback receives every result with this activity; no request-code
        // filtering happens here.
        LogUtil.d("MAActivity onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        //コールバックに伝達する
        if (mMaOnActivityResultCallbacks != null) {
            for (MAOnActivityResultCallback callback : mMaOnActivityResultCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data, this);
            }
        }
    }

    /*
     * コンテンツ再読み込み時に子画面が実装する
     */
    public void onReloadContents() {
        // Does nothing here; screens that can reload override it.
        LogUtil.d("MAActivity onReloadContents");
        //DO Nothing
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Selecting any drawer item only closes the drawer here and reports the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is absent or closed does normal
        // back handling run.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();  // the default behavior
        }
    }

    @Override
    public void onLocationFound(Location location) {
        // Only the tab-one screen acts on a location; it replaces the helper from onResume with a
        // new one and searches nearby shops from the given location.
        LogUtil.d("MAActivity onLocationFound");

        //近くの店舗を検索
        if (this.isTabBar1BaseActivity()) {
            mInductionAddFavorites = new InductionAddFavorites(this);
            mInductionAddFavorites.searchShops(location);
        }

    }

    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult maBaasApiGetPointHistoryTotalResult) {
        // Only logs here; screens that show the point total override it.
        LogUtil.d("MAActivity onCurrentPointFetched");
    }

    /**
     * In landscape the overlay is shown with an empty click listener, which makes it clickable so
     * taps do not reach the views underneath; in portrait it is removed from layout.
     */
    private void toggleMemberShipCardOverlay() {
        LogUtil.d("tester onConfigurationChanged");
        View overlayView = findViewById(R.id.members_card_overlay);
        if (overlayView != null) {
            // Orientation is read from the current configuration, so the result matches the
            // orientation at the moment of the call.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                //横向き
                overlayView.setOnClickListener(v -> {
                    //DO NOT ANYTHING
                });
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the screenshot URI to the issue-report mail helper.
     */
    private void callMailIntent(@NotNull Uri imageUri) {
        ReportExtensionsKt.callMailIntent(this, imageUri);
    }

    @Override
    public void takeScreenshot() {
        // Below Android Q saving the screenshot needs the write-storage permission, so capture
        // runs only once it is granted; a denial does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { //Android Q未満
            requestWriteExternalStoragePermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    MAActivityReportExtensionsKt.takeScreenshotForDebugBelowApi29(MAActivity.this, new Function1<Uri, Unit>() {
                        @Override
                        public Unit invoke(Uri uri) {
                            callMailIntent(uri);

                            return Unit.INSTANCE;
                        }
                    });

                }

                @Override
                public void onDenied() {
                    //DO NOT ANYTHING
                }
            });

        } else {
            // From Q on no storage permission is requested, and the capture helper is called
            // directly; both paths end by mailing the URI.
            MAActivityReportExtensionsKt.takeScreenshotForDebugFromApi29(this, new Function1<Uri, Unit>() {
                @Override
                public Unit invoke(Uri uri) {
                    callMailIntent(uri);

                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * A new client is created on every call and bound to this activity.
     */
    public NDVisionaryApiClient createVisionaryApiClient() {
        return new NDVisionaryApiClientImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and nulling the polling controller stops further hasCome calls after this
        // screen is gone.
        clearReferences();
        if (this.pollingController != null) {
            this.pollingController.cancel();
            this.pollingController = null;
        }
        super.onDestroy();
    }

    private void clearReferences() {
        // Clears the application's current activity only when it is this instance, so a screen
        // paused after a newer one resumed does not wipe the newer reference.
        Activity currActivity = ((MAApplication) getApplicationContext()).getCurrentActivity();
        if (this.equals(currActivity))
            ((MAApplication) getApplicationContext()).setCurrentActivity(null);
    }

    @Override
    public void hasCome() {
        // Does nothing before onCreate has built the tab bar controller.
        if (this.tabBarController != null) {
            // hasCome comes on the polling timer's thread, so the tab badges are refreshed on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabBarController.refreshAllTabBarBadge();
                }
            });
        }
    }
}
