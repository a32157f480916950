/*
 * Shows a bank card row whose title and content strings live in fields, separate from the text
 * views. Each setter stores its string and then calls reflushUI, which writes both fields into the
 * views again and hides any view whose string StringUtils judges empty. The constructor reads the
 * attributes first and only then calls reflushUI, so the first draw uses the XML values. The icon
 * is set once from attributes and is reached afterwards only through getIv_img.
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

public class BankcardItemView extends RelativeLayout {
    private View mView;
    private Context mContext;

    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;

    /**
     * These fields are the only source reflushUI reads, so text set straight on tv_title or
     * tv_content would be overwritten by the next setter call.
     */
    private String title, content;

    public BankcardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
        // This must follow init, because init assigns the views and the title and content fields
        // that reflushUI reads.
        reflushUI();
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.flbankcard_view, null);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        iv_img = (ImageView) mView.findViewById(R.id.iv_img);
        addView(mView);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardItemView);
        title = ta.getString(R.styleable.BankcardItemView_titleBankcard);
        content = ta.getString(R.styleable.BankcardItemView_contentBankcard);
        // The image is not part of reflushUI, so setTitle and setContent never touch it.
        int image = ta.getResourceId(R.styleable.BankcardItemView_imgBankcard, 0);
        iv_img.setImageResource(image);
        ta.recycle();
    }

    public void setTitle(String s) {
        this.title = s;
        reflushUI();
    }

    public void setContent(String s) {
        this.content = s;
        reflushUI();
    }

    /**
     * Each text view's visibility follows its own string. For example, setTitle("") hides tv_title
     * while tv_content keeps its last text and visibility.
     */
    private void reflushUI() {
        tv_title.setText(title);
        tv_title.setVisibility(StringUtils.isNotEmptyString(title) ? VISIBLE : GONE);
        tv_content.setText(content);
        tv_content.setVisibility(StringUtils.isNotEmptyString(content) ? VISIBLE : GONE);
    }


    public ImageView getIv_img() {
        return iv_img;
    }

}
