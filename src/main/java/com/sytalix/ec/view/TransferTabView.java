/*
 * A two-tab switcher kept in step with an optional ViewPager. Tapping a tab or selecting a page
 * calls setSelected, which colors the chosen tab's title with the red theme color and shows its
 * underline, colors the other black and hides its line, then moves the pager to that index. The
 * pager must be passed to setmViewPager before setOnPageChaneListener or getCurrentTab, which
 * throw NullPointerException otherwise; setSelected and onClick just skip the pager when it is
 * null.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

import java.util.Objects;

public class TransferTabView extends LinearLayout implements View.OnClickListener {
    protected ViewPager mViewPager;
    protected Context mContext;
    /**
     * Tab indexes double as ViewPager page positions, so only pages 0 and 1 map to a tab.
     */
    protected final int TAB1 = 0;
    protected final int TAB2 = 1;
    private View mLine1;
    private View mLine2;
    private TextView mTabTv1;
    private TextView mTabTv2;

    public int getCurrentTab() {
        Objects.requireNonNull(mViewPager, "mViewPagerNull异常");
        return mViewPager.getCurrentItem();
    }

    public TransferTabView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setmViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public void setOnPageChaneListener(final ViewPager.OnPageChangeListener onPageChaneListener) {
        Objects.requireNonNull(mViewPager, "viewPager为null");
        // The listener is wrapped, not set directly, so every page selection also refreshes the
        // tab highlight before the caller's listener runs; addOnPageChangeListener keeps earlier
        // listeners, so each call adds another.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPageChaneListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                setSelected(position);
                onPageChaneListener.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onPageChaneListener.onPageScrollStateChanged(state);

            }
        });
    }

    /**
     * Any index other than 0 or 1 falls to the default branch and changes nothing, for example
     * page 2 of a three-page pager leaves the old highlight in place.
     */
    public void setSelected(int index) {
        switch (index) {
            case TAB1:
                mTabTv1.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
                mLine1.setVisibility(VISIBLE);
                mTabTv2.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
                // INVISIBLE keeps the hidden underline's space so both tab labels stay in the same
                // place.
                mLine2.setVisibility(INVISIBLE);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(TAB1);
                }
                break;
            case TAB2:
                mTabTv2.setTextColor(ContextCompat.getColor(mContext, R.color.theme_red));
                mLine2.setVisibility(VISIBLE);
                mTabTv1.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
                mLine1.setVisibility(INVISIBLE);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(TAB2);
                }
                break;
            default:
                break;
        }


    }

    public TransferTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the width and height set below are what addView uses,
        // making the tab bar match this view's width.
        View view = View.inflate(mContext, R.layout.layout_transfer_tab, null);
        mTabTv1 = (TextView) view.findViewById(R.id.id_tv_tab1);
        mLine1 = view.findViewById(R.id.id_line_tab1);
        mTabTv2 = (TextView) view.findViewById(R.id.id_tv_tab2);
        mLine2 = view.findViewById(R.id.id_line_tab2);
        view.findViewById(R.id.id_lay_tab1).setOnClickListener(this);
        view.findViewById(R.id.id_lay_tab2).setOnClickListener(this);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_lay_tab1:
                setSelected(TAB1);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(TAB1);
                }
                break;
            case R.id.id_lay_tab2:
                setSelected(TAB2);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(TAB2);
                }
                break;
            default:
                break;
        }
    }
}
