/*
 * A text row with a divider line, built by inflating a layout once during construction; the text
 * and line views found there are kept so setContent and hideLine can change them later.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class NoIconItemView extends RelativeLayout {

    private Context mContext;

    private TextView mContent;

    private View mLine;

    public NoIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NoIconItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout's root params are not applied; addView then gives
        // it this RelativeLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.noicon_view_item, null);
        mContent = view.findViewById(R.id.item_content);
        mLine = view.findViewById(R.id.line);
        addView(view);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void hideLine(){
        mLine.setVisibility(GONE);
    }

}
