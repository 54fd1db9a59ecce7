// Stand-in for the LvNtpClient SDK: small working replacement written from the app's callers
// (MAApplication, NDDateTimeUtil.kt). Asks the time of the server the app names (SNTP through commons-net;
// stand-in: stub.server.NtpServer). The server is "host" or "host:port"; the port defaults to 18123.
package com.seldedex.lvntpclient;

import android.content.Context;
import android.util.Log;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.FutureTask;

public class LvNtpClient {

    private static final String TAG = "LvNtpClient";
    private static final int DEFAULT_PORT = 18123;
    private static final Duration TIMEOUT = Duration.ofSeconds(3);

    private static volatile String host;
    private static volatile int port;
    private static volatile boolean debug;
    /** Server time minus device time from the last exchange; null until one succeeded. */
    private static volatile Long offset;

    /** Takes the server and starts a first exchange in the background. */
    public static void init(Context context, String server, boolean debug) {
        int colon = server.lastIndexOf(':');
        host = colon < 0 ? server : server.substring(0, colon);
        port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(server.substring(colon + 1));
        LvNtpClient.debug = debug;
        new Thread(() -> {
            try {
                query();
            } catch (IOException e) {
                Log.w(TAG, "first exchange failed: " + e);
            }
        }).start();
    }

    /** Device clock corrected by the last exchange; throws while no exchange has succeeded. */
    public static long now() {
        Long last = offset;
        if (last == null) {
            throw new IllegalStateException("no time from " + host + " yet");
        }
        return System.currentTimeMillis() + last;
    }

    /** Asks the server afresh (on a worker thread, so the main thread may call it); throws on failure. */
    public static long nowByMaNtpApi() throws Exception {
        FutureTask<Long> exchange = new FutureTask<>(LvNtpClient::query);
        new Thread(exchange).start();
        return System.currentTimeMillis() + exchange.get();
    }

    private static long query() throws IOException {
        if (host == null) {
            throw new IOException("LvNtpClient.init not called");
        }
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(TIMEOUT);
        try {
            TimeInfo info = client.getTime(InetAddress.getByName(host), port);
            info.computeDetails();
            Long result = info.getOffset();
            if (result == null) {
                throw new IOException("unusable answer from " + host);
            }
            offset = result;
            if (debug) {
                Log.d(TAG, "offset " + result + " ms from " + host + ":" + port);
            }
            return result;
        } finally {
            client.close();
        }
    }
}
