/*
 * Splash screen that runs the app's startup work and then routes to the first real screen. A
 * version check starts it; its outcome may launch a common-resource update and a second stage
 * (member info, floating ad, benefits fetch, FCM worker), while Firebase Dynamic Links resolves
 * beside it. Each async callback flips a boolean, and a background thread polls those flags every
 * 500 ms until all are set before navigating. onResume resets the flags and restarts everything
 * unless navigation already happened. onPause cancels the fetchers and sets mThreadStopped so the
 * polling thread exits without navigating.
 */
package com.lv.imanara.module.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dorronix.bdash.mobile.analytics.ScreenViewBuilder;
import com.dorronix.bdash.mobile.analytics.Tracker;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.lv.imanara.core.base.logic.CommonResourceUpdater;
import com.lv.imanara.core.base.logic.FloatingAdvertisementFetcher;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.MemberInfoMultiListUpdater;
import com.lv.imanara.core.base.logic.TabBarController;
import com.lv.imanara.core.base.logic.VersionChecker;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LVProgressDialog;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import java.util.HashMap;

import jp.fentevan.R;
import jp.fentevan.firebase.PendingDynamicLinkOnSuccessListener;

/**
 * 起動画面
 */
public class OpeningActivity extends MAActivity {

    // 共通リソースアップデータ
    private CommonResourceUpdater mCommonResourceUpdater;
    // 広告バナーフェッチャー
    private FloatingAdvertisementFetcher mFloatingAdvertisementFetcher;
    // バージョンチェッカー
    private VersionChecker mVersionChecker;
    // 会員M情報フェッチャー
    private MemberInfoMultiListUpdater mMemberInfoMultiFetcher;
    // プログレスダイアログ
    private LVProgressDialog mLVProgressDialog;
    // フラグ
    private boolean mGotDynamicLink = false;
    /**
     * Completion flags written by the async callbacks and read by the polling thread in
     * startWaitingProcesses; the wait ends only when every one is true.
     */
    private boolean mBenefitFetchFinished = false;
    private boolean mConnectFinished = false;
    private boolean mCMConnectFinished = false;
    private boolean mMemberInfoMultiConnectFinished = false;
    /**
     * True while no blocking dialog is open; each dialog sets it false first and only its continue
     * button sets it back, which holds the wait loop.
     */
    private boolean mDialogShown = true;
    /**
     * Set in onPause so the polling thread returns at its next 500 ms wake instead of navigating
     * from a screen that is no longer in front.
     */
    private boolean mThreadStopped = false;
    /**
     * Set just before transNextActivity; once true, onResume no longer restarts startup, so a
     * return from the introduction or terms screen is handled only in onActivityResult.
     */
    private boolean allProcessFinished = false;
    /**
     * Set by the back key; if the wait then completes, the activity finishes instead of
     * navigating.
     */
    private boolean backKeyPressed = false;

    private static final String SCREEN_NAME = "起動画面";

    /**
     * Bundle keys under which onSaveInstanceState stores each flag and from which the restore
     * paths read them back.
     */
    private static final String STATE_GOT_DYNAMIC_LINK = "STATE_GOT_DYNAMIC_LINK";
    private static final String STATE_BENEFIT_FETCH_FINISHED = "STATE_BENEFIT_FETCH_FINISHED";
    private static final String STATE_CONNECT_FINISHED = "STATE_CONNECT_FINISHED";
    private static final String STATE_CM_CONNECT_FINISHED = "STATE_CM_CONNECT_FINISHED";
    private static final String STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED = "STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED";
    private static final String STATE_DIALOG_SHOWN = "STATE_DIALOG_SHOWN";
    private static final String STATE_THREAD_STOPPED = "STATE_THREAD_STOPPED";
    private static final String STATE_ALL_PROCESS_FINISHED = "STATE_ALL_PROCESS_FINISHED";
    private static final String STATE_BACK_KEY_PRESSED = "STATE_BACK_KEY_PRESSED";

    /**
     * Builds an intent that opens this screen in a new task, carrying the given notification
     * extras as a nested Bundle under "this_is_FCM_key".
     */
    public static Intent createNewTaskIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, OpeningActivity.class);
        intent.putExtra("this_is_FCM_key", extras);
        // The two flags are distinct single bits, so adding them gives the same value as OR-ing
        // them.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        Intent intent = getIntent();
        // Only a launch carrying a nonzero "bdash_launch_notification" extra sends a screen view
        // for the top screen through the tracker built from this intent.
        if (intent.getIntExtra("bdash_launch_notification", 0) != 0) {
            Tracker tracker = Tracker.getInstance(this, intent);
            tracker.setScreenName("トップ画面");
            tracker.send(new ScreenViewBuilder().build());
        }
    }

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        LogUtil.d("OpeningActivity onCreateCalled");
        enableToolbarUpButton(false);
        hideTabBar();

        // Restored values only last while allProcessFinished is true, because onResume resets
        // every flag otherwise; e.g. after recreation mid-startup, allProcessFinished false means
        // all restored flags are overwritten and startup reruns.
        if (savedInstanceState != null) {
            LogUtil.d("OpeningActivity onCreateCalled savedInstanceState not null");
            mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
            mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
            mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);
            mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
            mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
            mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
            allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
            backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
            mGotDynamicLink = savedInstanceState.getBoolean(STATE_GOT_DYNAMIC_LINK);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d("OpeningActivity onRestoreInstanceState");
        // Mirrors the restore in onCreateCalled for the state bundle the framework delivers after
        // onStart.
        mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
        mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
        mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);

        mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
        mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
        mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
        allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
        backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("OpeningActivity onSaveInstanceState");

        // Every flag is saved, including mGotDynamicLink, so the restore paths can read them back
        // after the activity is recreated.
        outState.putBoolean(STATE_BENEFIT_FETCH_FINISHED, mBenefitFetchFinished);
        outState.putBoolean(STATE_CONNECT_FINISHED, mConnectFinished);
        outState.putBoolean(STATE_CM_CONNECT_FINISHED, mCMConnectFinished);
        outState.putBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED, mMemberInfoMultiConnectFinished);
        outState.putBoolean(STATE_DIALOG_SHOWN, mDialogShown);
        outState.putBoolean(STATE_THREAD_STOPPED, mThreadStopped);
        outState.putBoolean(STATE_ALL_PROCESS_FINISHED, allProcessFinished);
        outState.putBoolean(STATE_BACK_KEY_PRESSED, backKeyPressed);
        outState.putBoolean(STATE_GOT_DYNAMIC_LINK, mGotDynamicLink);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and on every resume before navigation; after a pause the
        // fetchers were cancelled, so all flags are cleared and both stages plus a fresh polling
        // thread start again.
        if (!allProcessFinished) {
            mBenefitFetchFinished = false;
            mConnectFinished = false;
            mCMConnectFinished = false;
            mMemberInfoMultiConnectFinished = false;
            mDialogShown = true;
            mThreadStopped = false;
            backKeyPressed = false;
            mGotDynamicLink = false;
            // The version check is started before the polling thread so the flags it controls are
            // already reset to false when polling begins.
            startFirstStageProcesses();
            // Once all is done, a return from the introduction or the terms goes on in onActivityResult.
            startWaitingProcesses();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every in-flight fetch so no callback sets a flag for a run that onResume will
        // restart from scratch.
        BenefitRepositoryImpl.getInstance(this).cancel();
        if (mVersionChecker != null) {
            mVersionChecker.cancel();
        }
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater.cancel();
        }
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher.cancel();
        }
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher.cancel();
        }
        if (mLVProgressDialog != null) {
            mLVProgressDialog.hide();
        }
        // Read by the polling thread after each sleep; it returns without navigating.
        mThreadStopped = true;
    }

    /**
     * 第1ステージ処理（バージョンアップ=>共通リソース取得(本システム疎通）)
     */
    private void startFirstStageProcesses() {
        LogUtil.d("OpeningActivity startFirstStageProcesses");
        getVersionUp();
        // Clears the shop search state: map center reset to a new LVLocation, a fresh condition
        // set as temporary and then copied over the current one, and both saved view states
        // dropped.
        User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation());
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false);
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(false);

        // GooglePlayService利用可の場合にFirebase Dynamic Linksを利用する
        if (CoreUtil.checkGooglePlayServiceUser(this)) {
            // The success listener handles any pending link; the complete listener fires on
            // success and on failure alike, so a failed lookup still releases the wait. Both are
            // activity-scoped and are removed when the activity stops.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new PendingDynamicLinkOnSuccessListener(this))
                    .addOnCompleteListener(this, (task) -> {
                        LogUtil.d("FirebaseDynamicLinks onCompleteListener");
                        mGotDynamicLink = true;
                    });
        } else {
            LogUtil.d("FirebaseDynamicLinks GooglePlayServiceの利用不可");
            // Without Google Play services there is no link to wait for, so the flag is set at
            // once.
            mGotDynamicLink = true;
        }
    }

    /**
     * バージョンチェッカー制御
     */
    private void getVersionUp() {
        LogUtil.d("OpeningActivity getVersionUp");
        // Any earlier checker is cancelled before it is replaced so a stale callback cannot drive
        // a second flow.
        if (mVersionChecker != null) {
            mVersionChecker.cancel();
        }
        mVersionChecker = new VersionChecker(
                this,
                new VersionChecker.VersionCheckListener() {
                    @Override
                    public void onChecked(boolean shouldCommonResourceUpdate) {
                        LogUtil.d("OpeningActivity VersionChecker onChecked shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                        // Normal case: the second stage starts at once; mConnectFinished comes
                        // either from the resource update or straight away when no update is
                        // needed.
                        startSecondStageProcesses();
                        if (shouldCommonResourceUpdate) {
                            getCommonResource();
                        } else {
                            mConnectFinished = true;
                        }
                    }

                    @Override
                    public void onNewerVersionAvailable(boolean shouldCommonResourceUpdate) {
                        LogUtil.d("OpeningActivity VersionChecker onNewerVersionAvailable shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                        // Optional update: the second stage is deferred until the user picks the
                        // dialog's continue button, while the resource update runs in parallel.
                        showNormalVersionUpDialog();
                        if (shouldCommonResourceUpdate) {
                            getCommonResource();
                        } else {
                            mConnectFinished = true;
                        }
                    }

                    @Override
                    public void onMustVersionUp(boolean shouldCommonResourceUpdate) {
                        LogUtil.d("OpeningActivity VersionChecker onMustVersionUp shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                        // Forced update: neither mConnectFinished nor the second stage is ever
                        // reached, so the wait loop cannot finish; both dialog buttons send the
                        // task to the background.
                        showForceVersionUpDialog();
                    }

                    @Override
                    public void onCheckFailed() {
                        LogUtil.d("OpeningActivity VersionChecker onCheckFailed");
                        // A failed check does not block startup; it is treated as connected and
                        // the second stage proceeds.
                        mConnectFinished = true;
                        startSecondStageProcesses();
                    }

                    @Override
                    public void onUnderMaintenance(String message) {
                        LogUtil.d("OpeningActivity VersionChecker onUnderMaintenance");
                        // The OK button reruns the whole first stage, which repeats the version
                        // check until maintenance ends.
                        mConnectFinished = false;
                        DialogUtil.showUnderMaintenance(OpeningActivity.this, message,
                                (dialog, which) -> {
                                    mDialogShown = true;
                                    dialog.dismiss();
                                    startFirstStageProcesses();
                                }
                        );
                    }
                }
        );
        mVersionChecker.check();
    }

    /**
     * 共通リソース取得制御
     */
    private void getCommonResource() {
        LogUtil.d("OpeningActivity getCommonResource");
        // The dialog is recreated for each update so onProceed, onSucceeded and onFailed act on
        // the one tied to this updater.
        mLVProgressDialog = new LVProgressDialog(this, getStr("lbl_update_progress"), null, 100, 50);
        mLVProgressDialog.show();

        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater.cancel();
        }

        mCommonResourceUpdater = new CommonResourceUpdater(this, new CommonResourceUpdater.CommonResourceFetchedListener() {
            @Override
            public void onProceed() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onProceed");
                // Each progress step from the updater advances the dialog.
                mLVProgressDialog.proceed();
            }

            @Override
            public void onSucceeded() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onSucceeded");
                mLVProgressDialog.hide();
                mConnectFinished = true;
            }

            @Override
            public void onFailed(Throwable tr) {
                LogUtil.d("OpeningActivity CommonResourceUpdater onFailed" + tr);
                mLVProgressDialog.hide();
                // A failed update still lets startup continue; the toast appends the throwable's
                // text when one is given.
                MAToast.makeText(
                        OpeningActivity.this,
                        getStr("dlg_update_data_false") + (tr != null ? tr.toString() : ""),
                        Toast.LENGTH_LONG
                ).show();
                mConnectFinished = true;
            }
        });
        mCommonResourceUpdater.execute();
    }

    /**
     * 第2ステージ処理（FCM登録=>会員M情報最新化=>広告バナー取得)
     */
    private void startSecondStageProcesses() {
        LogUtil.d("OpeningActivity startSecondStageProcesses");
        // FCM registration is enqueued as a worker and is not among the awaited flags; the other
        // three fetches each set their own flag.
        registerFCM();
        getMemberInfoMulti();
        getFloatingAdvertisement();
        showLogEnabledToast();
        // The callback sets the flag whether or not the fetch succeeded; the success value is only
        // logged.
        BenefitRepositoryImpl.getInstance(this).fetchAll(success -> {
            LogUtil.d("OpeningActivity BenefitFetch finished:" + success);
            mBenefitFetchFinished = true;
        }, this);
    }

    private void registerFCM() {
        LogUtil.d("OpeningActivity registerFCM");
        // Firebase Cloud Messaging
        if (FCMUtil.isGooglePlayServicesAvailable(this)) {
            // Registration is only enqueued when Play services are available.
            WorkerManager.enqueueMAFCMRegistrationWorker(this);
        }
    }

    private void getMemberInfoMulti() {
        LogUtil.d("OpeningActivity getMemberInfoMulti");
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher.cancel();
        }
        mMemberInfoMultiFetcher = new MemberInfoMultiListUpdater(
                this,
                new MemberInfoMultiListUpdater.MemberInfoMultiListUpdateListener() {
                    @Override
                    public void onSucceeded() {
                        LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onSucceeded");
                        // Only success sets the flag; onFailed leaves it false and shows the
                        // finish dialog, so startup halts there.
                        mMemberInfoMultiConnectFinished = true;
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onFailed");
                        showAppFinishDialog();
                    }
                }
        );
        mMemberInfoMultiFetcher.start();
    }

    private void getFloatingAdvertisement() {
        LogUtil.d("OpeningActivity getMemberInfoMulti getFloatingAdvertisement");
        // Cleared first so a rerun waits for this new fetch rather than an earlier completion.
        mCMConnectFinished = false;
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher.cancel();
        }
        mFloatingAdvertisementFetcher = new FloatingAdvertisementFetcher(this,
                () -> {
                    LogUtil.d("OpeningActivity FloatingAdvertisementFetcher onFetchFinished");
                    // The fetcher has a single completion callback, so the flag is set however the
                    // fetch ended.
                    mCMConnectFinished = true;
                });
        mFloatingAdvertisementFetcher.fetch();
    }

    private void showLogEnabledToast() {
    }

    private void showAppFinishDialog() {
        // Blocks the wait loop; since member info failure never sets its flag, OK sends the task
        // to the background.
        mDialogShown = false;
        DialogUtil.showAlertDialog(
                this, null, getStr("app_initialize_ng"),
                "OK",
                (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    moveTaskToBack(true);
                },
                null, null, null, null, false
        );
    }

    private void showNormalVersionUpDialog() {
        mDialogShown = false;
        DialogUtil.showNormalVersionUpDialog(this,
                (dialog, which) -> {
                    // Update button: opens Google Play and sends the task to the background, whose
                    // onPause stops the polling thread.
                    CoreUtil.startGooglePlay(this);
                    moveTaskToBack(true);
                },
                (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    // Continue button: releases the dialog flag and starts the deferred second
                    // stage.
                    startSecondStageProcesses();
                }
        );
    }

    private void showForceVersionUpDialog() {
        // Both buttons leave the app, so mDialogShown goes back to true only as the task moves to
        // the background.
        mDialogShown = false;
        DialogUtil.showForceVersionUpDialog(this,
                (dialog, which) -> {
                    CoreUtil.startGooglePlay(this);
                    moveTaskToBack(true);
                },
                (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    moveTaskToBack(true);
                }
        );
    }

    /**
     * 待ち発生処理
     * バージョンアップ、共通リソース、会員M情報、広告バナーの処理を待ちます
     */
    private void startWaitingProcesses() {
        Runnable waitThread = () -> {
            LogUtil.e("待ち処理:" + mConnectFinished + ":" + mDialogShown + ":" + mCMConnectFinished
                    + ":" + mMemberInfoMultiConnectFinished + ":" + mGotDynamicLink
                    + ":" + mBenefitFetchFinished);
            // Loops while any flag is false; the benefits flag counts only while the repository
            // reports an all-fetch listener. E.g. all flags true but the benefits fetch pending
            // with a listener registered keeps it waiting.
            while ((!mConnectFinished
                    || !mCMConnectFinished
                    || !mDialogShown
                    || !mMemberInfoMultiConnectFinished
                    || !mGotDynamicLink)
                    || (BenefitRepositoryImpl.getInstance(this).hasOnAllFetchFinishListener() && !mBenefitFetchFinished)
            ) {
                LogUtil.e("次の画面遷移処理:" + mConnectFinished + ":" + mDialogShown + ":"
                        + mCMConnectFinished + ":" + mMemberInfoMultiConnectFinished + ":" + mBenefitFetchFinished);
                try {
                    // Polls at 500 ms; the stop check comes after the sleep, so a pause ends the
                    // thread within one interval.
                    Thread.sleep(500);
                    if (mThreadStopped) {
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt only logs its message and the loop keeps polling.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("OpeningActivity: " + e.getMessage());
                    }
                }
            }
            if (backKeyPressed) {
                finish();
            } else {
                // Set before navigating so the resume that follows a return from the introduction
                // or terms screen does not restart startup.
                allProcessFinished = true;
                transNextActivity();
            }
        };
        new Thread(waitThread).start();
    }

    private void transNextActivity() {
        // Runs on the polling thread at first and on the main thread from onActivityResult; the
        // branches are checked in order: native intro, resource intro, terms, member attributes,
        // then the first tab.
        boolean shouldShowIntroduction = !PreferencesManager.getIsIntroductionAlreadyDisplayed();
        // If no opening settings exist, getIntroductionType returns "none", so both introduction
        // branches are skipped.
        if ("native".equals(getIntroductionType()) && shouldShowIntroduction) {
            NativeIntroductionUtil.startNativeIntroduction(this);
        } else if ("commonResource".equals(getIntroductionType()) && shouldShowIntroduction) {
            // 初回起動時のみ、チュートリアル表示
            startActivityForResult(new Intent(this, IntroductionActivity.class), 1000);
        } else if (shouldShowSettingTerms() && !PreferencesManager.isAgreedToTerms()) {
            // After the terms screen returns OK, this method runs again and moves past this branch
            // only once PreferencesManager reports agreement.
            Intent termsIntent = new Intent(this, TermsOfUseActivity.class);
            termsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(termsIntent, TermsOfUseActivity.REQUEST_CODE);
        } else if (shouldShowRegisterMember() && !PreferencesManager.getIsRegisterMemberAlreadyDisplayed()) {
            // Runs on the main thread because this method may be called from the polling thread.
            runOnUiThread(() -> {
                HashMap<String, String> methodArgs = new HashMap<>();
                methodArgs.put("KEY_CALL_FROM_OPENING", String.valueOf(true));
                Logic logic = new Logic(this);
                logic.transMemberAttributeEditor(methodArgs);
                finish();
            });
        } else {
            NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
            // Requires at least one tab bar item; the first one is opened as the landing screen
            // before this activity finishes.
            TabBarItemData firstTabBarItemData = ModuleSettingManager.getInstance().getTabBarItemDataList().get(0);
            TabBarController.onTappedBottomNavigationItem(firstTabBarItemData, this);
            finish();
        }
    }

    private String getIntroductionType() {
        ModuleSettingData openingModuleSettingData = ModuleSettingManager.getInstance().getOpening();
        // Missing opening settings mean no introduction.
        if (openingModuleSettingData == null) {
            return "none";
        }
        return openingModuleSettingData.getString("showIntroduction");
    }

    private boolean shouldShowSettingTerms() {
        ModuleSettingData openingModuleSettingData = ModuleSettingManager.getInstance().getOpening();
        // Missing opening settings mean neither the terms screen nor the member attribute screen
        // is shown.
        return openingModuleSettingData != null && openingModuleSettingData.getBoolean("show_terms");
    }

    private boolean shouldShowRegisterMember() {
        ModuleSettingData openingModuleSettingData = ModuleSettingManager.getInstance().getOpening();
        return openingModuleSettingData != null && openingModuleSettingData.getBoolean("regist_member_attribute");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is still passed on to super, so the default back handling runs as well.
            backKeyPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("OpeningActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the resource-driven introduction started in transNextActivity.
        if (requestCode == 1000) {
            // 初回起動時のみ、Introductionを表示する
            PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
            if (resultCode == RESULT_OK) {
                LogUtil.d("Tutorial finished");
                // The displayed flag is already stored, so this rerun skips the introduction and
                // goes on to terms, member attributes or the first tab.
                transNextActivity();
            } else {
                finish();
            }
        } else if (requestCode == TermsOfUseActivity.REQUEST_CODE) {
            // A result other than RESULT_OK finishes without navigating.
            if (resultCode == RESULT_OK) {
                LogUtil.d("TermOfUse finished");
                transNextActivity();
            } else {
                finish();
            }
        }
    }
}
