/*
 * Shows a bank card detail row: a layout with a title, a content field and an icon is inflated and
 * added as this view's only child. The three are filled from XML attributes once, at construction.
 * The getters hand out the child views so callers can change them later, since the class keeps no
 * copy of the text.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class BankcardDetailItemView extends RelativeLayout {
    private View mView;
    private Context mContext;

    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;

    public BankcardDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Because the layout is inflated with no parent and then added with addView, any layout
        // attributes on its root are not applied.
        mView = View.inflate(mContext, R.layout.flbankcard_detail_view, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        iv_img = (ImageView) mView.findViewById(R.id.iv_img);
        addView(mView);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardDetailItemView);
        tv_title.setText(ta.getString(R.styleable.BankcardDetailItemView_titleDetail));
        // The content attribute becomes a hint, not text, so the field stays empty until a caller
        // sets it through getTv_content.
        tv_content.setHint(ta.getString(R.styleable.BankcardDetailItemView_contentDetail));
        // 0 is returned when imgDetail is absent, and that 0 is passed on to setImageResource.
        int image = ta.getResourceId(R.styleable.BankcardDetailItemView_imgDetail, 0);
        iv_img.setImageResource(image);
        // All attribute reads must happen before the TypedArray is recycled.
        ta.recycle();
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
