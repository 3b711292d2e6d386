/*
 * Small device queries: whether a package is installed, with Google Play as one case; the status
 * bar height from the system's dimension resource; and the asset paths of the preview images.
 */
package com.soltaren.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

public final class AppUtils {
    private static final String GOOGLE_PLAY = "com.android.vending";

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return isAppInstalled(context, GOOGLE_PLAY);
    }

    /**
     * The system's status bar height in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the platform has no such resource, which the check below
        // turns into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The asset paths of the theme's preview images, under assets/preview.
     */
    public static String[] getPreviewImages(Context context) {
        try {
            String[] names = context.getAssets().list("preview");
            for (int i = 0; i < names.length; i++) {
                // Rewritten in place so that each name opens from the asset root, e.g.
                // preview_0.png becomes preview/preview_0.png.
                names[i] = "preview/" + names[i];
            }
            return names;
        } catch (IOException e) {
            // An unreadable folder gives an empty array rather than an exception.
            return new String[0];
        }
    }
}
