/*
 * Keeps one static application context that helpers across the app read.
 */
package com.soltaren.app;

import android.content.Context;

/**
 * The application context, set when the application starts.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
