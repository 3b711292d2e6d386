/*
 * Retrofit callback for the recommended themes request, which is started when the preview is
 * shown.
 */
package com.soltaren.theme;

import com.soltaren.bean.CheckLauncherBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds the recommended themes of a usable answer to the grid; a failure leaves it as it is.
 */
final class RecommendThemesCallback implements Callback<CheckLauncherBean> {
    final ThemePreviewActivity activity;

    RecommendThemesCallback(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CheckLauncherBean> call, Response<CheckLauncherBean> response) {
        CheckLauncherBean body = response.body();
        // Data, code and the list are checked before the list is used; a code other than 100, or a
        // missing list, changes nothing.
        if (body != null && body.getData() != null && body.getData().getCode() == 100
                && body.getData().getResult().getThemeRecommend() != null) {
            // Appends, so several answers add up rather than replace each other; the adapter is
            // told only after the list has changed.
            activity.recommendThemes.addAll(body.getData().getResult().getThemeRecommend());
            activity.recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<CheckLauncherBean> call, Throwable t) {
    }
}
