/*
 * Main-looper handler that reacts to the message sent once the theme is unpacked, so the views are
 * changed on the UI thread.
 */
package com.soltaren.theme;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Message 0, sent once the theme is unpacked, swaps the loading view for the theme preview and
 * asks for the recommended themes.
 */
final class PreviewHandler extends Handler {
    final ThemePreviewActivity activity;

    PreviewHandler(ThemePreviewActivity activity) {
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what != 0) {
            return;
        }
        activity.customProgressBar.setAnimating(false);
        activity.loadingLayout.setVisibility(View.GONE);
        // The ripple layout gets ThemeManager's wallpaper and the fragment area gets the raw one,
        // each as a new drawable every time.
        activity.rippleLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ThemeManager.getWallpaper()));
        activity.fragmentLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ThemeManager.getRawWallpaper()));
        activity.fragmentLayout.setVisibility(View.VISIBLE);
        activity.bottomIconLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ThemeManager.getDockIcon()));
        activity.bottomLayout.setVisibility(View.VISIBLE);
        // The pages are built before the recommendation request, whose callback fills the grid
        // when the answer arrives.
        ThemePreviewActivity.initPreviewPages(activity);
        ThemePreviewActivity.loadRecommendThemes(activity);
    }
}
