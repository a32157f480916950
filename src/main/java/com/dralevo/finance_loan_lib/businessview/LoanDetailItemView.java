/*
 * Shows a label and value row for loan details, with both strings read from XML attributes. A
 * boolean attribute only chooses the value's text colour. setContent later replaces the value text
 * and leaves that colour as it was.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class LoanDetailItemView extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView tv_title, tv_content;

    public LoanDetailItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.loan_detail_item_view, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.LoanDetailItemView);
        tv_title.setText(ta.getString(R.styleable.LoanDetailItemView_titleLoanDetailItem));
        tv_content.setText(ta.getString(R.styleable.LoanDetailItemView_contentLoanDetailItem));
        // This flag only picks a colour, and no click listener is attached here. Its default of
        // false gives gray_666.
        boolean isclickable = ta.getBoolean(R.styleable.LoanDetailItemView_clickableLoanDetailItem, false);
        int colorCode = isclickable ? R.color.blue_108 : R.color.gray_666;
        // The colour is resolved once, so later setContent calls keep it.
        tv_content.setTextColor(mContext.getResources().getColor(colorCode));

        ta.recycle();
    }

    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * This changes the text only. The colour chosen in init stays.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }
}
