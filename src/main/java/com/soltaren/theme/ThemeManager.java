/*
 * Keeps the unpacked theme in static fields shared across the process. unzip writes an archive to
 * disk, records the app icon and dock icon paths, and decodes and blurs the wallpaper as it goes.
 * loadIcons then decodes the recorded paths into appIcons and dockIcon, so it only sees paths from
 * the latest unzip. The single instance exists to hold a Context for loadIconFontColor, which
 * reads a properties file from a package's assets and stores the color in iconFontColor.
 */
package com.soltaren.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ThemeManager {
    public static Bitmap dockIcon;
    /**
     * White by default, and kept when the properties file gives no color.
     */
    public static String iconFontColor = "#ffffff";
    /**
     * Filled by unzip in archive order and read by loadIcons.
     */
    private static ArrayList<String> appIconPaths = new ArrayList<>();
    private static ThemeManager instance;
    public static ArrayList<Bitmap> appIcons = new ArrayList<>();
    private Context context;
    /**
     * If the archive holds several dock icon entries, the last one wins; while null, loadIcons
     * leaves dockIcon null because decodeBitmap returns null for it.
     */
    private static String dockIconPath;
    public static Bitmap rawWallpaper;
    public static Bitmap wallpaper;
    public static String wallpaperPath;

    private ThemeManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily with the first context passed; later calls return that instance
     * and ignore their argument.
     */
    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    public static String getIconFontColor() {
        return iconFontColor;
    }

    /**
     * Deletes every file below file, recursing into subdirectories and removing each one once it
     * is empty; file itself is deleted only when deleteRoot is true. A null argument does nothing,
     * and so does a plain file with deleteRoot false. Delete results are not checked.
     */
    public static void clearDirectory(File file, boolean deleteRoot) {
        File[] listFiles;
        if (file != null) {
            // listFiles returns null when the path is not a readable directory, which skips the
            // loop.
            if (!file.isFile() && (listFiles = file.listFiles()) != null) {
                for (File child : listFiles) {
                    if (child != null) {
                        if (child.isFile()) {
                            child.delete();
                        } else {
                            // Passing true also removes the emptied subdirectory.
                            clearDirectory(child, true);
                        }
                    }
                }
            }
            if (deleteRoot) {
                file.delete();
            }
        }
    }

    /**
     * Returns true only when every entry was read without an exception or error; files already
     * written before a failure stay on disk.
     */
    public static boolean unzip(InputStream inputStream, String destDir) {
        boolean success = false;
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
        // Clearing first keeps icon paths from an earlier unzip out of this run.
        appIconPaths.clear();
        try {
            for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
                String name = nextEntry.getName();
                if (nextEntry.isDirectory()) {
                    new File(destDir + File.separator + name).mkdirs();
                } else {
                    File file = new File(destDir + File.separator + name);
                    File parentFile = file.getParentFile();
                    // Creates the parent folders for entries whose directory entry comes later in
                    // the archive or is missing.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        // Copies the entry in 1024-byte chunks; read returns -1 at the end of the
                        // current entry, not at the end of the whole archive.
                        for (int read = zipInputStream.read(buffer); read != -1; read = zipInputStream.read(buffer)) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        fileOutputStream.flush();
                        try {
                            // sync forces the bytes to storage before the wallpaper is decoded
                            // below; a failure here is only logged.
                            fileOutputStream.getFD().sync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                        fileOutputStream.close();
                    }
                    // Entries are sorted by name prefix alone, and the three checks are
                    // independent of each other.
                    if (name.startsWith("app_icon/drawable/")) {
                        appIconPaths.add(file.toString());
                    }
                    if (name.startsWith("dock_icon/drawable/")) {
                        dockIconPath = file.toString();
                    }
                    // Unlike the icons, the wallpaper is decoded and blurred at once, and any
                    // later wallpaper entry overwrites the earlier one.
                    if (name.startsWith("wallpaper/drawable/")) {
                        wallpaperPath = file.toString();
                        rawWallpaper = decodeBitmap(wallpaperPath);
                        wallpaper = FastBlur.blur(rawWallpaper, 5);
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                zipInputStream.closeEntry();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            try {
                zipInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns null when the file cannot be opened or decoded, or when an Error is thrown during
     * decoding; a null path makes the FileInputStream constructor throw, which also leads to null.
     */
    private static Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (Exception e) {
            Log.e("app", "targetFileName error-->", e);
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static ArrayList<Bitmap> getAppIcons() {
        return appIcons;
    }

    public static Bitmap getWallpaper() {
        return wallpaper;
    }

    public static Bitmap getRawWallpaper() {
        return rawWallpaper;
    }

    public static Bitmap getDockIcon() {
        return dockIcon;
    }

    /**
     * Replaces appIcons with the unzipped icons; a failed decode adds a null entry.
     */
    static void loadIcons() {
        appIcons.clear();
        Iterator<String> it = appIconPaths.iterator();
        while (it.hasNext()) {
            // appIcons keeps the order in which the archive listed its icon entries.
            appIcons.add(decodeBitmap(it.next()));
        }
        dockIcon = decodeBitmap(dockIconPath);
    }

    /**
     * If createPackageContext or another step throws before the assignment, the white default is
     * returned and iconFontColor keeps its earlier value.
     */
    public final String loadIconFontColor(String packageName) {
        String color = "#ffffff";
        try {
            // Ignoring security lets another package's assets be opened.
            AssetManager assets = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getAssets();
            ThemeProperties themeProperties = new ThemeProperties();
            try {
                InputStream open = assets.open("customize_theme.properties");
                InputStreamReader inputStreamReader = new InputStreamReader(open, "UTF-8");
                // If the file is missing or unreadable, the properties stay empty and the default
                // color applies below.
                themeProperties.properties.load(inputStreamReader);
                open.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String property = themeProperties.properties.getProperty("icon_font_color");
            // The property is stored without its hash: a value of ff0000 becomes #ff0000, while a
            // missing key gives a bare #, which the next check turns back into white.
            color = new StringBuilder("#").append(property == null ? "" : property).toString();
            if ("#".equalsIgnoreCase(color.trim())) {
                color = "#ffffff";
            }
            iconFontColor = color;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
