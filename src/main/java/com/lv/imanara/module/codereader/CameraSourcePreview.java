/*
 * Holds a SurfaceView and at most one legacy Camera. start opens the camera, attaches the frame
 * callback and begins previewing; stop detaches the callback and releases the camera. The surface
 * may appear before or after the camera opens, so mSurfaceAvailable tracks it. startPreview binds
 * the display only when the surface exists, and surfaceCreated binds it for a camera that is
 * already open.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;

/**
 * Camera preview of the code reader: shows the back camera on its surface and hands every preview
 * frame to the callback given to start.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView mSurfaceView;
    /**
     * This is set and cleared only by the surface callbacks. It decides whether startPreview can
     * attach the display.
     */
    private boolean mSurfaceAvailable;
    private Camera mCamera;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
    }

    public void start(Camera.PreviewCallback callback) {
        // A second start while a camera is open is ignored, and the first call's callback stays in
        // place.
        if (mCamera != null) {
            return;
        }
        try {
            // If opening fails, the error is logged and mCamera stays null. start then returns
            // without a preview, and stop has nothing to release.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.e("CameraSourcePreview open: " + e);
        }
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
            startPreview();
        }
    }

    public void stop() {
        if (mCamera != null) {
            // The callback is removed before the preview stops, so no frame reaches the activity
            // while the camera is being released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            // Without a surface, the preview starts with no display. surfaceCreated calls this
            // again once the surface exists.
            if (mSurfaceAvailable) {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            }
            // the screens are portrait
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("CameraSourcePreview startPreview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceAvailable = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; only stop releases it.
        mSurfaceAvailable = false;
    }
}
