/*
 * Shows one order state's paged order list and reloads it from the server on demand. Each instance
 * is built with an order-state code and keeps its own paging and filter fields; getOrderList posts
 * them, and setData either replaces the list for page 1 or appends to it. A reload starts from a
 * pull-down, from a pull-up for the next page, or from a type broadcast that every instance
 * receives. An EventBus filter event that only the instance with the matching state accepts, or
 * the adapter's RefreshCallBack, also starts one. The receiver and EventBus subscription are set
 * up in onCreateView and removed in onDestroy.
 */
package com.sytalix.ec.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.OrderListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderB2B;
import com.sytalix.ec.event.OrderChooseEvent;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private View mView;
	private PullToRefreshListView mOrderListView;
	private  OrderListAdapter mOrderAdapter;
	/**
	 * Page currently requested or shown; every reload sets it to 1 and pull-up raises it, and it
	 * is lowered again if that page's request fails.
	 */
	private int pageNo = 1;
	/**
	 * Last-page flag from the latest successful non-null list; onPullUpToRefresh stops paging when
	 * it is "1". It starts at "0", so the first pull-up always requests page 2.
	 */
	private String lastPage = "0";
	private EmptyPageView mEmptyPage;
	private String orderState;

    /**
     * Filters set by chooseOrder; they persist across later requests, including pull refreshes and
     * paging, until the next matching filter event.
     */
    private String startTime = "";
    private String endTime = "";
    private String carNum = "";

    private int crrentSelect = 0;    //0全部, 1虹石， 2公厂

	@SuppressLint("ValidFragment")
    public OrderFragment(String orderState) {
		this.orderState = orderState;
	}

    /**
     * Rows handed to the adapter; created on the first setData call.
     */
    private ArrayList<OrderB2B> orderB2Bs;

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Old rows are cleared and the adapter told at once, so the previous type's orders
            // disappear before the new request returns.
            String action = intent.getAction();
            if (orderB2Bs != null &&  orderB2Bs.size() > 0) {
                orderB2Bs.clear();
                mOrderAdapter.notifyDataSetChanged();
            }
            pageNo = 1;
            // The type chosen here, 0, 1 or 2, decides which shipsystemname value getOrderList
            // adds.
            if(action.equals("action.order_quanbu")) {
                crrentSelect = 0;
                getOrderList(orderState, pageNo);
            } else if(action.equals("action.order_zenraren")) {

                crrentSelect = 1;
                getOrderList(orderState, pageNo);
            } else if(action.equals("action.order_gongchang")) {
                crrentSelect = 2;
                getOrderList(orderState, pageNo);
            }
        }

    };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    mView = inflater.inflate(R.layout.fragment_order, null);

        // EventBus throws if a subscriber registers twice, and onCreateView can run again for the
        // same fragment instance, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mEmptyPage = (EmptyPageView)mView.findViewById(R.id.empty_page);
        mEmptyPage.setImage(R.drawable.no_order_icon);
        mEmptyPage.setHintTV("暂无数据");
        mOrderListView = (PullToRefreshListView) mView.findViewById(R.id.prlv_order);

        mOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        mOrderListView.setOnRefreshListener(this);
        mOrderAdapter = new OrderListAdapter(getActivity(), new RefreshCallBack() {
            @Override
            public void refreshCallBack() {
                pageNo = 1;
                getOrderList(orderState, pageNo);
            }
        });
        mOrderListView.setAdapter(mOrderAdapter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.order_quanbu");
            intentFilter.addAction("action.order_zenraren");
            intentFilter.addAction("action.order_gongchang");
            getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        // Initial load of page 1, sent once the list and adapter exist.
        getOrderList(orderState, pageNo);
		return  mView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void chooseOrder(OrderChooseEvent orderChooseEvent) {
		// Only the page whose state equals the event's accepts it; the others keep their filters.
		// The list is not cleared here; setData replaces it when page 1 returns.
		if (orderState.equals(orderChooseEvent.getState())) {
			crrentSelect = orderChooseEvent.getCurrentSelect();
			carNum = orderChooseEvent.getNum();
			startTime = orderChooseEvent.getStartTime();
			endTime = orderChooseEvent.getEndTime();
			pageNo = 1;
			getOrderList(orderState, pageNo);
		}
	}
	
	/**
	 * Raw flag from the latest successful response; it is copied to lastPage only when setData
	 * gets a non-null list.
	 */
	private String isLastPage = "1";
	private void getOrderList(String orderState,int pageNum)
	{
		String url = G.address + G.b2bOrderList;
		HSRequestParams params = new HSRequestParams(1);
        // Type 0 leaves shipsystemname out, so no type filter is sent.
        switch (crrentSelect) {
            case 0:
                break;
            case 1:
                params.put("shipsystemname","4");
                break;
            case 2:
                params.put("shipsystemname","2");
                break;
        }
		params.put("token", UserBean.token);
		params.put("order_state", orderState); //订单状态 1.已确认 6待发货 7.已发货 8.到货确认
		params.put("page_num", pageNum);
        params.put("carNum", carNum); //carNum: 查询条件（都可以为空）
        params.put("expireBeginDate", startTime);//expireBeginDate：开始日期  expireEndDate  结束日期  （都是String）
        params.put("expireEndDate", endTime);
        // pageNum is captured so the callback can tell whether pageNo has moved on since sending,
        // and pageNo is only rolled back if it still equals this request's page. Example: a
        // pull-up raises pageNo from 2 to 3 and the request fails, so pageNo returns to 2 and the
        // next pull-up asks for page 3 again; if a pull-down had set pageNo to 1 meanwhile, it is
        // left alone.
        final int requestedPage = pageNum;
        APPRestClient.post(getActivity(), url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String responseString, String status, int errorCode) {
                if ("success".equals(status)) {
                    Log.e("orderFragment", "responseString===" + responseString);
                    isLastPage = JsonUtil.getJsontoString(responseString, "isLastPage");
                    ArrayList<OrderB2B> orderList = JsonUtil.getObjectList(OrderB2B.class, JsonUtil.getJsontoString(responseString, "order_list"));
                    // A success reply with no parseable list is treated like a failed page for
                    // paging.
                    if (orderList == null && requestedPage > 1 && pageNo == requestedPage) {
                        pageNo--;
                    }
                    setData(orderList);
                }else {
                    if (requestedPage > 1 && pageNo == requestedPage) {
                        pageNo--;
                    }
                    // The fragment may be detached or the host finishing by the time the reply
                    // arrives, so nothing is started or shown then.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Error codes 400 and 100 open LoginActivity; any other code shows the
                    // returned status text as a toast.
                    if(errorCode == 400 || errorCode == 100){
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        ToastTools.showShort(getActivity(), status);
                    }
                }
                // Ends the pull indicator for every success callback that gets this far, including
                // server-side errors.
                mOrderListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // A transport failure toasts the message and closes the whole host activity, not
                // just this page.
                ToastTools.showShort(getActivity(), errorMsg);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
	}


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void setData(ArrayList<OrderB2B> orderList)
    {
	    // A null orderList returns with the rows, lastPage and visibility unchanged.
	    if (orderB2Bs == null) {
            orderB2Bs = new ArrayList<>();
        }
        if (orderList != null) {
            lastPage = isLastPage;
            // Page 1 replaces the rows and later pages append. Example: page 1 with 10 rows, then
            // page 2 with 10, gives 20 rows; a pull-down afterwards leaves only the new page 1.
            if (pageNo == 1) {
                orderB2Bs.clear();
            }
            mOrderListView.onRefreshComplete();
            orderB2Bs.addAll(orderList);
            mOrderAdapter.setOrderB2Bs(orderB2Bs);
            mOrderAdapter.notifyDataSetChanged();
            // The empty view replaces the list only when no rows remain after merging.
            if (orderB2Bs.size() == 0) {
                mOrderListView.setVisibility(View.GONE);
                mEmptyPage.setVisibility(View.VISIBLE);
            } else {
                mOrderListView.setVisibility(View.VISIBLE);
                mEmptyPage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        getOrderList(orderState, pageNo);
    }
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// On the last page no request is sent; the pull indicator is finished after 1000 ms and a
		// toast says there is no more data.
		if(lastPage.equals("1")) {
		    mOrderListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOrderListView.onRefreshComplete();
                }
            }, 1000);
			ToastTools.showShort(getActivity(), "无更多数据");
		} else {
		    pageNo ++;
			getOrderList(orderState, pageNo);
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreateView; it goes through getActivity(), so the
        // fragment must still be attached here.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

	/**
	 * Lets OrderListAdapter ask this fragment to reload from page 1.
	 */
	public interface RefreshCallBack {
	    void refreshCallBack();
    }

}
