/*
 * Screen that loads a lottery list for a page script and shows a floating JRE POINT balance panel.
 * Each onStart fetches the lottery list, removes age-restricted entries, passes the result to
 * executeJavaScriptFunction and, once per Intent, opens a game for a lottery ID it carries.
 * updateJrePointFloating draws the panel from stored point info. The reload button calls
 * fetchJrePoint, which first obtains a sequence ID and then fetches points with it before
 * redrawing; the static jrePointSubscription holds that sequence request so a new reload or
 * onDestroy can cancel it.
 */
package com.lv.imanara.module.basic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.Lottery;
import com.lv.imanara.core.maapi.result.MaBaasApiGetJrePointSequenceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetLotteryJsonResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import jp.fentevan.R;
import jp.fentevan.api.EIdMAApiException;
import jp.fentevan.api.NDLocalSavedRecord;
import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.response.EidMAApiFetchPointResponse;
import jp.fentevan.api.response.NDVisionaryApiClientImpl;
import jp.fentevan.coupon.NDCouponUtil;
import jp.fentevan.jre_point.NDJREPointMemberStatus;

import rx.Observer;
import rx.Subscription;

public class Multipurpose1Activity extends MultipurposeActivity {

    protected static final String TAG = "Multipurpose1Activity";
    private static final String SCREEN_NAME = "多目的画面1";
    /**
     * Static, so it is shared across all instances of this activity and replaced by each
     * fetchJrePoint call.
     */
    private static Subscription jrePointSubscription;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // ベース
        super.onCreateCalled(savedInstanceState);

        // ツールバータイトルの設定
        setToolbarTitle(ModuleSettingManager.getInstance().getMultipurpose1().getString("title"));
        setToolbarVisible(true);

        // フローティングの設定
        ConstraintLayout jrePointLayout = findViewById(R.id.floating_jre_point);
        // The panel is filled from stored point info before it is shown, with no network call;
        // only the reload button starts a fetch.
        updateJrePointFloating();
        jrePointLayout.setVisibility(View.VISIBLE);
        jrePointLayout.setOnClickListener(null);

        ImageView consentReloadButton = findViewById(R.id.btn_jrepoint_reload);
        consentReloadButton.setOnClickListener(view -> fetchJrePoint());
    }

    @Override
    protected void onAddingKeywords() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "multipurpose1");
        // Runs on every start, so the list and the script callback are refreshed each time the
        // screen returns to the foreground.
        getLotteryList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jrePointSubscription != null) {
            jrePointSubscription.unsubscribe();
        }
    }

    /**
     * おみくじ一覧を取得する
     */
    private void getLotteryList() {
        // 表示：進捗バー
        super.showProgress();

        // おみくじ一覧取得APIの実行
        NDVisionaryApiClient visionaryApiClient = new NDVisionaryApiClientImpl(this);
        // The lambda passed last handles errors apart from onError and switches to the UI thread
        // itself before touching the script and progress bar.
        MaBaasApiUtil.execGetLotteryList(getWindowId(), getUserAgent(), visionaryApiClient.loadUserCode(), new Observer<MaBaasApiGetLotteryJsonResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "[onError] " + e.getLocalizedMessage());
                dismissProgress();
            }

            @Override
            public void onNext(MaBaasApiGetLotteryJsonResult result) {
                // 表示：進捗バー
                dismissProgress();
                // Log
                LogUtil.d(TAG, "[onNext] " + result.toString());
                // JavaScript：コールバック関数の呼び出し
                executeJavaScriptFunction(convertResult(visionaryApiClient.loadUserInfo(), result));

                // インテントにおみくじIDが指定されている場合、一度だけゲーム画面へ遷移する
                String lotteryId = getIntent().getStringExtra("n_lottery_id");
                // Removing the extra before navigating means later onStart calls find it empty, so
                // the game screen opens only once per Intent.
                if (!TextUtils.isEmpty(lotteryId)) {
                    getIntent().removeExtra("n_lottery_id");
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("n_lottery_id", lotteryId);
                    Logic logic = new Logic(Multipurpose1Activity.this);
                    logic.transGame(hashmap);
                }
            }
        }, e -> {
            runOnUiThread(() -> {
                LogUtil.e(TAG, "[handleError] " + e);
                // JavaScript：コールバック関数の呼び出し（エラー）
                executeJavaScriptFunction(MaBaasApiGetLotteryJsonResult.getErrorJson());
                // 表示：進捗バー
                dismissProgress();
            });
            return null;
        });
    }

    /**
     * Redraws the panel from the saved point info, so fetch results appear only once stored. Only
     * the linked status shows balances and the reload button; any other status shows the unlinked
     * text and hides the button.
     */
    private void updateJrePointFloating() {
        final EidMAApiFetchPointResponse fetchPointResponse = EidMAApiFetchPointResponse.Companion.getPointInfo();

        TextView pointElement = findViewById(R.id.available_points);
        TextView limitedTimePointElement = findViewById(R.id.limited_time_points);
        TextView latestLimitedTimeElement = findViewById(R.id.latest_limited_time);
        ImageView reloadPointElement = findViewById(R.id.btn_jrepoint_reload);

        // 会員連携ステータス（JRE POINT）が「連携済」の場合
        if (NDJREPointMemberStatus.Companion.getJrePointMemberStatus(Multipurpose1Activity.this).equals(NDJREPointMemberStatus.LINKED)) {
            // "#,###" inserts thousands separators, so a stored balance of "1234567" shows as
            // 1,234,567.
            final DecimalFormat df = new DecimalFormat("#,###");

            // フローティングに表示［ポイント残高］
            if (fetchPointResponse.getPoint() != null) {
                // A main balance that is null or not an int shows the failure text, while the
                // limited-time balance falls back to "-" in the same cases.
                Optional<Integer> safe_point = safeParseInt(fetchPointResponse.getPoint());
                safe_point.ifPresentOrElse(integer -> pointElement.setText(df.format(integer)),
                        () -> pointElement.setText("取得失敗"));
            } else {
                pointElement.setText("取得失敗");
            }

            // フローティングに表示［期間限定ポイント残高］
            if (fetchPointResponse.getLimitedTimePoint() != null) {
                Optional<Integer> safe_limitedTimePoint = safeParseInt(fetchPointResponse.getLimitedTimePoint());
                safe_limitedTimePoint.
                        ifPresentOrElse(integer -> limitedTimePointElement.setText(df.format(integer)),
                                () -> limitedTimePointElement.setText("-"));
            } else {
                limitedTimePointElement.setText("-");
            }

            // フローティングに表示［期間限定ポイント直近の失効日］
            if (fetchPointResponse.getLatestLimitedDate() != null) {
                // まで is appended, and the characters from index 5 up to but not including 10 are
                // drawn in the floating red color at 1.2 times the size.
                SpannableString s1 = new SpannableString(
                        fetchPointResponse.getLatestLimitedDate() + "まで");
                s1.setSpan(
                        new ForegroundColorSpan(
                                getResources().getColor(R.color.fentevan_coupon_floating_red)
                        ), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s1.setSpan(
                        new RelativeSizeSpan(1.2f), 5, 10,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                latestLimitedTimeElement.setText(s1);
            } else {
                latestLimitedTimeElement.setText("-");
            }

            // 更新ボタン：有効化
            reloadPointElement.setVisibility(View.VISIBLE);

        } else {
            // JRE POINT 会員連携が未連携 または 退会済

            pointElement.setText("未連携");
            limitedTimePointElement.setText("-");
            latestLimitedTimeElement.setText("-");
            // INVISIBLE rather than GONE keeps the button's space, so the panel layout does not
            // shift between states.
            reloadPointElement.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Two-step request: execGetJrePointSequence yields a sequence ID, which is passed to the
     * visionary client's fetchJrePoint, and the panel is redrawn when that second request
     * completes.
     */
    private void fetchJrePoint() {
        // Cancelling the previous sequence request leaves only the latest one running; a point
        // fetch already started is subscribed separately and is not cancelled here.
        if (jrePointSubscription != null) {
            jrePointSubscription.unsubscribe();
        }
        showProgress();

        Observer<EidMAApiFetchPointResponse> fetchJrePointAPIObserver = new Observer<EidMAApiFetchPointResponse>() {
            @Override
            public void onCompleted() {
                // onNext does nothing, so the redraw reads the stored point info rather than the
                // response object.
                dismissProgress();
                updateJrePointFloating();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();

                String errorTitle, errorMessage;
                // Return codes pick the dialog: 0031 and 0030 give the JRE POINT link error title
                // with message 2 and message 1, 0010 and 0053 give the maintenance dialog, and any
                // other code or exception type gives the generic error dialog.
                if (e instanceof EIdMAApiException) {
                    String returnCode = ((EIdMAApiException) e).getReturnCode();
                    switch (returnCode) {
                        case "0031":
                            errorTitle = getString(R.string.fentevan_e_link_jre_point_error_title);
                            errorMessage = getString(R.string.fentevan_e_link_jre_point_error_message_2);
                            break;
                        case "0030":
                            errorTitle = getString(R.string.fentevan_e_link_jre_point_error_title);
                            errorMessage = getString(R.string.fentevan_e_link_jre_point_error_message_1);
                            break;
                        case "0010":
                        case "0053":
                            errorTitle = getString(R.string.fentevan_e_system_maintenance_error_title);
                            errorMessage = getString(R.string.fentevan_e_system_maintenance_error_message);
                            break;
                        default:
                            errorTitle = getString(R.string.fentevan_e_other_error_title);
                            errorMessage = getString(R.string.fentevan_e_other_error_message);
                    }
                } else {
                    errorTitle = getString(R.string.fentevan_e_other_error_title);
                    errorMessage = getString(R.string.fentevan_e_other_error_message);
                }

                // Pressing OK redraws the panel from whatever point info is stored after the
                // failure.
                DialogInterface.OnClickListener onClickListener = (dialog, int1) -> updateJrePointFloating();

                DialogUtil.showAlertDialog(Multipurpose1Activity.this, errorTitle, errorMessage, getStr("button_ok"), onClickListener, null,
                        null,
                        null, null, true);
            }

            @Override
            public void onNext(EidMAApiFetchPointResponse response) {

            }
        };

        Observer<MaBaasApiGetJrePointSequenceResult> sequenceObserver = new Observer<MaBaasApiGetJrePointSequenceResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                // The panel is redrawn only after a freshly constructed response is saved, so the
                // redraw reads that saved object.
                new EidMAApiFetchPointResponse().save();
                updateJrePointFloating();

                MaBaasApiUtil.checkApiFailure(null, Multipurpose1Activity.this, null);
            }

            @Override
            public void onNext(MaBaasApiGetJrePointSequenceResult result) {
                // If stat is not "ok", nothing is fetched and the progress indicator shown above
                // is dismissed.
                if (result != null && result.stat.equals("ok")) {
                    // The point fetch reuses fetchJrePointAPIObserver, which dismisses the
                    // progress shown at the start on both completion and error.
                    createVisionaryApiClient().fetchJrePoint(result.sequenceId).subscribe(fetchJrePointAPIObserver);
                } else {
                    dismissProgress();
                }
            }
        };

        // The error mapper passed last returns the throwable unchanged.
        jrePointSubscription = MaBaasApiUtil.execGetJrePointSequence(getWindowId(), getUserAgent(), sequenceObserver, e -> e);
    }


    /**
     * Returns empty instead of throwing for text that is not a base-10 int, such as "12.5",
     * "1,000" or a value beyond Integer.MAX_VALUE.
     */
    private Optional<Integer> safeParseInt(String s) {
        try {
            return Optional.of(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Builds a new result with the same status, date, install ID and error fields but only the
     * lotteries that pass the age check; the raw list is not modified here.
     */
    private MaBaasApiGetLotteryJsonResult convertResult(NDLocalSavedRecord ndLocalSavedRecord, MaBaasApiGetLotteryJsonResult raw) {
        List<Lottery> resultList = raw.getLotteryList().stream()
                .filter(s -> !isAgeRestrictionWithWord(ndLocalSavedRecord, s.getTitle()))
                .collect(Collectors.toList());

        return new MaBaasApiGetLotteryJsonResult(
                raw.getStatus(),
                raw.getDate(),
                raw.getInstallId(),
                raw.getErrorCode(),
                raw.getErrorMsg(),
                resultList
        );
    }

    /**
     * A lottery is hidden only when its title starts with the coupon_exclude_under_word string and
     * NDCouponUtil reports an age restriction for the saved user record; a null title is never
     * hidden.
     */
    private Boolean isAgeRestrictionWithWord(NDLocalSavedRecord ndLocalSavedRecord, String lotteryTitle) {
        if (lotteryTitle != null && lotteryTitle.startsWith(getString(R.string.coupon_exclude_under_word))) {
            return NDCouponUtil.INSTANCE.isAgeRestriction(ndLocalSavedRecord);
        } else {
            return false;
        }
    }
}
