/*
 * Stand-in for the file download library that the app is built against (no registry serves it):
 * only the members that the app calls, written from its callers.
 */
package filedownload.lib.core.base;

import android.util.Log;

public final class DownloadLog {
    private DownloadLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
