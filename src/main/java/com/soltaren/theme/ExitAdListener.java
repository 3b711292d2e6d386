/*
 * ExitAdHelper listener that finishes the preview activity when onExit is called.
 */
package com.soltaren.theme;

import com.soltaren.util.ExitAdHelper;

/**
 * Finishes the screen once the user confirms leaving.
 */
final class ExitAdListener implements ExitAdHelper.ExitListener {
    final ThemePreviewActivity activity;

    ExitAdListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
