/*
 * Builds an OrderListAdapter whose refresh callback does nothing.
 */
package com.sytalix.ec.adapter;

import android.content.Context;

import com.sytalix.ec.activity.OrderFragment;

/**
 * B2B 订单列表（买入/卖出）的行：与 OrderListAdapter 相同。到货确认后不单独刷新，
 * B2BOrderListActivity 回到前台（onResume）时重新加载当前页。
 */
public class B2BOrderListAdapter extends OrderListAdapter {

    public B2BOrderListAdapter(Context context) {
        // The callback has an empty body, so whenever the parent calls it, nothing happens here.
        super(context, new OrderFragment.RefreshCallBack() {
            @Override
            public void refreshCallBack() {
            }
        });
    }
}
