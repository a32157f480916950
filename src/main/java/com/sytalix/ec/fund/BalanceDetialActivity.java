/*
 * Shows a read-only list of balance entries. onCreate takes the NCBalance list from the intent
 * extra "list", and findView hands it to BalanceDetialAdapter before attaching that adapter to the
 * ListView, so the extra has to be read before findView runs. The only click handled is the
 * title's left control, which closes the screen.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BalanceDetialAdapter;
import com.sytalix.ec.entity.NCBalance;
import com.sytalix.ec.layout.TitleLayoutOne;

import java.util.ArrayList;

/**
 * 余额明细
 */
public class BalanceDetialActivity extends BaseActivity implements View.OnClickListener {

    private ListView list;
    private BalanceDetialAdapter adapter;

    private ArrayList<NCBalance> ncBalances = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detial);
        // This replaces the field's initial empty list. If no "list" key is present,
        // getParcelableArrayList returns null.
        ncBalances = getIntent().getExtras()
                .getParcelableArrayList("list");
        findView();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_balance_detial, this,View.GONE,R.string.app_order_detial);
        list = (ListView) findViewById(R.id.list);
        adapter = new BalanceDetialAdapter(this);
        adapter.setNcBalances(ncBalances);
        list.setAdapter(adapter);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com_title_one.getLeftId()) {
            finish();
        }
    }
}
