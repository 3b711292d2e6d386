/*
 * Main-looper handler that copies CustomProgressBar's max and progress into its progress view.
 */
package com.soltaren.theme;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the bar's progress of its max in its progress view, on the main thread.
 */
final class ProgressUpdateHandler extends Handler {
    final CustomProgressBar bar;

    ProgressUpdateHandler(CustomProgressBar bar) {
        super(Looper.getMainLooper());
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message contents are ignored and the bar's current fields are read; max is set
        // before progress so that progress is kept within range.
        bar.progressBar.setMax(bar.max);
        bar.progressBar.setProgress(bar.progress);
    }
}
