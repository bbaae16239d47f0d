/*
 * Stand-in for OkGo 2.x (com.lzy.okgo, not served). Downloads the url into destFileDir/destFileName
 * on a background thread and calls onSuccess on the main thread. A failed download is logged and
 * goes to onError on the main thread. No OkHttp call is made, so both get null for call and response.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    /** As OkGo's AbsCallback: does nothing unless overridden. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Called by GetRequest.execute. */
    public void download(final String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = save(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(file, null, null);
                        }
                    });
                } catch (final Exception e) {
                    Log.w("FileCallback", "download failed: " + url, e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(null, null, e);
                        }
                    });
                }
            }
        }).start();
    }

    private File save(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            File dir = new File(destFileDir);
            dir.mkdirs();
            File file = new File(dir, destFileName);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
