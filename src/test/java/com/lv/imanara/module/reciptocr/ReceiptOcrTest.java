/*
 * Drives receipt OCR under Robolectric. A Dispatcher link from home opens OCRCameraActivity, the
 * shutter button is tapped, the camera's auto-focus callback is fired, and each confirm or result
 * dialog is answered by its button. PlatformServer records upload_receipt requests and can be set
 * to refuse them with a code and message. The @After hook calls setFailure with nulls after every
 * test. Uploads are counted only if they carry this install's id.
 */
package com.lv.imanara.module.reciptocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.Dispatcher;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.basic.TopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.fentevan.AppDriver;
import jp.fentevan.R;
import stub.server.PlatformServer;

/** Job H1: receipt OCR from its Logic entry (transOCR) through the host's camera to upload_receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptOcrTest {

    /**
     * One driver per test; openReceiptCamera launches only while it has no screen, so a second
     * opening in the same test dispatches from the screen already in front.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void serverBackToNormal() {
        PlatformServer.setFailure("upload_receipt", null, null);
    }

    @Test
    public void aRetakenShotIsDroppedAndTheSentOneReachesThePlatformThenTheScreenCloses() {
        OCRCameraActivity ocr = openReceiptCamera();
        shoot(ocr);
        // After this answer the test expects no upload, so the first shot is not sent and the
        // camera takes a second.
        answer(DialogInterface.BUTTON_NEGATIVE, "このレシートを送信しますか？"); // 撮り直す
        shoot(ocr);
        answer(DialogInterface.BUTTON_POSITIVE, "このレシートを送信しますか？"); // 送信する

        List<Map<String, List<String>>> uploads = uploads();
        // Exactly one request for this install, the second shot's.
        assertEquals(1, uploads.size());
        // The multipart body names its single file part receipt_image1.
        assertEquals(Arrays.asList("receipt_image1"), uploads.get(0).get("file part"));
        answer(DialogInterface.BUTTON_NEUTRAL, "レシートを送信しました。");
        // Closing the result dialog ends the camera screen and leaves TopActivity in front.
        assertTrue(ocr.isDestroyed());
        assertTrue(driver.top() instanceof TopActivity);
    }

    @Test
    public void aRefusedUploadShowsTheServersOwnWordsFor306AndTheFixedTextWithTheReasonOtherwise() {
        // With code 306 the dialog must show the server's message exactly as sent.
        PlatformServer.setFailure("upload_receipt", "306", "本日の受付は終了しました");
        OCRCameraActivity ocr = openReceiptCamera();
        shoot(ocr);
        answer(DialogInterface.BUTTON_POSITIVE, "このレシートを送信しますか？");
        answer(DialogInterface.BUTTON_NEUTRAL, "本日の受付は終了しました");
        assertTrue(ocr.isDestroyed());

        // Any other code shows the fixed failure text followed by a space and the server's message
        // in parentheses.
        PlatformServer.setFailure("upload_receipt", "1", "画像が読めません");
        ocr = openReceiptCamera();
        shoot(ocr);
        answer(DialogInterface.BUTTON_POSITIVE, "このレシートを送信しますか？");
        answer(DialogInterface.BUTTON_NEUTRAL, "レシートを送信できませんでした。 (画像が読めません)");
    }

    /** From the home screen, as an HTML link to Logic#transOCR would; the tutorial shown on first use is closed. */
    private OCRCameraActivity openReceiptCamera() {
        // Granted before the screen opens, so the camera is usable without a runtime permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (driver.top() == null) {
            driver.launchToHome();
        }
        // The same link an HTML page would follow, naming the Logic class and its transOCR method.
        Dispatcher.dispatch((MAActivity) driver.top(), "https://appassets.androidplatform.net/html/TopActivity.html?logic=Logic&method=transOCR");
        OCRCameraActivity ocr = (OCRCameraActivity) driver.settle();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        // getLatestDialog can return an earlier dialog that is already closed, so only a showing
        // AlertDialog is closed as the tutorial.
        if (tutorial instanceof AlertDialog && tutorial.isShowing()) {
            ((AlertDialog) tutorial).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        }
        return ocr;
    }

    /** The user taps the shutter; the host's camera focuses and hands over the shot. */
    private void shoot(OCRCameraActivity ocr) {
        // The fab is the shutter.
        ocr.findViewById(R.id.fab).performClick();
        Camera camera = CameraUtil.getInstance().getmCamera();
        // The test goes on only if the shutter asked for focus; the callback is then fired with
        // success, as the camera would.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // Lets the shot's handling finish and its confirm dialog come up before the caller
        // answers.
        driver.settle();
    }

    /** Checks the dialog in front shows the message, then taps one of its buttons. */
    private void answer(int button, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The whole message text is compared, so the expected string must match exactly.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        driver.settle();
        // The tapped dialog must be closed after settling.
        assertFalse(dialog.isShowing());
    }

    private static List<Map<String, List<String>>> uploads() {
        List<Map<String, List<String>>> mine = new ArrayList<>();
        for (Map<String, List<String>> upload : PlatformServer.requests("upload_receipt")) {
            // Keeps requests whose a_install_id values include this install's id; a request
            // lacking that field throws a NullPointerException here.
            if (upload.get("a_install_id").contains(PreferencesManager.getInstallId())) {
                mine.add(upload);
            }
        }
        return mine;
    }
}
