/*
 * A titled order state item: init inflates a layout, keeps its title text and line views, and adds
 * it as the only child, after which the setters change the text and its color or show and hide the
 * line.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class OrderStateView extends RelativeLayout {

    private Context mContext;

    private TextView mContent;

    private View mLine;

    public OrderStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_state_view, null);
        mContent = view.findViewById(R.id.view_title);
        mLine = view.findViewById(R.id.view_line);
        addView(view);
    }

    public void setTitle(String s) {
        mContent.setText(s);
    }

    public void setTitleColor(int color) {
        mContent.setTextColor(color);
    }

    public void showLine(boolean show) {
        if (show) {
            mLine.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden line still takes its space and the row
            // keeps the same layout.
            mLine.setVisibility(View.INVISIBLE);
        }
    }
}
