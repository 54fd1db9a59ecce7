/*
 * Camera preview frames arrive here through Camera.PreviewCallback and each one is tried with a
 * zxing MultiFormatReader. The reader is limited to the formats chosen by the launching intent.
 * Callers build that intent with createIntent. onCreateCalled sets the reader's hints, onResume
 * starts the preview with this activity as the frame callback, and onPause stops it. The first
 * frame that decodes finishes the activity with RESULT_OK and the text. Frames with no code are
 * skipped.
 */
package com.lv.imanara.module.codereader;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import com.dortalor.databinding.BarcodeCaptureBinding;
import com.dortalor.databinding.ContentBarcodeCaptureBinding;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lv.imanara.core.base.logic.MAActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import jp.fentevan.R;

/**
 * Capture screen of the code reader: decodes the camera's preview frames (NV21) with zxing and
 * returns the first code read as EXTRA_TEXT.
 */
public class BarcodeCaptureActivity extends MAActivity implements Camera.PreviewCallback {

    /**
     * CodeReader reads the decoded text from the result intent under this key.
     */
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    private static final String EXTRA_QR_CODE_ONLY = "EXTRA_QR_CODE_ONLY";

    /**
     * One reader serves every frame. Its hints are set once in onCreateCalled and its state is
     * reset after each frame.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ContentBarcodeCaptureBinding mContent;

    /**
     * Passing true restricts decoding to QR codes and picks the QR title for the toolbar.
     */
    static Intent createIntent(Context context, boolean qrCodeOnly) {
        return new Intent(context, BarcodeCaptureActivity.class).putExtra(EXTRA_QR_CODE_ONLY, qrCodeOnly);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        BarcodeCaptureBinding binding = BarcodeCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContent = ContentBarcodeCaptureBinding.bind(findViewById(R.id.barcode_capture_content));
        setToolbarTitleTextColor();
        // When the extra is absent this defaults to false, so all listed formats are accepted.
        boolean qrCodeOnly = getIntent().getBooleanExtra(EXTRA_QR_CODE_ONLY, false);
        binding.toolBar.setTitle(getString(qrCodeOnly ? R.string.code_reader_title_qr_code : R.string.code_reader_title_barcode));
        setSupportActionBar(binding.toolBar);
        mContent.graphicOverlay.show(getString(R.string.code_reader_guide));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // QR_CODE is also in the barcode set, so barcode mode accepts QR codes as well.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, qrCodeOnly ? EnumSet.of(BarcodeFormat.QR_CODE)
                : EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE));
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is held only between resume and pause. Calling start again while it is open
        // does nothing.
        mContent.preview.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mContent.preview.stop();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can keep arriving after finish() until onPause stops the preview. This check
        // keeps them from decoding and setting a result again.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used, from the top-left corner at full size and not mirrored. The
        // luminance source reads only the first width*height bytes, which form the Y plane of
        // NV21. For a 640x480 preview that is 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            // decodeWithState uses the hints set in onCreateCalled rather than taking hints per
            // call.
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            mContent.graphicOverlay.show(result.getText());
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, result.getText()));
            finish();
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            // The reset runs after both success and no-code frames, so each frame is decoded from
            // a clean state.
            mReader.reset();
        }
    }
}
