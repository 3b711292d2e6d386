/*
 * Static readers of the device id, the app version and the manifest channel, which ConfigManager
 * puts into each server query. Each reader returns an empty string instead of throwing when the
 * package lookup fails or the value is missing.
 */
package com.soltaren.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * What the server is told about this device and app.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null; returning "" keeps the hash input non-null.
        return id != null ? id : "";
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode as decimal text; for example, 42 gives "42".
        return info != null ? String.valueOf(info.versionCode) : "";
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * The "channel" meta-data of the app's own manifest.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing "channel" key yields the text "null" through String.valueOf, not an empty
            // string; numeric meta-data becomes its decimal text.
            return info.metaData != null ? String.valueOf(info.metaData.get("channel")) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 are enough, since only the basic version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
