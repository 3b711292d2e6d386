/*
 * Locates a theme archive by package name and asset file name; both must be set before the archive
 * is opened.
 */
package com.soltaren.theme;

import android.content.Context;

import java.io.InputStream;

/**
 * The theme archive bundled as an asset of a package.
 */
final class ThemeArchive {
    String packageName;
    String fileName;

    /**
     * Returns null when the package or its asset cannot be opened.
     */
    InputStream openInputStream(Context context) {
        try {
            // A package context of the named installed package gives access to that package's
            // assets; the caller must close the stream.
            return context.createPackageContext(packageName, 0).getAssets().open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
