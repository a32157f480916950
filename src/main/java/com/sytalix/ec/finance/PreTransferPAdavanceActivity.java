/*
 * Shows the early transfer-out screen for fixed-term advance receipts: it sets the layout, then
 * fills the shared title bar with its caption, no right-hand view, and a back action bound to this
 * activity.
 */
package com.sytalix.ec.finance;

import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * 定期预收款提前转出
 */
public class PreTransferPAdavanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_transfer_padavance);
        initView();
    }

    private void initView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("定期预收款提前转出", View.GONE);
        com_title_one.setBack(this);
    }

}
