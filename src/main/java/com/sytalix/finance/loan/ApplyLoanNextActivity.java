/*
 * Collects the second step of a loan application: the borrower choice, the operator's details and
 * SMS code, and, for some borrowers, bank and ID-card data, then submits it. The borrower grid
 * mirrors glkh_list one-to-one, and the chosen index decides which fields are shown, locked or
 * cleared, and which request runs. Server replies come back through onSuccess under a numeric
 * request id. Replies that touch views are forwarded as handler messages to doSomethings, which
 * can chain further requests. Choosing the last borrower on submit first saves a new customer (id
 * 5), and only its success triggers the application itself (id 0).
 */
package com.sytalix.finance.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.DialogStyleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.InGridView;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class ApplyLoanNextActivity extends BaseActivity implements View.OnClickListener ,HttpTool.HttpResult{
	InGridView gridView;
	EditText name;
	TextView code;
	CheckBox cb;
	EditText ed_phone, ed_code,ed_jk_card;
	LinearLayout ly_bank,ly_img;
	TextView code_txt;
	Button btn;
	List<DialogStyleBean> data;
	DialogStyleAdapter adapter;
	/**
	 * Index of the chosen grid item, valid for both data and glkh_list. It starts at 0, which
	 * matches the item marked selected when the grid is built.
	 */
	int position;
	/**
	 * SMS code returned by the server. It stays null until a code reply arrives, so
	 * operatorChecked rejects any entry before then.
	 */
	String code_str;

	EditText ed_name, ed_address, ed_account;

	TextView bank_name;
	RelativeLayout ry_bank,ry_card,ry_code;
	/**
	 * Filled from the area picker result. Only str_country is sent, as openAreacode when saving a
	 * new customer.
	 */
	String str_pro,str_city,str_country;
	ArrayList<CutmosterBean> glkh_list;
	
	ImageView im_font,im_back;
	/**
	 * True while a front ID photo is being taken and false for the back. It is read when the crop
	 * returns and again when the upload runs.
	 */
	boolean im_type=true;
	/**
	 * Raw reply strings of the front (id 10) and back (id 11) uploads. sendSaveHttp refuses to run
	 * while either is empty.
	 */
	String font_url,back_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_loan_next);
		findView();
	}

	private void findView() {

		titleView = (TitleView) findViewById(R.id.titleView);
		gridView = (InGridView) findViewById(R.id.gridView);
		titleView.setTitle(R.string.activity_apply_loan);
		name = (EditText) findViewById(R.id.name);
		code = (TextView) findViewById(R.id.code);
		ed_jk_card = (EditText) findViewById(R.id.ed_jk_card);
		code_txt = (TextView) findViewById(R.id.code_txt);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		im_font=(ImageView)findViewById(R.id.im_font);
		im_back=(ImageView)findViewById(R.id.im_back);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_account = (EditText) findViewById(R.id.ed_account);
		btn = (Button) findViewById(R.id.btn);
		cb = (CheckBox) findViewById(R.id.cb);
		bank_name = (TextView) findViewById(R.id.bank_name);
		ry_card=(RelativeLayout) findViewById(R.id.ry_card);
		ry_code=(RelativeLayout) findViewById(R.id.ry_code);
		ry_bank=(RelativeLayout) findViewById(R.id.ry_bank);
		ly_img=(LinearLayout) findViewById(R.id.ly_img);
		ly_bank=(LinearLayout) findViewById(R.id.ly_bank);
		data = new ArrayList<DialogStyleBean>();
		// A null "list" would throw on the size() call below. Each entry becomes one grid item in
		// the same order, so an adapter position also indexes glkh_list.
		glkh_list = result.getParcelableArrayList("list");
		for (int i = 0; i < glkh_list.size(); i++) {
			DialogStyleBean bean = new DialogStyleBean();
			bean.setTitle(glkh_list.get(i).getName());
			// Preselects the first item so the grid agrees with position's default of 0.
			if (i == 0)
				bean.setSelect(true);
			data.add(bean);
		}
		// Sets up the same state as choosing item 0: the user's own name and credit code, with the
		// name not editable.
		name.setText(app.getUserBean().getName());
		code.setText(result.getString("creditCode"));
		name.setFocusable(false);
		name.setFocusableInTouchMode(false);

		adapter = new DialogStyleAdapter(this, data, new DialogStyleAdapter.Doing() {

					@Override
					public void listener(int pos) {
						// Stored before the branch because onClick, sendHttp, sendSaveHttp and the
						// uploads all read it later.
						position = pos;
						// Item 0 is the user's own application: name and credit code are shown and
						// locked, while the ID-card, photo and bank sections are hidden.
						if (pos == 0) {
							name.setText(app.getUserBean().getName());
							code.setText(result.getString("creditCode"));
							name.setFocusable(false);
							name.setFocusableInTouchMode(false);
							
							ry_card.setVisibility(View.GONE);
							ry_code.setVisibility(View.VISIBLE);
							ly_img.setVisibility(View.GONE);
							ly_bank.setVisibility(View.GONE);
						} else if (pos == data.size()-1) {

							name.setText("");
							ed_jk_card.setText(glkh_list.get(pos).getId_card());
							name.setFocusable(true);
							name.setFocusableInTouchMode(true);
							ed_jk_card.setEnabled(true);
							ed_jk_card.setFocusableInTouchMode(true);
							ry_card.setVisibility(View.VISIBLE);
							ry_code.setVisibility(View.GONE);
							ly_img.setVisibility(View.VISIBLE);
							ly_bank.setVisibility(View.VISIBLE);
							
							ed_account.setFocusableInTouchMode(true);
							ed_account.setFocusable(true);
							ed_address.setFocusableInTouchMode(true);
							ed_address.setFocusable(true);
							ry_bank.setOnClickListener(ApplyLoanNextActivity.this);
							
							ed_account.setText("");
							ed_address.setText("");
							bank_name.setText("");
							
						} else {
							
							name.setText(glkh_list.get(pos).getName());
							ed_jk_card.setText(glkh_list.get(pos).getId_card());
							name.setFocusableInTouchMode(false);
							name.setFocusable(false);
							ed_jk_card.setFocusableInTouchMode(false);
							ed_jk_card.setFocusable(false);
							ry_card.setVisibility(View.VISIBLE);
							ry_code.setVisibility(View.GONE);
							ly_img.setVisibility(View.GONE);
							ly_bank.setVisibility(View.VISIBLE);
							
							ed_account.setFocusableInTouchMode(false);
							ed_account.setFocusable(false);
							ed_address.setFocusableInTouchMode(false);
							ed_address.setFocusable(false);
							ry_bank.setOnClickListener(null);
							
							// Reply id 3 fills the account and address, then calls sengAreaHttp,
							// whose reply (id 20) fills bank_name.
							sendBankHttp();
						}
					}
				});

		gridView.setAdapter(adapter);
		btn.setOnClickListener(this);
		code_txt.setOnClickListener(this);
		ry_bank.setOnClickListener(this);
		im_back.setOnClickListener(this);
		im_font.setOnClickListener(this);
		PhoneTools.setEd(ed_phone);
		
		ry_card.setVisibility(View.GONE);
		ry_code.setVisibility(View.VISIBLE);
		ly_img.setVisibility(View.GONE);
		ly_bank.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == btn.getId()) {
			// A new customer has to be saved first. Reply 5 then calls sendHttp, so the
			// application goes out only after the save succeeds.
			if (position == glkh_list.size()-1) {
				
				sendSaveHttp();
				
			} else {
				sendHttp();
			}
		}

		if (id == code_txt.getId()) {
			sendCodeHttp();

		}
		
		if (id == ry_bank.getId()) {
			// Request code 100 is read in onActivityResult, which takes the area codes and the
			// bank name from the result.
			startActivityForResult(new Intent(this, SelectAreoClassActivity.class), 100);

		}

		
		if (id == R.id.im_font) {
			DialogTool.ImageDialog(this, new DialogTool.DialogComplete() {
				
				@Override
				public void sucess(int which) {
					// Set before the picker starts, so the later crop result and upload go to the
					// front image.
					im_type=true;
					if (which == 0) {
						ImageTools.localPhoto(ApplyLoanNextActivity.this);
					
					} else {
						ImageTools.takePhoto(ApplyLoanNextActivity.this);
					
					}
				}
			});
		}
		if (id == R.id.im_back) {
			DialogTool.ImageDialog(this, new DialogTool.DialogComplete() {
				
				@Override
				public void sucess(int which) {
					im_type=false;
					if (which == 0) {
						ImageTools.localPhoto(ApplyLoanNextActivity.this);
						
					} else {
						ImageTools.takePhoto(ApplyLoanNextActivity.this);
						
					}
				}
			});
		}
			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo results count only when the user completed the step. A picked or taken photo is
		// sent to cropping, and the crop comes back as CRIP_PHOTO.
		if (resultCode == RESULT_OK) {
			if (requestCode == G.LOCAL_PHOTO) {
				ImageTools.startPhotoZoom(this, data.getData());
			}
			if (requestCode == G.TAKE_PHOTO) {
				ImageTools.startPhotoZoom(this, ImageTools.tempUri);
			}
			if (requestCode == G.CRIP_PHOTO) {
				// 下面这句话是在data中取得图片
				Bundle extras = data.getExtras();
				// 有缩略图就显示到ImageView上
				if (extras != null) {
					if (im_type) {
						ImageTools.setImageToView(data,im_font);
					}else {
						ImageTools.setImageToView(data,im_back);
					}
					
				}
				// The upload runs on a new thread even when the crop returned no extras. It reads
				// im_type and position at the time it runs.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendIMHttp();
					}
				}).start();
			}
		}
		// The area picker result is checked without looking at resultCode. A null data Intent is
		// ignored.
		if (requestCode == 100) {
			if (data != null) {
				str_pro = data.getStringExtra("pro");
				str_city = data.getStringExtra("city");
				str_country = data.getStringExtra("county");
				bank_name.setText(data.getStringExtra("name"));

			}
		}

	}
	/**
	 * 上传图片
	 */
	private void sendIMHttp() {
			HashMap paramsMap = new HashMap<>();
			paramsMap.put("token", app.getToken());
		    paramsMap.put("customerId", glkh_list.get(position).getId());
			paramsMap.put("file", ImageTools.saveBitmapFile());
			
			// Id 10 uploads the front and id 11 the back, with token and customer id in the query
			// string. onSuccess stores each reply as font_url or back_url.
			if (im_type) {
				HttpTool.uploadFile(10, ImageTools.saveBitmapFile(), G.address
						+ G.idCardFront+"?token="+app.getToken()+"&customerId="+glkh_list.get(position).getId(), this);
				
			}else {
				HttpTool.uploadFile(11, ImageTools.saveBitmapFile(), G.address
						+ G.idCardBack+"?token="+app.getToken()+"&customerId="+glkh_list.get(position).getId(), this);
			}
	}
	/**
	 * 发送验证码
	 */
	private void sendCodeHttp() {
		// An empty phone number stops the request before VerifyCodeTool is started.
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入手机号");
			return;

		}
		FormBody.Builder paramsMap = new FormBody.Builder();
		paramsMap.add("token", app.getToken());
		paramsMap.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		VerifyCodeTool.initCode(code_txt, handler);
		// Reply id 1 stores the returned code in code_str for operatorChecked to compare against.
		HttpTool.sendHttp(this, 1, G.address+G.smsUserLoan, paramsMap, this);
	}
	/**
	 * 获取绑定银行卡
	 */
	private void sendBankHttp() {
		FormBody.Builder paramsMap = new FormBody.Builder();
		paramsMap.add("token", app.getToken());
		paramsMap.add("customerId", glkh_list.get(position).getId());
		// Fetches the bank card of the chosen existing customer. The reply is handled as message
		// 3.
		HttpTool.sendHttp(this, 3, "获取中", G.address+G.queryBankCard, paramsMap, this);
	}
	/**
	 * 根据银行地区查询银行名称
	 */
	private void sengAreaHttp(String area_code) {
		FormBody.Builder paramsMap = new FormBody.Builder();
		paramsMap.add("token", app.getToken());
		paramsMap.add("areaCode", area_code);
		// Looks up an area code. The reply is handled as message 20, which builds the bank name.
		HttpTool.sendHttp(this, 20, "获取中", G.address+G.getAllInfoByAreaCode, paramsMap, this);
	}
	
	/**
	 * The operator's name, phone and SMS code, checked before the customer is saved and before the
	 * application is sent; a failed check shows its message.
	 */
	private boolean operatorChecked() {
		// Checks stop at the first failure, so only one message is shown at a time.
		if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人姓名");
			return false;

		}
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人手机号");
			return false;
		}
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入验证码");
			return false;
		}
		// An exact match after trimming is required. For example, entering "123456" passes only if
		// the reply held "123456". A null code_str never matches.
		if (!(ed_code.getText().toString().trim()).equals(code_str)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "短信验证码错误");
			return false;

		}
		return true;
	}

	/**
	 * 发送普通申请
	 */
	private void sendHttp() {

		
		FormBody.Builder paramsMap = new FormBody.Builder();
		// Nothing is sent when the check fails, and the builder is simply dropped.
		if (!operatorChecked()) {
			return;
		}

		// loanerType is "0" only for the user's own application and "1" for every other borrower.
		String type = "0";
		if (position == 0) {
			type = "0";
			
			paramsMap.add("creditCode", result.getString("creditCode"));
			
			
		} else if(position == glkh_list.size()-1){
			type = "1";
			paramsMap.add("bankNo", ed_account.getText().toString().trim());
			paramsMap.add("openAddr", ed_address.getText().toString().trim());
			paramsMap.add("suppCustomerId", glkh_list.get(position).getId());
			if (TextUtils.isEmpty(bank_name.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
				return;
			}
			if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入支行地址");
				return;
			}
			if (TextUtils.isEmpty(ed_account.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入银行账号");
				return;
			}
		}else {
			type = "1";
			paramsMap.add("bankNo", ed_account.getText().toString().trim());
			paramsMap.add("openAddr", ed_address.getText().toString().trim());
			paramsMap.add("suppCustomerId", glkh_list.get(position).getId());
		}
		

		paramsMap.add("token", app.getToken());
		paramsMap.add("loanerType", type);
		// These values are copied from the result bundle, and several keys are renamed: for
		// example, hxqy_id is sent as pledgeCompCoreId and zydw_id as payCompanyId.
		paramsMap.add("pledgeCompCoreId", result.getString("hxqy_id"));
		paramsMap.add("loanMoney", result.getString("loanMoney"));
		paramsMap.add("payCompanyId", result.getString("zydw_id"));
		paramsMap.add("deadLine", result.getString("deadLine"));
		paramsMap.add("investRate", result.getString("investRate"));
		paramsMap.add("loanType", result.getString("loan_type"));
		paramsMap.add("expectInterest", result.getString("expectInterest"));
		paramsMap.add("loanMoneyDes", result.getString("loanMoneyDes"));
		paramsMap.add("operatorName", ed_name.getText().toString().trim());
		paramsMap.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		paramsMap.add("borrowProduct", result.getString("jkcp_id"));
		paramsMap.add("repayDate", result.getString("repayDate"));

		// Sent in both states. The protocol box is not required to submit.
		if (cb.isChecked()) {
			paramsMap.add("acceptProtocol", "1");
		} else {
			paramsMap.add("acceptProtocol", "0");
		}

		// Reply id 0 goes to message 0, which opens the result screen.
		HttpTool.sendHttpWithNotCancel(this, 0, "获取中", G.address+G.supply_save, paramsMap, this);

	}
	
	/**
	 * 保存新供给客户
	 */
	private void sendSaveHttp() {
		
		
		if (!operatorChecked()) {
			return;
		}
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写姓名");
			return;
		}		
		if (TextUtils.isEmpty(ed_jk_card.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写身份证号");
			return;
		}		
		// Both photos must have finished uploading, since their reply strings are sent as the
		// image URLs.
		if (TextUtils.isEmpty(font_url)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请先上传身份证正面");
			return;
		}
		if (TextUtils.isEmpty(back_url)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请先上传身份证反面");
			return;
		}
		if (TextUtils.isEmpty(bank_name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
			return;
		}
		if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入支行地址");
			return;
		}
		if (TextUtils.isEmpty(ed_account.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入银行账号");
			return;
		}		
		// Needed because openAreacode is sent. bank_name was cleared when the last item was
		// chosen, and str_country is set only by the area picker.
		if (TextUtils.isEmpty(str_country)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
			return;
		}
		
		FormBody.Builder paramsMap = new FormBody.Builder();

		paramsMap.add("token", app.getToken());
		// The id of the last list entry, the same customer id used in the photo upload URLs.
		paramsMap.add("id", glkh_list.get(position).getId());
		paramsMap.add("name", name.getText().toString().trim());
		paramsMap.add("idCard", ed_jk_card.getText().toString().trim());
		paramsMap.add("bankNo", ed_account.getText().toString().trim());
		paramsMap.add("openAddr", ed_address.getText().toString().trim());
		paramsMap.add("openAreacode", str_country);
		paramsMap.add("idCardFrontUrl", font_url);
		paramsMap.add("idCardBackUrl", back_url);
		
		// Reply id 5 posts message 5, whose handler calls sendHttp to submit the application.
		HttpTool.sendHttpWithNotCancel(this, 5, "获取中", G.address+G.suppcustomer_save, paramsMap, this);

	}
	@Override
	public void onSuccess(int what, String str) {
		// Ids 1, 10 and 11 only store a field. Ids 3, 20, 5 and 0 are forwarded to the handler, so
		// their view updates and follow-up requests run in doSomethings.
		if (what == 1) {
			code_str = GsonTool.getValue(str, "code");
		}
		if (what == 3) {
			Message msg=new Message();
			msg.what=3;
			msg.obj=str;
			handler.sendMessage(msg);
		}
		
		if (what == 20) {
			Message msg=new Message();
			msg.what=20;
			msg.obj=str;
			handler.sendMessage(msg);
		}
		if (what == 5) {
			handler.sendEmptyMessage(5);
		}
		if (what == 10) {
			font_url=str;
		}
		if (what == 11) {
			back_url=str;
		}
		if (what == 0) {
			Message msg=new Message();
			msg.what=0;
			msg.obj=str;
			handler.sendMessage(msg);
			
		}

	}

	@Override
	public void onFailure() {

	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Message 100 is passed back to VerifyCodeTool.resultCode with the same code_txt and
		// handler that were given to initCode.
		if (msg.what==100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
		if (msg.what == 3) {
			ed_account.setText(GsonTool.getValue(msg.obj.toString(), "bankNo"));
			ed_address.setText(GsonTool.getValue(msg.obj.toString(), "openAddr"));
			
			sengAreaHttp(GsonTool.getValue(msg.obj.toString(), "openAreacode"));

		}
		if (msg.what == 5) {
			sendHttp();
		}
		// The name is read from areaInfo.info, and the areaname of province, city and district is
		// joined with no separator. For example, "A", "B" and "C" give "ABC".
		if (msg.what == 20) {
			String areaInfo = GsonTool.getValue(msg.obj.toString(), "areaInfo");
			String info = GsonTool.getValue(areaInfo,"info");
			String province = GsonTool.getValue(info,"province");
			String city = GsonTool.getValue(info,"city");
			String district = GsonTool.getValue(info,"district");
			
			bank_name.setText(GsonTool.getValue(province,"areaname")+ GsonTool.getValue(city,"areaname")
					+ GsonTool.getValue(district,"areaname"));

		}
		// Opens the result screen, then finishes app.getBa() and this activity.
		if (msg.what == 0) {
			setIntent(ApplyLoanResultActivity.class, null);
			app.getBa().finish();
			finish();
		}
	}
}
