/*
 * Retrofit callback of the launcher check that stores a body with data on the preview activity.
 */
package com.soltaren.theme;

import com.soltaren.bean.CheckLauncherBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the launcher check answer for installing and applying; a failure keeps the built-in
 * defaults in force.
 */
final class ThemeCheckCallback implements Callback<CheckLauncherBean> {
    final ThemePreviewActivity activity;

    ThemeCheckCallback(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CheckLauncherBean> call, Response<CheckLauncherBean> response) {
        // Any body with data replaces the stored one; its code is not checked here.
        if (response.body() != null && response.body().getData() != null) {
            activity.launcherCheckBean = response.body();
        }
    }

    @Override
    public void onFailure(Call<CheckLauncherBean> call, Throwable t) {
    }
}
