/*
 * ProbeListener for the launcher download that reports any probe error as a short toast.
 */
package com.soltaren.theme;

import android.widget.Toast;

import probe.status.core.listener.ProbeListener;
import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

/**
 * Tells the user that the launcher download could not start.
 */
final class ProbeErrorListener implements ProbeListener {
    final ThemePreviewActivity activity;

    ProbeErrorListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProbeError(String url, Exception error) {
        // The URL and the exception are not shown; every error gives the same message.
        Toast.makeText(activity, R.string.tip_download_not_started, Toast.LENGTH_SHORT).show();
    }
}
