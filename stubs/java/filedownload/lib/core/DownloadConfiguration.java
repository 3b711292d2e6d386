/*
 * Stand-in for the file download library that the app is built against (no registry serves it):
 * only the members that the app calls, written from its callers.
 */
package filedownload.lib.core;

import java.io.File;

/**
 * The settings that downloads run with, taken from a finished builder.
 */
public class DownloadConfiguration {
    public final File downloadDir;
    public final int downloadTaskSize;

    public DownloadConfiguration(DownloadConfigBuilder builder) {
        this.downloadDir = new File(builder.downloadDir);
        this.downloadTaskSize = builder.downloadTaskSize;
    }

    public static String getLogTag() {
        return "FileDownload";
    }
}
