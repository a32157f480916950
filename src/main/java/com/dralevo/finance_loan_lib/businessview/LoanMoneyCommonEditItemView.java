/*
 * Shows an editable row with a title label, an EditText and an optional divider line. The EditText
 * gets its initial text and hint from attributes. The view keeps no copy of what is typed, so
 * callers read input through getEditText.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class LoanMoneyCommonEditItemView extends RelativeLayout {
    private Context mContext;
    private View mView;
    private TextView tv_title;
    private EditText editText;
    private View view_line;

    public LoanMoneyCommonEditItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.loanmoney_edit, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        editText = (EditText) mView.findViewById(R.id.edit_content);
        view_line = mView.findViewById(R.id.view_line);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.LoanMoneyCommonEditItemView);
        tv_title.setText(ta.getString(R.styleable.LoanMoneyCommonEditItemView_title1));
        // value1 only seeds the field. Anything the user types afterwards is held by the EditText
        // alone.
        editText.setText(ta.getString(R.styleable.LoanMoneyCommonEditItemView_value1));
        editText.setHint(ta.getString(R.styleable.LoanMoneyCommonEditItemView_hint));

        // This defaults to true, so the divider shows unless needLine1 is set to false.
        boolean isNeedLine = ta.getBoolean(R.styleable.LoanMoneyCommonEditItemView_needLine1, true);
        view_line.setVisibility(isNeedLine ? VISIBLE : GONE);

        ta.recycle();
    }

    public View getView_line() {
        return view_line;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * Callers read the typed text from this EditText, since the class stores nothing else.
     */
    public EditText getEditText() {
        return editText;
    }
}
