/*
 * Click handler that starts LauncherPrivacyActivity from the preview activity.
 */
package com.soltaren.theme;

import android.content.Intent;
import android.view.View;

/**
 * Opens the privacy policy screen.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final ThemePreviewActivity activity;

    PrivacyClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity serves as the context, so the new screen opens in the same task.
        activity.startActivity(new Intent(activity, LauncherPrivacyActivity.class));
    }
}
