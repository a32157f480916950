/*
 * Shows one bill's details and the authorised orders under it, and lets the user agree to the
 * freight or reject it with a reason. onCreate passes the intent extras into RzBillViewModel, sets
 * up the list and scroll views, and registers observers before the first page is requested so that
 * no result is missed. Two observers drive all rendering: a change to the bill bean refills the
 * header and status area, and inserts or removals in the order list refresh the adapter and stop
 * the pull layout's spinner. Paging state lives in the view model's page number and total page
 * count, and onDestroy unregisters both observers.
 */
package com.sytalix.ec.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.RZBillDetailsAdapter;
import com.sytalix.ec.bean.BillListModel;
import com.sytalix.ec.bean.RzAuthorizeOrderItemBean;
import com.sytalix.ec.databinding.HzActivityBillDetailsBinding;
import com.sytalix.ec.dialogfragment.BuildConfirmDialogFragment;
import com.sytalix.ec.dialogfragment.RejectBillDialogFragment;
import com.sytalix.ec.utils.GrayToast;
import com.sytalix.ec.utils.RecyclerViewSpacesItemDecoration;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.viewmodel.BaseViewModelActivity;
import com.sytalix.ec.viewmodel.RzBillViewModel;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 提单详情
 */
public class RZBillDetailsActivity
		extends BaseViewModelActivity<HzActivityBillDetailsBinding, RzBillViewModel> {

	/**
	 * Created lazily by updateAdapter on the first non-null list and reused after that.
	 */
	private RZBillDetailsAdapter mAdapter;

	/**
	 * Kept in a field so onDestroy can remove the exact instance that was registered.
	 */
	private Observable.OnPropertyChangedCallback mBillCallback;

	private ObservableList.OnListChangedCallback<ObservableList<RzAuthorizeOrderItemBean>> mListCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model's ids must be set before the fetch at the end of onCreate, which needs
		// them.
		initData();
		intiView();
		bindData();
		viewmodel.getAuthOrderUnderBill();

	}

	private void initData() {
		binding.setViewModel(getViewModel());
		Intent intent = getIntent();
		String billJson = intent.getStringExtra("billJson");
		String title = intent.getStringExtra("title");
		boolean isJump = intent.getBooleanExtra("isJump", false);
		viewmodel.isJump.set(isJump);

		if (!TextUtils.isEmpty(title)) {
			// A non-empty title is shown at once, but updateBillModelView replaces it once the
			// bill loads.
			binding.idIncludeTitle.idTvTitle.setText(title);
		}
		String billCycleCodeId = intent.getStringExtra("billCycleCodeId");
		String billIdByAuthOrder = intent.getStringExtra("billIdByAuthOrder");
		String shipperUserId = intent.getStringExtra("shipperUserId");
		viewmodel.billIdByAuthOrder.set(billIdByAuthOrder);
		viewmodel.currReconDetailIdObservable.set(billCycleCodeId);
		viewmodel.shipperUserId.set(shipperUserId);

	}

	private void bindData() {
		mBillCallback = new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {

				// Reacts to any property change by re-rendering the whole header from the bean's
				// current value.
				updateBillModelView(viewmodel.currReconDetailBeanObservable.get());

			}
		};
		viewmodel.currReconDetailBeanObservable.addOnPropertyChangedCallback(mBillCallback);
		binding.idIncludeTitle.idIvBack.setOnClickListener(v -> {
			this.finish();
		});
		binding.pullLayout.setOnRefreshListener(refreshLayout -> {
			// Refresh always restarts at page 1; the insert callback relies on page 1 to know it
			// must finish the refresh rather than a load-more.
			viewmodel.currAuthOrderUnderBillPageNum.set(1);
			viewmodel.getAuthOrderUnderBill();
		});
		binding.pullLayout.setOnLoadMoreListener(refreshLayout -> {
			// Pages are 1-based: on page 2 of 3 the page becomes 3 and is fetched, while on page 3
			// of 3 only a toast is shown.
			if (viewmodel.currAuthOrderUnderBillPageNum.get() < viewmodel.currAuthOrderUnderBillTotalPage.get()) {
				viewmodel.currAuthOrderUnderBillPageNum.set(viewmodel.currAuthOrderUnderBillPageNum.get() + 1);
				viewmodel.getAuthOrderUnderBill();
			} else {
				GrayToast.showShort(UiUtils.getString(R.string.string_no_moreData));
				// The load is finished by hand here because no request is made, so no insert
				// callback will end it.
				binding.pullLayout.finishLoadMore();
			}
		});
		binding.billAgree.setOnClickListener(v -> {
			showAgreeDialog();
		});

		binding.billRejectAndFill.setOnClickListener(v -> {
			//驳回并填报
			RejectBillDialogFragment rejectBillDialogFragment = new RejectBillDialogFragment();
			rejectBillDialogFragment.setmIRejectBillInterface(new RejectBillDialogFragment.IRejectBillInterfac() {
				@Override
				public void getRejectStr(String remake) {
					// An empty reason shows a toast and returns, so no request is sent.
					if (TextUtils.isEmpty(remake)){
						GrayToast.showShort("拒绝理由为空");
						return;
					}
					// "0" goes with the typed reason, while billAgree sends "1" with an empty
					// remark.
					viewmodel.agreeOrRegectRecon("0",remake);
				}
			});
			rejectBillDialogFragment.show(getSupportFragmentManager(), "rejectBill");
		});

		/**
		 * 账单管理
		 */


		mListCallback = new ObservableList.OnListChangedCallback<ObservableList<RzAuthorizeOrderItemBean>>() {
			// Only inserts and removals update the list; full changes, range changes and moves are
			// ignored.
			@Override
			public void onChanged(ObservableList<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans) {

			}

			@Override
			public void onItemRangeChanged(ObservableList<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans, int i, int i1) {

			}

			@Override
			public void onItemRangeInserted(ObservableList<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans, int i, int i1) {

				// Page 1 means the insert came from a refresh or the first load, so the refresh
				// indicator is closed; any later page closes the load-more indicator.
				if (viewmodel.currAuthOrderUnderBillPageNum.get() == 1) {
					binding.pullLayout.finishRefresh();
				} else {
					binding.pullLayout.finishLoadMore();
				}
				// The sublist covers the whole list, not only the inserted range, so the adapter
				// always shows every order loaded so far.
				updateAdapter(rzAuthorizeOrderItemBeans.subList(0, rzAuthorizeOrderItemBeans.size()));
			}

			@Override
			public void onItemRangeMoved(ObservableList<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans, int i, int i1, int i2) {

			}

			@Override
			public void onItemRangeRemoved(ObservableList<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans, int i, int i1) {

				// Removals do not touch the refresh state; the adapter just gets the whole
				// remaining list.
				updateAdapter(rzAuthorizeOrderItemBeans.subList(0, rzAuthorizeOrderItemBeans.size()));
			}
		};
		viewmodel.authOrderUnderBillArrayList.addOnListChangedCallback(mListCallback);
	}

	private void updateAdapter(List<RzAuthorizeOrderItemBean> rzAuthorizeOrderItemBeans) {

		// A null list is ignored and the adapter stays as it was.
		if (rzAuthorizeOrderItemBeans == null) {
			return;
		}
		if (mAdapter == null) {
			// The first list creates the adapter and attaches it; later lists are passed to
			// setDataList on the same adapter.
			mAdapter = new RZBillDetailsAdapter(this, rzAuthorizeOrderItemBeans);
			binding.idRv.setAdapter(mAdapter);
		} else {
			mAdapter.setDataList(rzAuthorizeOrderItemBeans);
		}
	}

	@Override
	public int getStatusColor() {
		return UiUtils.getResColor(R.color.white);
	}


	private void intiView() {
		// Nested scrolling is turned off so the list scrolls together with the outer scroll view.
		binding.idRv.setNestedScrollingEnabled(false);
		binding.idRv.setHasFixedSize(true);
		RecyclerViewSpacesItemDecoration build = new RecyclerViewSpacesItemDecoration.Builder()
				.setBottomDecoration(DensityUtil.dp2px(10)).build();
		binding.idRv.addItemDecoration(build);

		binding.pullScrollView.setiDealScrollChangedListener((left, top, old_left, old_top) -> {

			int[] screenLocation = new int[2];
			int[] location = new int[2];
			// Compares the in-content filter bar's window y with the top of the scroll view.
			binding.idIncludeBilllist.screenLay.getLocationInWindow(screenLocation);
			binding.pullScrollView.getLocationInWindow(location);

			// Once the bar reaches or passes the scroll view's top, it is hidden and the pinned
			// copy at the top is shown; scrolling back swaps them again.
			if (screenLocation[1] <= location[1]) {
				binding.idIncludeBilllist.screenLay.setVisibility(View.GONE);
				binding.topScreenLay.setVisibility(View.VISIBLE);
			} else {
				binding.topScreenLay.setVisibility(View.GONE);
				binding.idIncludeBilllist.screenLay.setVisibility(View.VISIBLE);
			}

		});
		binding.pullScrollView.smoothScrollTo(0,0);

	}

	/**
	 * 初始化数据
	 */
	private void updateBillModelView(BillListModel billListModel) {

		binding.idIncludeTitle.idTvTitle.setText(billListModel.getReconDesc());
		binding.idIncludeBilllist.transitMoneyText.setText(billListModel.getActualPrice());
		binding.idIncludeBilllist.moneyText.setText(billListModel.getCarriagePaidPrice());
		binding.idIncludeBilllist.haveMoneyText.setText(billListModel.getCarriageEarlyPrice());
		binding.idIncludeBilllist.haveMoneyText2.setText(billListModel.getCarriageLaterPrice());
		// Both summary lines use the same text, one in the content and one in the pinned header,
		// so they stay in sync.
		binding.idIncludeBilllist.mingXiText.setText("总计 " + billListModel.getOrderAmount() + " 单，运费：¥" + billListModel.getActualPrice());
		binding.topMingXiText.setText("总计 " + billListModel.getOrderAmount() + " 单，运费：¥" + billListModel.getActualPrice());
		// The status string must be numeric, since Integer.parseInt throws on any other text.
		updateStatus(Integer.parseInt(billListModel.getComfirmStatus()), billListModel.getRemake());

	}

	/**
	 * 设置状态
	 * @param status 0 未确认 ，1同意，2 拒绝并填报
	 */
	private void updateStatus(int status,String remark) {

		// Any status other than 0, 1 or 2 leaves the views as they were.
		switch (status){
			case 0:{
				// Status 0 shows the agree and reject buttons and hides the handled area.
				binding.billStatusLayout.setVisibility(View.VISIBLE);
				binding.idLayDealt.setVisibility(View.GONE);
			}
			break;
			case 1:{
				binding.billStatusLayout.setVisibility(View.GONE);
				binding.idLayDealt.setVisibility(View.VISIBLE);
				// The agreed state hides the tip line that a rejection may have shown.
				binding.idTvDealtTip.setVisibility(View.GONE);
				binding.billStatus.setText("已同意");
			}
			break;
			case 2:{


				binding.billStatusLayout.setVisibility(View.GONE);
				binding.idLayDealt.setVisibility(View.VISIBLE);
				binding.billStatus.setText("已拒绝");
				// With an empty reason, the tip line keeps whatever visibility it had before.
				if (!TextUtils.isEmpty(remark)){
					binding.idTvDealtTip.setText(remark);
					binding.idTvDealtTip.setVisibility(View.VISIBLE);
				}

			}
			break;
		}
	}

	/**
	 * 确认是否同意
	 */
	public void showAgreeDialog() {
		new BuildConfirmDialogFragment.Builder()
				.setContentStr("您是否同意此次运费?")
				.setSureStr("同意")
				.setCancelStr("取消")
				.setCancelClickListener((view, dialog) -> dialog.dismiss())
				.setSureClickListener((view, dialog) -> {
					// The dialog is closed before the agree request is sent.
					dialog.dismiss();
					billAgree();
				})
				.show(getSupportFragmentManager(), "aggreBill");
	}

	private void billAgree() {
		viewmodel.agreeOrRegectRecon("1","");
	}

	@Override
	protected void onDestroy() {
		// Removing the observers stops the view model from calling into this activity's views
		// after it is destroyed.
		if (viewmodel != null) {
			viewmodel.currReconDetailBeanObservable.removeOnPropertyChangedCallback(mBillCallback);
			viewmodel.authOrderUnderBillArrayList.removeOnListChangedCallback(mListCallback);
		}
		super.onDestroy();
	}

	@Override
	protected RzBillViewModel getViewModel() {
		// ViewModelProviders returns the same instance for this activity on every call.
		return ViewModelProviders.of(this).get(RzBillViewModel.class);
	}

	@Override
	protected boolean isDarkTextColor() {
		return true;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.hz_activity_bill_details;
	}

}
