/*
 * Click handler that chooses its action by the activity's isInstalled flag.
 */
package com.soltaren.theme;

import android.view.View;

/**
 * The bottom button: applies the theme with a supported launcher, or installs one first.
 */
final class LaunchClickListener implements View.OnClickListener {
    final ThemePreviewActivity activity;

    LaunchClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is read at each click, not when the listener is made.
        if (activity.isInstalled) {
            activity.applyTheme(true);
        } else {
            ThemePreviewActivity.installLauncher(activity);
        }
    }
}
