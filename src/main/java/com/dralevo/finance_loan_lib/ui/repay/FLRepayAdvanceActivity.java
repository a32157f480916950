/*
 * Shows a repay screen whose ViewPager and TabLayout hold either two FLRepayAdvanceFragment pages
 * (principal with true, interest with false) or those two plus an FLRepayOverdueFragment page.
 * When FLConsts.USERTYPE is 0, the overdue-fee list is fetched first and its result picks the
 * layout. Any other user type, a request error, or an empty detail list gets the two-page layout.
 * A RESULT_OK coming back from a launched screen is passed up as RESULT_OK and closes this one.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.TabPageAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;

import java.util.ArrayList;

import okhttp3.Call;

public class FLRepayAdvanceActivity extends BaseActivity<ActivityFlrepayAdvanceLayoutBinding> {

    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    TabLayout.Tab tab3;

    private boolean repayPrinciple = true;

    /**
     * Pages handed to TabPageAdapter in tab order. addTab2 and addTab3 both append to this list,
     * and every path through initEvent ends in exactly one of them.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    String[] mTabNames;

    /**
     * Intent extra key holding which tab to open: 0 principal, 1 interest, 2 overdue, per the
     * check in getAdvanceRepayData.
     */
    public static String limitFlag = "limitFlag";
    /**
     * Parsed overdue-fee response, set only by the success callback.
     */
    private AdvanceRepayInterestBean bean;
    private final String advanceRepayOverDue = "https://203.0.113.10:4455/api/loan/mobile/repayDetail/repayOverdueFeePage";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }


    private void initEvent() {

        // User type 0 waits for the overdue request before building tabs, so the pager stays empty
        // until a callback arrives. Other types build the two-tab layout at once.
        if (FLConsts.USERTYPE == 0) {
            getAdvanceRepayData();
        } else {

            addTab2();
        }
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
    }

    //获取还款逾期的数据
    public void getAdvanceRepayData() {
        // Sends no parameters. Every callback hides the loading dialog and then builds tabs, so
        // the screen ends up with pages whether the request succeeds or fails.
        HttpManager.getInstance().doRestFulGet(this, advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(str, AdvanceRepayInterestBean.class);
                // Three tabs appear only when the parsed bean has at least one overdue detail
                // entry; a null parse falls back to two tabs.
                if (bean != null && bean.getDetailVoList().size() > 0) {
                    addTab3();
                } else {
                    addTab2();
                }

                //判断过来的时候是打开的几个tab  0还本金 1还息 2还逾期
                int pos = getIntent().getIntExtra(limitFlag, 0);
                // Only value 1 moves the pager, to the interest page. Value 0 or any other value
                // leaves the first page showing, since the adapter was just set.
                if (pos == 1) {
                    mPageBinding.viewpager.setCurrentItem(1);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                addTab2();
            }

            @Override
            public void onError(String str) {
                super.onError(str);
                LoadingDialogManager.getInstance().hideDialog();
                addTab2();
            }
        });
    }


    /**
     * Creates the tabs and then binds the adapter. setupWithViewPager takes tab titles from the
     * adapter built with mTabNames, so the titles must line up with the order of mFragmentList.
     */
    private void addTab2() {
        mFragmentList.add(FLRepayAdvanceFragment.newInstance(true));
        mFragmentList.add(FLRepayAdvanceFragment.newInstance(false));


        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);
        mTabNames = new String[]{"还本金", "还利息"};
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(adapter);
        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager);

    }

    /**
     * Same steps as addTab2 with a third, overdue page. mTabNames gets the matching third title,
     * keeping three fragments and three titles.
     */
    private void addTab3() {
        mFragmentList.add(FLRepayAdvanceFragment.newInstance(true));
        mFragmentList.add(FLRepayAdvanceFragment.newInstance(false));
        mFragmentList.add(new FLRepayOverdueFragment());

        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        tab3 = mPageBinding.tl.newTab();
        tab3.setText("还逾期");
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);
        mPageBinding.tl.addTab(tab3);
        mTabNames = new String[]{"还本金", "还利息", "还逾期"};
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(adapter);
        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a launched screen, whatever the requestCode, closes this screen with
        // RESULT_OK too, so the result climbs the back stack.
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }


    private void pageBackFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
