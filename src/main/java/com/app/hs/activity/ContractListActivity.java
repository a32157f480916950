/*
 * Shows the signed-in customer's contracts in a pull-to-refresh list and opens a tapped contract's
 * file in a web page. onCreate binds the views, attaches an adapter over billListItemList, creates
 * waitDialog and calls getData. getData posts the customer code and fills the adapter from the
 * reply's "list" array, then shows either the list or the empty page. Tapping a row that has a
 * document address calls getContractSignData, which asks the server for the file address, turns it
 * into a viewer URL and hands it to WebViewActivity. Both requests show waitDialog before posting
 * and dismiss it in their callbacks.
 */
package com.app.hs.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.app.hs.beans.ContractModel;
import com.app.hs.util.Base64Encoder;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.ContractListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractListActivity extends BaseActivity {

    private PullToRefreshLayout pull_list_layout;//下拉刷新
    private PullableListView list_view;
    private EmptyPageView mEmptyPage;
    private List<ContractModel> billListItemList = new ArrayList<>();
    private ContractListAdapter billListItemAdapter;
    /**
     * Only ever set to 1 here and in onRefresh; success uses it to decide whether to clear the old
     * rows.
     */
    private int page = 1;
    /**
     * Both endpoints are built by appending a fixed path to G.address when the activity is
     * constructed.
     */
    private String paymentListUrl = G.address + "/app/contract/searchList.do";
    private String getContractSignDataUrl = G.address + "/app/contract/toDetails.do";
    private String isLastPage = "0";//是否是最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contract_list);
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        pull_list_layout = (PullToRefreshLayout) findViewById(R.id.pull_list_layout);
        list_view = (PullableListView) findViewById(R.id.list_view);
        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);

        //初始化标题
        intiTitle_one("我的合同", View.GONE);
        com_title_one.setBack(this);
        pull_list_layout.setOnRefreshListener(onRefreshListener);

        billListItemAdapter = new ContractListAdapter(ContractListActivity.this, billListItemList);
        list_view.setAdapter(billListItemAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns Object, so the row is cast back to ContractModel before its
                // fields are read.
                ContractModel model = (ContractModel) billListItemAdapter.getItem(position);
                if (model != null) {
                    String contractDocumentAddress = model.getContractDocumentAddress();
                    String imageFileName = model.getImageFileName();
                    // TextUtils.isEmpty treats null and "" alike, so rows without an address only
                    // get a toast and send no request.
                    if (TextUtils.isEmpty(contractDocumentAddress)) {
                        ToastTools.showToast(ContractListActivity.this, "未查询到合同文件");
                        return;
                    }
                    getContractSignData(contractDocumentAddress, imageFileName);
                }
            }
        });


        // Must run before getData, because getData calls waitDialog.isShowing() straight away.
        waitDialog = dialogTools.getWaitView(getString(R.string.loading));
        getData();

    }


    /**
     * 加载合同列表
     */
    private void getData() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("customerCode", UserBean.cust_code);
        // Skips show() if the dialog is already up, so overlapping requests do not stack dialogs.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        HttpRequest.postString(ContractListActivity.this, paymentListUrl, paramsMap, new RequestCallback() {
            @Override
            public void success(String successmsg) {
                super.success(successmsg);
                Log.i("xxxx========", successmsg);
                waitDialog.dismiss();
                // On page 1 the backing list is emptied before the new result is handed to the
                // adapter.
                if (page == 1 && billListItemList.size() > 0) {
                    billListItemList.clear();
                }
                try {
                    // The reply is expected to carry the rows as a JSON array under the key
                    // "list". Parsing is inside the try, so a malformed reply falls through to the
                    // catch branch.
                    String listStr = JsonUtil.getJsontoString(successmsg, "list");
                    List<ContractModel> listArr = JSON.parseArray(listStr, ContractModel.class);
                    billListItemAdapter.setList(listArr);
                    // The success path passes 0 and both failure paths pass 1.
                    pull_list_layout.loadmoreFinish(0);
                    // An empty array hides the list and shows the empty page instead.
                    if (listArr.size() > 0) {
                        pull_list_layout.setVisibility(View.VISIBLE);
                        mEmptyPage.setVisibility(View.GONE);
                    } else {
                        pull_list_layout.setVisibility(View.GONE);
                        mEmptyPage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // On a parse failure the adapter gets a fresh empty list, so no stale rows
                    // stay on screen.
                    billListItemAdapter.setList(new ArrayList<ContractModel>());
                    pull_list_layout.loadmoreFinish(1);
                    pull_list_layout.setVisibility(View.GONE);
                    mEmptyPage.setVisibility(View.VISIBLE);
                    ToastTools.showToast(ContractListActivity.this, "加载失败");
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                pd.dismiss();
                pull_list_layout.loadmoreFinish(1);
                waitDialog.dismiss();
            }
        });
    }

    /**
     * 获取合同签章文件
     */
    private void getContractSignData(String contractDocumentAddress, final String imageFileName) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ContractDocumentAddress", contractDocumentAddress);
        paramsMap.put("domainName", G.address);
        paramsMap.put("customerCode", UserBean.cust_code);
        // A null or empty image file name is sent as "" instead of being left out.
        paramsMap.put("name", TextUtils.isEmpty(imageFileName) ? "" : imageFileName);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        HttpRequest.postString(ContractListActivity.this, getContractSignDataUrl, paramsMap, new RequestCallback() {
            @Override
            public void success(String successmsg) {
                super.success(successmsg);
                Log.i("xxxx========", successmsg);
                waitDialog.dismiss();
                String customerStr = JsonUtil.getJsontoString(successmsg, "customerStr");
                String address = JsonUtil.getJsontoString(successmsg, "address");
                String name = JsonUtil.getJsontoString(successmsg, "name");
                Log.i("xxxx====customerStr===", customerStr);
                Log.i("xxxxname========", name);

                // Without an address in the reply nothing is opened and the user gets the same
                // toast as for a row with no address.
                if (TextUtils.isEmpty(address)) {
                    ToastTools.showToast(ContractListActivity.this, "未查询到合同文件");
                    return;
                }
                // The address is Base64-encoded and the result is then URI-encoded, because Base64
                // output may contain '+', '/' and '='. For example, a trailing "=" is sent as
                // "%3D" inside the query appended to G.KK_FILE_URL.
                String base64Url = Base64Encoder.encode(address);
                String url = G.KK_FILE_URL + Uri.encode(base64Url);
                Bundle bundle = new Bundle();
                // The keys "title_name" and "url" are the bundle entries passed along with
                // WebViewActivity.
                bundle.putString("title_name", "合同详情");
                bundle.putString("url", url);
                setIntent(WebViewActivity.class, bundle);

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // The error text from the callback is shown to the user as it is.
                ToastUtil.show(ContractListActivity.this, error);

                pd.dismiss();
                waitDialog.dismiss();
            }
        });
    }


    //下拉刷新 / 上拉加载
    PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting page to 1 makes the next success clear the current rows before showing the
            // new ones.
            page = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Pulling up only ends the load-more state and sends no request.
            pull_list_layout.loadmoreFinish(0);

        }
    };
}
