/*
 * Shows a bank type selection list. findView titles the screen and puts a cancel action on the
 * right of the title, routed to this activity's onClick. It also attaches an inflated layout below
 * the list rows and binds an adapter over an empty list of SelectBankStyleBean.
 */
package com.sytalix.finance.mine.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleAdapter;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankStyleActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    SelectBankStyleAdapter adapter;
    List<SelectBankStyleBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_select_bank_style);
        this.findView();
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_select_bank_style);
        titleView.setRight(R.string.activity_cancel, this);
        listView = (ListView) findViewById(R.id.listView);
        View header = LayoutInflater.from(this).inflate(
                R.layout.finance_head_select_bank_style, null);
        // The inflated view is added as a footer, and it is added before setAdapter, which older
        // ListView versions require for header and footer views.
        listView.addFooterView(header);
        data = new ArrayList<SelectBankStyleBean>();
        adapter = new SelectBankStyleAdapter(this, data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }
}
