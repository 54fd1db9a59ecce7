package com.lv.imanara.module.reciptocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The receipt camera's preview: hands its surface to CameraUtil and releases the camera when the
 * surface or the view goes away.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera may not be open yet. The holder is then only stored until startPreview()
        // runs.
        CameraUtil.getInstance().setSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is closed whenever the surface goes, and must be opened again with
        // startPreview().
        CameraUtil.getInstance().release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both paths may run. The second release() finds no camera and only clears the holder.
        CameraUtil.getInstance().release();
    }
}
