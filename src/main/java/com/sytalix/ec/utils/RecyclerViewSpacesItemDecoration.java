/*
 * Builds, through its nested Builder, a decoration whose top and bottom values are copied once
 * when build is called and then given to every item's offsets. A side left unset in the Builder
 * stays 0, so no space is added there.
 */
package com.sytalix.ec.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Space (px) above and below every item of a RecyclerView. */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mTop;
    private final int mBottom;

    private RecyclerViewSpacesItemDecoration(Builder b) {
        mTop = b.top;
        mBottom = b.bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and right offsets are left alone, so items get vertical space only; with top 8 and
        // bottom 8, two neighbouring items end up 16 px apart.
        outRect.top = mTop;
        outRect.bottom = mBottom;
    }

    public static class Builder {
        private int top;
        private int bottom;

        public Builder setTopDecoration(int top) {
            this.top = top;
            return this;
        }

        public Builder setBottomDecoration(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public RecyclerViewSpacesItemDecoration build() {
            return new RecyclerViewSpacesItemDecoration(this);
        }
    }
}
