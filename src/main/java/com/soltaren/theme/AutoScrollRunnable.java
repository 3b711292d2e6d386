/*
 * Each run moves the preview pager forward one page and calls startAutoScroll so that the
 * scrolling continues.
 */
package com.soltaren.theme;

import android.support.v4.view.PagerAdapter;

/**
 * Moves the preview to its next page, back to the first after the last, and arms the next move.
 */
final class AutoScrollRunnable implements Runnable {
    final ThemePreviewActivity activity;

    AutoScrollRunnable(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.viewPager != null) {
            PagerAdapter adapter = activity.viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                // The modulo wraps the last page to 0; for example, page 2 of 3 goes to (2+1)%3 =
                // 0.
                activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
        }
        // Runs even when there is no pager or no page, so the scroll chain is never broken.
        activity.startAutoScroll();
    }
}
