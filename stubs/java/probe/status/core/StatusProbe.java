/*
 * Stand-in for the download status library that the app is built against (no registry serves
 * it): only the members that the app calls, written from its callers.
 */
package probe.status.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import filedownload.lib.core.FileDownloadManager;
import probe.status.core.listener.ProbeListener;
import probe.status.core.listener.StatusListener;

/**
 * Checks a URL over HTTP and, when it answers, downloads it into the configured folder under the
 * last segment of its path, on the download manager's threads.
 */
public final class StatusProbe {
    private static final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    private StatusProbe() {
    }

    public static void addStatusListener(StatusListener listener) {
        listeners.add(listener);
    }

    public static void removeStatusListener(StatusListener listener) {
        listeners.remove(listener);
    }

    public static void clearStatusListeners() {
        listeners.clear();
    }

    public static void probe(String url, ProbeListener probeListener) {
        Handler main = new Handler(Looper.getMainLooper());
        FileDownloadManager.execute(() -> download(url, probeListener, main));
    }

    private static void download(String url, ProbeListener probeListener, Handler main) {
        HttpURLConnection conn = null;
        InputStream input;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            input = conn.getInputStream();
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            main.post(() -> probeListener.onProbeError(url, e));
            return;
        }
        long total = conn.getContentLengthLong();
        File file = null;
        try (InputStream in = input) {
            file = new File(FileDownloadManager.getConfiguration().downloadDir,
                    new File(new URL(url).getPath()).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                    done += read;
                    long downloaded = done;
                    notifyListeners(main, listener -> listener.onProgress(url, downloaded, total));
                }
            }
        } catch (IOException e) {
            notifyListeners(main, listener -> listener.onFailed(url, e));
            return;
        } finally {
            conn.disconnect();
        }
        File finished = file;
        notifyListeners(main, listener -> listener.onFinished(url, finished));
    }

    private static void notifyListeners(Handler main, Consumer<StatusListener> event) {
        main.post(() -> {
            for (StatusListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
