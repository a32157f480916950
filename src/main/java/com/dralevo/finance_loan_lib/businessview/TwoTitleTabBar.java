/*
 * Provides a two-tab switcher whose whole state is the selectLeft flag. The constructor reads the
 * tab texts and the initial selection from attributes, paints with initUI, then attaches click
 * listeners. Clicking the tab that is not selected flips the flag, repaints and passes 0 for left
 * or 1 for right to the registered callback. setSelectLeft repaints without notifying the
 * callback.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

public class TwoTitleTabBar extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView tv_title_left, tv_title_right;
    private View view_line_left, view_line_right;
    private LinearLayout lay_item_left, lay_item_right;
    /**
     * true means the left tab is selected. init overwrites this with the selectLeft attribute,
     * whose default is also true.
     */
    private boolean selectLeft = true;
    private SingleSelectCallback callback;

    public TwoTitleTabBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init(attr);
        // This must follow init, which assigns the views and the attribute-based selection that
        // initUI reads.
        initUI();
        initEvent();
    }

    /**
     * Only one callback is kept, so a second registration replaces the first. The click listeners
     * check for null, so clicks before any registration are allowed.
     */
    public void registerCallback(SingleSelectCallback callback) {
        this.callback = callback;
    }

    private void initEvent() {
        lay_item_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected returns early, so the callback fires
                // only on an actual change.
                if (selectLeft) {
                    return;
                }
                selectLeft = true;
                initUI();
                if (callback != null) {
                    // 0 is reported for the left tab and 1 for the right.
                    callback.select(0);
                }
            }
        });
        lay_item_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectLeft) {
                    return;
                }
                selectLeft = false;
                initUI();
                if (callback != null) {
                    callback.select(1);
                }
            }
        });
    }

    /**
     * The selected tab gets blue_108 text and a visible underline, and the other gets black_333.
     * The unselected underline uses INVISIBLE rather than GONE, so it keeps its space and the
     * layout does not shift when the tabs switch.
     */
    private void initUI() {
        tv_title_left.setTextColor(mContext.getResources().getColor(selectLeft ? R.color.blue_108 : R.color.black_333));
        tv_title_right.setTextColor(mContext.getResources().getColor(selectLeft ? R.color.black_333 : R.color.blue_108));

        view_line_left.setVisibility(selectLeft ? VISIBLE : INVISIBLE);
        view_line_right.setVisibility(selectLeft ? INVISIBLE : VISIBLE);
    }

    private void init(AttributeSet attr) {
        mView = View.inflate(mContext, R.layout.two_title_tab_bar_view, null);
        tv_title_left = (TextView) mView.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) mView.findViewById(R.id.tv_title_right);
        view_line_left = mView.findViewById(R.id.view_line_left);
        view_line_right = mView.findViewById(R.id.view_line_right);
        lay_item_left = (LinearLayout) mView.findViewById(R.id.lay_item_left);
        lay_item_right = (LinearLayout) mView.findViewById(R.id.lay_item_right);
        addView(mView);

        TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.TwoTitleTabBar);
        tv_title_left.setText(ta.getString(R.styleable.TwoTitleTabBar_leftText));
        tv_title_right.setText(ta.getString(R.styleable.TwoTitleTabBar_rightText));
        selectLeft = ta.getBoolean(R.styleable.TwoTitleTabBar_selectLeft, true);

        ta.recycle();
    }

    /**
     * This always repaints, even when the value is unchanged, and never calls the callback.
     * Programmatic changes are therefore not reported as selections.
     */
    public void setSelectLeft(boolean selectLeft) {
        this.selectLeft = selectLeft;
        initUI();
    }
}
