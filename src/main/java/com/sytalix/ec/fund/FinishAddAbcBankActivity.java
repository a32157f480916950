/*
 * Completes binding a bank card: the card number and bank name arrive as intent extras, and the
 * user adds holder name, ID number and phone. A shared TextWatcher and focus listener keep at most
 * the focused field's delete button visible, and only while that field has text. The next-step
 * click checks the three inputs and the agreement box in a fixed order. Then sendHttp posts
 * everything through MyHttp, whose HttpResult callbacks on this activity close the screen on
 * success or open login when the server reports flag 100 or 400.
 */
package com.sytalix.ec.fund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyTools;
import com.loopj.android.http.RequestParams;

/**
 * 完善农行卡信息
 *
 */
public class FinishAddAbcBankActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher,
		CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener,
		MyHttp.HttpResult {
	private Intent intent;

	private Button next_step_btn;
	private ImageButton delete_button_id;
	private ImageButton delete_button_number;
	private ImageButton delete_button_name;
	private EditText edit_user_name;
	private EditText edit_id_number;
	private EditText edit_phone_number;
	private String userName;
	private String userIDNumber;
	private String userPhoneNumber;
	private LayoutInflater layoutInflater;
	private CheckBox checkboxbtn;
	private TextView protocol;

	private final String CHECK_USER_BANK_INFO = "FixBankAccount";
	private String pk_corp = null;
	private String cubasdoc56 = null;
	private String banktypename = null;
	private String curtypename = "人民币";
	private String accountproperty = "1";
	private String accountcode;
	private String accountcode1;
	/**
	 * The positive button closes this screen and also calls finishActivity(1), the request code
	 * used to open the protocol screen. The negative button only dismisses the dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
				finish();
				finishActivity(1);
				break;
			case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_add_abc_bank);
		initViews();

	}

	private void initViews() {
		intent = getIntent();
		// These two extras are sent unchanged as card_no and bank_name in sendHttp.
		accountcode = intent.getStringExtra("BankCardNumber");// 卡号
		banktypename = intent.getStringExtra("BankName");// BankName
		com_title = (TitleLayout) findViewById(R.id.title);
		intiTitle(R.string.app_write_abc_bank, this, View.GONE,
				R.string.app_balance_detial);
		// checkbox默认被选中
		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		checkboxbtn.setChecked(true);
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setText(FormatDotUtil.getProtocolString(getResources()
				.getString(R.string.protocol_bank_service)));
		protocol.setOnClickListener(this);
		// 用户名
		edit_user_name = (EditText) findViewById(R.id.id_bank_user_name);
		// 身份证
		edit_id_number = (EditText) findViewById(R.id.id_number);
		// 用户手机号
		edit_phone_number = (EditText) findViewById(R.id.phone_number);
		next_step_btn = (Button) findViewById(R.id.next_step_btn);
		next_step_btn.setOnClickListener(this);
		delete_button_name = (ImageButton) findViewById(R.id.delete_button_name);
		delete_button_id = (ImageButton) findViewById(R.id.delete_button_id);
		delete_button_number = (ImageButton) findViewById(R.id.delete_button_number);

		// All delete buttons start hidden; the text and focus callbacks decide which one to show.
		delete_button_name.setVisibility(View.INVISIBLE);
		delete_button_name.setOnClickListener(this);
		delete_button_id.setVisibility(View.INVISIBLE);
		delete_button_id.setOnClickListener(this);
		delete_button_number.setVisibility(View.INVISIBLE);
		delete_button_number.setOnClickListener(this);
		edit_user_name.setOnFocusChangeListener(this);
		edit_id_number.setOnFocusChangeListener(this);
		edit_phone_number.setOnFocusChangeListener(this);
		// One watcher instance serves all three fields, so onTextChanged cannot tell which field
		// changed and recomputes every button.
		edit_user_name.addTextChangedListener(this);
		edit_id_number.addTextChangedListener(this);
		edit_phone_number.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		v.getId();
		int id = v.getId();
		if (id == R.id.title_text_left) {
			finish();
		} else if (id == R.id.protocol) {
			Intent intent = new Intent(this, ShowProtocolActivity.class);
			intent.putExtra(
					"protocol_name",
					getResources().getString(R.string.protocol_bank_service));
			// Request code 1 matches the finishActivity(1) call in the dialog listener.
			startActivityForResult(intent, 1);
		} else if (id == R.id.next_step_btn) {
			String name = edit_user_name.getText() == null ? null
					: edit_user_name.getText().toString();
			String phone = edit_phone_number.getText() == null ? null
					: edit_phone_number.getText().toString();
			String cardId = edit_id_number.getText() == null ? null
					: edit_id_number.getText().toString();
			// Checks run in order and only the first failing one is shown. The texts are not
			// trimmed here, so a name made of spaces passes. For example, a 17-character ID stops
			// at the length check before the phone is looked at. A 10-digit phone is rejected even
			// when every other field is filled.
			if (name.equals("")) {
				Toast.makeText(FinishAddAbcBankActivity.this, "您还没有输入姓名", Toast.LENGTH_SHORT)
						.show();
			} else if (cardId.equals("")) {
				// A duration of 0 is the value of Toast.LENGTH_SHORT, so every message in this
				// chain is short.
				Toast.makeText(FinishAddAbcBankActivity.this, "您还没有输入身份证号",
						0).show();
			} else if (cardId.length() != 18) {
				Toast.makeText(FinishAddAbcBankActivity.this, "身份证号长度不正确", Toast.LENGTH_SHORT)
						.show();
			} else if (phone.equals("")) {
				Toast.makeText(FinishAddAbcBankActivity.this, "您还没有输入手机号码",
						0).show();
			} else if (phone.length() != 11) {
				Toast.makeText(FinishAddAbcBankActivity.this, "不是有效的手机号码", Toast.LENGTH_SHORT)
						.show();
			} else if (!checkboxbtn.isChecked()) {
				Toast.makeText(
						FinishAddAbcBankActivity.this,
						"请"
								+ FormatDotUtil
										.getProtocolString(getResources()
												.getString(
														R.string.protocol_bank_service)),
						0).show();
			} else {
				sendHttp();
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Values are trimmed here, so a field holding only spaces keeps its delete button hidden.
		userName = edit_user_name.getText() == null ? null : edit_user_name
				.getText().toString().trim();
		userIDNumber = edit_id_number.getText() == null ? null : edit_id_number
				.getText().toString().trim();
		userIDNumber.length();
		userPhoneNumber = edit_phone_number.getText() == null ? null
				: edit_phone_number.getText().toString().trim();
		userIDNumber.length();

		// Each block that shows a button also hides the other two, and a blank or unfocused field
		// hides its own. Because isFocused is tested, only the focused field's button can appear.
		if (!userName.trim().equals("") && edit_user_name.isFocused()) {
			delete_button_name.setVisibility(View.VISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			delete_button_name.setClickable(true);
		} else {
			delete_button_name.setVisibility(View.INVISIBLE);
		}
		if (!userIDNumber.trim().equals("") && edit_id_number.isFocused()) {
			delete_button_id.setVisibility(View.VISIBLE);
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			delete_button_id.setClickable(true);
		} else {
			delete_button_id.setVisibility(View.INVISIBLE);
		}
		if (!userPhoneNumber.trim().equals("")
				&& edit_phone_number.isFocused()) {
			delete_button_number.setVisibility(View.VISIBLE);
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setClickable(true);
		} else {
			delete_button_number.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox itself instead of the isChecked argument; either way the next
		// button's enabled state follows the agreement box.
		if (checkboxbtn.isChecked()) {
			next_step_btn.setEnabled(true);
		} else {
			next_step_btn.setEnabled(false);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Applies the same visibility rule as onTextChanged but on focus moves. Entering a field
		// that already holds text shows its button, and leaving a field hides it.
		userName = edit_user_name.getText().toString().trim();
		userIDNumber = edit_id_number.getText().toString().trim();

		userPhoneNumber = edit_phone_number.getText().toString().trim();
		if (edit_user_name.hasFocus()) {
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			if (!userName.trim().equals("")) {
				delete_button_name.setVisibility(View.VISIBLE);
			}
		} else {
			delete_button_name.setVisibility(View.INVISIBLE);
		}
		if (edit_id_number.hasFocus()) {

			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			if (!userIDNumber.trim().equals("")) {
				delete_button_id.setVisibility(View.VISIBLE);
			}
		} else {
			delete_button_id.setVisibility(View.INVISIBLE);
		}

		if (edit_phone_number.hasFocus()) {
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			if (!userPhoneNumber.trim().equals("")) {
				delete_button_number.setVisibility(View.VISIBLE);
			}
		} else {
			delete_button_number.setVisibility(View.INVISIBLE);
		}
	}

	private void sendHttp() {
		// Field text is sent as typed, untrimmed. The what value 0 is handed to MyHttp and comes
		// back in the callbacks, which do not read it.
		RequestParams params = new RequestParams();
		params.put("token", UserBean.token);
		params.put("card_no", accountcode);
		params.put("user_tel", edit_phone_number.getText().toString());
		params.put("usercard", edit_id_number.getText().toString());
		params.put("card_username", edit_user_name.getText().toString());
		params.put("bank_name", banktypename);
		MyHttp.sendHttp(this, 0, G.address
				+ G.addbankCard, params, this);
	}

	@Override
	public void onSuccess(int what, String content) {
		Log.e("绑卡", content);
		// Only flag 200 counts as success and closes the screen, and 100 or 400 opens login. Any
		// other flag leaves the form as it is and shows no message.
		if (JsonUtil.getJsontoString(content, "flag").equals("200")) {
			MyTools.toMSG(FinishAddAbcBankActivity.this, "添加成功");
			finish();
		}
		if (JsonUtil.getJsontoString(content, "flag").equals("100")
				|| JsonUtil.getJsontoString(content, "flag").equals("400")) {
			setIntent(LoginActivity.class);
		}
	}

	@Override
	public void onFailure(int what, String msg) {
		// After a network failure the form stays filled, so the user can press next again.
		MyTools.toMSG(FinishAddAbcBankActivity.this, "网络异常，添加失败");

	}

}
