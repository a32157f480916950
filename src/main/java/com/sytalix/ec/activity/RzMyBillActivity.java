/*
 * Shows the user's bills as a paged list backed by RzBillViewModel. The activity asks the view
 * model to load a page and reacts when the view model inserts rows into myBillListObservable: it
 * appends those rows to the adapter and ends the matching refresh or load-more animation.
 * currMyBillPageNum decides both which page is requested and which animation ends; pull-to-refresh
 * resets it to 1, and load-more raises it while it is below myBillTotalPage. An empty-page flag
 * clears the list on page 1, and an EventBus event, registered in initData and unregistered in
 * onDestroy, triggers a reload.
 */
package com.sytalix.ec.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.RzBillAdapter;
import com.sytalix.ec.bean.BillListModel;
import com.sytalix.ec.databinding.ActivityMyBillBinding;
import com.sytalix.ec.utils.GrayToast;
import com.sytalix.ec.utils.RecyclerViewSpacesItemDecoration;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.viewmodel.BaseViewModelActivity;
import com.sytalix.ec.viewmodel.RzBillViewModel;
import com.sytalix.ec.viewmodel.RzUpdateMyBillEventBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: （我的账单的列表的页面）
 */
public class RzMyBillActivity extends BaseViewModelActivity<ActivityMyBillBinding,RzBillViewModel> implements View.OnClickListener {

    /**
     * Created lazily from the first inserted batch of rows; later batches are appended to it
     * instead.
     */
    private RzBillAdapter mBillAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData attaches the view model and layout manager, and bindData attaches the list
        // callbacks, before the first load is requested.
        initData();
        bindData();
        // Loading comes last so the callbacks are already listening when the first page is
        // inserted.
        viewmodel.loadMyBillList();
    }

    /**
     * Delivered on the main thread because a reload ends up touching views through the list
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RzUpdateMyBillEventBean bean) {
        //数据需要刷新
        if (bean!=null && bean.isNeedUpdate()){
            viewmodel.loadMyBillList();
        }
    }

    private void bindData() {
        binding.idIvBack.setOnClickListener(view -> finish());
        binding.idTvTitle.setText("我的账单");
        //刷新
        binding.idSmartRefreshlayout.setOnRefreshListener(refreshLayout -> {
            //1下拉刷新
            viewmodel.currMyBillPageNum.set(1);
            viewmodel.loadMyBillList();
        });
        //加载更多
        binding.idSmartRefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: on page 2 of 3 the page becomes 3 and is loaded; on page 3 of 3 a toast is
            // shown and the load-more spinner is stopped.
            if (viewmodel.currMyBillPageNum.get() < viewmodel.myBillTotalPage.get()){
                viewmodel.currMyBillPageNum.set(viewmodel.currMyBillPageNum.get() + 1);
                viewmodel.loadMyBillList();
            }else {
                //没有更多数据
                GrayToast.showShort(UiUtils.getString(R.string.string_no_moreData));
                binding.idSmartRefreshlayout.finishLoadMore();
            }
        });

        viewmodel.myBillListObservable.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<BillListModel>>() {
            @Override
            public void onChanged(ObservableList<BillListModel> sender) {

            }

            @Override
            public void onItemRangeChanged(ObservableList<BillListModel> sender, int positionStart, int itemCount) {
            }
            @Override
            public void onItemRangeInserted(ObservableList<BillListModel> sender, int positionStart, int itemCount) {
                // Page 1 means the insert answers a refresh, and any later page means it answers a
                // load-more, so the matching animation is ended.
                if (viewmodel.currMyBillPageNum.get() == 1){
                    //刷新
                    binding.idSmartRefreshlayout.finishRefresh();
                }else{
                    //加载更多
                    binding.idSmartRefreshlayout.finishLoadMore();
                }
                // Only the newly inserted range is forwarded; for example, 10 rows inserted at
                // position 20 yield items 20 to 29.
                List<BillListModel> items = sender.subList(positionStart, positionStart + itemCount);
                updateBillListAdater(items);
            }
            @Override
            public void onItemRangeMoved(ObservableList<BillListModel> sender, int fromPosition, int toPosition, int itemCount) {
            }
            @Override
            public void onItemRangeRemoved(ObservableList<BillListModel> sender, int positionStart, int itemCount) {
                if (mBillAdapter!=null){
                    // On any removal the adapter is rebuilt from the whole current list rather
                    // than patched.
                    mBillAdapter.setDataList(viewmodel.myBillListObservable);
                }
            }

        });

        //监听：当前页无数据
        viewmodel.isCurrDataEmptyObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag is set back to false inside this callback, so the nested callback reads
                // false and does nothing, and the next empty page can fire it again.
                if (viewmodel.isCurrDataEmptyObservable.get()){
                    // An empty first page ends the refresh and empties both the list and the
                    // adapter.
                    if (viewmodel.currMyBillPageNum.get() == 1){
                        binding.idSmartRefreshlayout.finishRefresh();
                        viewmodel.isCurrDataEmptyObservable.set(false);
                        viewmodel.myBillListObservable.clear();
                        if (mBillAdapter!=null){
                            mBillAdapter.setDataList(viewmodel.myBillListObservable);
                        }
                    }else {
                        // An empty later page only stops the load-more spinner and keeps the rows
                        // already shown.
                        binding.idSmartRefreshlayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private void updateBillListAdater(List<BillListModel> items) {
        // The first batch builds the adapter and attaches it to the RecyclerView; subsequent
        // batches go through addData.
        if (items==null)return;
        if (mBillAdapter == null){
            mBillAdapter = new RzBillAdapter(RzMyBillActivity.this, items);
            // A tap on the whole row opens the bill details, while a tap on the see_fp view opens
            // invoice management.
            mBillAdapter.setOnItemChildClickListener((iadapter, view, pos) -> {
                BillListModel item = mBillAdapter.getItem(pos);
                if (view.getId() == R.id.id_lay_item){
                    //查看账单详情
                    Intent intent = new Intent(RzMyBillActivity.this, RZBillDetailsActivity.class);
                    intent.putExtra("title", item.getReconDesc());
                    intent.putExtra("isJump", item.getJump());
                    intent.putExtra("billCycleCodeId", item.getId());
                    intent.putExtra("billIdByAuthOrder", item.getReconciliationId());
                    intent.putExtra("shipperUserId", item.getUserId());
                    // The full bill is also passed as a fastjson string alongside the single
                    // fields.
                    intent.putExtra("billJson", JSON.toJSONString(item));
                    startActivity(intent);
                }else if (view.getId() == R.id.see_fp){
                    //查看发票
                    Bundle bundle =new Bundle();
                    bundle.putBoolean("isJump", item.getJump());
                    bundle.putString("reconDetailId",item.getId());
                    // Request code 1000; onActivityResult only forwards to super, so nothing is
                    // refreshed on return.
                    startActivityForResult(NewRzInvoiceManageActivity.class, bundle,1000);
                }
            });
            binding.idRvBills.setAdapter(mBillAdapter);
        }else{
            mBillAdapter.addData(items);
        }

    }


    private void initData() {
        binding.setViewModel(getViewModel());
        // Adds a 10dp top gap above each bill row.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration.Builder().setTopDecoration(DensityUtil.dp2px(10f)).build();
        binding.idRvBills.addItemDecoration(itemDecoration);
        binding.idRvBills.setLayoutManager(new LinearLayoutManager(RzMyBillActivity.this));
        // Paired with unRegisterEventBus in onDestroy, so refresh events arrive only while this
        // activity exists.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){
            finish();
        }
    }

    @Override
    protected RzBillViewModel getViewModel() {
        // ViewModelProviders keeps one RzBillViewModel per activity, so repeated calls return the
        // same instance.
        return ViewModelProviders.of(this).get(RzBillViewModel.class);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_my_bill;
    }
}
