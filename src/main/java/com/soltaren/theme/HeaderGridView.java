/*
 * GridView that wraps its adapter in a HeaderViewAdapter when header entries exist and keeps that
 * wrapper's column count in step with the grid. Child clipping is switched off in every
 * constructor, and setClipChildren ignores any later calls.
 */
package com.soltaren.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

	ArrayList<HeaderViewInfo> headerViewInfos = new ArrayList<HeaderViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setClipChildren(false);
	}

	public int getHeaderViewCount() {
		return headerViewInfos.size();
	}

	@Override
	public void setClipChildren(boolean clipChildren) {
		//disabled
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			if (adapter instanceof HeaderViewAdapter) {
				HeaderViewAdapter headerListAdapter = (HeaderViewAdapter) adapter;
				// The column count is known only after measuring, so each measure pass refreshes
				// the wrapper's value.
				headerListAdapter.setNumColumns(getNumColumns());
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Headers must already be in headerViewInfos before setAdapter is called; with none, the
		// adapter is set unwrapped. A column count of 1 or less is not passed here and is left to
		// onMeasure.
		if (headerViewInfos.size() > 0) {
			HeaderViewAdapter headerListAdapter = new HeaderViewAdapter(headerViewInfos, adapter);

			int numColumns = getNumColumns();
			if (numColumns > 1) {
				headerListAdapter.setNumColumns(numColumns);
			}

			super.setAdapter(headerListAdapter);
		} else {
			super.setAdapter(adapter);
		}

	}

}
