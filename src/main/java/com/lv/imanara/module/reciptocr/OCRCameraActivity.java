/*
 * Runs a camera screen that photographs a receipt and uploads it. The CameraUtil singleton holds
 * the camera: tapping the preview requests autofocus, the FAB autofocuses and then takes a picture
 * delivered to onPictureTaken, and the flash button toggles the torch. After the user confirms the
 * shot, the bytes are wrapped in MAReceiptImage, added to mMAReceiptImageList and sent by a
 * ReceiptUploader while the controls are hidden and a progress layout is shown. On either outcome
 * the result dialog clears the list and finishes the activity. The toolbar subtitle follows the
 * progress layout's visibility, and a tutorial dialog appears on each resume until it has been
 * closed once, which is stored in shared preferences.
 */
package com.lv.imanara.module.reciptocr;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import java.util.ArrayList;

import jp.fentevan.R;

/**
 * Implements PictureCallback so that CameraUtil.takePicture(this) delivers the captured bytes to
 * onPictureTaken.
 */
public class OCRCameraActivity extends MAActivity implements Camera.PictureCallback {
    private FloatingActionButton mFab;

    private ImageButton mImageButton;
    /**
     * The same list instance is handed to each ReceiptUploader; it is cleared on create, on
     * retake, after every upload result and on destroy.
     */
    private final ArrayList<MAReceiptImage> mMAReceiptImageList = new ArrayList<>();
    /**
     * Created only in uploadReceipt; onPause cancels it when present.
     */
    private ReceiptUploader mReceiptUploader;
    private Toolbar mToolbar;

    private CameraView mCameraView = null;
    private View mProgressLayout = null;

    /**
     * The most recent tutorial dialog, null until showTutorialDialog first runs.
     */
    private AlertDialog mTutorialDialog;

    private static final String SCREEN_NAME = "レシート読み取り";

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ocrcamera);
        addTabBar();
        setToolbarTitleTextColor();

        mMAReceiptImageList.clear();

        mToolbar = findViewById(R.id.tool_bar);

        mToolbar.setTitle(getStr("header_receipt_ocr"));
        // The menu has to be inflated before findItem(action_tutorial) here and in showToolbarMenu
        // and hideToolbarMenu.
        mToolbar.inflateMenu(R.menu.menu_ocr_camera);
        mToolbar.getMenu().findItem(R.id.action_tutorial).setTitle(getStr("receipt_ocr_tutorial_title"));

        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_tutorial) {
                GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_RECEIPT_OCR_HINT");
                showTutorialDialog();

                return true;
            }
            return false;
        });

        mFab = findViewById(R.id.fab);
        // The autofocus callback ignores its success flag and takes the picture either way; the
        // result arrives in onPictureTaken.
        mFab.setOnClickListener(
                view -> CameraUtil.getInstance().requestAutoFous(((success, camera) -> CameraUtil.getInstance().takePicture(OCRCameraActivity.this)))
        );

        mImageButton = findViewById(R.id.button_flash);
        mImageButton.setOnClickListener(view -> {
            // Reads the current flash mode from the camera held by CameraUtil; any mode other than
            // torch switches the torch on, and the icon shows the new state.
            Camera.Parameters param = CameraUtil.getInstance().getmCamera().getParameters();
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(param.getFlashMode())) {
                CameraUtil.getInstance().lightOn();
                mImageButton.setImageResource(R.drawable.ic_flash_on_white_24dp);
            } else {
                CameraUtil.getInstance().lightOff();
                mImageButton.setImageResource(R.drawable.ic_flash_off_white_24dp);
            }
        });

        mCameraView = findViewById(R.id.view_camera);
        // Passing null requests focus only, with no picture taken afterwards.
        mCameraView.setOnClickListener(view -> CameraUtil.getInstance().requestAutoFous(null));

        mProgressLayout = findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // Sets the idle state; hideProgressBar runs before updateToolbarSubtitle because the
        // subtitle is derived from the progress layout's visibility.
        showToolbarMenu();
        showFabAndFlash();
        hideProgressBar();
        updateToolbarSubtitle();

        // スクリーン消灯回避
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CameraUtil.getInstance().setDisplay(getWindowManager().getDefaultDisplay());
    }

    private void onCloseTutorialDialog() {
        // Once set, shouldShowTutorialDialog returns false and onResume stops showing the
        // tutorial; nothing here resets the flag.
        SharedPreferencesUtil.setBoolean("key_ocr_tutorial_has_shown", true);
    }

    /**
     * The subtitle is derived only from the progress layout, so call this after any change to that
     * layout's visibility.
     */
    private void updateToolbarSubtitle() {
        if (null != mToolbar) {
            if (null != mProgressLayout && View.VISIBLE == mProgressLayout.getVisibility()) {
                mToolbar.setSubtitle("レシートを送信しています");
            } else {
                mToolbar.setSubtitle("");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        updateToolbarSubtitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateToolbarSubtitle();
        // The preview restarts on every resume, and the tutorial check runs after it.
        CameraUtil.getInstance().startPreview();

        if(shouldShowTutorialDialog()) {
            showTutorialDialog();
        }
    }

    private boolean shouldShowTutorialDialog() {
        // The default of false means the tutorial shows on the first resume of a fresh install.
        return !SharedPreferencesUtil.getBoolean("key_ocr_tutorial_has_shown", false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReceiptUploader != null) {
            // Cancelling stops the pending upload. The controls are then put back into the idle
            // state, but the image list is not cleared here.
            mReceiptUploader.cancel();
        }
        // dismissTutorialDialog also sets the shown flag, so leaving the screen while the tutorial
        // is open counts as having seen it.
        dismissTutorialDialog();
        hideProgressBar();
        showToolbarMenu();
        showFabAndFlash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mCameraView = null;

        // メモリ掃除
        mMAReceiptImageList.clear();
    }

    /**
     * 写真が取られたときの処理です。
     *
     * @param data   画像データ
     * @param camera カメラ
     */
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        // Asks whether to send the shot. Confirming uploads it, redo clears the list and restarts
        // the preview, and cancelling restarts the preview but leaves the list as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(LiteralManager.getInstance().getStr("receipt_ocr_continue"));

        builder.setPositiveButton(LiteralManager.getInstance().getStr("receipt_ocr_ok"),
                (dialog, which) -> {
                    // The torch is switched off before the upload starts, while the camera
                    // controls are hidden.
                    CameraUtil.getInstance().lightOff();

                    uploadReceipt(data);

                    dialog.dismiss();
                });
        builder.setNegativeButton(LiteralManager.getInstance().getStr("receipt_ocr_redo"),
                (dialog, which) -> {
                    mMAReceiptImageList.clear();
                    updateToolbarSubtitle();
                    CameraUtil.getInstance().startPreview();

                    dialog.dismiss();
                })
                .setCancelable(true)
                .setOnCancelListener(
                        dialog -> {
                            updateToolbarSubtitle();
                            CameraUtil.getInstance().startPreview();

                            dialog.dismiss();
                        });
        builder.create().show();

    }

    private void uploadReceipt(byte[] bytes) {
        // The progress layout is shown before updateToolbarSubtitle so the subtitle switches to
        // the sending message.
        hideToolbarMenu();
        hideFabAndFlash();
        showProgressBar();
        updateToolbarSubtitle();

        // Appends the new shot; the uploader receives the whole list, so any images still left in
        // it are sent too.
        mMAReceiptImageList.add(new MAReceiptImage(bytes));
        mReceiptUploader = new ReceiptUploader(this, mMAReceiptImageList, new ReceiptUploader.ReceiptUploadFinishListener() {

            @Override
            public void onReceiptUploadFinished() {
                LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFinished");

                // The OK button and cancelling the dialog run the same cleanup and both finish the
                // activity.
                new AlertDialog.Builder(OCRCameraActivity.this)
                        .setMessage(LiteralManager.getInstance().getStr("receipt_ocr_send_succeeded"))
                        .setNeutralButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            mMAReceiptImageList.clear();

                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            finish();
                        })
                        .setCancelable(true).setOnCancelListener(dialog -> {
                            dialog.dismiss();
                            mMAReceiptImageList.clear();
                            showToolbarMenu();
                            showFabAndFlash();
                            hideProgressBar();
                            updateToolbarSubtitle();
                            finish();
                        })
                        .create()
                        .show();
            }

            @Override
            public void onReceiptUploadFailed(String message, String errorCode) {
                LogUtil.d("ReceiptUploadFinishListener onReceiptUploadFailed: message: " + message + " errorCode: " + errorCode);
                // For error codes 306 and 307 the server message is shown as is; otherwise the
                // fixed failure text is shown, with the message in parentheses when it is present.
                // For example, code "500" with message "timeout" gives the failure text followed
                // by " (timeout)".
                StringBuilder stringBuilder = new StringBuilder();

                //306・307のみサーバから返ってきたメッセージをそのまま表示し、それ以外は定型文を表示する
                if( "306".equals(errorCode) || "307".equals(errorCode))
                {
                //サーバから返ってきたエラーを表示
                stringBuilder.append(message);

                }else {//通常エラー時は定型文の後にメッセージを付加

                    stringBuilder.append(LiteralManager.getInstance().getStr("receipt_ocr_send_failed"));
                    if (message == null) {
                        stringBuilder.append("");
                    } else {
                        stringBuilder.append(" (");
                        stringBuilder.append(message);
                        stringBuilder.append(")");
                    }
                }

                // Both exits of the failure dialog run the same cleanup as on success and finish
                // the activity.
                new AlertDialog.Builder(OCRCameraActivity.this)
                        .setMessage(stringBuilder.toString())
                        .setNeutralButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            mMAReceiptImageList.clear();
                            showToolbarMenu();
                            showFabAndFlash();

                            hideProgressBar();
                            updateToolbarSubtitle();
                            finish();
                        })
                        .setCancelable(true).setOnCancelListener(dialog -> {
                            dialog.dismiss();
                            mMAReceiptImageList.clear();
                            showToolbarMenu();
                            showFabAndFlash();

                            hideProgressBar();
                            updateToolbarSubtitle();
                            finish();
                        })
                        .create()
                        .show();
            }
        });

        // Starts only after the listener is attached; the callbacks arrive later and show the
        // result dialogs.
        mReceiptUploader.start();
    }

    private void showToolbarMenu() {
        // The null guards let these helpers run even if onCreateCalled has not yet found the
        // toolbar.
        if (null == mToolbar) {
            return;
        }
        mToolbar.getMenu().findItem(R.id.action_tutorial).setVisible(true);
    }

    private void hideToolbarMenu() {
        if (null == mToolbar) {
            return;
        }
        mToolbar.getMenu().findItem(R.id.action_tutorial).setVisible(false);
    }

    private void hideFabAndFlash() {
        if (null != mFab) {
            mFab.hide();
        }
        if (null != mImageButton) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while it is
            // hidden.
            mImageButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showFabAndFlash() {
        // Restores both the FAB and the flash button hidden in hideFabAndFlash.
        if (null != mFab) {
            mFab.show();
        }
        if (null != mImageButton) {
            mImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressBar() {
        if (null == mProgressLayout) {
            return;
        }
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (null == mProgressLayout) {
            return;
        }
        mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new dialog on each call and overwrites mTutorialDialog. The close button,
     * cancelling and tapping the content each set the shown flag.
     */
    private void showTutorialDialog() {
        View tutorialView = LayoutInflater.from(this).inflate(R.layout.tutorial_dialog, null);
        // Tapping the content closes it through dismissTutorialDialog, which also sets the shown
        // flag.
        tutorialView.setOnClickListener(v -> dismissTutorialDialog());

        mTutorialDialog = new AlertDialog.Builder(this)
                .setTitle(getStr("receipt_ocr_tutorial_title"))
                .setIcon(R.drawable.ic_photo_camera_black_24dp)
                .setView(tutorialView)
                .setNeutralButton(getStr("button_close"), (dialog, which) -> {
                    onCloseTutorialDialog();
                    dialog.dismiss();
                })
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    onCloseTutorialDialog();
                    dialog.dismiss();
                })
                .create();

        mTutorialDialog.show();
    }

    private void dismissTutorialDialog() {
        if (null != mTutorialDialog) {
            // Sets the flag whenever a dialog was ever created, even one already closed; calling
            // dismiss on an already closed dialog has no effect.
            onCloseTutorialDialog();
            mTutorialDialog.dismiss();
        }
    }
}
