/*
 * Shows a loan amount row: a title, a coloured value, an optional icon, a second value and an
 * optional divider. The title, value, colour, icon and divider come from attributes at
 * construction. The second value is set only through setContent2Text, which also controls whether
 * it is visible. Getters expose the other child views for later changes.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;

public class LoanMoneyCommonItemView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private TextView tv_title, tv_content, tv_content2;
    private ImageView iv_img;
    private View view_line;

    public LoanMoneyCommonItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.loan_money_common_item_view, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_content2 = (TextView) mView.findViewById(R.id.tv_content2);
        iv_img = (ImageView) mView.findViewById(R.id.iv_img);
        view_line = mView.findViewById(R.id.view_line);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.LoanMoneyCommonItemView);
        tv_title.setText(ta.getString(R.styleable.LoanMoneyCommonItemView_title));
        tv_content.setText(ta.getString(R.styleable.LoanMoneyCommonItemView_value));
        // When contentColor is absent, the fallback is gray_999, resolved from this view's
        // resources.
        int contentColor = ta.getColor(R.styleable.LoanMoneyCommonItemView_contentColor, getResources().getColor(R.color.gray_999));
        tv_content.setTextColor(contentColor);
        // 0 here means no img attribute was given. The icon is then GONE, so its space is removed
        // instead of showing an empty frame.
        int img = ta.getResourceId(R.styleable.LoanMoneyCommonItemView_img, 0);
        if (img != 0) {
            iv_img.setVisibility(VISIBLE);
            iv_img.setImageResource(img);
        } else {
            iv_img.setVisibility(GONE);
        }
        // This defaults to true, so the divider shows unless needLine is false.
        boolean isNeedLine = ta.getBoolean(R.styleable.LoanMoneyCommonItemView_needLine, true);
        view_line.setVisibility(isNeedLine ? VISIBLE : GONE);

        ta.recycle();
    }

    public void setContent2Text(String content2) {
        // Appending "" makes the argument a non-null string before it is set as text.
        tv_content2.setText(content2 + "");
        // Visibility is judged on the original argument, not on the concatenated text. Until this
        // is first called, tv_content2 keeps whatever visibility the layout gives it.
        tv_content2.setVisibility(StringUtils.isEmptyString(content2) ? GONE : VISIBLE);
    }

    public View getView_line() {
        return view_line;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public ImageView getIv_img() {
        return iv_img;
    }
}
