/*
 * Shows an order list screen whose title bar has a visible right button. The left button closes
 * the screen. A tap on the right button is caught in onClick but triggers no action.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        findView();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_order_list, this, View.VISIBLE,
                R.string.modefy);
    }

    @Override
    public void onClick(View view) {
        int int_id = view.getId();
        if (int_id == com_title_one.getLeftId()) {
            finish();
        }
        if (int_id == com_title_one.getRightId()) {
        }
    }
}
