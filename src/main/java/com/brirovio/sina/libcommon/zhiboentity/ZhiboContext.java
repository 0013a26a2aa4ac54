/*
 * Sends GET requests to the platform's API server. request encodes the params into a query string
 * and runs the call on a shared thread pool. It reads the answer's "code" and posts a listener
 * call to the main looper. Each task's Future is kept in a list so that cancelAllRequest can
 * interrupt the ones still running. The other methods read device identifiers.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Requests to the platform's API server. Every answer is JSON with a "code" ("0" for success); the
 * listener hears it on the main thread.
 */
public class ZhiboContext {
    /**
     * Sent as "pid" with each request built in the callers shown.
     */
    public static final String PID = "1";
    /**
     * A cached pool starts threads as needed, so requests run side by side and their answers can
     * arrive in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A copy-on-write list lets cancelAllRequest iterate over a snapshot while request adds to it.
     */
    private static final List<Future<?>> requests = new CopyOnWriteArrayList<>();

    public interface IUrlLisnter {
        void onFailed(String strError);

        void onSuc(boolean suc, String strText, String strError);
    }

    /**
     * The server address; the setting "zhibo.server" points it elsewhere (the local stand-in).
     */
    public static String getServerUrl() {
        // The property is read on every call, so setting it redirects requests made after that
        // point.
        return System.getProperty("zhibo.server", "https://api" + DomainCheck.domainSuffix);
    }

    public static void request(String path, Map<String, String> params, IUrlLisnter listener) {
        StringBuilder url = new StringBuilder(getServerUrl()).append(path);
        // The first parameter follows "?" and the rest follow "&", in the map's order.
        // LinkedHashMap params {user_id=7, token=t, pid=1} give
        // ".../path?user_id=7&token=t&pid=1".
        char separator = '?';
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Only values are URL-encoded; keys go in as given.
                url.append(separator).append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // Drops finished requests first, so the list holds only those that may still be running.
        requests.removeIf(Future::isDone);
        requests.add(executor.submit(() -> {
            Runnable answer;
            try {
                String body = get(url.toString());
                // Throws when the body is not a JSON object or lacks "code"; that lands in
                // onFailed below.
                String code = JsonParser.parseString(body).getAsJsonObject().get("code").getAsString();
                // Success means "code" is "0"; any other code reaches onSuc with suc false and the
                // code as strError, for example "-100" for a bad token.
                answer = () -> listener.onSuc("0".equals(code), body, code);
            } catch (Exception e) {
                // The listener gets the exception's toString, class name included.
                answer = () -> listener.onFailed(String.valueOf(e));
            }
            // cancel(true) interrupts the thread, so a request cancelled by this point posts
            // nothing and its listener stays silent.
            if (!Thread.currentThread().isInterrupted()) {
                // Posting to the main looper means listeners can update views directly.
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }));
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 10 seconds, with an exception that reaches
        // onFailed.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Cancels the requests still under way; their listeners hear nothing.
     */
    public static void cancelAllRequest() {
        for (Future<?> request : requests) {
            request.cancel(true);
        }
        requests.clear();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi MAC address, or Android's stand-in address where the system hides it.
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // Null when there is no "wlan0" interface or it has no hardware address.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Uppercase hex bytes joined by colons; bytes 0x0a and 0x1b give "0A:1B".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (IOException ignored) {
        }
        // Returned when no address could be read or an IOException was thrown.
        return "02:00:00:00:00:00";
    }
}
