/*
 * Holds the single camera of the receipt screen and starts, aims and stops its preview. The
 * instance is shared through getInstance, so CameraView's surface callbacks and the screen act on
 * the same mCamera. startPreview opens camera 0 lazily. Its preview is attached to the surface
 * only when setSurface has supplied one, and setSurface starts it again once the surface appears.
 * release drops both the surface and the camera, and every other method does nothing while mCamera
 * is null.
 */
package com.lv.imanara.module.reciptocr;

import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;

import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the receipt screen (android.hardware.Camera): opened by startPreview, shown
 * on the CameraView's surface once it exists, released when that surface goes away.
 */
public class CameraUtil {

    /**
     * Created on first use and never cleared, so one camera handle is shared by every caller.
     */
    private static CameraUtil sInstance;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private Display mDisplay;

    public static synchronized CameraUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CameraUtil();
        }
        return sInstance;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public void setDisplay(Display display) {
        mDisplay = display;
    }

    public void startPreview() {
        if (mCamera == null) {
            try {
                // If opening fails, only a log remains and mCamera stays null, so later calls
                // quietly do nothing.
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                LogUtil.e("CameraUtil open: " + e);
            }
            if (mCamera == null) {
                return;
            }
        }
        try {
            if (mHolder != null) {
                // Without a surface the preview starts with no display. setSurface calls this
                // method again when the surface arrives.
                mCamera.setPreviewDisplay(mHolder);
            }
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("CameraUtil startPreview: " + e);
        }
    }

    /**
     * The preview surface (null when it is gone).
     */
    void setSurface(SurfaceHolder holder) {
        mHolder = holder;
        if (holder != null && mCamera != null) {
            // Only reruns the preview when the camera is already open, so a surface arriving first
            // waits for startPreview.
            startPreview();
        }
    }

    public void requestAutoFous(Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(callback);
        } catch (RuntimeException e) {
            // fixed-focus cameras: go on unfocused
            if (callback != null) {
                callback.onAutoFocus(false, mCamera);
            }
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }

    public void lightOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void lightOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void release() {
        // The holder is cleared first so a later startPreview doesn't attach a surface that has
        // been destroyed.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Unsupported modes are skipped, including cameras with no flash, where the supported list
        // is null.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    // the back camera's image turned to the display's rotation
    private int displayOrientation() {
        // getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270. With a sensor orientation
        // of 90 and ROTATION_90, this gives (90 - 90 + 360) % 360 = 0, while upright it gives 90.
        int degrees = mDisplay == null ? 0 : mDisplay.getRotation() * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(0, info);
        } catch (RuntimeException e) {
            // If the info can't be read, a sensor mounted at 90 degrees is assumed.
            info.orientation = 90;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
