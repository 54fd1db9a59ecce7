/*
 * Builds the app's dialogs, and nearly every method ends in the ten-argument showAlertDialog with
 * fixed labels, listeners and cancelable flags. Texts come from LiteralManager through getStr or
 * from string resources. Some methods chain work: the favourite dialogs change the User's
 * favourites, send them, and continue from a main-looper Handler when the send reports back. The
 * HTTP auth dialog answers the WebView's HttpAuthHandler with proceed or cancel.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import jp.fentevan.R;

/**
 * The app's dialogs. Button labels come from the literals button_ok / button_cancel, fixed texts
 * from string resources. Nothing is shown on a missing or finishing activity.
 */
public class DialogUtil {

    /**
     * Single literal lookup for this class. Because LiteralManager starts with an empty literal
     * object, every text is "" until LiteralManager.init has run.
     */
    public static String getStr(String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    public static void showAlertDialog(Activity activity, String message) {
        showAlertDialog(activity, null, message);
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        // OK has a null listener, so it only closes the dialog; the dialog can also be cancelled
        // with back.
        showAlertDialog(activity, title, message, getStr("button_ok"), null, null, null, null, null, true);
    }

    /**
     * A button whose label is null is not shown; a button with a null listener only closes the
     * dialog.
     */
    public static void showAlertDialog(Activity activity, String title, String message,
                                       String positiveLabel, DialogInterface.OnClickListener positiveListener,
                                       String negativeLabel, DialogInterface.OnClickListener negativeListener,
                                       String neutralLabel, DialogInterface.OnClickListener neutralListener,
                                       boolean cancelable) {
        // The guard covers every method that ends in this overload.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, positiveListener)
                .setNegativeButton(negativeLabel, negativeListener)
                .setNeutralButton(neutralLabel, neutralListener)
                .setCancelable(cancelable)
                .show();
    }

    public static void showOKDialog(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        showOKDialog(activity, message, okListener, true);
    }

    public static void showOKDialog(Activity activity, String message, DialogInterface.OnClickListener okListener, boolean cancelable) {
        // With cancelable false, back and outside touches do not close the dialog, so OK is the
        // only way out; a null okListener still closes it.
        showAlertDialog(activity, null, message, getStr("button_ok"), okListener, null, null, null, null, cancelable);
    }

    public static void showOKCancelAndMessageDialog(Activity activity, String title, String message,
                                                    DialogInterface.OnClickListener okListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        // A null cancelListener makes cancel simply close the dialog.
        showAlertDialog(activity, title, message, getStr("button_ok"), okListener,
                getStr("button_cancel"), cancelListener, null, null, true);
    }

    /** The literal text stored under key, with an OK button. */
    public static void showDlOKDlg(String key, Activity activity) {
        // A key that is missing from the literals gives an empty message.
        showOKDialog(activity, getStr(key), null);
    }

    public static void showUnderMaintenance(Activity activity, String message) {
        showUnderMaintenance(activity, message, null);
    }

    /** The server's message, or the standard maintenance text when it sent none. */
    public static void showUnderMaintenance(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        // Checked here because activity.getString runs before showAlertDialog's own guard is
        // reached.
        if (activity == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either value shows the resource
        // message. The dialog is not cancelable, so the user must press OK.
        showAlertDialog(activity, activity.getString(R.string.fentevan_e_system_maintenance_error_title),
                TextUtils.isEmpty(message) ? activity.getString(R.string.fentevan_e_system_maintenance_error_message) : message,
                getStr("button_ok"), okListener, null, null, null, null, false);
    }

    /** Optional update: go to the store, or continue with this version. */
    public static void showNormalVersionUpDialog(Activity activity, DialogInterface.OnClickListener storeListener,
                                                 DialogInterface.OnClickListener continueListener) {
        // Needed because the resource texts are read from activity before showAlertDialog is
        // reached.
        if (activity == null) {
            return;
        }
        // Not cancelable, so the user must pick one of the two buttons, which run storeListener or
        // continueListener.
        showAlertDialog(activity, activity.getString(R.string.version_up_dialog_title),
                activity.getString(R.string.version_up_dialog_message_normal),
                activity.getString(R.string.version_up_dialog_button_store), storeListener,
                activity.getString(R.string.version_up_dialog_button_later), continueListener,
                null, null, false);
    }

    /** Required update: go to the store, or leave the app. */
    public static void showForceVersionUpDialog(Activity activity, DialogInterface.OnClickListener storeListener,
                                                DialogInterface.OnClickListener closeListener) {
        // Same reason as in showNormalVersionUpDialog: activity is used before showAlertDialog's
        // guard.
        if (activity == null) {
            return;
        }
        // The dialog only closes on either button; leaving the app is whatever closeListener does.
        showAlertDialog(activity, activity.getString(R.string.version_up_dialog_title),
                activity.getString(R.string.version_up_dialog_message_force),
                activity.getString(R.string.version_up_dialog_button_store), storeListener,
                activity.getString(R.string.version_up_dialog_button_close), closeListener,
                null, null, false);
    }

    /**
     * Asks for the user name and password of a basic-auth page. OK stores them for host/realm in
     * the WebView and proceeds; cancel or back cancels the request.
     */
    public static void showHttpAuthDialog(Activity activity, final WebView view, final HttpAuthHandler handler,
                                          final String host, final String realm,
                                          String title, String userName, String password) {
        // The handler is cancelled even when no dialog can be shown, so the WebView's pending
        // authentication request still gets an answer.
        if (activity == null || activity.isFinishing()) {
            handler.cancel();
            return;
        }
        // Both fields are filled in with the userName and password supplied by the caller; the
        // password field uses the password input variation so it is masked.
        final EditText userEdit = new EditText(activity);
        userEdit.setSingleLine();
        userEdit.setHint(R.string.http_auth_dialog_user_hint);
        userEdit.setText(userName);
        final EditText passwordEdit = new EditText(activity);
        passwordEdit.setSingleLine();
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setHint(R.string.http_auth_dialog_password_hint);
        passwordEdit.setText(password);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(userEdit);
        layout.addView(passwordEdit);

        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : host)
                .setView(layout)
                .setPositiveButton(getStr("button_ok"), (dialog, which) -> {
                    String user = userEdit.getText().toString();
                    String pass = passwordEdit.getText().toString();
                    // Stores the pair in the WebView under host and realm before proceeding, so it
                    // can be read back for the same host and realm later.
                    view.setHttpAuthUsernamePassword(host, realm, user, pass);
                    handler.proceed(user, pass);
                })
                .setNegativeButton(getStr("button_cancel"), (dialog, which) -> handler.cancel())
                .setOnCancelListener(dialog -> handler.cancel())
                .show();
    }

    /** Asks, then adds the shop to the favourites, sends them and confirms with okListener. */
    public static void showFavoriteAddDlg(String windowId, MAActivity activity, String shopId,
                                          DialogInterface.OnClickListener okListener) {
        // reloadBenefits false: after the send, the confirmation is shown at once.
        confirmAddFavorite(windowId, activity, shopId, false, okListener);
    }

    /** As showFavoriteAddDlg, and the benefits are reloaded before the confirmation. */
    public static void showInductionFavoriteAddDlg(String windowId, MAActivity activity, String shopId,
                                                   DialogInterface.OnClickListener okListener) {
        // reloadBenefits true: the benefits are fetched before the confirmation is shown.
        confirmAddFavorite(windowId, activity, shopId, true, okListener);
    }

    private static void confirmAddFavorite(final String windowId, final MAActivity activity, final String shopId,
                                           final boolean reloadBenefits, final DialogInterface.OnClickListener okListener) {
        // Order on OK: the favourite is added on the device, the favourites are sent, and then,
        // when the send's handler runs, the benefits are optionally fetched and the confirmation
        // is shown. The confirmation does not depend on the result of the send. After a benefits
        // fetch, the last update date is cleared and the dialog is shown whether or not isError is
        // set.
        showOKCancelAndMessageDialog(activity, null, activity.getString(R.string.favorite_add_dialog_message),
                (dialog, which) -> {
                    User.getInstance().addFavorite(activity.getApplicationContext(), shopId);
                    sendFavorites(windowId, activity, () -> {
                        if (reloadBenefits) {
                            BenefitRepositoryImpl.getInstance(activity).fetchAll(isError -> {
                                PreferencesManager.setLastAppBenefitsUpdateDate(null);
                                showOKDialog(activity, getStr("dlg_favorite_reg_ok"), okListener);
                            }, activity);
                        } else {
                            showOKDialog(activity, getStr("dlg_favorite_reg_ok"), okListener);
                        }
                    });
                }, null);
    }

    /** Asks, then removes the shop from the favourites and sends them. */
    public static void showFavoriteDelDlg(final String windowId, final MAActivity activity, final String shopId) {
        showOKCancelAndMessageDialog(activity, null, activity.getString(R.string.favorite_del_dialog_message),
                (dialog, which) -> {
                    User.getInstance().deleteFavorite(activity.getApplicationContext(), shopId);
                    // A null onSent means nothing follows the send.
                    sendFavorites(windowId, activity, null);
                }, null);
    }

    /**
     * The Handler runs on the main looper, so onSent, which shows dialogs, runs on the UI thread.
     * It runs for every message this Handler receives, whatever that message contains, and
     * returning true marks the message as handled.
     */
    private static void sendFavorites(String windowId, MAActivity activity, final Runnable onSent) {
        User.getInstance().sendCurrentFavoriteShops(User.getInstance().getImanaraId(), activity.getApplicationContext(),
                new Handler(Looper.getMainLooper(), msg -> {
                    if (onSent != null) {
                        onSent.run();
                    }
                    return true;
                }), windowId);
    }

    /** Turns push notifications on or off (PreferencesManager's GCM setting). */
    public static void showGCMSettingDlg(Activity activity) {
        // On stores true and off stores false; back or an outside touch closes the dialog and
        // leaves the setting as it was.
        showAlertDialog(activity, null, activity.getString(R.string.push_setting_dialog_message),
                activity.getString(R.string.push_setting_dialog_button_on), (dialog, which) -> PreferencesManager.setGCMCheckKey(true),
                activity.getString(R.string.push_setting_dialog_button_off), (dialog, which) -> PreferencesManager.setGCMCheckKey(false),
                null, null, true);
    }

    /** Asks, then issues the user a new Imanara ID. */
    public static void showRefreshImanaraID(Activity activity) {
        // Cancel has no listener, so it only closes the dialog without changing the ID.
        showOKCancelAndMessageDialog(activity, null, activity.getString(R.string.refresh_imanara_id_dialog_message),
                (dialog, which) -> User.getInstance().refreshImanaraID(), null);
    }

    /** Shows the user's Imanara ID to quote when contacting support. */
    public static void showToiawaseDialog(Activity activity) {
        // The ID is passed as the format argument of the message resource, and the dialog has one
        // OK button.
        showAlertDialog(activity, activity.getString(R.string.toiawase_dialog_title),
                activity.getString(R.string.toiawase_dialog_message, User.getInstance().getImanaraId()));
    }
}
