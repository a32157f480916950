/*
 * One form serves three actions on a company operator. With no "bean" extra it adds one; with a
 * bean it fills in the fields and shows a delete button. Each request opens the waiting dialog
 * through send and reports through done, which closes the dialog and finishes with the action's
 * result code: 13 added, 14 changed or 12 deleted. An error leaves the page open with a toast. The
 * same code also picks the dialog text, so send and done must be given matching values.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;
import okhttp3.Call;

/**
 * Adds an operator (经办人) of the company, or, given one as "bean", changes or deletes him. Answers
 * 13 added, 14 changed, 12 deleted.
 */
public class FLAddOperatorActivity extends AppCompatActivity implements View.OnClickListener {
    private final String addCompanyContract = "https://203.0.113.14:4455/api/user/mobile/companyContract/addCompanyContract";
    private final String updateCompanyContract = "https://203.0.113.14:4455/api/user/mobile/companyContract/updateCompanyContract";
    private final String deleteCompanyContract = "https://203.0.113.14:4455/api/user/mobile/companyContract/deleteCompanyContract";
    private ListCompanyContractBean bean;
    private EditText name, phone, idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_form);
        // Null when the page is opened for adding; that null decides the title, the delete button,
        // the endpoint and the result code below.
        bean = (ListCompanyContractBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.fl_form_title)).setText(bean == null ? "添加经办人" : "修改经办人");
        name = (EditText) findViewById(R.id.fl_form_name);
        phone = (EditText) findViewById(R.id.fl_form_phone);
        idcard = (EditText) findViewById(R.id.fl_form_idcard);
        name.setHint("经办人姓名");
        phone.setHint("手机号");
        idcard.setHint("身份证号");
        findViewById(R.id.fl_form_card).setVisibility(View.GONE);
        ((View) findViewById(R.id.fl_form_code).getParent()).setVisibility(View.GONE);
        findViewById(R.id.fl_form_ok).setOnClickListener(this);
        if (bean != null) {
            name.setText(bean.getName());
            phone.setText(bean.getPhone());
            idcard.setText(bean.getIdcard());
            // The delete button is shown and wired only for an existing operator, so a delete tap
            // always has a bean to read.
            findViewById(R.id.fl_form_delete).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_form_delete).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_form_delete) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("id", bean.getId());
            // Deletion skips the field checks: it needs only the id, which it sends as a GET.
            send(12);
            HttpManager.getInstance().doRestFulGet(this, deleteCompanyContract, params, done(12));
            return;
        }
        // Checks run in order and stop at the first failure: a non-empty name, then a phone of 11
        // digits starting with 1, then an ID of 17 digits and a final digit or X/x.
        if (StringUtils.isEmptyString(name.getText().toString().trim())) {
            ToastUtil.show(this, "请输入经办人姓名");
            return;
        }
        if (!phone.getText().toString().trim().matches("1\\d{10}")) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (!idcard.getText().toString().trim().matches("\\d{17}[\\dXx]")) {
            ToastUtil.show(this, "请输入正确的身份证号");
            return;
        }
        JSONObject body = new JSONObject();
        // Only an update carries the id; an add body holds just the three fields.
        if (bean != null) {
            body.put("id", bean.getId());
        }
        body.put("name", name.getText().toString().trim());
        body.put("phone", phone.getText().toString().trim());
        body.put("idcard", idcard.getText().toString().trim());
        // For example, editing an existing operator passes 14 to send, which shows the save text,
        // and done(14) then answers 14 to the opener.
        send(bean == null ? 13 : 14);
        HttpManager.getInstance().doPost(this, bean == null ? addCompanyContract : updateCompanyContract, body.toJSONString(),
                done(bean == null ? 13 : 14));
    }

    private void send(int what) {
        // Only 12 gets the delete text; 13 and 14 share the save text.
        LoadingDialogManager.getInstance().showDialog(this, what == 12 ? "删除中" : "保存中");
    }

    private RequestCallback done(final int resultCode) {
        return new RequestCallback() {
            @Override
            public void success(String data) {
                LoadingDialogManager.getInstance().hideDialog();
                setResult(resultCode);
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                onError(e.toString());
            }

            @Override
            public void onError(String description) {
                // Errors keep the page open with the entered values, so the user can try again.
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, description);
            }
        };
    }
}
