/*
 * A settings row whose title and click action are set together through initTitleAndClick; the
 * layout is inflated straight into this view during construction.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class SettingItemView extends RelativeLayout {
    private TextView titleTextTv;
    private RelativeLayout rootLay;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups in initView search the whole row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_set_layout, this);
        initView(itemView);
    }

    private void initView(View itemView) {
        titleTextTv = (TextView) itemView.findViewById(R.id.id_view_title);
        rootLay = (RelativeLayout) itemView.findViewById(R.id.id_rl_root);
    }

    public void initTitleAndClick(String title, OnClickListener onClickListener) {
        titleTextTv.setText(title);
        setOnClickListener(onClickListener);
    }
}
