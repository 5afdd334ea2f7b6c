package com.sydeza.mtaxi.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.sydeza.mtaxi.logger.Logger;

/**
 * Talks to the app's server: every request is a form POST of an action to the base URL that
 * carries the API token, answered with JSON.
 */
public final class ServerUtilities {

    /**
     * Same shape as a server failure, with status_code 0.
     */
    static final String NOT_RESPONDING = "{\"status\":\"failure\",\"status_code\":0,\"status_type\":\"notice\",\"message\":\"Server not responding\"}";

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isNetworkAvailable(context);
    }

    /**
     * Posts the key/value pairs to the action and returns the reply body. When the server cannot
     * be reached the reply is a failure of type "notice", which the parsers show as "Server not
     * responding".
     */
    public static String post(Context context, String action, String... keyValues) {
        StringBuilder form = new StringBuilder();
        try {
            // Arguments are key/value pairs, and a trailing key without a value is dropped. Keys
            // go unencoded, while values are URL-encoded and null becomes "". For example
            // ("auth_token", "a b") is sent as "auth_token=a+b".
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(GetBaseUrl.getBaseUrl(context) + "/" + action).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return read(connection);
        } catch (IOException e) {
            Logger.e("Request " + action + " failed: " + e);
            return NOT_RESPONDING;
        }
    }

    /** Plain GET of a URL; returns the body, or null when the request fails. */
    public static String get(String url) {
        try {
            return read((HttpURLConnection) new URL(url).openConnection());
        } catch (IOException e) {
            Logger.e("Request " + url + " failed: " + e);
            return null;
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // For codes of 400 and above the error stream is read, so the server's own error body is
        // returned instead of an exception.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Utils.CopyStream(in, body);
        in.close();
        // The body is always decoded as UTF-8, whatever the response headers say.
        return body.toString("UTF-8");
    }
}
