/*
 * Builds a divider from an inflated layout with a middle bar and optional outer lines above and
 * below it. One boolean attribute shows or hides the top and bottom views together. A float
 * attribute sets the middle bar's height through ScreenUtils. All of this happens once, in the
 * constructor, and there are no setters.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.share.com.utils.ScreenUtils;

import com.dralevo.finance_loan_lib.R;

/**
 * 自定义的分割线
 * <p>
 * 可选显示上下分割线，中间区域高度可配置
 * <p>
 */
public class CommonLineView extends RelativeLayout {
    private Context mContext;
    private View mView;

    private View view_top, view_bottom, view_line;

    public CommonLineView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.common_line_view, null);
        view_top = mView.findViewById(R.id.view_top);
        view_line = mView.findViewById(R.id.view_line);
        view_bottom = mView.findViewById(R.id.view_bottom);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.CommonLineView);
        // Both outer lines share this one flag, and its default of false hides them when the
        // attribute is absent.
        boolean needOutline = ta.getBoolean(R.styleable.CommonLineView_needOutlineBoolean, false);
        view_top.setVisibility(needOutline ? View.VISIBLE : View.GONE);
        view_bottom.setVisibility(needOutline ? View.VISIBLE : View.GONE);

        // 8 is used when lineHeightFloat is absent, and the value is handed to
        // ScreenUtils.setViewHeightdp together with the context.
        float lineHeight = ta.getFloat(R.styleable.CommonLineView_lineHeightFloat, 8);
        ScreenUtils.setViewHeightdp(mContext, view_line, lineHeight);
        ta.recycle();
    }

}
