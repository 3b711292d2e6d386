/*
 * Click listener that finishes the LauncherPrivacyActivity passed to its constructor, whatever
 * view was clicked; the view argument goes unused.
 */
package com.soltaren.theme;

import android.view.View;

final class PrivacyCloseListener implements View.OnClickListener {
    final LauncherPrivacyActivity activity;

    PrivacyCloseListener(LauncherPrivacyActivity launcherPrivacyActivity) {
        this.activity = launcherPrivacyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
