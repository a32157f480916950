/*
 * Lists refund and transfer applications. The list starts empty, custcode and unitcode are posted
 * to listUrl, and the adapter data is replaced with the parsed JSON array when success is called.
 * An item child click passes that row's ApplyRecordBean as "MODEL" to RefundDetailsActivity.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ApplyRecordListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ApplyRecordBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请记录: the refund and transfer applications made at the unit the refund screens were opened
 * for (extra "unitcode"); a row opens its details.
 */
public class ApplyRecordListActivity extends BaseActivity {

    /**
     * Built when the class loads, so G.address must already hold the server address at that point.
     */
    private static String listUrl = G.address + "/app/refund/applyList.do";
    private ApplyRecordListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_record_list);
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("申请记录", View.GONE);
        com_title_one.setBack(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_apply_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list can show before the request returns.
        adapter = new ApplyRecordListAdapter(this, new ArrayList<ApplyRecordBean>());
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Bundle b = new Bundle();
            b.putSerializable("MODEL", adapter.getItem(position));
            setIntent(RefundDetailsActivity.class, b);
        });
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<String, String>();
        map.put("custcode", UserBean.cust_code);
        // bundle may be null when no extras were passed; an empty unitcode is sent then.
        map.put("unitcode", bundle == null ? "" : bundle.getString("unitcode", ""));
        HttpRequest.postString(this, listUrl, map, new RequestCallback() {
            @Override
            public void success(String result) {
                // success receives the raw body. parseArray maps each element to an
                // ApplyRecordBean, and the whole list is replaced rather than appended.
                adapter.setDataList(JSON.parseArray(result, ApplyRecordBean.class));
            }
        });
    }
}
