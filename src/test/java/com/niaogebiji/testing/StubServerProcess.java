/*
 * Test support: starts the server stand-in (stubs/stubserver/StubServer.java, a test replacement of the
 * app's server on 127.0.0.1:80 and :443) in its own JVM, once per test JVM, with
 *   <java.home>/bin/java -cp <java.class.path> stubserver.StubServer <system property stub.keystore>
 * It must not run inside the Robolectric JVM: once Conscrypt is installed the JDK's TLS server breaks there.
 */
package com.niaogebiji.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class StubServerProcess {
    /** the loopback address the hosts file (-Djdk.net.hosts.file) points the app's hosts at */
    private static final String IP = System.getProperty("stub.ip", "127.0.0.1");
    private static boolean started;

    private StubServerProcess() { }

    /**
     * Reuses a server already answering on port 80, else starts one and waits for "stubserver ready";
     * then puts its data back as seeded, so that each test starts from the same data.
     */
    public static synchronized void ensureStarted() {
        if (!started && !answers()) start();
        started = true;
        post("mod", "stub", "act", "reset");
    }

    /** POSTs key/value pairs to the stand-in as a form, as the app does; returns its whole answer. */
    public static JsonObject post(String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-host.example/app.php").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void start() {
        String keystore = System.getProperty("stub.keystore");
        if (keystore == null) throw new IllegalStateException("system property stub.keystore is not set");
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-Dstub.ip=" + IP, "-cp", System.getProperty("java.class.path"), "stubserver.StubServer", keystore)
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            CountDownLatch ready = new CountDownLatch(1);
            Thread reader = new Thread(() -> {   // waits for the ready line, then keeps the pipe drained
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        if (line.equals("stubserver ready")) ready.countDown();
                        else System.out.println("[stubserver] " + line);
                    }
                } catch (Exception ignored) {
                    // the stand-in ended
                } finally {
                    ready.countDown();
                }
            }, "stubserver-output");
            reader.setDaemon(true);
            reader.start();
            if (!ready.await(30, TimeUnit.SECONDS) || !p.isAlive()) {
                p.destroy();
                throw new IllegalStateException("server stand-in did not start (see [stubserver] lines)");
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(IP, 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
