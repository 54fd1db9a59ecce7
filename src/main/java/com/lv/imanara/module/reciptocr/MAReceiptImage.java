package com.lv.imanara.module.reciptocr;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.mime.TypedFile;

/**
 * One receipt shot (JPEG bytes from the camera) kept until it is uploaded.
 */
public class MAReceiptImage {

    private final byte[] mData;

    public MAReceiptImage(byte[] data) {
        // The caller's array is kept as given, not copied.
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    /**
     * Writes the shot to the cache directory as the file part sent with upload_receipt.
     */
    public TypedFile toTypedFile(Context context, String name) throws IOException {
        // The same name overwrites the earlier file. The file stays in the cache directory after
        // this returns.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mData);
        }
        return new TypedFile("image/jpeg", file);
    }
}
