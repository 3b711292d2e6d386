/*
 * Returns the preview pager to the activity's initial page and restarts its auto-scroll, reading
 * both fields from the activity at run time.
 */
package com.soltaren.theme;

/**
 * Reloads the preview at its initial page, with the auto-scroll started again.
 */
final class ThemeLoadRunnable implements Runnable {
    final ThemePreviewActivity activity;

    ThemeLoadRunnable(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The pager may be unset; auto-scroll restarts even then.
        if (activity.viewPager != null) {
            activity.viewPager.setCurrentItem(activity.initialPage);
        }
        activity.startAutoScroll();
    }
}
