/*
 * Caches a recommended-theme row's preview image and title views for reuse.
 */
package com.soltaren.adapter;

import android.widget.TextView;

import com.soltaren.theme.view.RoundedImageView;

/**
 * 推荐主题列表项的控件缓存
 */

final class ViewHolder {
    RoundedImageView previewImage;
    TextView downloadText;
}
