/*
 * Writes first-time flags into the private support_launcher preferences file through the static
 * application context.
 */
package com.soltaren.helper;

import android.content.Context;

import com.soltaren.app.AppContextHolder;

public final class PrefsHelper {
    private PrefsHelper() {
    }

    /**
     * Records in the support_launcher preferences that the key's first time is over.
     */
    public static void markShown(String key) {
        // false marks the key as shown; apply writes to disk asynchronously.
        AppContextHolder.context.getSharedPreferences("support_launcher", Context.MODE_PRIVATE)
                .edit().putBoolean(key, false).apply();
    }
}
