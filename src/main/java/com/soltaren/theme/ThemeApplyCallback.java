/*
 * Listener set on ApplyThemeDialog that carries the caller's broadcast flag on to applyWith.
 */
package com.soltaren.theme;

import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.CheckApplyBean;

/**
 * Closes the dialog and applies the theme with the launcher chosen in it.
 */
final class ThemeApplyCallback implements CheckApplyCallback {
    final ThemePreviewActivity activity;
    final ApplyThemeDialog dialog;
    final boolean sendApplyBroadcast;

    ThemeApplyCallback(ThemePreviewActivity activity, ApplyThemeDialog dialog, boolean sendApplyBroadcast) {
        this.activity = activity;
        this.dialog = dialog;
        this.sendApplyBroadcast = sendApplyBroadcast;
    }

    @Override
    public void onCheckApplyResult(CheckApplyBean checkApplyBean) {
        // The dialog is dismissed first, so it is gone before applying starts.
        dialog.dismiss();
        activity.applyWith(checkApplyBean, sendApplyBroadcast);
    }
}
