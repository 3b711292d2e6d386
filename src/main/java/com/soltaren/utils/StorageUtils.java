/*
 * Decides where the app stores a named file: the external files folder for the type, or internal
 * files when external storage gives no folder.
 */
package com.soltaren.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The file in the app's external files folder of that type, or in its files folder when
     * there is no external one.
     */
    public static File getFile(Context context, String type, String name) {
        File dir = context.getExternalFilesDir(type);
        // The File is only a path; nothing is checked or created for the name itself.
        return new File(dir != null ? dir : context.getFilesDir(), name);
    }
}
