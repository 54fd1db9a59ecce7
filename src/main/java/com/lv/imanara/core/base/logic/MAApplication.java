/*
 * Runs process-wide startup: preferences, the version check, first-boot extraction of bundled
 * html, setting and literal managers, the database and the API manager, followed by NTP, keystore,
 * lifecycle, Nautilus and tracker setup. It also holds launch state that activities set and read,
 * such as the current activity, scheme URI, push payload and one-shot location-check skip. Each
 * time the process comes to the foreground, an event with the boot type is sent to Amplitude. As
 * the Nautilus listener, it routes in-app transitions through Logic on the current activity and
 * republishes undisplayed in-app messages through an Rx subject.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.seldedex.lvntpclient.LvNtpClient;
import com.seldedex.ma2.core.NautilusGlobalEventListener;
import com.seldedex.ma2.messaging.NautilusMessaging;
import com.seldedex.ma2.messaging.NautilusMessagingEventListener;
import com.seldedex.ma2.messaging.NautilusTransactionListener;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.custom.amplitude.AmplitudeUtil;
import com.lv.imanara.custom.amplitude.MoveAppForegroundBootType;
import com.lv.imanara.custom.nautilus.NautilusUtil;
import com.lv.imanara.custom.polling.ZonedDateTimeUtil;

import java.net.URL;

import jp.fentevan.R;
import jp.fentevan.basic.BDashTracker;
import jp.fentevan.basic.KeystoreUtil;

import net.danlew.android.joda.JodaTimeAndroid;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MAApplication extends MultiDexApplication implements NautilusGlobalEventListener, NautilusTransactionListener, NautilusMessagingEventListener {

    /**
     * Set by activities. It may be null, in which case invokeInAppTransition does nothing.
     */
    private MAActivity currentActivity;
    private String zipFileVersion;
    private String mouduleSettingFileVersion;
    private String literalFileVersion;
    private String schemeCommand;
    private PushPayload payload;
    private boolean launchedByURLScheme = false;
    /**
     * Armed only by setLaunchedByURLScheme and cleared by the first isSkipLocationCheck call.
     */
    private boolean isSkipLocationCheck = false;
    private Uri schemeBootUri;
    /**
     * A PublishSubject, so subscribers receive only the URLs emitted after they subscribe.
     */
    private PublishSubject<String> undisplayedInAppMessageSubject = PublishSubject.create();

    public MAActivity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setCurrentActivity(final MAActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setSchemeBootUri(Uri schemeBootUri) {
        this.schemeBootUri = schemeBootUri;
    }

    public boolean hasSchemeBootUri() {
        return schemeBootUri != null;
    }

    public boolean hasPushPayload() {
        return payload != null;
    }

    /**
     * アプリのバージョン更新の判定を行う
     */
    private static void checkVersion() {
        // The version name is written as a literal "2.1.1" in every step of this check.
        LogUtil.d("MAApplication#checkVersion called: VERSION_NAME: 2.1.1");

        // 保存用にバージョンを保存する
        PreferencesManager.setSavedAppVersionName("2.1.1");

        // 今回変更アップデートの判定を行う
        if (PreferencesManager.getVersionUpInitFlag("2.1.1") || PreferencesManager.isFirstBoot()) {

        } else {
            LogUtil.e("MAApplication#checkVersion version_up_first_boot");
            PreferencesManager.setVersionUpFirst(true);
        }

        // この判断でアプリのバージョンアップを判断する
        if (!PreferencesManager.getVersionUpInitFlag("2.1.1")) {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ有り 派生アプリの共通リソース更新処理");

            PreferencesManager.setFirstBoot(true);
            PreferencesManager.setVersionUpInitFlag("2.1.1");  // バージョンアップ時の初期化フラグをセットする

            PreferencesManager.setIsIntroductionAlreadyDisplayed(false); //イントロダクション未承諾で保存
        } else {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ無し");
        }
    }

    /**
     * Returns "Z00" when html/version.txt is missing or empty; otherwise it returns the file text
     * trimmed.
     */
    public static String getZipFileVersion(final Context context) {
        if (!LocalStorage.exists(context, "html/version.txt")) {
            return "Z00";
        }
        String fileText = LocalStorage.readFile(context, "html/version.txt");
        if (TextUtils.isEmpty(fileText)) {
            return "Z00";
        }
        return fileText.trim();
    }

    /**
     * Returns the value cached in init from preferences rather than reading the file again.
     */
    public String getZipFileVersion() {
        return zipFileVersion;
    }

    private void setZipFileVersion(String zipFileVersion) {
        this.zipFileVersion = zipFileVersion;
    }

    public String getMouduleSettingFileVersion() {
        return mouduleSettingFileVersion;
    }

    private void setMouduleSettingFileVersion(String mouduleSettingFileVersion) {
        this.mouduleSettingFileVersion = mouduleSettingFileVersion;
    }

    public String getLiteralFileVersion() {
        return literalFileVersion;
    }

    private void setLiteralFileVersion(String literalFileVersion) {
        this.literalFileVersion = literalFileVersion;
    }

    public String getSchemeCommand() {
        return schemeCommand;
    }

    public void setSchemeCommand(String schemeCommand) {
        this.schemeCommand = schemeCommand;
    }

    /**
     * プッシュ通知のペイロードをセット
     *
     * @param payload プッシュ通知のペイロード
     */
    public void setPushPayload(PushPayload payload) {
        this.payload = payload;
    }

    public PushPayload getPushPayload() {
        return this.payload;
    }

    /**
     * URLスキーム経由で起動したかどうか
     */
    public boolean isLaunchedByURLScheme() {
        return this.launchedByURLScheme;
    }

    /**
     * Setting this also arms the one-shot location-check skip, even when launched is false.
     */
    public void setLaunchedByURLScheme(boolean launched) {
        this.launchedByURLScheme = launched;
        this.isSkipLocationCheck = true;
    }

    /**
     * 位置情報チェックのフラグ有効なら無効にして戻る
     *
     * @return チェックをスキップする場合はtrue
     */
    public boolean isSkipLocationCheck() {
        // One-shot: the first call after setLaunchedByURLScheme returns true and clears the flag,
        // and later calls return false.
        if (this.isSkipLocationCheck) {
            this.isSkipLocationCheck = false;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("MAApplication#onCreate called");
        // A failure anywhere in init is only logged, and the rest of onCreate still runs even if
        // some managers were never initialized.
        try {
            init();
        } catch (final Throwable e) {
            LogUtil.d("MAApplication#onCreate Throwable:" + e);
        }
        // LvNtpClientの初期設定
        LvNtpClient.init(this, this.getString(R.string.fentevan_lv_ntp_server), false);

        //キーストア - ここで実施
        KeystoreUtil.setUp(this);

        // Process lifecycle events fire for the app as a whole, so onStart runs each time the app
        // comes to the foreground, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MALifecycleObserver());

        NautilusUtil.initialize(this);
        // Registers this class for the Nautilus messaging callbacks implemented below.
        NautilusMessaging.setEventListener(this);

        //新着アイテムバッジの確認
        ZonedDateTimeUtil.checkNewItemsBadge();

        PreferencesManager.isFirstBootJrePoint(true);

        BDashTracker.INSTANCE.setup(this);
        BDashTracker.INSTANCE.sync();

    }

    private void init() throws Throwable {
        LogUtil.d("MAApplication#init called");
        JodaTimeAndroid.init(getApplicationContext());
        // Preferences are initialized first because checkVersion and the first-boot test read
        // them.
        PreferencesManager.init(getApplicationContext());

        //保存しているシリアライズデータを削除
        deleteSavedSerializeData();

        //バージョンチェック
        MAApplication.checkVersion();
        //アプリバージョンを更新したかを判断する
        if (PreferencesManager.isFirstBoot()) {
            // 初回起動の為/html以下へファイルコピーを実施する
            LogUtil.d("初回起動のみ、ファイルをコピーする");
            // Bundled assets are copied and html.zip is extracted, and then the version read from
            // html/version.txt is saved. Clearing first boot afterwards limits this work to a
            // first boot or a launch where checkVersion set the flag again.
            LocalStorage.copyFromAssets(getApplicationContext());
            LocalStorage.deCompress(getApplicationContext(), "html.zip");
            LogUtil.i("Zip Load OK");
            PreferencesManager.setZipFileVersion(getZipFileVersion(getApplicationContext()));
            PreferencesManager.setFirstBoot(false);
        }

        //外部リソースの準備
        ModuleSettingManager.getInstance().init(getApplicationContext()); //ModuleSettingファイルの設定値の書き込み
        LiteralManager.getInstance().init(getApplicationContext()); //literalファイルの設定値の書き込み
        DatabaseHelper.getInstance(getApplicationContext());
        // getInstance is called first with the application context, before the static
        // createDatabase call.
        DatabaseHelper.createDatabase();

        ApiConnectManager.init(getApplicationContext());

        //ファイルバージョン
        setZipFileVersion(PreferencesManager.getZipFileVersion());
        setMouduleSettingFileVersion(ModuleSettingManager.getInstance().getSettingFileVersion());
        setLiteralFileVersion(LiteralManager.getInstance().getLiteralFileVersion());

        createDefaultNotificationChannel();
    }

    private void createDefaultNotificationChannel() {
        // On API 33 and above, the channel is created only if POST_NOTIFICATIONS is already
        // granted. Below 33 it is always created.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionUtils.hasSelfPermissions(this, "android.permission.POST_NOTIFICATIONS")) {
                return;
            }
        }
        NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
    }

    /**
     * シリアライズデータを削除
     */
    private void deleteSavedSerializeData() {
        LogUtil.d("MAApplication#deleteSavedSerializeData called");
        // These three serialized files are deleted on every process start, before the version
        // check.
        CoreUtil.deleteSerialData(getApplicationContext(), "selectDownloadCoupon.dat");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectShopEntity.dat");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectMenuData.dat");
    }

    @Override
    public void onNautilusInitializeFailed(Throwable throwable) {
        LogUtil.d("onNautilusInitializeFailed");
    }

    @Override
    public void onNautilusInitialized() {
        LogUtil.d("onNautilusInitialized");
        // Nautilus is activated only after its initialization succeeds; on failure the error is
        // only logged.
        NautilusUtil.activate(this);
    }

    @Override
    public void invokeInAppTransition(String url) {
        if(currentActivity != null) {
            // The URL goes to gcmCommandTranslate with both flags false, on the activity currently
            // registered.
            new Logic(currentActivity).gcmCommandTranslate(url, false, false);
        }
    }

    //インアプリ画面遷移全般
    @Override
    public boolean isAppHandlingTransactUrl(URL url) {
        return false;
    }

    @Override
    public void transactUrl(URL url) {
    }

    @Override
    public void afterCloseInAppMessage(Integer messageId) {
        LogUtil.d("MAApplication", String.format("afterCloseInAppMessage messageId:%d", messageId));
    }

    @Override
    public void afterDisplayInAppMessage(Integer messageId) {
        LogUtil.d("MAApplication", String.format("afterDisplayInAppMessage messageId:%d", messageId));
    }

    @Override
    public void beforeCloseInAppMessage(Integer messageId) {
        LogUtil.d("MAApplication", String.format("beforeCloseInAppMessage messageId:%d", messageId));
    }

    @Override
    public void beforeDisplayInAppMessage(Integer messageId) {
        LogUtil.d("MAApplication", String.format("beforeDisplayInAppMessage messageId:%d", messageId));
    }

    @Override
    public void onClickActionButtonInAppMessage(Integer messageId, int buttonIndex) {
        LogUtil.d("MAApplication", String.format("onClickActionButtonInAppMessage messageId:%d buttonId:%d", messageId, buttonIndex));
    }

    @Override
    public void onClickCloseButtonInAppMessage(Integer messageId) {
        LogUtil.d("MAApplication", String.format("onClickCloseButtonInAppMessage called: messageId: %d", messageId));
    }

    /**
     * アプリ内メッセージが表示されなかった場合
     *
     * @param transactUrl 遷移先URL
     */
    @Override
    public void undisplayedInAppMessage(String transactUrl) {
        // Forwards the transition URL of the message that was not displayed to subscribers of
        // getUndisplayedInAppMessageObservable.
        undisplayedInAppMessageSubject.onNext(transactUrl);
    }

    public Observable<String> getUndisplayedInAppMessageObservable() {
        // asObservable exposes a read-only view, so callers can subscribe but cannot emit.
        return undisplayedInAppMessageSubject.asObservable();
    }

    public class MALifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            LogUtil.i("App moved foreground");
            sendMoveAppForegroundEvent();
        }

        /**
         * 起動条件に応じたアプリ起動イベント送信
         */
        private void sendMoveAppForegroundEvent() {
            // A scheme URI takes priority over a push payload, and when neither is present the
            // type is NORMAL with a null nextPageUrl. The possibly null schemeBootUri is passed to
            // customURLScheme in every case.
            MoveAppForegroundBootType bootType = null;
            String nextPageUrl = null;
            if (MAApplication.this.hasSchemeBootUri()) {
                bootType = MoveAppForegroundBootType.URL_SCHEME;
                nextPageUrl = MoveAppForegroundBootType.nextPageURL(bootType, MAApplication.this.schemeBootUri.toString());
            } else if (MAApplication.this.hasPushPayload()) {
                bootType = MoveAppForegroundBootType.PUSH_NOTIFICATION;
                nextPageUrl = MoveAppForegroundBootType.nextPageURL(bootType, MAApplication.this.payload.command);
            } else {
                bootType = MoveAppForegroundBootType.NORMAL;
            }
            AmplitudeUtil.sendMoveAppForeground(
                    MoveAppForegroundBootType.bootFromNotification(bootType),
                    MoveAppForegroundBootType.customURLScheme(bootType, MAApplication.this.schemeBootUri),
                    MoveAppForegroundBootType.contentID(bootType, nextPageUrl),
                    nextPageUrl);
        }
    }
}
