/*
 * Lets the user pick one transport vehicle for an order and hand it back to the calling screen.
 * The car list is fetched from the server for the pid in the intent and shown three per row. Each
 * successful load ends the list with a blank TransCarBean that serves as the add-car cell. Tapping
 * a car marks it and stores its index in select. Tapping the add cell or the add button opens
 * AddCarDialog; a new number is registered with the server and the list is reloaded with that
 * number selected. Confirm returns the selected bean as result code 12345.
 */
package com.sytalix.ec.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BaseRecycleviewAdapter;
import com.sytalix.ec.adapter.TransCarSelectAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.TransCarBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.AddCarDialog;
import com.sytalix.ec.dialog.ConfirmDialog;
import com.sytalix.ec.dialog.NoticeCarDialog;
import com.sytalix.ec.impl.OnItemChildClickListener;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆
 */
public class SelectCarListActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayoutOne titleOne;

    private TextView tvAddCar;
    private TextView tvConfirm;

    RecyclerView carList;

    TransCarSelectAdapter transCarSelectAdapter;
    List<TransCarBean> transCarBeanList;
    /**
     * Index of the chosen item in the adapter's list; -1 means nothing is chosen. resetList never
     * clears it; tapping the add cell does, as it clears every flag.
     */
    int select = -1;
    AddCarDialog addCarDialog;

    /**
     * Read from the intent's "pid" extra and sent with every list request; it is null if the extra
     * is absent.
     */
    private String pid;

    /**
     * Stays empty, so the first load selects nothing, because getCarList only calls checkCar for a
     * non-empty number.
     */
    String carNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_list);
        // The request is sent before initView creates transCarBeanList and the adapter. The
        // success handler uses both, so it must run after onCreate returns.
        initData();
        initView();
    }

    private void initData() {
        pid = getIntent().getStringExtra("pid");
        getCarList(carNo);

    }

    private void initView() {
        titleOne = (TitleLayoutOne) findViewById(R.id.title);
        titleOne.setLeftView(R.drawable.back);
        titleOne.setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCarListActivity.this.finish();
            }
        });
        titleOne.setLeftView(View.VISIBLE);
        titleOne.setTitleText("选择自定义车辆运输");
        titleOne.setRightView(View.GONE);
        tvAddCar = (TextView) findViewById(R.id.tv_addCar);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvAddCar.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        carList = (RecyclerView) findViewById(R.id.car_list);
        transCarBeanList = new ArrayList<>();
        transCarSelectAdapter = new TransCarSelectAdapter(this, transCarBeanList);
        // Three columns, so the cars and the trailing add cell wrap in rows of three.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        carList.setLayoutManager(manager);
        carList.setAdapter(transCarSelectAdapter);
        transCarSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseRecycleviewAdapter adapter, View view, final int position) {
                // The last item is the blank bean that getCarList appends, so the last position is
                // the add cell. For example, with two cars the list has size 3 and the add cell is
                // position 2.
                if (position == adapter.getDataList().size() - 1) {
                    //点击的添加车辆
                    resetList(adapter.getDataList());
                    select = -1;
                    addCarDialog = new AddCarDialog(SelectCarListActivity.this, R.style.order_bottom_dialog, new AddCarDialog.CallBack() {
                        @Override
                        public void commit(String no) {
                            addCarDialog.dismiss();
                            // Flags are cleared again before the lookup so that only the matched
                            // or reloaded car ends up marked.
                            resetList(adapter.getDataList());
                            // A number already in the list is only selected locally through
                            // checkCar. Only an unknown number goes to the server, and the reload
                            // that follows selects it.
                            if (!checkCar(no)) {
                                addCarList(no);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    addCarDialog.setCancelable(true);
                    addCarDialog.setCanceledOnTouchOutside(true);
                    addCarDialog.show();

                } else {
                    select = position;
                    // Every flag is cleared first so that exactly one item stays marked.
                    resetList(adapter.getDataList());
                    ((TransCarBean) adapter.getDataList().get(position)).setSelected(true);
                    transCarSelectAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Marks every item whose car equals carNo and leaves select at the last such index; with
     * duplicates, each match is flagged. It does not clear other flags, so callers run resetList
     * first when they need a single mark. It returns whether any item matched.
     */
    private boolean checkCar(String carNo) {
        boolean have = false;
        for (int i = 0; i < transCarSelectAdapter.getDataList().size(); i++) {
            if (carNo.equals(transCarSelectAdapter.getDataList().get(i).getCar())) {
                select = i;
                transCarSelectAdapter.getDataList().get(i).setSelected(true);
                have = true;
            }
        }
        return have;
    }

    private void resetList(List<TransCarBean> dataList) {
        for (TransCarBean transCarBean : dataList) {
            transCarBean.setSelected(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addCar:
                // Unlike the add-cell path, this one sends the number straight to addCarList
                // without looking it up in the list, and it does not dismiss the dialog here.
                addCarDialog = new AddCarDialog(this, R.style.order_bottom_dialog, new AddCarDialog.CallBack() {
                    @Override
                    public void commit(String no) {
                        addCarList(no);
                    }
                });
                addCarDialog.setCancelable(true);
                addCarDialog.setCanceledOnTouchOutside(true);
                addCarDialog.show();
                break;
            case R.id.tv_confirm:
                // Confirm needs a loaded list and a chosen index, and each case gets its own
                // toast.
                if (transCarSelectAdapter.getDataList() == null || transCarSelectAdapter.getDataList().size() == 0) {
                    ToastTools.showShort(context, "暂无车辆");
                } else if (select == -1) {
                    ToastTools.showShort(context, "请选择车辆");
                } else if (select != transCarSelectAdapter.getDataList().size() - 1) {
                    Intent intent = new Intent(this, OrderWriteActivity.class);
                    intent.putExtra("car", (Serializable) transCarSelectAdapter.getDataList().get(select));
                    // The caller reads result code 12345 and the bean under "car". The bean is
                    // cast to Serializable so it can go into the intent.
                    setResult(12345, intent);
                    finish();

                }
                break;
        }
    }

    /**
     * Registers the number with the server. On success it reloads the list with the same number,
     * so the new car comes back selected.
     */
    private void addCarList(final String no) {
        String url = G.address + G.GET_CHECK_CAR_LIST_NEW;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("cust_code", UserBean.cust_code);
        params.put("car", no);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String responseBody, String msg, int code) {

                // A message of "success" wins over the code. Codes 400 or 100 pass LoginActivity
                // to setIntent, 300 shows NoticeCarDialog and 503 a ConfirmDialog. Any other reply
                // closes this screen after the toast.
                if (msg.equals("success")) {
                    getCarList(no);
                } else if (code == 400 || code == 100) {
                    ToastTools.showShort(context, msg);
                    setIntent(LoginActivity.class);
                } else if (code == 300) {
                    new NoticeCarDialog(SelectCarListActivity.this, R.style.TranslucentNoFrameDialogStyle).show();
                } else if (code == 503) {
                    new ConfirmDialog(SelectCarListActivity.this, R.style.TranslucentNoFrameDialogStyle).show();
                } else {
                    ToastTools.showShort(context, msg);
                    finish();
                }
            }

            @Override
            public void onFailure(String responseBody, String msg) {
                // A request failure also closes the screen.
                ToastTools.showShort(context, msg);
                finish();
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void getCarList(final String no) {
        String url = G.address + G.GET_WL_CAR_LIST_NEW;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("cust_code", UserBean.cust_code);
        params.put("carNo", no);
        params.put("pid", pid);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String responseBody, String msg, int code) {

                if (msg.equals("success")) {
                    // The "carList" field is taken out as a string and parsed into beans with
                    // fastjson.
                    String carList = JsonUtil.getJsontoString(responseBody, "carList");
                    List<TransCarBean> carBeans = JSONArray.parseArray(carList, TransCarBean.class);
                    boolean isInvMonitor = JsonUtil.getJsontoBoolean(responseBody, "isInvMonitor");
                    // The same list object is cleared and refilled, so the adapter built on it in
                    // initView keeps sharing it.
                    transCarBeanList.clear();
                    transCarBeanList.addAll(carBeans);
                    // This blank bean, appended last, becomes the add cell that the click handler
                    // tests for.
                    TransCarBean bean = new TransCarBean();
                    transCarBeanList.add(bean);
                    transCarSelectAdapter.setInvMonitor(isInvMonitor);
                    transCarSelectAdapter.setDataList(transCarBeanList);
                    // Only a non-empty number triggers selection, so the initial load with carNo
                    // "" leaves every item unmarked.
                    if (!TextUtils.isEmpty(no)) {
                        checkCar(no);
                        transCarSelectAdapter.notifyDataSetChanged();
                    }

                } else if (code == 400 || code == 100) {
                    ToastTools.showShort(context, msg);
                    setIntent(LoginActivity.class);
                } else if (code == 503) {
                    new ConfirmDialog(SelectCarListActivity.this, R.style.TranslucentNoFrameDialogStyle).show();
                } else {
                    // Other codes here only toast, while addCarList closes the screen in the same
                    // case. A request failure below does close it.
                    ToastTools.showShort(context, msg);
                }
            }

            @Override
            public void onFailure(String responseBody, String msg) {
                ToastTools.showShort(context, msg);
                finish();
            }
        });

    }


}
