/*
 * Collects a new trade password twice through a PasswordView and, when both entries match, posts
 * it to the server. The user's isPayPwd flag decides whether the reset endpoint or the first-time
 * set endpoint is used. The first entry is kept in first_pw while again_flag flips to false, so
 * the next completed entry is compared against it. A successful reply reaches onSuccess, which
 * passes message 1 to handler. doSomethings then closes the activity stored as app.getBa(), marks
 * the user as having a pay password and closes this screen.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 设置交易密码页面
 */
public class SettingTradePwActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_setting_tradepw);
        findView();
    }
    PasswordView pw_ly;
    TextView title_txt;
    /**
     * True means the next completed entry is the first one. It is never set back to true, so after
     * the first entry every later entry is checked against first_pw.
     */
    boolean again_flag = true;
    String first_pw = "";
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        title_txt = (TextView) findViewById(R.id.title_txt);
        // "1" means a pay password already exists, so the title reads as a reset; sendHttp repeats
        // the same check to pick the endpoint.
        if(app.getUserBean().getIsPayPwd().equals("1")) {
            titleView.setTitle("重置交易密码");
        } else {
            titleView.setTitle("设置交易密码");
        }
        pw_ly = (PasswordView) findViewById(R.id.pw_ly);
        pw_ly.setDoing(new PasswordView.CallBack() {
            @Override
            public void doing(String pw_txt) {
                if(again_flag) {
                    first_pw = pw_txt;
                    again_flag = false;
                    // Clearing the view lets the confirmation be typed into the same input.
                    pw_ly.cleanData();
                    title_txt.setText("请再次输入交易密码");
                } else {
                    // On a mismatch only a toast shows; first_pw is kept and again_flag stays
                    // false, so the user retypes just the confirmation.
                    if(!first_pw.equals(pw_txt)) {
                        BaseTool.toMSG(SettingTradePwActivity.this, "两次输入不一致");
                        return;
                    }
                    //设置交易密码
                    sendHttp(pw_txt);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }
    private void sendHttp(String pw_txt) {
        FormBody.Builder args = new FormBody.Builder();
        args.add("token", app.getToken());
        if(app.getUserBean().getIsPayPwd().equals("1")) {
            //重置密码
            args.add("verifyCode", result.getString("code"));
            // The password is not sent as typed: pw_txt joined with the login name goes through
            // MessageUtil.getMessageCode, and the set branch builds payPwd the same way.
            args.add("newPayPwd", MessageUtil.getMessageCode(pw_txt+app.getUserBean().getLoginName()));
            HttpTool.sendHttp(this, 1, "加载中", G.address+G.resetPayPwd, args, this);
        } else {
            //设置密码
            args.add("payPwd", MessageUtil.getMessageCode(pw_txt+app.getUserBean().getLoginName()));
            HttpTool.sendHttp(this, 1, "加载中", G.address+G.setPayPwd, args, this);
        }
    }

    @Override
    public void onSuccess(int type, String msg) {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure() {

    }
    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what==1) {
            BaseTool.toMSG(this, "设置成功");
            // app.getBa() is whatever activity last called setBa; the asset screen registers
            // itself there in onCreate, so it closes along with this one. Setting isPayPwd to "1"
            // makes later visits show the reset title and use the reset endpoint.
            app.getBa().finish();
            app.getUserBean().setIsPayPwd("1");
            finish();
        }
    }
}
