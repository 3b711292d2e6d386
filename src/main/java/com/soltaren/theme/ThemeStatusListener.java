/*
 * Receives download callbacks and mirrors them on the activity. Progress shows and advances its
 * bar. Completion hides the bar and opens the downloaded package for installing. Failure hides the
 * bar and shows a toast.
 */
package com.soltaren.theme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import probe.status.core.listener.StatusListener;
import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

/**
 * Shows the launcher download in the bottom progress bar and asks the system to install the
 * downloaded APK.
 */
final class ThemeStatusListener implements StatusListener {
    final ThemePreviewActivity activity;

    ThemeStatusListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String url, long downloaded, long total) {
        activity.downloadProgress.setVisibility(View.VISIBLE);
        // A total of zero or less would divide by zero, so the bar keeps its last value.
        if (total > 0) {
            // Multiplying in long before dividing keeps the percent exact without overflow, e.g.
            // 512 of 2048 bytes gives 25.
            activity.downloadProgress.setProgress((int) (100L * downloaded / total));
        }
    }

    @Override
    public void onFinished(String url, File file) {
        activity.downloadProgress.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the install screen start in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DisplayUtils.startActivitySafely(activity, intent);
    }

    @Override
    public void onFailed(String url, Exception error) {
        activity.downloadProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.tip_download_failed, Toast.LENGTH_SHORT).show();
    }
}
