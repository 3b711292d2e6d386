/*
 * Static display helpers: one converts dp to pixels using the system display density, and the
 * other starts an activity while swallowing any failure.
 */
package com.soltaren.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public final class DisplayUtils {
    /**
     * Read once when the class loads, from the system resources rather than from an app context;
     * the field is public and can be reassigned.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        // Rounds half away from zero so negative values mirror positive ones: with density 1.5, 3
        // dp gives (int)(4.5+0.5)=5 and -3 dp gives -5.
        return dp < 0 ? -((int) (-dp * density + 0.5f)) : (int) (dp * density + 0.5f);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean started = false;
        if (context != null) {
            try {
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    started = true;
                } else {
                    // A non-activity context needs a new task to start an activity; the caller's
                    // intent is changed in place.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    started = true;
                }
            } catch (Throwable ignored) {
            }
        }
        // False when context is null or startActivity throws; true only after startActivity
        // returns.
        return started;
    }
}
