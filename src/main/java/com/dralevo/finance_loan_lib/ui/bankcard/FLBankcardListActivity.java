/*
 * Shows the user's bank cards in a list fetched through BankcardBusinessManager. A header button
 * opens the add-card screen, and tapping an item opens that card's detail screen. initView sets up
 * the header, wires the adapter and click listeners, then requests the list. Each successful
 * callback replaces bankcardListBeanList, hands it to the adapter and switches between the empty
 * view and the normal view. Both child screens are started with request code 1, and
 * onActivityResult reloads the list whenever either one returns.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.BankcardListAdapter;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;

import java.util.ArrayList;
import java.util.List;

public class FLBankcardListActivity extends BaseActivity<ActivityFlbankcardListLayoutBinding> implements View.OnClickListener {

    private BankcardListAdapter adapter;
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();


    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_list_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initEvent();
        // The fetch runs last so the adapter created in initEvent already exists when the callback
        // uses it.
        getBankcardList();

    }



    private void initUI() {
        
        mParentPageBinding.commonHeaderContainer.back(FLBankcardListActivity.this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的银行卡");
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        mParentPageBinding.commonHeaderContainer.getIv_menu_one().setImageResource(R.drawable.add_bank_card);
    }


    private void initEvent() {

        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);


        adapter = new BankcardListAdapter(FLBankcardListActivity.this);
        mPageBinding.lvBankcard.setAdapter(adapter);

        mPageBinding.lvBankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FLBankcardListActivity.this, FLBankcardDetailActivity.class);
                // The position is looked up in the activity's own list, which matches what is
                // shown because getBankcardList gives the adapter that same list.
                intent.putExtra("id", bankcardListBeanList.get(position).getId());
                startActivityForResult(intent, 1);
            }
        });
    }


    private void getBankcardList() {

        BankcardBusinessManager.getBankcardList(FLBankcardListActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String returnStr) {
                // A failed request does nothing, so the previous list and view stay as they were.
                if (isSuccess) {
                    bankcardListBeanList = JSON.parseArray(returnStr, BankcardListBean.class);
                    adapter.setList(bankcardListBeanList);
                    adapter.notifyDataSetChanged();
                    // The empty view is built on this activity only while it is not finishing; a
                    // size of 0 shows the bank-card empty state.
                    if (adapter.getList().size() == 0 && !isFinishing()) {
                        switchToEmptyView(new CommonEmptyView(FLBankcardListActivity.this, CommonEmptyView.ViewStatus.empty_bankcard));
                    } else {
                        switchToNormalView();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            startActivityForResult(new Intent(FLBankcardListActivity.this, FLAddBankcardActivity.class), 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored, so any return from the detail or add screen, even
        // a cancel, triggers a fresh fetch.
        getBankcardList();
    }
}
