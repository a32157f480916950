/*
 * Searches vehicle plate numbers and returns the chosen one to the caller as the carNum result.
 * onCreate finds the views, attaches the text watcher and click handlers, then creates the list
 * and adapter that the watcher later updates. Text of three or more characters is posted to the
 * vehicle search endpoint, and an accepted response replaces the shown list. Shorter text empties
 * it. Tapping a row sets RESULT_OK with the plate and finishes, while cancel and back finish
 * without a result.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.MatchCarAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.MatchCarNumBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.order.OrderAddSendActivity;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * com.sytalix.ec.activity
 * 描    述：从该界面返回的数据:key==carNum
 */
public class MatchCarActivity extends BaseActivity implements View.OnClickListener {

    protected EditText carNumEt;
    protected ImageView cardNumDeleteIv;
    protected ListView cardNumLv;
    protected TextView cancelTv;
    /**
     * Backing list for the adapter. Each accepted response replaces it, and onDestroy sets it to
     * null.
     */
    protected List<MatchCarNumBean.CarListBean> matchCarBeanList;
    protected MatchCarAdapter matchCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_car);
        initView();
        bindView();
        initData();
    }

    private void initData() {
        matchCarBeanList = new ArrayList<>();
        // Starts with an empty list and an empty search string. Later updates pass the text that
        // was searched.
        matchCarAdapter = new MatchCarAdapter(this, matchCarBeanList, "", new MatchCarAdapter.OnItemChildClickListener() {
            @Override
            public void onClick(int position, MatchCarNumBean.CarListBean data) {
                //设置返回车牌
                setIntentResult(data.getCarNum());
            }
        });
        cardNumLv.setAdapter(matchCarAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        matchCarBeanList = null;
    }

    private void bindView() {
        carNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching starts at three characters. Every further change sends its own
                // request, and only a response for the text still in the field updates the list.
                if (s.length() >= 3) {
                    searchMatchData(s.toString());
                } else {
                    //未到匹配条件时ListView清空
                    matchCarBeanList.clear();
                    matchCarAdapter.setListData(matchCarBeanList, "");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cardNumDeleteIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * 搜索匹配数据请求
     */
    private void searchMatchData(final String cardNum) {
        Log.i("匹配字符串:", cardNum);
        Map<String, String> map = new HashMap<>();
        map.put("carNum", cardNum);
        // Each call is a separate request whose callback keeps the text it searched for.
        HttpRequest.postString(this, G.address + "/app/b2b/selectGpsCars.do", map, new RequestCallback() {
            @Override
            public void success(String object) {
                super.success(object);

                // For example, a response for ABC that arrives after the field reads ABCD is
                // dropped, so a slower earlier request cannot overwrite newer results.
                if (!cardNum.equals(carNumEt.getText().toString())) {
                    return;
                }
                MatchCarNumBean bean = JSON.parseObject(object, MatchCarNumBean.class);
                // If the response parses to null, the previous list stays on screen.
                if (bean == null) {
                    return;
                }
                List<MatchCarNumBean.CarListBean> list = bean.getCarList();
                // An empty or missing list clears the previous results.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The reference is replaced rather than filled, so later clears act on this
                // response's list.
                matchCarBeanList = list;
                matchCarAdapter.setListData(matchCarBeanList, cardNum);
            }


            @Override
            public void onError(String message) {
                super.onError(message);
                // Appending an empty string turns a null message into the text null instead of
                // passing null to the toast.
                ToastTools.showShort(MatchCarActivity.this, message + "");
            }
        });
    }

    private void initView() {
        // onClick handles the title's left area together with the delete and cancel views, and all
        // three end in finish or a cleared field.
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
        intiTitle_one("添加车辆信息", this, View.GONE, R.string.back);
        carNumEt = (EditText) findViewById(R.id.id_et_carnum);
        cardNumDeleteIv = (ImageView) findViewById(R.id.id_iv_carnum_delete);
        cardNumLv = (ListView) findViewById(R.id.id_lv_carnum);
        cancelTv = (TextView) findViewById(R.id.id_tv_cancel);
    }

    /**
     * 设置车辆号码
     *
     * @param carNum
     */
    private void setIntentResult(String carNum) {
        // The plate travels under carNum, the key named in the class header, and the screen closes
        // at once.
        Intent intent = new Intent(this, OrderAddSendActivity.class);
        intent.putExtra("carNum", carNum);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ry_left://返回
                finish();
                break;
            case R.id.id_iv_carnum_delete://删除
                // Clearing the field fires the watcher with length 0, which empties the result
                // list.
                carNumEt.setText("");
                break;
            case R.id.id_tv_cancel://取消
                finish();
                break;
        }
    }
}
