/*
 * Shows the core-enterprise screen: onCreate inflates the layout, then findView fills the shared
 * title bar and wires the single button. onClick opens ApplyEnterActivity with no extras.
 */
package com.sytalix.finance.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Description:核心企业
 */
public class CoreEnterpriseActivity extends BaseActivity implements View.OnClickListener{
    Button bn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_core_enterprise);
        findView();
    }

    private void findView() {
        // titleView is inherited from BaseActivity and must be assigned here before setTitle and
        // setRight are called on it.
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_core_enterprise);
        titleView.setRight(R.string.activity_common_question, this);
        bn = (Button) findViewById(R.id.bn);
        // The activity itself is the listener, so this button's clicks arrive in onClick below.
        bn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == v.getId()){
            setIntent(ApplyEnterActivity.class,null);
        }
    }
}
