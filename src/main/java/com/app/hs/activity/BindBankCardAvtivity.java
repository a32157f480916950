/*
 * Screen for entering a bank card number and passing it on to the next binding step. While the
 * user types, the text watcher shows or hides the clear button and, once the number has six or
 * more characters, looks the bank up through BankInfoTools and shows the name and card type that
 * PubTools.parseBank splits out. When the next-step button is pressed, the text is read again and
 * checked in order: it must not be empty, must be 19 characters or fewer, and must pass
 * BankInfoTools.checkBankCard. The bank name shown in the lookup panel must also match the one
 * accepted name. Only then is FinishBankInfoActivity started for request code 1, and a cancelled
 * result from it closes this screen too.
 */
package com.app.hs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hs.pub.PubTools;
import com.app.hs.util.BankInfoTools;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardAvtivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {

	private Button leftButton;
	private TextView textView;
	private Button next_step_btn;

	private ImageButton delete_button;
	// 银行卡号
	private EditText edittext_bank_card_number;
	// 银行类型等布局
	private RelativeLayout layout_bank_type_info;
	// 银行卡名称
	private TextView text_card_name;
	// 银行卡种类
	private TextView text_card_type;

	// 银行卡号
	private String card_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_card);
		initViews();
	}

	private void initViews() {
		layout_bank_type_info = (RelativeLayout) findViewById(R.id.bank_type_info);
		// The lookup panel starts hidden and only appears once six characters have been typed.
		layout_bank_type_info.setVisibility(View.GONE);
		text_card_name = (TextView) findViewById(R.id.card_name);
		text_card_type = (TextView) findViewById(R.id.card_type);

		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		textView.setText("添加银行卡");

		leftButton = (Button) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_leftbutton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		leftButton.setOnClickListener(this);

		delete_button = (ImageButton) findViewById(R.id.delete_button);
		// INVISIBLE, unlike GONE, keeps the button's space in the layout while it is hidden.
		delete_button.setVisibility(View.INVISIBLE);
		delete_button.setOnClickListener(this);

		next_step_btn = (Button) findViewById(R.id.next_step_btn);
		next_step_btn.setOnClickListener(this);

		edittext_bank_card_number = (EditText) findViewById(R.id.edittext_bank_card_number);
		edittext_bank_card_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (edittext_bank_card_number.getText().toString() == null) {
					card_number = "";
				} else {
					card_number = edittext_bank_card_number.getText().toString()
							.trim();
				}

				// The length is measured after trimming, so surrounding spaces do not count toward
				// the six-character threshold.
				int lenth = card_number.length();

				if (!card_number.equals("")) {
					delete_button.setVisibility(View.VISIBLE);
				} else {
					delete_button.setVisibility(View.INVISIBLE);
				}

				// 输入满6位后根据卡号前缀识别银行
				if (lenth >= 6) {
					// From six characters on, the panel is shown and the lookup reruns on every
					// change. For example, "123456" shows the panel, and deleting back to "12345"
					// takes the else branch and hides it again.
					layout_bank_type_info.setVisibility(View.VISIBLE);

					// The whole number is passed as a char array, with 0 as the second argument. A
					// null or blank result clears both labels.
					String bankNameByBankcodeNumbers = BankInfoTools
							.getNameOfBank(card_number.toCharArray(), 0);
					if (bankNameByBankcodeNumbers == null
							|| bankNameByBankcodeNumbers.trim().length() == 0) {
						text_card_name.setText(null);
						text_card_type.setText(null);
					} else {
						// The parsed list must hold at least two entries: index 0 fills the bank
						// name label and index 1 fills the card type label.
						ArrayList<String> str_list = PubTools
								.parseBank(bankNameByBankcodeNumbers);
						text_card_name.setText(str_list.get(0));
						text_card_type.setText(str_list.get(1));
					}
				} else {
					// The labels are not cleared here, so they keep the text from the last lookup
					// while the panel is hidden.
					layout_bank_type_info.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the view id with the ids of the stored widgets.
		int id = v.getId();
		if (id == leftButton.getId()) {
			finish();
		} else if (id == next_step_btn.getId()) {

			// The field is read again here rather than relying on the value the watcher last
			// stored.
			if (edittext_bank_card_number.getText() == null) {
				card_number = "";
			} else {
				card_number = edittext_bank_card_number.getText().toString()
						.trim();
			}

			int length = card_number.length();

			// The checks run in order. An empty number is rejected first, then any number longer
			// than 19 characters; for example, 20 digits gets the length message, while 16 digits
			// goes on to checkBankCard.
			if (card_number.equals("")) {
				toastMsg("银行卡号不能为空");
			} else if (length > 19) {
				toastMsg("银行卡号长度为19位");
			} else {
				boolean checkBankCard = BankInfoTools.checkBankCard(card_number);
				if (!checkBankCard) {
					toastMsg("卡号输入有误，请检查");
					return;
				}
				// The bank name comes from the label the watcher filled, so the gate below depends
				// on the lookup made at the last text change.
				String bankName = "";
				if (text_card_name.getText() != null) {
					bankName = text_card_name.getText().toString().trim();
				}
				// Only the one accepted bank name goes forward, carried in the extras
				// "BankCardNumber" and "BankName". Any other name, including an empty label, shows
				// the support message instead.
				if (bankName != null && bankName.equals("中国农业银行")) {
					Intent intent = new Intent(this,
							FinishBankInfoActivity.class);
					intent.putExtra("BankCardNumber", card_number);
					intent.putExtra("BankName", bankName);
					// Request code 1 is the one onActivityResult checks.
					startActivityForResult(intent, 1);
				} else {
					toastMsg("当前只支持农业银行");
				}

			}

		} else if (id == delete_button.getId()) {
			// Setting empty text fires the watcher, which hides the clear button and the lookup
			// panel.
			edittext_bank_card_number.setText("");
		}
	}

	/**
	 * These request callbacks are left empty because this screen sends no requests of its own.
	 */
	@Override
	public void doRequestSucessed(String actionName, List<Object> list) {

	}

	@Override
	public void doRequestSucessedStr(String actionName, String string) {

	}

	@Override
	public void doRequestFailed(int errorCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result for request code 1 closes this screen; any other result leaves
		// it open.
		if (requestCode == 1 && resultCode == RESULT_CANCELED) {
			finish();
		}
	};
}
