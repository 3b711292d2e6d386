/*
 * A lazily created singleton keeps a map of boolean switches; ConfigCallback fills the map from
 * the server and getBoolean reads it with a fallback. The static check methods build the device
 * query with deviceQuery, send it through ApiClient and hand the asynchronous answer to the
 * caller's callback. AppContextHolder.context must be set before any query is built.
 */
package com.soltaren.config;

import android.os.Build;
import android.text.TextUtils;

import com.soltaren.app.AppContextHolder;
import com.soltaren.bean.CheckLauncherBean;
import com.soltaren.helper.DeviceInfo;
import com.soltaren.helper.HashUtils;
import com.soltaren.net.ApiClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Callback;

/**
 * Holds the server's switches and asks the server about the launchers and recommended themes.
 */
public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Package-private so that ConfigCallback can write it; it is a plain HashMap with no locking.
     */
    final Map<String, Boolean> switches = new HashMap<>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        Boolean value = switches.get(key);
        // A key never received, or received as null, gives def.
        return value != null ? value : def;
    }

    public static void checkLauncher(Callback<CheckLauncherBean> callback) {
        // enqueue returns at once; the callback runs when the answer or the failure arrives.
        ApiClient.getInstance().api.checkLauncher(deviceQuery()).enqueue(callback);
    }

    /**
     * The device and app fields that every query to the config server carries.
     */
    public static Map<String, String> deviceQuery() {
        String channel = DeviceInfo.getChannelId(AppContextHolder.context);
        Map<String, String> query = new HashMap<>();
        // The device id is sent only as its MD5 hex digest, never as the raw value.
        query.put("did", HashUtils.hash(DeviceInfo.getDeviceId(AppContextHolder.context)));
        query.put("lc", Locale.getDefault().toString());
        query.put("pn", "com.cyou.cma.clauncher.theme");
        query.put("appvc", DeviceInfo.getAppVersionCode(AppContextHolder.context));
        query.put("appvn", DeviceInfo.getAppVersionName(AppContextHolder.context));
        query.put("os", "android");
        // Channel "10011" is sent as "ofw"; any other value, including "" or the text "null", is
        // sent as it is.
        query.put("chn", TextUtils.equals(channel, "10011") ? "ofw" : channel);
        query.put("avn", String.valueOf(Build.VERSION.SDK_INT));
        return query;
    }

    /**
     * The launcher check answer carries the recommended themes too.
     */
    public static void requestRecommendThemes(Callback<CheckLauncherBean> callback) {
        checkLauncher(callback);
    }
}
