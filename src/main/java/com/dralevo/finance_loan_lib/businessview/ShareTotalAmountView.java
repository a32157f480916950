/*
 * Shows a number above a caption, or beside it as the layout arranges them, with both strings read
 * from XML attributes in the constructor. There are no setters or getters, so the text can only be
 * changed through those attributes.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class ShareTotalAmountView extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView tv_number, tv_text;

    public ShareTotalAmountView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.share_total_amount_layout, null);
        tv_number = (TextView) mView.findViewById(R.id.tv_number);
        tv_text = (TextView) mView.findViewById(R.id.tv_text);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.ShareTotalAmountView);
        // The number is read as a string, so it is displayed exactly as written in XML, with no
        // numeric formatting.
        tv_number.setText(ta.getString(R.styleable.ShareTotalAmountView_number));
        tv_text.setText(ta.getString(R.styleable.ShareTotalAmountView_text));
        // Both reads come before this recycle, which must stay last.
        ta.recycle();
    }
}
