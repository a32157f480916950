/*
 * Hosts a two-tab pager for moving wallet balance to one of two destinations named in tabAryStr.
 * initView finds the title, tab strip and pager; initData then sets the tab labels, attaches a
 * TransferFragmentAdapter to the pager, links the tab view to that pager and selects the first
 * tab. The adapter hands out one lazily created fragment per tab and reads titles from tabAryStr,
 * so the labels must be set before the adapter is attached.
 */
package com.sytalix.ec.finance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.sytalix.ec.BaseFragmentActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.finance.fragment.TransferToBankFragment;
import com.sytalix.ec.finance.fragment.TransferToSNMoneyFragment;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.TransferTabView;

/**
 * 钱包余额转出
 */
public class RemainTransferOutActivity extends BaseFragmentActivity implements View.OnClickListener {

    protected TransferTabView mTransferTabView;
    protected ViewPager mCustomExpandViewPager;
    protected TransferToSNMoneyFragment mTransferToSNFragment;
    /**
     * Labels by page position: 0 for the SN-money fragment, 1 for the bank-card fragment; their
     * count must match FRAGMENT_VIEW_SIZE.
     */
    private String tabAryStr[];
    /**
     * Page count returned by getCount and used as the upper bound in getItem and getPageTitle.
     */
    private int FRAGMENT_VIEW_SIZE = 2;
    protected TransferToBankFragment mTransferToBankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out);
        initView();
        initData();
    }

    private void initView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("钱包余额转出", View.GONE);
        com_title_one.setLeftView(this);
        mTransferTabView = (TransferTabView) findViewById(R.id.id_transferTabView);
        mCustomExpandViewPager = (ViewPager) findViewById(R.id.id_transferViewPager);
    }

    private void initData() {
        tabAryStr = new String[]{
                "转出至水泥款",
                "转出至银行卡",
        };
        // initView must have run so the pager exists to receive this adapter.
        TransferFragmentAdapter adapter = new TransferFragmentAdapter(this, getSupportFragmentManager());
        mCustomExpandViewPager.setAdapter(adapter);
        mTransferTabView.setmViewPager(mCustomExpandViewPager);
        mTransferTabView.setOnPageChaneListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Opens on the first tab, the transfer to SN money.
        mTransferTabView.setSelected(0);
    }

    public class TransferFragmentAdapter extends FragmentStatePagerAdapter {

        protected LayoutInflater mInflater;

        public TransferFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this when it needs a page; each fragment is created
            // once through its instance() factory and kept in the activity field, so later calls
            // return the same object. Positions outside 0..1 get null.
            if ((position >= 0) && (position < FRAGMENT_VIEW_SIZE)) {
                if (position == 0) {
                    if (null == mTransferToSNFragment) {
                        mTransferToSNFragment = TransferToSNMoneyFragment.instance();
                    }
                    return mTransferToSNFragment;
                } else if (position == 1) {
                    if (null == mTransferToBankFragment) {
                        mTransferToBankFragment = TransferToBankFragment.instance();
                    }
                    return mTransferToBankFragment;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return FRAGMENT_VIEW_SIZE;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title instead of indexing past the array.
            if ((position >= 0) && (position < FRAGMENT_VIEW_SIZE)) {
                return tabAryStr[position];
            }
            return "";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached because initView passed this activity to setLeftView; the title's left area
            // closes the screen.
            case R.id.title_ry_left:
                finish();
                break;
        }
    }
}
