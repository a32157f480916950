/*
 * Shows a paged list of loan records inside a pull-to-refresh layout, with the shared header
 * hidden. listLoanRecord requests page currentPage with 20 records per page. Pull-to-refresh
 * resets currentPage to 1 and load-more increments it. The success handler clears the adapter only
 * for page 1 and then appends the results. currentPage also decides which loading indicator to
 * stop and what to roll back on error. Returning from a record's detail screen triggers an
 * automatic refresh.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseFragment;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.LoanRecordsAdapter;
import com.dralevo.finance_loan_lib.bean.LoanRecordsListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FLLoanRecordsFragment extends BaseFragment<FragmentFlloanRecordsLayoutBinding> {

    private final String listLoanRecord = "https://203.0.113.10:4455/api/loan/mobile/loanRecord/listLoanRecord";

    private LoanRecordsAdapter adapter;

    /**
     * Holds the last parsed page; its total decides when load-more is turned off.
     */
    private LoanRecordsListBean bean;

    /**
     * The 1-based page number sent as pageNum; finishLoading and both error handlers read it too.
     */
    private int currentPage = 1;


    @Override
    protected int setViewId() {
        return R.layout.fragment_flloan_records_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent runs before the first request so the adapter exists when the response arrives.
        initEvent();
        initUI();
        listLoanRecord();

    }


    private void initUI() {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
    }


    private void initEvent() {
        adapter = new LoanRecordsAdapter(getActivity());
        mPageBinding.lvLoanRecord.setAdapter(adapter);
        mPageBinding.lvLoanRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FLLoanDetailActivity.class);
                // Items are read from the adapter, which holds every page appended so far, so the
                // position matches the row that was tapped.
                intent.putExtra("id", adapter.getResult().get(position).getId());
                intent.putExtra("loanStatus", adapter.getResult().get(position).getLoanStatus());
                startActivityForResult(intent, 1);
            }
        });

        mPageBinding.refreshlay.setEnableLoadMore(true);
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                listLoanRecord();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ++currentPage;
                listLoanRecord();
            }
        });

    }


    private void listLoanRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum", currentPage);

        HttpManager.getInstance().doGet(getActivity(), listLoanRecord, map, new RequestCallback() {
            @Override
            public void success(String returnStr) {
                super.success(returnStr);
                // Stops the header or footer indicator before the list is updated, choosing by
                // currentPage.
                finishLoading();
                bean = JSON.parseObject(returnStr, LoanRecordsListBean.class);
                if (currentPage == 1) {
                    // Only a refresh or the first load clears the list; later pages are appended
                    // after the records already shown.
                    adapter.cleanList();
                }
                adapter.addList(bean.getResult());
                adapter.notifyDataSetChanged();
                // Example: with a total of 45 and pages of 20, the list grows to 20, 40 and then
                // 45 records, and after the third page the footer shows that there is no more
                // data.
                if (adapter.getCount() >= bean.getTotal()) {
                    mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                }
                // The empty view needs a live activity, so it is skipped when getActivity is null
                // or finishing.
                if (adapter.getResult().size() == 0 && getActivity() != null && !getActivity().isFinishing()) {
                    switchToEmptyView(new CommonEmptyView(getActivity(), CommonEmptyView.ViewStatus.empty_loanhistory));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                finishLoading();
                // finishLoading runs before this decrement, so it still sees the failed page and
                // finishes load-more. The rollback keeps the next attempt on the same page: if
                // page 3 fails, currentPage goes back to 2 and the next load-more asks for 3
                // again.
                if (currentPage > 1) {
                    --currentPage;
                }
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
                finishLoading();
                // Server-reported errors roll back the page the same way but show no toast.
                if (currentPage > 1) {
                    --currentPage;
                }
            }
        });
    }


    /**
     * Page 1 comes from a refresh or the first load, and later pages come from load-more, so each
     * finishes its own indicator.
     */
    private void finishLoading() {
        if (currentPage == 1) {
            mPageBinding.refreshlay.finishRefresh();
        } else {
            mPageBinding.refreshlay.finishLoadMore();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh goes through onRefresh, which resets to page 1 and reloads whatever the
        // result codes are.
        mPageBinding.refreshlay.autoRefresh();
    }

}
