/*
 * Stand-in for the file download library that the app is built against (no registry serves it):
 * only the members that the app calls, written from its callers.
 */
package filedownload.lib.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the configuration in force and the threads that run at most downloadTaskSize downloads
 * at once.
 */
public final class FileDownloadManager {
    private static DownloadConfiguration configuration;
    private static ExecutorService executor;

    private FileDownloadManager() {
    }

    public static synchronized void init(DownloadConfiguration config) {
        release();
        configuration = config;
        executor = Executors.newFixedThreadPool(config.downloadTaskSize);
    }

    public static synchronized DownloadConfiguration getConfiguration() {
        return configuration;
    }

    public static synchronized void execute(Runnable download) {
        executor.execute(download);
    }

    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        configuration = null;
    }
}
