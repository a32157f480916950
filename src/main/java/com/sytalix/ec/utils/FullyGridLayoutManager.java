package com.sytalix.ec.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid that measures all its items, so a RecyclerView nested in a list row gets its full height. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
