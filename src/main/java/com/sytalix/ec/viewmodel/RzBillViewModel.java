/*
 * View model for the bill screens. It pages through the user's bill list and the bills under an
 * authorization order, loads the credit balance, and submits a flag on a reconciliation. Each
 * request posts UserBean.token, plus paging values where needed, to an endpoint under G.address,
 * and writes the results into observable fields and lists that the views bind to. In the paged
 * loaders, page 1 is special: it shows the waiting dialog, starts a side request (the balance, or
 * the current reconciliation record) and replaces the list, while later pages append. After a
 * successful submit, the record is reloaded and an RzUpdateMyBillEventBean is posted on EventBus.
 */
package com.sytalix.ec.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.activity.NewRzInvoiceManageActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.BillListModel;
import com.sytalix.ec.bean.MyBillDataBean;
import com.sytalix.ec.bean.RzAuthOrderUnderBillData;
import com.sytalix.ec.bean.RzAuthorizeOrderItemBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.GrayToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RzBillViewModel extends BaseViewModel {
    //我的账单列表当前 页码标识
    public ObservableInt currMyBillPageNum = new ObservableInt(1);
    //授权单下账单当前 页码标识
    public ObservableInt currAuthOrderUnderBillPageNum = new ObservableInt(1);
    /**
     * Set from the pages field of the list response. getCurrReconDetailInfo writes it too, because
     * it calls the same endpoint.
     */
    public ObservableInt myBillTotalPage = new ObservableInt(1);
    //授权订单下账单总页码
    public ObservableInt currAuthOrderUnderBillTotalPage = new ObservableInt(2);
    public ObservableInt pageSize = new ObservableInt(20);
    //当前操作(对账详情) 账单id
    public ObservableField<String> currReconDetailIdObservable = new ObservableField<>("");

    //我的账户剩余金额
    public ObservableField<String> myAccountMoneyStr = new ObservableField<>("****");
    //我的账单列表数据
    public ObservableArrayList<BillListModel> myBillListObservable = new ObservableArrayList<>();
    //我的授权单下账单列表数据
    public ObservableArrayList<RzAuthorizeOrderItemBean> authOrderUnderBillArrayList = new ObservableArrayList<>();
    //我的授权单列表
    public ObservableArrayList<RzAuthorizeOrderItemBean> authOrderList = new ObservableArrayList<>();
    //极限额度地址
    public ObservableField<String> HAVE_MONEY_URL = new ObservableField<>(G.address + "/app/salerNcBalance.do");

    //我的账单列表接口地址
    private ObservableField<String> billListUrlObservable = new ObservableField<>(G.address + "/app/wl/bill/list.do");
    //当前操作账单详情实体类
    public ObservableField<BillListModel> currReconDetailBeanObservable = new ObservableField<>();

    /**
     * 通过授权单丶审核状态 查询 授权单下账单详情
     */
    private ObservableField<String> queryShippingNoteForAppUrl = new ObservableField<>(G.address + "/app/wl/bill/deail.do");
    //同意拒绝对账单请求地址
    private ObservableField<String> agreeOrRejectUrObservable = new ObservableField<>(G.address + "/app/wl/bill/receipt.do");
    //授权订单下账单id
    public ObservableField<String> billIdByAuthOrder = new ObservableField<>("");
    //授权订单下账单 货主用户id
    public ObservableField<String> shipperUserId = new ObservableField<>("");
    /**
     * When true, a successful submit with flag "1" also opens the invoice management screen.
     */
    public ObservableBoolean isJump = new ObservableBoolean();

    /**
     * 获取账单列表
     */
    public void loadMyBillList() {
        // Only the first page shows the dialog and refreshes the balance, so loading later pages
        // shows no dialog.
        if (currMyBillPageNum.get() == 1) {
            showDialog("加载中...");
            getMyAccountMoney();
        }
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("pageNum", String.valueOf(currMyBillPageNum.get()));
        requestParams.put("pageSize", pageSizeNumObservable.get());
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), billListUrlObservable.get(), requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int totalPages) {
                dismissDialog();
                // An empty response string is handled as an error: msg is toasted and the list is
                // left as it is.
                if (!TextUtils.isEmpty(response)) {
                    MyBillDataBean myBillDataBean = JSON.parseObject(response, MyBillDataBean.class);
                    // pages arrives as a string, so "3" sets the total to 3. An empty value keeps
                    // the previous total.
                    if (!TextUtils.isEmpty(myBillDataBean.getPages())) {
                        myBillTotalPage.set(Integer.parseInt(myBillDataBean.getPages()));
                    }
                    List<BillListModel> myBillListData = myBillDataBean.getList();
                    // A missing list marks the data as empty but leaves the existing items in
                    // place, even on page 1.
                    if (myBillListData == null) {
                        isCurrDataEmptyObservable.set(true);
                        return;
                    }
                    isCurrDataEmptyObservable.set(false);
                    // Page 1 replaces the list and later pages append to it; for example, pages 1
                    // and 2 with 20 rows each give 40 items.
                    if (currMyBillPageNum.get() == 1) {
                        myBillListObservable.clear();
                    }
                    myBillListObservable.addAll(myBillListData);
                } else {
                    ToastTools.showToast(getContext(), msg);
                }
            }

            @Override
            public void onFailure(String response, String msg) {
                // On failure only the dialog is closed; the page number and list stay unchanged.
                dismissDialog();
            }
        });
    }

    /**
     * 获取额度数据
     */
    public void getMyAccountMoney() {
        // No dialog and no failure handling here: an error or a bad JSON response leaves
        // myAccountMoneyStr at its last value.
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), HAVE_MONEY_URL.get(), requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int totalPages) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a present, non-empty wl_credit_amount replaces the shown value.
                    if (jsonObject.has("wl_credit_amount")) {
                        String wl_credit_amount = jsonObject.optString("wl_credit_amount");
                        if (!TextUtils.isEmpty(wl_credit_amount)) {
                            myAccountMoneyStr.set(String.valueOf(wl_credit_amount));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, String msg) {
            }
        });
    }

    /**
     * 查询授权单下账单详情
     */
    public void getAuthOrderUnderBill() {
        // On page 1 the reconciliation record named by currReconDetailIdObservable is fetched
        // alongside the order's bills.
        if (currAuthOrderUnderBillPageNum.get() == 1) {
            showDialog("加载中...");
            //查询对账单金额 时间
            getCurrReconDetailInfo(currReconDetailIdObservable.get());
        }
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("pageNum", String.valueOf(currAuthOrderUnderBillPageNum.get()));
        requestParams.put("pageSize", pageSizeNumObservable.get());
        // billIdByAuthOrder and shipperUserId must be set by the screen before calling; they are
        // sent as reconciliationId and shipperUserId.
        requestParams.put("reconciliationId", billIdByAuthOrder.get());
        requestParams.put("shipperUserId", shipperUserId.get());
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), queryShippingNoteForAppUrl.get(), requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int totalPages) {
                // The list is cleared when page 1 returns, not before the request, so the old rows
                // stay visible until then. The dialog is closed only for page 1, which is the only
                // page that showed it.
                if (currAuthOrderUnderBillPageNum.get() == 1) {
                    authOrderUnderBillArrayList.clear();
                    dismissDialog();
                }
                RzAuthOrderUnderBillData authOrderUnderBillData = JSON.parseObject(response, RzAuthOrderUnderBillData.class);
                if (!TextUtils.isEmpty(authOrderUnderBillData.getPages())) {
                    currAuthOrderUnderBillTotalPage.set(Integer.parseInt(authOrderUnderBillData.getPages()));

                }
                List<RzAuthorizeOrderItemBean> list = authOrderUnderBillData.getList();
                // A null or empty list adds nothing; the page total parsed above is still kept.
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    authOrderUnderBillArrayList.addAll(list);
                }
            }

            @Override
            public void onFailure(String response, String msg) {
                // Closes the dialog only for page 1, matching where showDialog was called.
                if (currAuthOrderUnderBillPageNum.get() == 1) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 查询当前操作账单实体类
     */
    private void getCurrReconDetailInfo(String currBillId) {
        // Without an id, the request is skipped and a short toast is shown instead.
        if (TextUtils.isEmpty(currBillId)) {
            GrayToast.showShort("当前账单id为空,无法查询账单数据");
            return;
        }
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("pageNum", String.valueOf(currAuthOrderUnderBillPageNum.get()));
        requestParams.put("pageSize", pageSizeNumObservable.get());
        // Reuses the bill list endpoint filtered by reconDetailId, and the first returned item is
        // taken as the record for that id.
        requestParams.put("reconDetailId", currBillId);
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), billListUrlObservable.get(), requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int totalPages) {

                MyBillDataBean myBillDataBean = JSON.parseObject(response, MyBillDataBean.class);
                if (!TextUtils.isEmpty(myBillDataBean.getPages())) {
                    // Because the endpoint is shared, this also overwrites the bill list's total
                    // page count.
                    myBillTotalPage.set(Integer.parseInt(myBillDataBean.getPages()));
                }
                List<BillListModel> myBillListData = myBillDataBean.getList();
                if (myBillListData == null || myBillListData.isEmpty()) {
                    return;
                }
                // Only the first item is kept; an empty result leaves the previous record in
                // place.
                currReconDetailBeanObservable.set(myBillListData.get(0));
            }

            @Override
            public void onFailure(String response, String msg) {
            }
        });
    }

    /**
     * 同意或拒绝对账单请求
     */
    public void agreeOrRegectRecon(String flag, String remake) {
        // flag must be non-null because equals is called on it. "0" also sends the remake text,
        // and "1" can open the invoice screen.
        showDialog("提交申请");
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("reconDetailId", currReconDetailIdObservable.get());
        requestParams.put("flag", flag);
        if (flag.equals("0")) {
            requestParams.put("remake", remake);
        }
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), agreeOrRejectUrObservable.get(), requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int totalPages) {
                dismissDialog();
                // Reloads the reconciliation record so the bound detail view shows its new state.
                getCurrReconDetailInfo(currReconDetailIdObservable.get());

                // Posted with true so bill list screens subscribed on EventBus know to reload.
                EventBus.getDefault().post(new RzUpdateMyBillEventBean(true));

                if (flag.equals("1") && isJump.get()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJump", true);
                    bundle.putString("reconDetailId", currReconDetailIdObservable.get());
                    // startActivity copies the bundle's keys directly into the intent as extras,
                    // here isJump and reconDetailId.
                    startActivity(NewRzInvoiceManageActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(String response, String msg) {
                dismissDialog();
            }
        });
    }

}
