/*
 * Headers are not children of the grid: setAdapter wraps the caller's adapter in a HeaderAdapter
 * that puts one row of cells per header before the items. The first cell of each row holds the
 * header at the full grid width, the others are empty spacers of its height. An observer forwards
 * the caller's data changes to the wrapper, and the click listener shifts positions back by the
 * header cells. Adding a header after setAdapter builds a new wrapper so the new row shows.
 */
package com.sytalix.ec.view.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items, each header a full-width row. Item clicks report
 * the position in the caller's adapter (headers not counted).
 */
public class GridViewWithHeaderAndFooter extends ScrollGridView {

    private final List<View> mHeaders = new ArrayList<View>();
    private ListAdapter mAdapter;
    private DataSetObserver mObserver;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        mHeaders.add(v);
        if (mAdapter != null) {
            // The wrapper reads mHeaders live, but setting the adapter again makes the grid
            // rebuild with the extra row.
            setAdapter(mAdapter);
        }
    }

    private int columns() {
        // At least 1, so the header cell count and the division and remainder in getView never use
        // 0 or a negative column count.
        return Math.max(getNumColumns(), 1);
    }

    private int headerCells() {
        // Each header fills a whole row: 2 headers on a 3-column grid take cells 0 to 5.
        return mHeaders.size() * columns();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the previous adapter so its changes no longer reach a discarded wrapper.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mObserver = null;
        mAdapter = adapter;
        // A new wrapper each call; with a null adapter it still shows the header rows.
        final HeaderAdapter wrapper = new HeaderAdapter();
        if (adapter != null) {
            // the grid watches the wrapper: pass the caller's adapter's changes on to it
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    wrapper.notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    wrapper.notifyDataSetInvalidated();
                }
            };
            adapter.registerDataSetObserver(mObserver);
        }
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 columns and 1 header, grid position 4 becomes item 1; taps on header
                // cells (0 to 2) go nowhere.
                int p = position - headerCells();
                if (p >= 0) {
                    listener.onItemClick(parent, view, p, id);
                }
            }
        });
    }

    /** A cell as wide as the grid, holding a header (or, beside it, an empty cell as high). */
    private class HeaderCell extends FrameLayout {
        private final View mHeader;

        /**
         * holds is true only for the first cell of a header's row; that cell takes the header out
         * of any earlier parent, since a view can have only one.
         */
        HeaderCell(View header, boolean holds) {
            super(GridViewWithHeaderAndFooter.this.getContext());
            mHeader = header;
            if (holds) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                addView(header);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = GridViewWithHeaderAndFooter.this;
            // The cell is as wide as the grid's content area, not one column, so the header is
            // drawn across the whole row.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            int spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            if (getChildCount() > 0) {
                super.onMeasure(spec, heightMeasureSpec);
            } else {
                // A spacer takes the header's last measured height so the cells of the row line
                // up.
                setMeasuredDimension(0, mHeader.getMeasuredHeight());
            }
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 2 headers, 3 columns and 10 items give 6 + 10 = 16 cells.
            return headerCells() + (mAdapter == null ? 0 : mAdapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCells();
            // Header cells have no item; mAdapter is consulted only for item positions.
            return p < 0 ? null : mAdapter.getItem(p);
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            return p < 0 ? -1 : mAdapter.getItemId(p);
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            // Header cells are disabled, so they cannot be selected or clicked.
            return p >= 0 && mAdapter.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_IGNORE, so they need no type of their own in this
            // count.
            return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            // Ignored views are not recycled, so a header cell is never handed to mAdapter as a
            // convertView.
            return p < 0 ? ITEM_VIEW_TYPE_IGNORE : mAdapter.getItemViewType(p);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCells();
            if (p < 0) {
                // The row index picks the header: with 3 columns, position 4 is header 1, and 4 %
                // 3 = 1 makes it an empty spacer.
                return new HeaderCell(mHeaders.get(position / columns()), position % columns() == 0);
            }
            return mAdapter.getView(p, convertView, parent);
        }
    }
}
