/*
 * Shows the outcome of a transfer-out or a recharge, taking money and flag from result. A flag of
 * 1 switches the title and texts to the recharge wording. Any other value shows the transfer-out
 * amount. The right title button finishes this screen and the activities held by app_2. The im_bn
 * button returns RESULT_OK, posts a FinanceMainPageEvent on the default EventBus, and finishes.
 */
package com.sytalix.finance.mine.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.event.FinanceMainPageEvent;
import com.sytalix.finance.view.TitleView;

import org.greenrobot.eventbus.EventBus;

public class ActiveFinaceOutSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView txt_title, money, time;
    ImageView im_bn;
    private String moneyStr = "";
    private String timeStr = "";
    private int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_out_success);
        moneyStr = result.getString("money");
        timeStr = result.getString("time");
        // Defaults to 0 when the key is missing, which selects the transfer-out wording below.
        flag = result.getInt("flag",0);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_out_result);
        txt_title = (TextView) findViewById(R.id.txt_title);
        im_bn = (ImageView) findViewById(R.id.im_bn);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);

        titleView.setRight(R.string.app_complete,this);
        im_bn.setOnClickListener(this);

        if (flag==1){
            titleView.setTitle(R.string.activity_regarch_result);
            txt_title.setText("充值成功");
            money.setText("账户充值成功：" + moneyStr + "元");
        } else {
            money.setText("转出金额：" + moneyStr + "元");
        }

        time.setText("提示：预计一个工作日到账，节假日顺延");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Finishes this screen and then the activities registered in app_2. Each one is
        // null-checked because it may not have been set.
        if (i == titleView.getRightId()) {
            finish();
            if (app_2.getBa()!=null)
                app_2.getBa().finish();
            if (app_2.getBa_one()!=null)
                app_2.getBa_one().finish();
        }
        if (i == im_bn.getId()) {
            setResult(RESULT_OK, new Intent());
            EventBus.getDefault().post(new FinanceMainPageEvent(1,-2));
            finish();
        }
    }
}
