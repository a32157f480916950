/*
 * Menu for changing the payment password, either by verifying the old password in
 * SetOrVerifyPayPwdActivity or by verifying the bound phone in VerifyBindPhoneActivity. The phone
 * number arrives in the phone extra and is forwarded to the second route. Both choices start the
 * next screen and close this one.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.DetailRightArrowItem;

public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the phone extra in initData. It is null when the caller sets no such extra, and it
     * is forwarded as is.
     */
    protected String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
    }

    private void initView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
        intiTitle_one("修改支付密码", this, View.GONE, R.string.back);
        // Both menu rows are kept only as locals, because onClick tells them apart by view id.
        DetailRightArrowItem modifyPayPwdItem = findViewById(R.id.id_by_pwd);
        modifyPayPwdItem.setOnClickListener(this);
        DetailRightArrowItem modifyPhoneItem = findViewById(R.id.id_by_phone);
        modifyPhoneItem.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ry_left://返回
                finish();
                break;
            case R.id.id_by_pwd://通过密码方式
                Intent modifyPassWord = new Intent(ModifyPayPwdActivity.this, SetOrVerifyPayPwdActivity.class);
                // The type constant tells the next screen to verify the existing password.
                modifyPassWord.putExtra("type", SetOrVerifyPayPwdActivity.TYPE_VERIFY_OLD_PWD);
                startActivity(modifyPassWord);
                // Finishing here means leaving the next screen does not return to this menu.
                finish();
                break;
            case R.id.id_by_phone://通过短信方式方式
                Intent bindPhone = new Intent(ModifyPayPwdActivity.this, VerifyBindPhoneActivity.class);
                bindPhone.putExtra("phone", phone);
                // The type and title extras set up the phone verification screen for changing the
                // payment password.
                bindPhone.putExtra("type", VerifyBindPhoneActivity.TYPE_MODIFY_PAY_PWD);
                bindPhone.putExtra("title", "验证绑定手机");
                startActivity(bindPhone);
                finish();
                break;
        }
    }
}
