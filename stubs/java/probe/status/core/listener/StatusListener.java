/*
 * Stand-in for the download status library that the app is built against (no registry serves
 * it): only the members that the app calls, written from its callers.
 */
package probe.status.core.listener;

import java.io.File;

/**
 * Told on the main thread how a download that StatusProbe started goes.
 */
public interface StatusListener {
    void onProgress(String url, long downloaded, long total);

    void onFinished(String url, File file);

    void onFailed(String url, Exception error);
}
