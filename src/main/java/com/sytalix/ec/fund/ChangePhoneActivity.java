/*
 * Shows the change-phone screen with a title bar whose left control closes it. sendHttp posts only
 * the user token to the bankCardList endpoint with request code 0. The HttpResult callbacks that
 * would receive the reply have empty bodies and take no action.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayout;
import com.loopj.android.http.RequestParams;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener,MyHttp.HttpResult{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        findView();
    }

    private void findView() {
        com_title = (TitleLayout) findViewById(R.id.title);
        intiTitle(R.string.app_change_phone, this, View.VISIBLE,R.string.app_add_abc_bank);
    }

    private void sendHttp(){
        RequestParams params = new RequestParams();
        params.put("token", UserBean.token);
        MyHttp.sendHttp(this, 0,
                G.address + G.bankCardList, params,this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com_title.getLeftId()) {
            finish();
        }
    }

    @Override
    public void onFailure(int what, String msg) {

    }

    @Override
    public void onSuccess(int what, String msg) {

    }
}
