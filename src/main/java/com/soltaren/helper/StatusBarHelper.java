/*
 * Built once per activity, after its window flags are set. It reads whether the status bar is
 * translucent and, if it is, adds a hidden view over the bar to the decor view so the view can be
 * tinted later.
 */
package com.soltaren.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.soltaren.util.AppUtils;

/**
 * Puts a view the height of the status bar at the top of a window whose status bar is
 * translucent, so that it can be tinted.
 */
public final class StatusBarHelper {
    public boolean statusBarTintEnabled;
    public boolean statusBarAvailable;
    public View statusBarView;

    public StatusBarHelper(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Without the translucent flag the content is laid out below the bar, so no view is added
        // and statusBarView stays null.
        statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (statusBarAvailable) {
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(activity), Gravity.TOP);
            // The view starts GONE and takes no space until something makes it visible.
            statusBarView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView, params);
        }
    }
}
