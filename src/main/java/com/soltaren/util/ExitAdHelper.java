/*
 * Stand-in for the exit-ad service that the app shows when it is left: it shows a plain exit
 * dialog with no ad.
 */
package com.soltaren.util;

import android.app.Activity;
import android.app.AlertDialog;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public final class ExitAdHelper {
    /**
     * Called instead of finishing the activity when the user confirms leaving.
     */
    public interface ExitListener {
        void onExit();
    }

    private ExitAdHelper() {
    }

    /**
     * Asks whether to leave; confirming calls the listener, or finishes the activity without one.
     */
    public static void showExitAd(final Activity activity, final ExitListener listener) {
        // Builds and shows the dialog at once on the given activity, so call it on the main
        // thread. Cancel has no listener and only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_confirm, (dialog, which) -> {
                    // The lambda captures the final activity and listener, and reads them only
                    // when the button is pressed.
                    if (listener != null) {
                        listener.onExit();
                    } else {
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
