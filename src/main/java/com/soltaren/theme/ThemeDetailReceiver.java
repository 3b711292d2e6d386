/*
 * Broadcast receiver that updates three fields of the preview activity from the intent and then
 * asks for a reload.
 */
package com.soltaren.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the theme detail callback. Its extras: int "pageType" (1 and 2 keep the app running on
 * back), int "initialPage" (the preview page shown first) and long "timestamp"; each one absent
 * keeps its value. Then the preview is reloaded.
 */
final class ThemeDetailReceiver extends BroadcastReceiver {
    final ThemePreviewActivity activity;

    ThemeDetailReceiver(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.pageType = intent.getIntExtra("pageType", activity.pageType);
        activity.initialPage = intent.getIntExtra("initialPage", activity.initialPage);
        activity.timestamp = intent.getLongExtra("timestamp", activity.timestamp);
        // The reload is posted rather than run directly, so it happens after onReceive returns, on
        // the handler's thread.
        activity.handler.post(activity.refreshRunnable);
    }
}
