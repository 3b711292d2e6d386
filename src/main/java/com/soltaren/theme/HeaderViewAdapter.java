/*
 * ListAdapter wrapper for a grid. Positions below headers*numColumns belong to header rows, and
 * the rest map to the wrapped adapter once that count is subtracted. Change notices from the
 * wrapped adapter are forwarded to this adapter's own observers, and a change of column count
 * notifies them too, so the grid recomputes positions. Header cells report ITEM_VIEW_TYPE_IGNORE
 * so that they are never recycled as item views.
 */
package com.soltaren.theme;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Puts each header of a HeaderGridView in a row of its own, the header in the row's first cell
 * and empty cells of its height after it, before the items of the wrapped adapter.
 */
final class HeaderViewAdapter implements ListAdapter {
    final DataSetObservable dataSetObservable = new DataSetObservable();
    final ArrayList<HeaderViewInfo> headerViewInfos;
    final ListAdapter adapter;
    /**
     * Starts at 1 until the grid reports its columns; at 1, each header takes one cell.
     */
    private int numColumns = 1;

    HeaderViewAdapter(ArrayList<HeaderViewInfo> headerViewInfos, ListAdapter adapter) {
        this.headerViewInfos = headerViewInfos;
        this.adapter = adapter;
        if (adapter != null) {
            // Forwarding keeps the grid in step with changes in the wrapped adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    dataSetObservable.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    dataSetObservable.notifyInvalidated();
                }
            });
        }
    }

    void setNumColumns(int numColumns) {
        // Zero or negative counts are ignored, which keeps the modulo and the division below from
        // failing.
        if (numColumns > 0 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            dataSetObservable.notifyChanged();
        }
    }

    private int headerCells() {
        // For example, 2 headers in 3 columns take cells 0..5.
        return headerViewInfos.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter != null ? adapter.getCount() : 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int cells = headerCells();
        if (position < cells) {
            // Only the first cell of a header row can be enabled; with 3 columns, position 3 is
            // header 1's cell and position 4 is a filler.
            return position % numColumns == 0 && headerViewInfos.get(position / numColumns).selectable;
        }
        return adapter.isEnabled(position - cells);
    }

    @Override
    public Object getItem(int position) {
        int cells = headerCells();
        if (position < cells) {
            // Filler cells have no item.
            return position % numColumns == 0 ? headerViewInfos.get(position / numColumns).data : null;
        }
        return adapter.getItem(position - cells);
    }

    @Override
    public long getItemId(int position) {
        int cells = headerCells();
        // Every header cell gets id -1.
        return position < cells ? -1 : adapter.getItemId(position - cells);
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cells = headerCells();
        // For example, position 7 with 6 header cells asks the wrapped adapter for its item 1.
        if (position >= cells) {
            return adapter.getView(position - cells, convertView, parent);
        }
        HeaderViewInfo info = headerViewInfos.get(position / numColumns);
        if (position % numColumns == 0) {
            return info.container;
        }
        // Fillers are created fresh each time and are invisible, with the header's current height
        // so the row lines up; before the header is laid out, that height is 0.
        View empty = new View(parent.getContext());
        empty.setVisibility(View.INVISIBLE);
        empty.setMinimumHeight(info.container.getHeight());
        return empty;
    }

    @Override
    public int getItemViewType(int position) {
        int cells = headerCells();
        // IGNORE keeps the grid from recycling header containers or fillers as item views.
        return position < cells ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - cells);
    }

    @Override
    public int getViewTypeCount() {
        // Header types are not counted because they are ignored.
        return adapter != null ? adapter.getViewTypeCount() : 1;
    }

    @Override
    public boolean isEmpty() {
        // Headers count, so a grid that has a header is never empty.
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
