/*
 * Opens the code reader from the home screen by passing a page URL naming a logic method to
 * Dispatcher, then feeds synthetic camera preview frames into the capture screen through
 * Robolectric's camera shadow. frame draws a ZXing-encoded code into a white NV21 buffer sized to
 * the preview, and camera reaches the preview's private camera by reflection so those frames can
 * be delivered. After a code is read, control must return to the same home activity, and the tests
 * check the PlatformServer check-in requests and the text of the latest AlertDialog. read wraps
 * one open–scan–dismiss cycle and is reused after the app is restarted from a link.
 */
package com.lv.imanara.module.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lv.imanara.core.base.logic.Dispatcher;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.codereader.BarcodeCaptureActivity;
import com.lv.imanara.module.codereader.CameraSourcePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.fentevan.AppDriver;
import jp.fentevan.R;
import jp.fentevan.coupon.NDCouponActivity;
import stub.server.PlatformServer;

/**
 * Jobs H2 and E6: Logic#transBarcodeReader / #transQRCodeReader read a code with the host's camera and show its text,
 * and Logic#checkIn reads a QR code and checks in with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Test
    public void aQrCodeSeenByTheCameraIsCheckedInOnceAndTheResultShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        MAActivity home = (MAActivity) driver.launchToHome();
        // The query's logic and method values choose what the page link runs; checkIn must open
        // BarcodeCaptureActivity.
        Dispatcher.dispatch(home, "https://appassets.androidplatform.net/html/TopActivity.html?logic=Logic&method=checkIn");
        Activity capture = driver.settle();
        assertTrue(capture instanceof BarcodeCaptureActivity);

        Camera camera = camera((CameraSourcePreview) capture.findViewById(R.id.preview));
        // Frames must match the camera's preview size, since frame builds a buffer of
        // width*height*3/2 bytes for it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame first: the capture screen must stay on top, proving a frame without a code
        // neither returns nor checks in.
        shadowOf(camera).invokePreviewCallback(frame(null, null, size.width, size.height));
        assertSame("a frame without a code goes on scanning", capture, driver.settle());
        shadowOf(camera).invokePreviewCallback(frame(BarcodeFormat.QR_CODE, "stamp01", size.width, size.height));
        // Reading the QR code must close the capture screen and return to the very same home
        // instance.
        assertSame(home, driver.settle());

        List<Map<String, List<String>>> checkIns = new ArrayList<>();
        // Only requests that carry this app's install id are kept, so check-ins from other
        // installs in the server's list are ignored.
        for (Map<String, List<String>> p : PlatformServer.requests("check_in")) {
            if (p.get("a_install_id").contains(PreferencesManager.getInstallId())) {
                checkIns.add(p);
            }
        }
        // Exactly one check-in, even though the camera delivered two frames.
        assertEquals(1, checkIns.size());
        assertEquals(Arrays.asList("stamp01"), checkIns.get(0).get("a_code1"));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // The message must match the string exactly, including its full-width parentheses.
        assertEquals("スタンプを押しました（1個）", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // The checked-in text lies elsewhere in the dialog's view tree, so it is found by a
        // recursive search.
        assertTrue("the checked-in view", hasText(result.getWindow().getDecorView(), "チェックインしました"));
    }

    @Test
    public void aBarcodeOrQrCodeReadFromHomeIsShownInTheResultDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        MAActivity home = (MAActivity) driver.launchToHome();
        assertEquals("4901234567894", read(driver, home, "transBarcodeReader", BarcodeFormat.EAN_13, "4901234567894"));
        assertEquals("QR text 01", read(driver, home, "transQRCodeReader", BarcodeFormat.QR_CODE, "QR text 01"));

        // Each pass finishes the current top activity and settles, until no activity is left.
        while (driver.top() != null) { // the user leaves; a link starts the app on the coupon list, over home
            driver.top().finish();
            driver.settle();
        }
        driver.open(new Intent(Intent.ACTION_VIEW, Uri.parse("fentevan://widget/")));
        assertTrue(driver.top() instanceof NDCouponActivity);
        // Backing out of the coupon list must land on home, which the next read then uses.
        driver.top().onBackPressed();
        home = (MAActivity) driver.settle();
        // The reader must still work on a home reached this way, not only on one launched
        // directly.
        assertEquals("4901234567894", read(driver, home, "transBarcodeReader", BarcodeFormat.EAN_13, "4901234567894"));
    }

    /** Opens the reader by home's page link to the method, shows the camera the code and returns the result dialog's text. */
    private static String read(AppDriver driver, MAActivity home, String method, BarcodeFormat format, String text)
            throws Exception {
        // Same page-link route as the check-in test, with only the method value changed.
        Dispatcher.dispatch(home, "https://appassets.androidplatform.net/html/TopActivity.html?logic=Logic&method=" + method);
        Activity capture = driver.settle();
        assertTrue(capture instanceof BarcodeCaptureActivity);
        Camera camera = camera((CameraSourcePreview) capture.findViewById(R.id.preview));
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(format, text, size.width, size.height));
        // The result must come back to the home that dispatched the link.
        assertSame(home, driver.settle());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue("the result title", hasText(result.getWindow().getDecorView(), "読み取り結果"));
        String shown = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so it does not stay open over home; the next read checks the next dialog's own
        // isShowing.
        result.dismiss();
        return shown;
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search: a match on this view returns at once; otherwise its children are
        // searched in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The camera the capture screen's preview opened (the host's). */
    private static Camera camera(CameraSourcePreview preview) throws Exception {
        // Reads the preview's private field named mCamera; if that field is not present,
        // getDeclaredField throws NoSuchFieldException.
        Field field = CameraSourcePreview.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(preview);
    }

    /** An NV21 preview frame: white, with the code of the text in the format drawn in the middle (none for null). */
    private static byte[] frame(BarcodeFormat format, String text, int width, int height) throws Exception {
        // NV21 is a full-resolution luma plane of width*height bytes followed by interleaved
        // chroma at half resolution in each direction, half as many bytes again; for example,
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 0xff makes every pixel white.
        Arrays.fill(nv21, (byte) 0xff);
        // Chroma 0x80 is the neutral value, so the frame has no colour and only the luma carries
        // the code.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        if (text != null) {
            // The code takes three quarters of the shorter side; for example, 640x480 gives
            // 480*3/4 = 360.
            int side = Math.min(width, height) * 3 / 4;
            BitMatrix code = new MultiFormatWriter().encode(text, format, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Dark modules set luma to 0, offset to centre the code; with 640x480 and
                        // side 360, rows start at (480-360)/2 = 60 and columns at (640-360)/2 =
                        // 140.
                        nv21[(y + (height - side) / 2) * width + x + (width - side) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
