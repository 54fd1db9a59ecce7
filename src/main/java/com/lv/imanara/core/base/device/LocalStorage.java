/*
 * Reads and writes files under the app's files directory. copyFromAssets copies the top-level
 * assets into it, deCompress extracts a ZIP already stored there back into the same directory, and
 * readFile, writeBinaryFile and exists work on paths relative to it. All byte copying goes through
 * one buffered loop, and getLocalStorageURIPathToHTML returns the fixed URL prefix held in
 * HTML_BASE_URL.
 */
package com.lv.imanara.core.base.device;

import android.content.Context;

import com.lv.imanara.core.base.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * アプリ内部ストレージ (the app's files directory). Paths are relative to it, e.g. "html/version.txt".
 */
public class LocalStorage {

    /**
     * Base URL of the HTML pages: WebViewAssetLoader's default host, whose /html/ path
     * MACommonResourceHtmlActivity maps to files/html.
     */
    private static final String HTML_BASE_URL = "https://appassets.androidplatform.net/html/";

    private LocalStorage() {
    }

    /**
     * assets直下のファイルを内部ストレージへコピーする (folders are left out)
     */
    public static void copyFromAssets(Context context) throws IOException {
        // list("") returns the names at the top of the assets; opening a folder name throws, and
        // the catch below relies on that to skip folders.
        for (String name : context.getAssets().list("")) {
            InputStream in;
            try {
                in = context.getAssets().open(name);
            } catch (IOException e) {
                // a folder, not a file
                continue;
            }
            // A file of the same name in the files directory is overwritten.
            File file = new File(context.getFilesDir(), name);
            file.getParentFile().mkdirs();
            // Naming the already opened stream in the resource list closes it together with the
            // output, even when the copy throws.
            try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
                copy(src, out);
            }
            LogUtil.d("LocalStorage copyFromAssets: " + name);
        }
    }

    /**
     * 内部ストレージのZIPファイルを内部ストレージへ解凍する (its entries keep their folders, e.g. html/...)
     */
    public static void deCompress(Context context, String zipFileName) throws IOException {
        File target = context.getFilesDir();
        // The trailing separator makes the prefix check exact. With files at /a/files, an entry
        // "../files2/x" resolves to /a/files2/x, which starts with /a/files but not with
        // /a/files/, so it is rejected.
        String targetPath = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(new File(target, zipFileName)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names carry the archive's own folders, so an entry "html/index.html" is
                // written to files/html/index.html.
                File file = new File(target, entry.getName());
                // ZIP Slip対策
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    // One bad entry stops the whole extraction; files already written before it
                    // stay on disk.
                    throw new IOException("ZIP entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created here as well, because an archive may list a file without a
                // separate entry for its folder.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream signals end of stream at the end of the current entry, so
                    // copy writes only this entry and leaves the stream open for the next
                    // getNextEntry.
                    copy(zis, out);
                }
            }
        }
    }

    public static boolean exists(Context context, String path) {
        return new File(context.getFilesDir(), path).exists();
    }

    /**
     * ファイルをUTF-8のテキストとして読む
     *
     * @return the text, or null when it cannot be read
     */
    public static String readFile(Context context, String path) {
        // A missing file raises FileNotFoundException, which is an IOException, so it also ends in
        // the null result.
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e("LocalStorage readFile " + path + ": " + e);
            return null;
        }
    }

    public static void writeBinaryFile(Context context, byte[] data, String fileName) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            // Replaces any existing file of that name; a failure is only logged and is not passed
            // back to the caller.
            out.write(data);
        } catch (IOException e) {
            LogUtil.e("LocalStorage writeBinaryFile " + fileName + ": " + e);
        }
    }

    public static String getLocalStorageURIPathToHTML() {
        return HTML_BASE_URL;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        // Only the count returned by read is written, so a short last chunk, say 100 of 8192
        // bytes, copies exactly 100.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
