package com.sydeza.mtaxi;

import com.sydeza.mtaxi.utils.StaticVars;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * Runs the stand-in server (stubs/server/server.py) on a free loopback port and points the app's
 * server settings at it.
 */
public final class StubServer {

    private final Process process;
    private final File log;
    public final String url;

    private StubServer(Process process, File log, int port) {
        this.process = process;
        this.log = log;
        this.url = "http://127.0.0.1:" + port + "/";
    }

    public static StubServer start() throws IOException {
        File log = File.createTempFile("mtaxi-server", ".log");
        // Port 0 makes the server bind any free port; stderr is merged into stdout, so a startup
        // error becomes the first line and appears in the exception message.
        Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--log", log.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening ")) {
            throw new IOException("stand-in server did not start: " + first);
        }
        // The remaining output is drained so the child never blocks on a full pipe; the thread is
        // a daemon so it does not keep the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (IOException ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
        StubServer server = new StubServer(process, log, Integer.parseInt(first.substring(10).trim()));
        System.setProperty("mtaxi.server", server.url);
        StaticVars.baseUrl1 = server.url + "api/";
        StaticVars.GOOGLE_API_URL = server.url + "maps/api/";
        StaticVars.IMAGE_URL = server.url + "images/";
        return server;
    }

    /** The last OTP the server's log shows for that phone, or null. */
    public String otp(String phone) throws IOException {
        String code = null;
        for (String line : Files.readAllLines(log.toPath())) {
            // Later matches overwrite earlier ones, so the last OTP wins; for phone 555 a line
            // ending "OTP 555 1234" yields "1234", after skipping the phone and the 5 characters
            // of "OTP " plus the following space.
            int at = line.indexOf("OTP " + phone + " ");
            if (at >= 0) code = line.substring(at + phone.length() + 5).trim();
        }
        return code;
    }

    /** Posts an action with the app's standing API token; returns the JSON reply. */
    public String call(String action, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments are read as key, value pairs and an odd trailing key is dropped; only the
        // values are URL-encoded, and keys go in as given.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url + "api/YOUR_DEFAULT_API_TOKEN/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body, and an empty body gives ""; an
        // error status makes getInputStream throw IOException.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public void stop() {
        process.destroy();
        log.delete();
    }
}
