/*
 * Shows a paged list of messages for one category, given by mt_name and mt_code from the extras.
 * Each MESSAGE_LIST post sends the token, the category code, page_num and oper_type "Q". Page 1
 * replaces msgs and later pages are added to the end, and is_last_page from the reply decides
 * whether a pull-up may load more. onStart and a pull-down reset page_num to 1, and a pull-up
 * increases it. Tapping a row opens a penalty detail, a logistics status or a message detail
 * screen, depending on mt_code and the row's fields.
 */
package com.sytalix.ec.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.ChufaDetailActivity;
import com.sytalix.ec.activity.WuLiuStatusNewActivity;
import com.sytalix.ec.adapter.MessageContentAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Msg;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.Date;

/**
 * 消息列表界面
 *
 */
public class MessageContentActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ListView message_content_Listview;
    private MessageContentAdapter adapter;
    /**
     * This holds every page loaded so far, and the click handler indexes it by list position, so
     * it must hold the same rows as the adapter.
     */
    private ArrayList<Msg> msgs = new ArrayList<Msg>();
    private String mt_name;
    private String mt_code;
    /**
     * This is the page index, starting at 1, sent as page_num. Only onFooterRefresh increases it,
     * and onStart and onHeaderRefresh reset it to 1.
     */
    private int page_num = 1;
    /**
     * This is the raw is_last_page string from the latest successful reply; "1" marks the last
     * page and stops further pull-up loads.
     */
    private String is_last_page;
    private PullToRefreshView ptrv_payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content);
        if (bundle != null) {
            mt_name = bundle.getString("mt_name");
            mt_code = bundle.getString("mt_code");
        }
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and reloads the list from page 1.
        page_num = 1;
        getMessageCenter();

    }

    private void findView() {
        message_content_Listview = (ListView) findViewById(R.id.message_content_Listview);
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(mt_name, this, View.GONE, R.string.app_order_detial);
        ptrv_payment = (PullToRefreshView) findViewById(R.id.ptrv_payment);
        ptrv_payment.setOnHeaderRefreshListener(this);
        ptrv_payment.setOnFooterRefreshListener(this);
        // The header's last-updated text starts with the current time in the device locale, and
        // each page-1 reply replaces it.
        ptrv_payment.setLastUpdated(new Date().toLocaleString());
        adapter = new MessageContentAdapter(context);
        message_content_Listview.setAdapter(adapter);
        message_content_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category code picks the target. "chufaxiaoxi" rows open ChufaDetailActivity
                // only when they have a punish_id, and do nothing on tap otherwise. "tihuoxinxi"
                // rows open the logistics status when they have an osn. All other rows open
                // MessageDetialActivity with msg_id.
                if (mt_code.equals("chufaxiaoxi")) {
                    if (!TextUtils.isEmpty(msgs.get(position).getPunish_id())) {
                        Intent intent = new Intent(MessageContentActivity.this,
                                ChufaDetailActivity.class);
                        intent.putExtra("id", msgs.get(position).getPunish_id());
                        if (TextUtils.equals(msgs.get(position).getMsg_type_code(), "cementComplain")) {//标识是否是水泥投诉消息
                            intent.putExtra("penaltyType", "3");
                        }
                        startActivity(intent);
                    }
                } else if (mt_code.equals("tihuoxinxi")) {
                    // A "tihuoxinxi" row whose osn is null or empty falls back to the general
                    // message detail, the same as other categories.
                    if (TextUtils.isEmpty(msgs.get(position).getOsn())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg_id", msgs.get(position).getMsg_id());
                        setIntent(MessageDetialActivity.class, bundle);
                    } else {
                        Intent intent = new Intent(MessageContentActivity.this,
                                WuLiuStatusNewActivity.class);
                        intent.putExtra("osn", msgs.get(position).getOsn());
                        startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_id", msgs.get(position).getMsg_id());
                    setIntent(MessageDetialActivity.class, bundle);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_ry_left:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 获取消息中心
     */
    private void getMessageCenter() {
        // waitDialog must already exist here, because this method has no null check.
        waitDialog.show();
        String url = G.address + G.MESSAGE_LIST;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("type_code", mt_code);
        // page_num is sent as a string, for example "2" for the first pull-up load.
        params.put("page_num", "" + page_num);
        params.put("oper_type", "Q");
        APPRestClient.post(context, url, params,
                new APPResponseHandler() {

                    public void onSuccess(String respanse,
                                          String resultDesc, int resultCode) {
                        waitDialog.cancel();
                        // As in the message centre, success is judged by resultDesc, not by
                        // resultCode.
                        if (resultDesc.equals("success")) {
                            ArrayList<Msg> msgs_temp = new ArrayList<Msg>();
                            is_last_page = JsonUtil.getJsontoString(respanse,
                                    "is_last_page");
                            msgs_temp = JsonUtil.getObjectList(Msg.class,
                                    JsonUtil.getJsontoString(respanse,
                                            "record_list"));
                            // Example: with pages 1 and 2 loaded, a pull-down sets page_num to 1,
                            // so this branch clears msgs and keeps only the new first page. A
                            // pull-up to page 3 instead ends the footer spinner and adds the new
                            // rows to the end.
                            if (page_num == 1) {
                                ptrv_payment
                                        .onHeaderRefreshComplete(
                                                "更新于:"
                                                        + new Date()
                                                        .toLocaleString());
                                msgs.clear();
                            } else {
                                ptrv_payment
                                        .onFooterRefreshComplete();
                            }
                            // New rows are added in server order after the existing ones.
                            for (Msg msg : msgs_temp) {
                                msgs.add(msg);
                            }

                            // Passing the same msgs list keeps the adapter rows and the click
                            // positions aligned.
                            adapter.setMsgs(msgs);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastTools.showShort(context, resultDesc);
                            // Codes 400 and 100 open LoginActivity, and any other non-success
                            // reply closes this screen after the toast.
                            if (resultCode == 400 || resultCode == 100) {
                                setIntent(LoginActivity.class);
                            } else {
                                finish();
                            }
                        }
                    }

                    // A network failure also closes the screen after showing the message.
                    public void onFailure(String status, String message) {
                        ToastTools.showShort(context, message);
                        waitDialog.cancel();
                        finish();
                    }
                });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With "1" no request is made and page_num stays the same; any other value moves to the
        // next page and fetches it.
        if (is_last_page.equals("1")) {
            view.onFooterRefreshComplete();
            ToastTools.showShort(context, "无更多数据");
        } else {
            page_num++;
            getMessageCenter();
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the reply replace the list instead of adding to it.
        page_num = 1;
        getMessageCenter();

    }
}
