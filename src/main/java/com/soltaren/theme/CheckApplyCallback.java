/*
 * Callback interface that receives one CheckApplyBean result through onCheckApplyResult.
 */
package com.soltaren.theme;

import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.CheckApplyBean;

public interface CheckApplyCallback {
  void onCheckApplyResult(CheckApplyBean checkApplyBean);
}
