/*
 * Runnable that unpacks the theme archive bundled with the app into files/launcher_theme and loads
 * the result into ThemeManager's static fields. The steps run in a fixed order: create the
 * ThemeManager instance, clear the folder, unzip, decode the icons, and read the icon font color.
 * Message 0 is then posted to the activity's handler to report that the work is done.
 */
package com.soltaren.theme;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

final class ThemeCopyTask implements Runnable {
    final ThemePreviewActivity activity;

    ThemeCopyTask(ThemePreviewActivity themePreviewActivity) {
        this.activity = themePreviewActivity;
    }

    @Override
    public final void run() {
        ThemeArchive themeArchive = new ThemeArchive();
        themeArchive.packageName = this.activity.getPackageName();
        themeArchive.fileName = "320.amr";
        // Creates the singleton before the theme is unpacked
        ThemeManager.getInstance(this.activity.getApplicationContext());
        Context context = this.activity;
        InputStream inputStream = themeArchive.openInputStream(context);
        File file = new File(context.getFilesDir(), "launcher_theme");
        if (!file.exists()) {
            file.mkdir();
        }
        // Emptying the folder while keeping it removes files left by an earlier unpack.
        ThemeManager.clearDirectory(file, false);
        ThemeManager.unzip(inputStream, file.getAbsolutePath());
        // Must follow unzip, which records the icon paths that this step decodes.
        ThemeManager.loadIcons();
        ThemeManager.getInstance(this.activity.getApplicationContext()).loadIconFontColor(this.activity.getPackageName());
        // Sent whether or not unzip succeeded, since its result is not checked.
        this.activity.handler.sendEmptyMessage(0);
    }
}
