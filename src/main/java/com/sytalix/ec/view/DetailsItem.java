/*
 * A title-and-content row built only from XML. The constructor reads the title and line flag from
 * the DetailsItem styleable, then inflates view_details_item and adds it as a child. It caches the
 * title, content and two divider views. The flag chooses between a short line and a long line, and
 * exactly one of them is shown at a time.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class DetailsItem extends RelativeLayout{
    private Context mContext;

    private View mLine;
    private View mLongLine;
    private TextView mTitleTV;
    private TextView mContentTV;

    private String titleStr;
    private boolean isShowLine;

    public DetailsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept for reading attributes and inflating, both of which happen within
        // this constructor.
        this.mContext = context;

        // Must run before initView, because initView reads titleStr and isShowLine.
        getData(attrs);

        initView();
    }

    private void getData(AttributeSet attrs) {
        // The line is shown when the attribute is absent.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DetailsItem);
        titleStr = typedArray.getString(R.styleable.DetailsItem_di_title);
        isShowLine = typedArray.getBoolean(R.styleable.DetailsItem_di_line, true);

        typedArray.recycle();
    }

    private void initView() {
        // 获取应用的布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_details_item, null);
        addView(view);

        mTitleTV = (TextView) view.findViewById(R.id.title_text);
        mContentTV = (TextView) view.findViewById(R.id.content_text);
        mLongLine = view.findViewById(R.id.long_line);
        mLine = view.findViewById(R.id.line);

        // An empty or missing di_title leaves whatever text the layout sets.
        if (!TextUtils.isEmpty(titleStr)) {
            mTitleTV.setText(titleStr);
        }

        if (isShowLine) {
            mLine.setVisibility(View.VISIBLE);
            mLongLine.setVisibility(View.GONE);
        } else {
            mLongLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        }
    }
    /**
     * 设置内容文本
     * @param content
     */
    public void setContent(String content) {
        mContentTV.setText(content);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    /**
     * 显示分割线
     * @param isShowline
     */
    public void setShowLine(boolean isShowline) {
        // Shows the short line and hides the long one, or the reverse, matching the constructor,
        // so only one is ever visible.
        if (isShowline) {
            mLine.setVisibility(View.VISIBLE);
            mLongLine.setVisibility(View.GONE);
        } else {
            mLongLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        }
    }

}
