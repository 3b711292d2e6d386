/*
 * Touch listener on the preview pager that pauses and resumes the activity's auto-scroll.
 */
package com.soltaren.theme;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the auto-scroll while a finger is on the preview; the pager still gets the touch.
 */
final class PreviewTouchListener implements View.OnTouchListener {
    final ThemePreviewActivity activity;

    PreviewTouchListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Lift or cancel resumes the scroll; down and move pause it, so a drag never races the
        // timer.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.startAutoScroll();
        } else {
            activity.stopAutoScroll();
        }
        // Returning false leaves the event unconsumed, so the pager can still swipe.
        return false;
    }
}
