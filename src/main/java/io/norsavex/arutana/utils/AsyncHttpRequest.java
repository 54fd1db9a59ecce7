/*
 * Runs one HTTP GET or POST request on a background thread and hands the response body or the
 * failure to a listener. executeAsync submits callSafely to a fresh single-thread executor through
 * CompletableFuture. callSafely wraps checked exceptions from call. call opens the connection,
 * writes the JSON body only for POST, reads the response through readResponse, and disconnects
 * whether the request succeeds or fails.
 */
package io.norsavex.arutana.utils;

import android.os.Looper;

import io.norsavex.arutana.utils.params.request.HttpBody;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class AsyncHttpRequest implements Callable<String> {

    /**
     * Callback pair for executeAsync. Exactly one of the two methods runs per request, on
     * whichever thread completes the future, so it is not the UI thread when the request runs on
     * the worker.
     */
    public interface AsyncHttpRequestListener {
        void onSuccess(String result);
        void onError(Throwable error);
    }

    public enum HttpMethod {
        GET("GET"),
        POST("POST");

        /**
         * The exact string passed to HttpURLConnection.setRequestMethod.
         */
        private final String label;

        HttpMethod(String label) {
            this.label = label;
        }
    }

    private final HttpMethod method;
    private final String url;
    private final HttpBody body;
    private final AsyncHttpRequestListener listener;

    // 外部用コンストラクタ
    public AsyncHttpRequest(HttpMethod method, String url, HttpBody body, AsyncHttpRequestListener listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    /**
     * 非同期処理開始
     */
    public void executeAsync() {
        // A new single-thread executor is created on every call and shut down once the request
        // is submitted, so each request gets its own thread, which ends when the request is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // If the executor rejects the task, the exception is caught below and reported through
        // onError.
        try {
            CompletableFuture.supplyAsync(this::callSafely, executor)
                    .whenComplete((result, err) -> {
                        // Exceptions from call reach here wrapped: first in the RuntimeException
                        // from callSafely, then by CompletableFuture, so unwrap getCause() to find
                        // the original error.
                        if (err != null) listener.onError(err);
                        else listener.onSuccess(result);
                    });
            // shutdown lets the already-submitted task finish and then releases the thread; it
            // does not cancel the request.
            executor.shutdown();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    // 実行用
    private String callSafely() {
        try {
            return this.call();
        } catch(Exception e) {
            // Supplier cannot throw checked exceptions, so they are rethrown unchecked for
            // supplyAsync to capture.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String call() throws Exception {
        // Diagnostic only; when reached through executeAsync this logs false.
        boolean isUIThread = Looper.getMainLooper().isCurrentThread();
        LogUtils.d("UIThread=" + isUIThread);

        HttpURLConnection connection = null;
        String response;
        try {
            try {
                // A malformed URL is also an IOException, so it is swallowed here and ends up in
                // the null-connection exception below.
                URL request = new URL(this.url);
                connection = (HttpURLConnection) request.openConnection();
                // Only a 1000 ms read timeout is set; the connect timeout is left at the
                // connection's default.
                connection.setReadTimeout(1000);
                // Redirects are not followed, so a 3xx status reaches readResponse, which returns
                // null for it.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Accept-Language", "jp");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            } catch (IOException ignored) {
            }
            if (connection == null) throw new Exception("Failed to initialize HttpUrlConnection.");

            // GET never calls setRequestMethod and relies on HttpURLConnection defaulting to GET.
            if (this.method == HttpMethod.POST) writeRequestBody(connection);

            response = readResponse(connection);
        } catch (Throwable e) {
            // 失敗時も接続を解放する
            if (connection != null) connection.disconnect();
            // Rethrows the original error after releasing the connection, so the caller sees the
            // real cause.
            throw e;
        }
        connection.disconnect();
        return response;
    }

    private void writeRequestBody(HttpURLConnection connection) {
        try {
            // The method must be set before getOutputStream is called, so this step comes first.
            connection.setRequestMethod(HttpMethod.POST.label);
        } catch (ProtocolException e) {
            throw new RuntimeException("Failed to set the request method to HttpUrlConnection.", e);
        }
        connection.setDoInput(true);
        connection.setDoOutput(true);

        try {
            String json = this.body.toJson();
            LogUtils.d("requstBody=" + json);

            // Closing the PrintStream also closes the connection's output stream, which completes
            // the request body.
            try (OutputStream os = connection.getOutputStream();
                 PrintStream ps = new PrintStream(os)) {
                ps.print(json);
            } catch (IOException e) {
                throw new RuntimeException("Failed to write to the output stream.", e);
            }
        } catch (JSONException e) {
            throw new RuntimeException("Failed to build HTTP body to JSON.", e);
        }
    }

    private static String readResponse(HttpURLConnection connection) throws Exception {
        try (final InputStream stream = new BufferedInputStream(connection.getInputStream())) {
            // The status is read after getInputStream has already sent the request.
            final int responseCode = connection.getResponseCode();
            // Only 200 through 206 count as success and return the body text.
            if ((responseCode >= 200 && responseCode <= 206)) {
                final StringBuilder response = new StringBuilder();
                final char[] buffer = new char[1024];
                try (InputStreamReader isr = new InputStreamReader(stream)) {
                    int readLen;
                    while ((readLen = isr.read(buffer)) != -1) {
                        response.append(buffer, 0, readLen);
                    }
                }
                return response.toString();
            }

            if ((responseCode >= 400 && responseCode <= 414) || (responseCode >= 500 && responseCode <= 505)) {
                throw new Exception("HTTP Request Failed: " + responseCode);
            }

            // Any other status, for example a 3xx, returns null rather than throwing, so onSuccess
            // can receive null.
            return null;
        }
    }
}
