/*
 * Reads one card from the launching intent and fills five text views from it. The unbind button
 * posts an update request through MyHttp, with this activity as the callback. The reply's "flag"
 * field picks what happens next: on success the screen closes with a result, codes 100 and 400 go
 * to login, and anything else shows the server's message.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ChooseABCBankModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyTools;

/**
 * 银行卡详情: the card handed in as "bankBean", and unbinding it. After an unbind the card list
 * is told with RESULT_OK, so it reloads.
 */
public class BankDetailActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {

	/**
	 * Set once in onCreate and read again in onClick. The extra must be present, because its
	 * getters are called with no null check.
	 */
	private ChooseABCBankModel.BankListBean bankBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_detail);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("银行卡详情", View.GONE);
		com_title_one.setBack(this);

		bankBean = (ChooseABCBankModel.BankListBean) getIntent().getSerializableExtra("bankBean");
		((TextView) findViewById(R.id.bank_name)).setText(bankBean.getBank_name());
		((TextView) findViewById(R.id.bank_card_type)).setText(bankBean.getCard_type());
		((TextView) findViewById(R.id.bank_card_no)).setText(bankBean.getCard_no());
		((TextView) findViewById(R.id.bank_user_name)).setText(bankBean.getCard_username());
		((TextView) findViewById(R.id.bank_sign_state)).setText(bankBean.getSign_state_text());
		// This is the only view wired to this activity as a click listener, so onClick does not
		// check which view was tapped.
		findViewById(R.id.bank_unbind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The same unbind request as a long press in the card list.
		RequestParams params = new RequestParams();
		params.put("token", UserBean.token);
		params.put("card_no", bankBean.getCard_no());
		params.put("up_flag", "1");
		// Request code 1 goes to MyHttp, but onSuccess ignores it because this screen sends only
		// one kind of request.
		MyHttp.sendHttp(this, 1, G.address + G.updateBankCard, params, this);
	}

	@Override
	public void onSuccess(int flag, String result) {
		// The outcome is chosen by comparing the "flag" field as text, for example "200".
		String code = JsonUtil.getJsontoString(result, "flag");
		if (code.equals("200")) {
			MyTools.toMSG(this, "解绑成功");
			// The result is set before finish() so that it is delivered to the calling screen.
			setResult(RESULT_OK);
			finish();
		} else if (code.equals("100") || code.equals("400")) {
			// Codes 100 and 400 pass LoginActivity to the base class helper setIntent instead of
			// showing a message.
			setIntent(LoginActivity.class);
		} else {
			MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
		}
	}

	@Override
	public void onFailure(int flag, String msg) {
		// A transport failure only shows its message, so the screen stays open and the button can
		// be pressed again.
		MyTools.toMSG(this, msg);
	}
}
