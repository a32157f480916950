/*
 * Shows either the wallet balance or the profit balance per company, chosen by the "type" extra (1
 * or 2). onCreate finds views, builds the adapter, requests the company list for that type, sets
 * the title and total from extras, then wires row clicks. A row tap or the title's right text
 * opens AccountListActivity with the type.
 */
package com.sytalix.ec.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.WalletRemainAdapter;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.tools.BussinessManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包余额、收益余额
 */
public class WalletRemainActivity extends BaseActivity implements View.OnClickListener {

    protected ListView lv;
    private TextView tv_header_money;
    private TextView tv_header_title;
    private WalletRemainAdapter mWalletRemainAdapter;
    private List<CompanySelectBean> companySelectBeanList = new ArrayList<>();
    /**
     * Indexes the three arrays below, whose slot 0 is empty so 1 and 2 map directly; e.g. type 2
     * gives title 收益余额, header 收益总余额(元) and request parameter "profit".
     */
    private int type = 1;//1钱包余额 2收益余额
    private String[] typeString = {"", "钱包余额", "收益余额"};
    private String[] headerTitle = {"", "钱包总余额(元)", "收益总余额(元)"};
    private String[] paramsType = {"", "balance", "profit"};
    private String amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_wallet_remain);
        findView();
        // Must follow findView, since it attaches the adapter to lv, and precede getdata, whose
        // callback pushes data into that adapter.
        initData();
        getdata();
        initUI();
        initEvent();

    }


    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
        tv_header_money = (TextView) findViewById(R.id.tv_header_money);
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        lv = (ListView) findViewById(R.id.id_lv);

    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WalletRemainActivity.this, AccountListActivity.class);
                intent.putExtra("currentSelect", position);
                intent.putExtra("type", type);
                // The list passed is whatever getdata's callback last set; before that callback it
                // is the initial empty list.
                intent.putExtra("companySelectBeanList", (Serializable) companySelectBeanList);
                startActivity(intent);
            }
        });
    }

    /**
     * 钱包余额列表 && 收益列表
     */
    private void getdata() {
        BussinessManager.getCompanyList(this, new CompanyRequestCallback() {
            @Override
            public void companyList(List<CompanySelectBean> list) {
                // The field now refers to the returned list, which is also the one sent on row
                // clicks.
                companySelectBeanList = list;
                mWalletRemainAdapter.setList(companySelectBeanList);
            }
        }, paramsType[type]);
    }

    private void initData() {
        // The header total comes from the caller's "amount" extra, not from the company request.
        amount = getIntent().getExtras().getString("amount", "");
        mWalletRemainAdapter = new WalletRemainAdapter(this, companySelectBeanList, type);
        lv.setAdapter(mWalletRemainAdapter);
    }


    private void initUI() {
        // The right-hand title text uses R.string.details and reports clicks to onClick as
        // title_text_right.
        intiTitle_one(typeString[type], this, View.VISIBLE, R.string.details);
        tv_header_title.setText(headerTitle[type]);
        tv_header_money.setText(amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_ry_left:
                finish();
                break;
            case R.id.title_text_right:
                // Unlike a row click, only the type is passed here, with no position or company
                // list.
                Intent intent = new Intent(this, AccountListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }
}
