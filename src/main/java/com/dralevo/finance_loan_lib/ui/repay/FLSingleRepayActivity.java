/*
 * Hosts two child activities, FLRepayAdvancePrincipalActivity and FLRepayAdvanceInterestActivity,
 * inside one screen. It starts them through a LocalActivityManager and pages their window decor
 * views in a ViewPager. A two-title tab bar and the pager drive each other: choosing a tab moves
 * the pager and sets repayPrinciple and the header title, while swiping updates the tab highlight.
 * The manager gets create before the children start, then this activity's resume, pause and
 * destroy events. RESULT_OK from any launched screen is passed up and closes this one.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FLSingleRepayActivity extends BaseActivity<ActivityFlsingleRepayLayoutBinding> {

    /**
     * Owns the embedded child activities. It is created in initEvent and fed lifecycle events from
     * this activity's callbacks.
     */
    private LocalActivityManager manager;
    /**
     * True selects the principal page (index 0); false selects the interest page (index 1).
     */
    private boolean repayPrinciple = true;
    /**
     * Upper limit passed through to the principal page only; it is an empty string when the extra
     * is absent.
     */
    private String inputMaxMoney;

    @Override
    protected int setViewId() {
        return R.layout.activity_flsingle_repay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent(savedInstanceState);
        reflushUI();
    }

    private void initEvent(Bundle savedInstanceState) {
        inputMaxMoney = getIntent().getExtras().getString("inputMaxMoney", "");
        manager = new LocalActivityManager(this, false);
        // dispatchCreate and dispatchResume come before initPagerViewer, so the manager is already
        // created and resumed when the child activities start.
        manager.dispatchCreate(savedInstanceState);
        manager.dispatchResume();
        initPagerViewer();
        mPageBinding.twotitletabbar.setSelectLeft(repayPrinciple);
        // A limit of 2 exceeds the page count, so both child pages stay attached.
        mPageBinding.viewpager.setOffscreenPageLimit(2);
        mPageBinding.viewpager.setCurrentItem(repayPrinciple ? 0 : 1);
        mPageBinding.viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPageBinding.twotitletabbar.registerCallback(new SingleSelectCallback() {
            @Override
            public void select(int index) {
                mPageBinding.viewpager.setCurrentItem(index);
                // Only index 0 counts as principal; reflushUI then sets the title from
                // repayPrinciple.
                repayPrinciple = index == 0;
                mPageBinding.viewpager.setCurrentItem(index);
                reflushUI();
            }
        });
    }

    /**
     * Pager over fixed, prebuilt views. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<>();

        public MyPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pager state is neither saved nor restored; saveState returns null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private void initPagerViewer() {
        // Page order, principal then interest, must match tab indices 0 and 1 as used by the tab
        // bar and repayPrinciple.
        ArrayList<View> list = new ArrayList<>();

        Intent intent2 = new Intent(this, FLRepayAdvancePrincipalActivity.class);
        // Both children get the same loan id list and a hidden navigation bar; only the principal
        // page also receives inputMaxMoney.
        setIntentData(intent2);
        intent2.putExtra("inputMaxMoney", inputMaxMoney);
        list.add(getView("FLRepayAdvancePrincipalActivity", intent2));

        Intent intent = new Intent(this, FLRepayAdvanceInterestActivity.class);
        setIntentData(intent);
        list.add(getView("FLRepayAdvanceInterestActivity", intent));

        mPageBinding.viewpager.setAdapter(new MyPagerAdapter(list));
        mPageBinding.viewpager.setCurrentItem(0);
    }

    private void setIntentData(Intent intent) {
        List<String> loanRecordIdList = new ArrayList<>();
        // Wraps the single id extra in a one-element list, stored as a Serializable under
        // loanRecordIdList.
        loanRecordIdList.add(getIntent().getExtras().getString("id"));
        intent.putExtra("showNavigateBar", false);
        intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
    }

    public class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Swipes update only the tab highlight; repayPrinciple and the title change through
            // the tab bar callback.
            mPageBinding.twotitletabbar.setSelectLeft(position == 0);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private View getView(String id, Intent intent) {
        // The string id keys the child in LocalActivityManager, and the decor view of that child's
        // window becomes the page.
        return manager.startActivity(id, intent).getDecorView();
    }


    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(repayPrinciple ? "还本金" : "还利息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the children are pausing for good.
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        // The children are destroyed before this activity's own teardown.
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, closes this screen with RESULT_OK as well.
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
