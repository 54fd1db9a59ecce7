/*
 * Loads a text file from the APK assets.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtil {

    /** The whole asset file at path, read as UTF-8. */
    public static String getAssetsFile(Context context, String path) throws IOException {
        // try-with-resources closes the asset stream even when reading fails. A missing path
        // raises IOException to the caller.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read may return fewer bytes than the buffer holds, so chunks of up to 8192 bytes are
            // appended until it returns -1. Decoding only at the end keeps a multi-byte UTF-8
            // character that is split across two chunks intact.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
