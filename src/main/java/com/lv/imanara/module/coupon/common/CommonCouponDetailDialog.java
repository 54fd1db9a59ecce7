/*
 * Shows a full-width detail dialog for one common coupon and lets the user download it, use
 * (exchange) it or check in. The constructor builds the content from the CommonCoupon entity,
 * colours it from module settings, and picks which footer buttons to show from the coupon state
 * and the module settings. Download and exchange each call the API through an Rx Observer and show
 * a blocking progress dialog. A successful result is written to the local coupon table before the
 * listener is told and the dialog closes. When an unused coupon has not been downloaded yet,
 * download() reports its result through a Handler message that starts the exchange. onStop cancels
 * both stored subscriptions.
 */
package com.lv.imanara.module.coupon.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.CommonCouponExtImage;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.custom.amplitude.AmplitudeUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import jp.fentevan.R;

import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * The dialog shows itself from its constructor, so callers only construct it and never call
 * show().
 */
public class CommonCouponDetailDialog extends Dialog {

    // /////////////////////////////////////////////////////////////
    // Argument or field variables...
    // /////////////////////////////////////////////////////////////
    private final MAActivity mMAActivity;
    /**
     * The same object is changed by downloadCommonCoupon (downloadId, status). actionExchange
     * later reads downloadId from it, so an exchange that follows a download in the same dialog
     * sends the ID just received.
     */
    private final CommonCoupon targetEntity;

    /**
     * Reassigned on every download call, so onStop can cancel only the most recent request.
     */
    private Subscription mDownloadCommonCouponSubscription;

    /**
     * Reassigned on every exchange call; like the download subscription, it is cancelled in
     * onStop.
     */
    private Subscription mExchangeCommonCouponSubscription;

    /**
     * May be null; every caller checks for null before calling onUpdated.
     */
    private final OnCouponConditionUpdateListener mOnCouponConditionUpdateListener;

    // /////////////////////////////////////////////////////////////
    // Constructor.
    // /////////////////////////////////////////////////////////////
    
    /**
     * コンストラクター
     * @param $MAActivity context
     * @param $targetEntity クーポンエンティティ
     * @param $onCouponConditionUpdateListener クーポン状態更新リスナー
     */
    public CommonCouponDetailDialog(final MAActivity $MAActivity, final CommonCoupon $targetEntity, OnCouponConditionUpdateListener $onCouponConditionUpdateListener) {
        super($MAActivity);

        mMAActivity = $MAActivity;
        targetEntity = $targetEntity;
        mOnCouponConditionUpdateListener = $onCouponConditionUpdateListener;

        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Progress dialogs, toasts, alerts and Picasso loads all use getOwnerActivity(), which
        // returns the activity set here.
        setOwnerActivity(mMAActivity);
        setContentView(R.layout.common_coupon_detail_dialog);
        TextView titleTV = findViewById(R.id.common_coupon_detail_dialog_title);
        titleTV.setText(getStr("header_common_coupon_detail_dialog"));

        // These steps look views up with findViewById, so they must run after setContentView.
        // Button visibility is set last, inside initFooterButtonController.
        initColorAndText();
        initContents($targetEntity);
        initFooterButtonController();
        
        // The width change below runs after show() so that the dialog window spans the full screen
        // width.
        show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("CommonCouponDetailDialog onStop");
        if (mDownloadCommonCouponSubscription != null) {
            mDownloadCommonCouponSubscription.unsubscribe();
        }
        if (mExchangeCommonCouponSubscription != null) {
            mExchangeCommonCouponSubscription.unsubscribe();
        }
        
    }

    /**
     * クーポンを交換
     * @param commonCouponDownloadId クーポンダウンロードID
     * @param exchangeCode 交換コード
     */
    private void exchange(String commonCouponDownloadId, String exchangeCode) {
        // The progress dialog cannot be cancelled, which keeps the user from acting until one of
        // the Observer callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getOwnerActivity());
        progressDialog.setMessage("通信中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Sends the download ID, the coupon type and the exchange code (null for exchange type 1),
        // together with the user's current latitude and longitude, the activity's window ID and
        // its user agent.
        mExchangeCommonCouponSubscription = MaBaasApiUtil.execExchangeCommonCoupon(
                commonCouponDownloadId,
                targetEntity.couponType,
                exchangeCode,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                null, new Observer<MaBaasApiExchangeCommonCouponResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport failure the progress dialog is closed, the subscription
                        // is dropped, checkApiFailure gets a null result, and a short toast shows
                        // the connection-failure text. Local data and the listener are left
                        // untouched.
                        progressDialog.dismiss();
                        if (mExchangeCommonCouponSubscription != null) {
                            mExchangeCommonCouponSubscription.unsubscribe();
                        }
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), //
                                null);
                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MaBaasApiExchangeCommonCouponResult result) {
                        progressDialog.dismiss();
                        // A null result or a stat other than "ok" goes to checkApiFailure. The
                        // method returns without a local update, so the dialog stays open.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, getOwnerActivity(), //
                                    null);
                            return;
                        }
                        // For ECC000 the local row is marked as exchanged and an Amplitude use
                        // event is sent. Then an OK dialog opens whose button notifies the
                        // listener and closes this dialog.
                        if ("ECC000".equals(result.result)) {
                            exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType,targetEntity.exchangeId);
                            AmplitudeUtil.sendDoneCouponUse(targetEntity);
                            DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_exchange_result_ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mOnCouponConditionUpdateListener != null) {
                                        mOnCouponConditionUpdateListener.onUpdated();
                                    }
                                    dismiss();
                                }
                            }, false);
                        } else if ("ECC100".equals(result.result)) {
                            // ECC100 only shows an alert. The local row and the dialog are left as
                            // they are.
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc100"));
                        } else if ("ECC101".equals(result.result)) {
                            // ECC101 updates the local row and closes on OK just like ECC000, but
                            // with its own message and no Amplitude event.
                            exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType, targetEntity.exchangeId);
                            DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc101"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mOnCouponConditionUpdateListener != null) {
                                        mOnCouponConditionUpdateListener.onUpdated();
                                    }
                                    dismiss();
                                }
                            }, false);
                        } else if ("ECC102".equals(result.result)) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc102"));
                        } else if ("ECC999".equals(result.result)) {
                            // ECC999 and any unrecognised result code share the same alert text.
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));
                        } else {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));
                        }
                    }

                }, cause -> cause
        );
    }

    /**
     * Downloads the coupon and, for DCC000 or DCC100 only, sends the handler a Message whose obj
     * is the result. With before=true the message waits until the user taps OK on the result
     * dialog; with false it is sent at once, which is how the exchange path chains into
     * actionExchange. Any other outcome never sends the message, so a chained exchange does not
     * run.
     */
    private void download(final Handler handler, final boolean before) {
        final ProgressDialog progressDialog = new ProgressDialog(getOwnerActivity());
        progressDialog.setMessage("通信中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Identifies the coupon by commonCouponId, couponType and exchangeId, and sends the
        // current location, window ID and user agent.
        mDownloadCommonCouponSubscription = MaBaasApiUtil.execDownloadCommonCoupon(
                targetEntity.commonCouponId,
                targetEntity.couponType,
                targetEntity.exchangeId,
                null,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                null, new Observer<MaBaasApiDownloadCommonCouponResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure also leaves the handler without a message, so a chained
                        // exchange stops here.
                        progressDialog.dismiss();
                        if (mDownloadCommonCouponSubscription != null) {
                            mDownloadCommonCouponSubscription.unsubscribe();
                        }
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), //
                                null);
                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final MaBaasApiDownloadCommonCouponResult obj) {
                        progressDialog.dismiss();
                        // A null result shows the DCC999 text directly instead of going through
                        // checkApiFailure.
                        if (obj == null) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                            return;
                        }
                        if (obj == null || !"ok".equals(obj.stat)) {
                            MaBaasApiUtil.checkApiFailure(obj, getOwnerActivity(), //
                                    null);
                            return;
                        }

                        if ("DCC000".equals(obj.result)) {
                            // The coupon is stored locally, and targetEntity.downloadId is set,
                            // before the handler gets the message, so the handler's exchange sees
                            // the new download ID.
                            downloadCommonCoupon(targetEntity, obj.commonCouponDownloadId);
                            // Message.obtain reuses a message from the platform pool instead of
                            // allocating a new one.
                            final Message message = Message.obtain();
                            message.obj = obj;
                            if (before) {
                                DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_download_result_ok"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        handler.sendMessage(message);
                                    }
                                }, false);
                            } else {
                                handler.sendMessage(message);
                            }
                        } else if ("DCC100".equals(obj.result)) {
                            // DCC100 is stored and forwarded exactly like DCC000. Only the text of
                            // the confirmation dialog differs.
                            downloadCommonCoupon(targetEntity, obj.commonCouponDownloadId);
                            final Message message = Message.obtain();
                            message.obj = obj;
                            if (before) {
                                DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc100"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        handler.sendMessage(message);
                                    }
                                }, false);
                            } else {
                                handler.sendMessage(message);
                            }
                        } else if ("DCC101".equals(obj.result)) {
                            // DCC101 and DCC102 only show their alerts. Nothing is stored and the
                            // handler is not called.
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc101"));
                        } else if ("DCC102".equals(obj.result)) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc102"));
                        } else if ("DCC999".equals(obj.result)) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                        } else {
                            // Unknown result codes fall back to the DCC999 text.
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                        }
                    }

                }, cause -> cause
        );
    }

    /**
     * Shows one set of footer buttons for the coupon's state. If the module settings are missing,
     * it returns before touching any button, so the layout's own visibility stays. Example: an
     * active coupon of exchange type 1 that is not downloaded, sold or expired, with both settings
     * true, gets the download and download-and-exchange buttons and no close button. Once it is
     * downloaded and not exchanged, only the exchange button shows.
     */
    private void initButtonVisibility(View buttonDownload, View buttonExchange, View buttonDownloadAndExchange, View buttonBack, View checkInButton) {
        ModuleSettingData d = ModuleSettingManager.getInstance().getCommonCouponList();

        if (d == null) {
            return;
        }

        // The setting keys are read exactly as spelled here. A changed spelling would silently
        // read a different key.
        boolean downloadAndExchangeButtonEnable = d.getBoolean("show_exchange_befor_download_button");
        boolean downloadButtonEnable = d.getBoolean("show_download_button");

        // Every button is reset first, so each later rule only has to turn buttons on, plus hide
        // the close button when another action is offered.
        checkInButton.setVisibility(View.GONE);
        buttonDownload.setVisibility(View.GONE);
        buttonExchange.setVisibility(View.GONE);
        buttonDownloadAndExchange.setVisibility(View.GONE);
        buttonBack.setVisibility(View.VISIBLE);

        LogUtil.d("taro: exchange type: " + targetEntity.exchangeType);
        LogUtil.d("taro: isDownloaded: " + targetEntity.isDownloaded());
        LogUtil.d("taro: isExchanged: " + targetEntity.isExchanged());
        LogUtil.d("taro: isExpired: " + targetEntity.isExpired());
        LogUtil.d("taro: isSoldOut: " + targetEntity.isSold());
        LogUtil.d("taro: downloadButtonEnable: " + downloadButtonEnable);
        LogUtil.d("taro: downloadAndExchangeButtonEnable: " + downloadAndExchangeButtonEnable);

        // An inactive coupon shows only the check-in button, even over the close button, and no
        // rule after this runs.
        if(!targetEntity.isActiveAsBoolean()) {
            checkInButton.setVisibility(View.VISIBLE);
            buttonBack.setVisibility(View.GONE);
            return;
        }
        else {
            checkInButton.setVisibility(View.GONE);
        }

        // Exchange types other than 1 and 2 end up with only the close button.
        if (targetEntity.exchangeType != 1 && targetEntity.exchangeType != 2) {
            return;
        }

        // The download button needs a coupon that is not downloaded, not sold out, not expired,
        // and has download enabled in settings.
        if (!targetEntity.isDownloaded()) {
            if (!targetEntity.isSold() && !targetEntity.isExpired() && downloadButtonEnable) {
                buttonDownload.setVisibility(View.VISIBLE);
                LogUtil.d("taro show DL Button");
                buttonBack.setVisibility(View.GONE);
            }
        }
        // A downloaded coupon that is neither exchanged nor expired can be used. Sold-out status
        // does not matter here.
        if (targetEntity.isDownloaded() && !targetEntity.isExchanged()) {
            if (!targetEntity.isExpired()) {
                buttonExchange.setVisibility(View.VISIBLE);
                LogUtil.d("taro show Exchange Button");
                buttonBack.setVisibility(View.GONE);
            }
        }
        // This can show together with the download button, since both only need an undownloaded,
        // unsold, unexpired coupon and their own setting.
        if (!targetEntity.isDownloaded() && !targetEntity.isExchanged() && !targetEntity.isSold()) {
            if (!targetEntity.isExpired() && downloadAndExchangeButtonEnable) {
                buttonDownloadAndExchange.setVisibility(View.VISIBLE);
                buttonBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Labels and colours the footer buttons, attaches their click handlers, and only then applies
     * the visibility rules.
     */
    private void initFooterButtonController() {
        ImageButton closeButton = findViewById(R.id.dialog_common_coupon_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final Button downloadButton = findViewById(R.id.button_download);
        final Button exchangeButton = findViewById(R.id.button_exchange);
        final Button exchangeAndDownloadButton = findViewById(R.id.button_download_and_exchange);
        final Button backButton = findViewById(R.id.button_back);
        final Button checkInButton = findViewById(R.id.button_check_in);

        downloadButton.setText(getStr("common_coupon_dialog_download_button"));
        exchangeButton.setText(getStr("common_coupon_dialog_exchange_button"));
        exchangeAndDownloadButton.setText(getStr("common_coupon_dialog_now_use_button"));
        backButton.setText(getStr("button_close"));
        checkInButton.setText(getStr("checkin_button"));

        // ボタンのテキスト色
        int colorCode = CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT);
        downloadButton.setTextColor(colorCode);
        exchangeButton.setTextColor(colorCode);
        exchangeAndDownloadButton.setTextColor(colorCode);
        backButton.setTextColor(colorCode);
        checkInButton.setTextColor(colorCode);


        // ダウンロードボタンのイベントを登録する
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The event label joins couponType and commonCouponId with an underscore; for
                // example, type "1" and ID "55" give "1_55".
                GoogleAnalyticsUtil.send(view.getContext().getApplicationContext(), "TAPPED_C_COUPON_DL_BUTTON", targetEntity.couponType + "_" + targetEntity.commonCouponId);

                // 連打防止のため一定時間ボタンを無効化する
                downloadButton.setEnabled(false);
                // The button is re-enabled 3000 ms later no matter when the download finishes.
                // Only the non-cancellable progress dialog blocks input during the request.
                Handler backHandler = new Handler();
                backHandler.postDelayed(new Runnable() {
                    public void run() {
                        downloadButton.setEnabled(true);
                    }
                }, 3000);
                // before=true, so the listener update and the close wait until the user taps OK on
                // the download result. Returning true marks the message as handled.
                download(new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        if(mOnCouponConditionUpdateListener != null) {
                            mOnCouponConditionUpdateListener.onUpdated();
                        }
                        dismiss();
                        return true;
                    }
                }), true);
            }
        });

        exchangeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GoogleAnalyticsUtil.send(view.getContext().getApplicationContext(), "TAPPED_C_COUPON_EXCHANGED_BUTTON", targetEntity.couponType + "_" + targetEntity.commonCouponId);
                // Opens the confirmation dialog. The exchange itself only starts from its positive
                // button.
                showExchangeDialog(exchangeButton);
            }
        });
        exchangeAndDownloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GoogleAnalyticsUtil.send(view.getContext().getApplicationContext(), "TAPPED_C_COUPON_EXCHANGED_BUTTON", targetEntity.couponType + "_" + targetEntity.commonCouponId);
                // This button takes the same path as the exchange button. showExchangeDialog
                // downloads first when the coupon has not been downloaded.
                showExchangeDialog(exchangeButton);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalyticsUtil.send(view.getContext().getApplicationContext(), "TAPPED_C_COUPON_CHECKIN", targetEntity.couponType + "_" + targetEntity.commonCouponId);
                // Check-in is started with an empty parameter map, and the dialog closes at once
                // without waiting for a result.
                new Logic(mMAActivity).checkIn(new HashMap<String, String>());
                dismiss();
            }
        });

        // Runs after the listeners are set up, so showing or hiding a button never leaves it
        // without a handler.
        initButtonVisibility(downloadButton, exchangeButton, exchangeAndDownloadButton, backButton, checkInButton);

    }

    /**
     * 交換ダイアログを表示
     * @param targetButton 連打防止のため一時的に無効化するボタン
     */
    private void showExchangeDialog(final Button targetButton) {

        // The input field is always created, but it is only added to the dialog for exchange type
        // 2. For type 1, actionExchange never reads it.
        final EditText editText = new EditText(getContext());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getOwnerActivity(), R.style.Custom_Dialog_Alert_Button_Color);
        if (targetEntity.exchangeType == 2) {
            builder.setView(editText);
        }
        builder.setMessage(R.string.fentevan_coupon_usage_message_dialog);
        // A null listener means the negative button just closes the confirmation.
        builder.setNegativeButton(R.string.fentevan_coupon_usage_message_dialog_negative, null);
        builder.setPositiveButton(R.string.fentevan_coupon_usage_message_dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Blocks repeated taps on the given button for 3000 ms, the same way the download
                // button does.
                if (targetButton != null) {
                    targetButton.setEnabled(false);
                    Handler backHandler = new Handler();
                    backHandler.postDelayed(new Runnable() {
                        public void run() {
                            targetButton.setEnabled(true);
                        }
                    }, 3000);
                }

                AmplitudeUtil.sendTapCouponUse(targetEntity);

                // An undownloaded coupon is downloaded first with before=false. The handler then
                // runs actionExchange only if the download stored a DCC000 or DCC100 result.
                if (!targetEntity.isDownloaded()) {
                    final Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            actionExchange(editText);
                            return false;
                        }
                    });
                    download(handler, false);
                } else {
                    actionExchange(editText);
                }
            }
        });
        final AlertDialog alert = builder.create();
        // Keeps the soft keyboard open so the code field can be typed into as soon as the dialog
        // appears.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alert.show();
    }

    /**
     * 交換アクションの実行
     * @param editText 交換コード
     */
    private void actionExchange(EditText editText) {
        // The code stays null for exchange types other than 2, and exchange() then sends null as
        // the code. For type 2, an empty input shows an alert and no request is sent; for example,
        // an input of "1234" calls exchange(downloadId, "1234").
        String exchangeCode = null;
        if (targetEntity.exchangeType == 2) {
            // 利用番号チェック
            exchangeCode = editText.getText().toString();
            LogUtil.e("exchange_code:" + exchangeCode);
            if (TextUtils.isEmpty(exchangeCode)) {
                DialogUtil.showAlertDialog(getOwnerActivity(), "利用番号が入力されていません");
                return;
            }
        }
        // 交換処理
        exchange(targetEntity.downloadId, exchangeCode);
    }

    /**
     * コモンクーポン交換
     * @param commonCouponId コモンクーポンID
     * @param couponType クーポンタイプ
     * @param exchangeId 交換ID
     */
    private void exchangeCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
        // A new DAO is created for each call. The local row is picked by commonCouponId,
        // couponType and exchangeId.
        CommonCouponDao couponDao = new CommonCouponDao(getContext());
        couponDao.updateExchangeCommonCoupon(commonCouponId, couponType, exchangeId);
    }

    /**
     * コモンクーポンダウンロード
     * @param couponEntity クーポンエンティティ
     * @param downloadId ダウンロードID
     */
    private void downloadCommonCoupon(CommonCoupon couponEntity, String downloadId) {
        // A null or empty download ID from the server is stored as an empty string.
        if (TextUtils.isEmpty(downloadId)) {
            downloadId = "";
        }

        CommonCouponDao couponDao = new CommonCouponDao(getContext());
        // The passed entity itself is changed, and it is the dialog's targetEntity, so later reads
        // in this dialog see the new downloadId and status 1.
        couponEntity.downloadId = downloadId;
        couponEntity.status = 1;
        // Deletes by the entity's commonCouponId, couponType and exchangeId, then inserts the
        // entity carrying those same three values.
        couponDao.deleteDLCommonCoupon(couponEntity.commonCouponId, couponEntity.couponType, couponEntity.exchangeId);
        couponDao.insertDLCommonCoupon(couponEntity);
    }

    /**
     * 色とテキストの初期化
     */
    private void initColorAndText() {
        // Applies module-setting colours to the header, title, body, footer divider and footer.
        int colorCode = CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND);
        LinearLayout headerBase = findViewById(R.id.dialog_header_common_coupon);
        headerBase.setBackgroundColor(colorCode);
        TextView titleTV = findViewById(R.id.common_coupon_detail_dialog_title);
        titleTV.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        LinearLayout dialogBase = findViewById(R.id.dialog_base_linearlayout);
        dialogBase.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        View footerBorder = findViewById(R.id.dialog_footer_border);
        footerBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_FRAME));
        LinearLayout footerBase = findViewById(R.id.dialog_footer_common_coupon);
        footerBase.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
    }

    /**
     * コンテンツ初期化
     * @param targetCommonCoupon クーポンエンティティ
     */
    private void initContents(CommonCoupon targetCommonCoupon) {

        // INVISIBLE rather than GONE keeps the overlay's space in the layout when the coupon is
        // not exchanged.
        if (targetCommonCoupon.isExchanged()) {
            findViewById(R.id.exchange_after_imageView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.exchange_after_imageView).setVisibility(View.INVISIBLE);
        }

        // クーポンのQR画像を表示する
        CommonCouponExtImage extImage = targetCommonCoupon.getCommonCouponQRImage();
        final ImageView imageView = findViewById(R.id.dialog_common_coupon_image);
        // When a QR ext image exists, it is loaded with Picasso instead of the normal coupon
        // image. If that load fails, the image is swapped for the no-QR text.
        if (extImage != null) {

            // The shared Picasso instance is used, and this failure callback applies only to
            // this load.
            Picasso.with(getContext()).load(extImage.commonCouponImage).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // QR画像が無い場合に、テキストを表示する
                    TextView noQrTextView = findViewById(R.id.common_coupon_no_qr_image);
                    noQrTextView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
            });
        } else {
            // クーポン画像を表示する
            imageView.setTag(targetCommonCoupon.commonCouponImageUrl);
            FrameLayout commonCouponImageFrame = findViewById(R.id.dialog_item_cover_frame);
            ProgressBar commonCouponImageLoadProgress = findViewById(R.id.dialog_image_load_progress);
            CommonCouponUtils.initCommonCouponImage(getContext(), imageView, commonCouponImageFrame, commonCouponImageLoadProgress, targetCommonCoupon);
        }

        ImageView inactiveImageView = findViewById(R.id.dialog_inactive_image);

        // An inactive coupon hides the main image and shows the inactive image. The bundled
        // drawable is used when no URL is given, and also as the error image when the URL fails.
        if(targetCommonCoupon.isActiveAsBoolean()) {
            imageView.setVisibility(View.VISIBLE);
            inactiveImageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            inactiveImageView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(targetCommonCoupon.inactiveImage)) {
                Picasso.with(getOwnerActivity()).load(R.drawable.inactive_image).into(inactiveImageView);
            } else {
                Picasso.with(getOwnerActivity()).load(targetCommonCoupon.inactiveImage).error(R.drawable.inactive_image).into(inactiveImageView);
            }
        }


        // 個別アイコン
        ImageView individualImageView = findViewById(R.id.common_coupon_individual_icon);
        CommonCouponUtils.initCommonCouponIndividualIcon(individualImageView, targetCommonCoupon);
        // タイトル
        TextView title = findViewById(R.id.dialog_common_coupon_title);
        CommonCouponUtils.initCommonCouponTitle(1, title, targetCommonCoupon);
        // ダウンロード数
        TextView downloadCountTextView = findViewById(R.id.dialog_common_coupon_download_count);
        CommonCouponUtils.initCommonCouponDownloadCount(downloadCountTextView, targetCommonCoupon);
        // If the count view was left INVISIBLE, it becomes GONE so it takes no space in the
        // dialog.
        if (downloadCountTextView.getVisibility() == View.INVISIBLE) {
            downloadCountTextView.setVisibility(View.GONE);
        }

        // 終了日
        TextView closeDateText = findViewById(R.id.dialog_common_coupon_close_date);
        CommonCouponUtils.initCommonCouponCloseDate(closeDateText, targetCommonCoupon, false);


        // テキスト
        TextView commonCouponText;

        // Active coupons show commonCouponText and inactive ones show inactiveText. Either way the
        // view is hidden when the chosen text is empty.
        if(targetCommonCoupon.isActiveAsBoolean()) {
            commonCouponText = insertTextViewContents(R.id.dialog_common_coupon_text, targetCommonCoupon.commonCouponText);
        } else {
            commonCouponText = insertTextViewContents(R.id.dialog_common_coupon_text, targetCommonCoupon.inactiveText);
        }

        // ご利用条件ラベル
        TextView ticketConditionTitle = insertTextViewContents(R.id.dialog_common_coupon_notics_title, "ご利用条件");
        // ご利用条件と URL の間の罫線
        View ticketConditionDivider = findViewById(R.id.common_coupon_detaild_dialog_inner_border);
        if (ticketConditionDivider != null) {
            ticketConditionDivider.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        }
        // ご利用条件ラベルの表示制御
        if (TextUtils.isEmpty(targetCommonCoupon.noticeText)) {
            ticketConditionTitle.setVisibility(View.GONE);
        } else {
            ticketConditionTitle.setVisibility(View.VISIBLE);
        }
        if(!targetCommonCoupon.isActiveAsBoolean()) {
            ticketConditionDivider.setVisibility(View.GONE);
            ticketConditionTitle.setVisibility(View.GONE);
        }

        // ご利用条件
        TextView ticketCondition = insertTextViewContents(R.id.dialog_common_coupon_notics, targetCommonCoupon.noticeText);
        if(!targetCommonCoupon.isActiveAsBoolean()) {
            ticketCondition.setVisibility(View.GONE);
        }
        // クーポンのアウトライン
        TextView couponOutlineText = findViewById(R.id.dialog_common_coupon_outline);
        // The outline view is always hidden, although it still gets the text colour below.
        couponOutlineText.setVisibility(View.GONE);
        // URL
        TextView urlText = insertTextViewContents(R.id.common_coupon_url, targetCommonCoupon.url);
        if(!TextUtils.isEmpty(targetCommonCoupon.url) ) {
            String url = targetCommonCoupon.url;
            // The underline covers the whole string; a 20-character URL gets a span from 0 to 20.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(url);
            UnderlineSpan span = new UnderlineSpan();
            spannable.setSpan(span, 0, url.length(), spannable.getSpanFlags(span));
            urlText.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        // The click listener is set even when the URL is empty or the view is hidden, since it
        // only reacts to taps on a visible view.
        urlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_DETAIL_LINK", targetCommonCoupon.couponType + "_" + targetCommonCoupon.commonCouponId);
                Logic logic = new Logic(mMAActivity);
                // The web-content transition gets the coupon URL and an empty title.
                HashMap<String , String > entity = new HashMap<String, String>();
                entity.put("PARAM_KEY_OUTSIDE_URL", targetCommonCoupon.url);
                entity.put("PARAM_KEY_OUTSIDE_TITLE", "");
                logic.transWebContents(entity);
            }
        });
        if(!targetCommonCoupon.isActiveAsBoolean()) {
            urlText.setVisibility(View.GONE);
        }

        // One colour from CommonCouponUtils is shared by the body text, outline, category and,
        // when not exchanged, the URL.
        int dataCouponDataTextColor = CommonCouponUtils.getDialogContentsTextColor(targetCommonCoupon);

        commonCouponText.setTextColor(dataCouponDataTextColor);
        couponOutlineText.setTextColor(dataCouponDataTextColor);
        if (targetCommonCoupon.isExchanged()) {
            urlText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
        } else {
            urlText.setTextColor(dataCouponDataTextColor);
        }

        if (ticketConditionTitle != null) {
            // Condition texts use the coupon's data colour only when the coupon is both exchanged
            // and sold. Every other case uses the sub-text colour.
            if (targetCommonCoupon.isExchanged() && targetCommonCoupon.isSold()) {
                ticketConditionTitle.setTextColor(dataCouponDataTextColor);
                ticketCondition.setTextColor(dataCouponDataTextColor);
            } else {
                int colorCode = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB);
                ticketConditionTitle.setTextColor(colorCode);
                ticketCondition.setTextColor(colorCode);
            }
        }

        final ImageView commonCouponBarcodeImageView = findViewById(R.id.common_coupon_barcode_image);
        // The barcode URL is stored as the tag before CommonCouponUtils sets up the same view.
        commonCouponBarcodeImageView.setTag(targetCommonCoupon.barcodeImageUrl);
        CommonCouponUtils.initCommonCouponBarcode(getContext(),commonCouponBarcodeImageView, targetCommonCoupon);
        if(!targetCommonCoupon.isActiveAsBoolean()) {
            commonCouponBarcodeImageView.setVisibility(View.GONE);
        }

        // The category view is hidden when categoryName is empty.
        TextView categoryName = insertTextViewContents(R.id.dialog_common_coupon_category_name, targetCommonCoupon.categoryName);
        categoryName.setTextColor(dataCouponDataTextColor);

    }

    /**
     * Returns the view in both cases so callers can still style it or hide it. A null or empty
     * string makes it GONE, and its existing text is left unchanged.
     */
    private TextView insertTextViewContents(int resId, String str) {
        TextView textView = findViewById(resId);
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        } else {
            textView.setVisibility(View.GONE);
        }
        return textView;
    }

    public void updateCountDown(long pCountDownValue) {
    }

    
    /**
     * 指定したキーのテキストを取得する
     * 
     * @param pKey
     *            キー
     * @return 対象テキスト
     */
    private String getStr(final String pKey) {
        // Looks the text up by key in the shared LiteralManager instance.
        return LiteralManager.getInstance().getStr(pKey);
    }


        // /////////////////////////////////////////////////////////////
        // Interface or abstract methods...
        // /////////////////////////////////////////////////////////////

    public interface OnCouponConditionUpdateListener{
        /**
         * Called just before the dialog closes after a download from the download button, or after
         * an exchange that returned ECC000 or ECC101. A download chained in front of an exchange
         * does not call it by itself.
         */
        void onUpdated();
    }
}
