/*
 * Reports a child-view click in a BaseRecycleviewAdapter item, with its index.
 */
package com.sytalix.ec.impl;

import android.view.View;

import com.sytalix.ec.adapter.BaseRecycleviewAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseRecycleviewAdapter baseRecycleviewAdapter, View view, int i);
}
