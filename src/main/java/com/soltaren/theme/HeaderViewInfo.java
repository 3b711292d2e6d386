/*
 * Plain record that HeaderViewAdapter reads for each header row.
 */
package com.soltaren.theme;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A header of a HeaderGridView: the view, the full-width container it sits in, and its item.
 */
final class HeaderViewInfo {
    View view;
    FrameLayout container;
    Object data;
    /**
     * Whether the header's first cell can be tapped.
     */
    boolean selectable;
}
