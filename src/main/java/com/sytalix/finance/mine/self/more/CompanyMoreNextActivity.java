/*
 * Second step of the company profile. It takes the company name and credit code from a CompanyBean
 * passed in result. It collects the legal representative, registered address and phone, and posts
 * all five with the token to G.company_save_add. Fields are validated in on-screen order, one
 * prompt per tap. On success doSomethings shows a toast and closes the screen.
 */
package com.sytalix.finance.mine.self.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 企业资料第二步：法人、注册地址、联系电话，提交企业注册
 */
public class CompanyMoreNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_legal, ed_address, ed_phone;
	/**
	 * May be null; every read of it falls back to an empty string.
	 */
	CompanyBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company_more_next);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("企业资料");
		// The bean arrives in result under "bean"; its company name is shown read-only above the
		// inputs.
		bean = result.getParcelable("bean");
		((TextView) findViewById(R.id.txt_company)).setText(bean == null ? "" : bean.getCompName());
		ed_legal = (EditText) findViewById(R.id.ed_legal);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each trimmed field is checked in turn; the first empty one shows its prompt and nothing
		// is sent.
		if (TextUtils.isEmpty(ed_legal.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入法人姓名");
		} else if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入注册地址");
		} else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入联系电话");
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			// With no bean, compName and creditCode are still sent, as empty strings.
			builder.add("compName", bean == null ? "" : bean.getCompName());
			builder.add("creditCode", bean == null ? "" : bean.getCreditCode());
			builder.add("legalName", ed_legal.getText().toString().trim());
			builder.add("address", ed_address.getText().toString().trim());
			builder.add("phone", ed_phone.getText().toString().trim());
			HttpTool.sendHttp(this, 0, "提交中", G.address + G.company_save_add, builder, this);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is not read; any success closes the screen.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "提交成功");
			finish();
		}
	}
}
