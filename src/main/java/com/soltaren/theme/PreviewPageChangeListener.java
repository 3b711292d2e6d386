/*
 * Page change listener on the preview pager that calls the activity's startAutoScroll.
 */
package com.soltaren.theme;

import android.support.v4.view.ViewPager;

/**
 * Gives each page that is shown its full time before the auto-scroll moves on.
 */
final class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ThemePreviewActivity activity;

    PreviewPageChangeListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for manual swipes as well as automatic moves, so both restart the wait.
        activity.startAutoScroll();
    }
}
