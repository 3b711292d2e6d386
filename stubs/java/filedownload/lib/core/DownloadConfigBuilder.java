/*
 * Stand-in for the file download library that the app is built against (no registry serves it):
 * only the members that the app calls, written from its callers.
 */
package filedownload.lib.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Collects the download settings; applyDefaults fills only what the caller left unset.
 */
public class DownloadConfigBuilder {
    private final Context context;
    public String downloadDir;
    public int downloadTaskSize;

    public DownloadConfigBuilder(Context context) {
        this.context = context;
    }

    public void applyDefaults() {
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = context.getFilesDir() + File.separator + "FileDownloader";
        }
        if (downloadTaskSize <= 0) {
            downloadTaskSize = 1;
        }
    }

    /**
     * Makes the download folder when it is not there yet.
     */
    public void finishSetup() {
        new File(downloadDir).mkdirs();
    }
}
