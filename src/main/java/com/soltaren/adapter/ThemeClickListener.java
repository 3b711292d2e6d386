/*
 * Opens one recommended theme when its row is tapped. If Google Play is installed, it sends the
 * theme's Play URL straight to the Play Store activity. Otherwise it opens a web detail page built
 * from the theme id. Both paths start through DisplayUtils.startActivitySafely with the adapter's
 * context.
 */
package com.soltaren.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltaren.bean.CheckLauncherBean;
import com.soltaren.theme.DisplayUtils;
import com.soltaren.util.AppUtils;

final class ThemeClickListener implements View.OnClickListener {
    final RecommendThemeAdapter adapter;

    final CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean bean;


    ThemeClickListener(RecommendThemeAdapter adapter, CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isGooglePlayInstalled(adapter.context)) {
            Uri uri = Uri.parse(bean.getGooglePlayUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The explicit component sends the intent to the Play Store app instead of letting the
            // system choose a handler.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            DisplayUtils.startActivitySafely(adapter.context, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The id fills %s, so id 42 gives a page ending in detail-42.html.
            intent.setData(Uri.parse(String.format("http://www.themes.example/theme/detail-%s.html", bean.getId())));
            // Only this branch sets NEW_TASK, which lets the activity start from a non-Activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DisplayUtils.startActivitySafely(adapter.context, intent);
        }
    }
}
