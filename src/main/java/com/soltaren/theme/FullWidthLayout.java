/*
 * Header container for HeaderGridView that ignores the width the grid offers a single cell.
 */
package com.soltaren.theme;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a header and measures it to the grid's whole width rather than one column's.
 */
final class FullWidthLayout extends FrameLayout {
    final HeaderGridView grid;

    FullWidthLayout(HeaderGridView grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        // Forces the grid's current measured width minus its horizontal padding, so that a header
        // spans all the columns.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
