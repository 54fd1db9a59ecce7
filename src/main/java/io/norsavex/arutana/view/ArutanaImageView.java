/*
 * Shows a bitmap fetched from a URL. loadUrl starts a download on a background thread, the result
 * is posted back to the main thread, and it is applied only if no later loadUrl call has replaced
 * the request in the meantime. A failed or undecodable download delivers nothing, so the view
 * keeps its current image.
 */
package io.norsavex.arutana.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.norsavex.arutana.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ArutanaImageView extends AppCompatImageView {
    public ArutanaImageView(Context context) {
        super(context);
    }

    public ArutanaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArutanaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds the latest request started by loadUrl. The callback compares it by identity so that a
     * slower, older download cannot overwrite a newer one. It is replaced even when the URL turns
     * out malformed, which also silences any earlier pending request.
     */
    private AsyncTaskHttpRequest currentRequest;

    public void loadUrl(String url) {
        AsyncTaskHttpRequest httpRequest = new AsyncTaskHttpRequest();
        currentRequest = httpRequest;
        httpRequest.execute(url, (Consumer<Bitmap>) bm -> {
            if (currentRequest == httpRequest) setImageBitmap(bm);
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clears the drawable first, so a null bitmap leaves the view empty.
        setImageDrawable(null);
        if (bm != null)
            setImageDrawable(new BitmapDrawable(getResources(), bm));
    }

    public class AsyncTaskHttpRequest {

        /**
         * Each request has its own executor. execute shuts it down right after submitting, so its
         * thread ends once the single download finishes.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private URL url;

        private void downloadBitmap(final Consumer consumer) {
            LogUtils.d("Downloading image");
            LogUtils.d("UIThread=" + Looper.getMainLooper().isCurrentThread());
            Bitmap bitmap = null;
            // decodeStream returns null for data it cannot decode, and an IOException also leaves
            // bitmap null.
            try (InputStream in = new URL(url.toString()).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtils.d("IOException: " + e.getMessage());
            }
            deliverToMainThread(bitmap, consumer);
        }

        private static void deliverToMainThread(final Bitmap bitmap, final Consumer consumer) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // Null bitmaps are dropped here, so the consumer only ever receives a decoded
                // image.
                if (bitmap != null) consumer.accept(bitmap);
            });
        }

        public void execute(final String url, final Consumer consumer) {
            try {
                this.url = new URL(url);
                executor.submit(() -> downloadBitmap(consumer));
                executor.shutdown();
            } catch (MalformedURLException e) {
                LogUtils.d("MalformedURLException: " + e.getMessage());
            }
        }
    }
}
