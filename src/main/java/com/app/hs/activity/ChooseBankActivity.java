/*
 * Shows the user's bank cards and lets them pick one, unbind one with a long press, or add one
 * through BindBankCardAvtivity. The starting list comes from an intent extra, "BankList" when the
 * screen is opened from settings and "BankCardList" otherwise, and is copied into list, which
 * backs the adapter. The chosen row position is committed to the "userInfo" preferences under
 * "BankIndex" when a row is tapped, when back is pressed, and after a successful unbind. Unbinding
 * sends FixBankAccount with others=CANCEL. Replies arrive in doRequestSucessedStr and are posted
 * to handler with codes 0 to 3. A successful unbind clears the app's cached card list and requests
 * getCustAccounts, whose parsed reply replaces the cache, the cardInfos field and the adapter
 * contents.
 */
package com.app.hs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.bank.beans.BankCardInfo;
import com.app.hs.activity.bank.beans.MobileUser;
import com.app.hs.activity.bank.beans.UserBankInfo;
import com.app.hs.adapter.AdapterForBankCardItem;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.encoding.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBankActivity extends CommonActivity implements
		AdapterView.OnItemClickListener, ActivityListener {

	private ImageView imageView2;// 选择按钮
	private ImageView imageView;
	/**
	 * Opened in initViews; the single editor is shared by row clicks, back presses and unbind
	 * success.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Button leftButton, title_leftbutton, title_rightbutton;
	private ImageButton imageButton;
	private TextView textView, choose_bankcard_prompt;
	/* 银行卡列表控件 */
	private ListView bankcard_list;

	/* 记录读取银行卡的索引 */
	private final String BANKINDEX = "BankIndex";
	/* 当前索引值 */
	private int index;
	/* 银行卡列表 */
	private List<BankCardInfo> cardInfos;
	/* 银行卡显示界面的适配器 */
	private AdapterForBankCardItem adapterForBankCardItem;
	/**
	 * Overwritten with each card's decoded account code as the getCustAccounts reply is parsed.
	 */
	private String accountcode;
	/**
	 * This action name is used both to send the unbind request and to recognise its reply.
	 */
	private final String CHECK_USER_BANK_INFO = "FixBankAccount";
	/**
	 * Reused for each card in the parse loop, holding that card's decoded password.
	 */
	private String vpassword;// 银行密码
	/* 企业代码 */
	private String pk_corp = null;
	/* 进度条 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bank_list);
		initViews();
		// Created here so that sendBankCardInfoRequest and doRequestFailed have a dialog before
		// any unbind. Cancel later replaces it with a new one.
		progressDialog = new ProgressDialog(this);
		Intent intent = getIntent();
		// The company code is sent with both the unbind request and the card-list request.
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		boolean isFromSetting = intent.getBooleanExtra("IsFromSetting", false);
		boolean isShowPrompt = intent.getBooleanExtra("ShowPrompt", false);
		if (isShowPrompt) {
			choose_bankcard_prompt.setVisibility(View.VISIBLE);
		}

		if (isFromSetting) {
			textView.setText("我的银行卡");

			// 从设置界面进来，获取银行卡列表数据
			cardInfos = (List<BankCardInfo>) intent
					.getSerializableExtra("BankList");

		} else {

			// 从其他界面进来,这时列表中有数据，直接从intent中获取列表数据
			cardInfos = (List<BankCardInfo>) intent
					.getSerializableExtra("BankCardList");
		}

		// With a missing or empty extra, no adapter is set and list stays null until a reload
		// reply arrives.
		if (cardInfos != null && cardInfos.size() != 0) {
			addList(cardInfos);
			adapterForBankCardItem = new AdapterForBankCardItem(ChooseBankActivity.this,
					list);
			adapterForBankCardItem.notifyDataSetChanged();
			bankcard_list.setAdapter(adapterForBankCardItem);
		}

	}

	/**
	 * Kept separate from cardInfos: the adapter shows list, while unbinding indexes cardInfos.
	 * Positions still line up because addList copies the cards in the same order.
	 */
	private List<BankCardInfo> list; // 列表显示用的银行卡集合

	/**
	 * Reuses one list instance across reloads by clearing it and adding all the given cards.
	 */
	private void addList(List<BankCardInfo> cardInfos) {
		if (list == null) {
			list = new ArrayList<BankCardInfo>();
		} else {
			// 清空集合
			list.clear();
		}
		list.addAll(cardInfos);
	}

	/*
	 * 初始化view
	 */
	private void initViews() {

		imageView2 = (ImageView) findViewById(R.id.ic_bank_selected);

		preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The stored selection index defaults to 0 when nothing has been saved yet.
		editor = preferences.edit();
		/***** 读取相应的银行卡 ***** */
		index = preferences.getInt(BANKINDEX, 0);
		bankcard_list = (ListView) findViewById(R.id.bankcard_list);
		bankcard_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored here because the dialog's positive button reads it later.
				Indexcancel = position;
				Cancel();
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}

		});;
		choose_bankcard_prompt = (TextView) findViewById(R.id.choose_bankcard_prompt);
		choose_bankcard_prompt.setVisibility(View.GONE);
		bankcard_list.setOnItemClickListener(this);
		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		title_rightbutton = (Button) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_rightbutton);
		title_leftbutton = (Button) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_leftbutton);
		title_leftbutton.setText("返回");
		title_leftbutton.setVisibility(View.VISIBLE);
		title_leftbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_rightbutton.setText("添加");
		title_rightbutton.setVisibility(View.VISIBLE);
		title_rightbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseBankActivity.this,
						BindBankCardAvtivity.class);
				// Request code 0 is never checked: onActivityResult reloads the list after any
				// return from the add screen.
				startActivityForResult(intent, 0);
			}
		});

		textView.setText("我的银行卡");

	}

	private Integer Indexcancel;

	/**
	 * Asks for confirmation. "Yes" builds and sends the unbind request for the long-pressed row;
	 * "No" does nothing.
	 */
	public void Cancel() {

		AlertDialog.Builder builder = new AlertDialog.Builder(ChooseBankActivity.this);
		builder.setTitle("解除绑定");
		builder.setMessage("是否解除该条信息的绑定?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//显示进度条
				progressDialog = new ProgressDialog(ChooseBankActivity.this);
				progressDialog.setTitle(null);
				progressDialog.setMessage("请求提交中...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				// The long-press position indexes cardInfos, which lines up with the rows shown
				// from list.
				int cancelIndex = Indexcancel;

				String cubasdoc56 = cardInfos.get(cancelIndex).getCubasdoc56();
				String accountcode = cardInfos.get(cancelIndex).getAccountcode();

				// The account code is sent as Base64 of its UTF-8 bytes, the same encoding the
				// card-list parse decodes. A null code is sent as it is.
				if (accountcode != null) {
					try {
						accountcode = Base64.encode(accountcode.toString()
								.getBytes("utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}// 银行账号
				}

				CallBackPARAMDetail PARAMDetail = CallBackPARAMDetail
						.createCommonActionVO56(CHECK_USER_BANK_INFO);
				PARAMDetail.addPar("ncversion", "5.0");// 5.0
				PARAMDetail.addPar("pk_corp", pk_corp);
				PARAMDetail.addPar("cubasdoc56", cubasdoc56);
				PARAMDetail.addPar("accountcode", accountcode);
				/* 已标记解除银行卡的绑定 */
				PARAMDetail.addPar("others", "CANCEL");
				// The dialog is shown just before the request and dismissed in either callback.
				progressDialog.show();
				// This activity is the listener, so the reply arrives in doRequestSucessedStr or
				// doRequestFailed.
				request(CommonServers.getActionUrlV5(ChooseBankActivity.this),
						PARAMDetail, ChooseBankActivity.this);

			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position becomes the selection; it is committed right away and the screen
		// closes.
		index = position;
		imageView = (ImageView) view.findViewById(R.id.ic_bank_selected);
		imageView.setVisibility(View.VISIBLE);

		/* 保存index */
		editor.putInt(BANKINDEX, index).commit();

		finish();
	}

	/**
	 * @Description: 重写返回键
	 */
	@Override
	public void onBackPressed() {
		// 保存相应的index
		editor.putInt(BANKINDEX, index).commit();
		// The index has already been committed before the default back handling closes the screen.
		// It holds the tapped position or, if no row was tapped, the value read at start.
		super.onBackPressed();

	}

	@Override
	public void doRequestFailed(int errorCode) {
		// One failure message covers both the unbind request and the card-list reload.
		progressDialog.dismiss();
		Toast toast = Toast.makeText(ChooseBankActivity.this, "解除绑定提交失败", Toast.LENGTH_SHORT);
		toast.show();

	}

	/**
	 * This action name reloads the card list; its reply is parsed in the second branch below.
	 */
	private final String GET_BANKCARD_INFO = "getCustAccounts";
	@Override
	public void doRequestSucessedStr(String actionName, String jsonString) {
		//关闭进度条
		progressDialog.dismiss();
		
		// The two action checks are independent ifs, and each handles the reply to one request.
		if (actionName.equals(CHECK_USER_BANK_INFO)) {
			/** 解除绑定的结果 */
			System.out.println("----result==" + jsonString);
			// A null reply, or one that does not parse into UserBankInfo, is dropped; the dialog
			// has already been dismissed.
			if (jsonString != null) {
				UserBankInfo vo = JsonParseUtil.getObject(jsonString,
						UserBankInfo.class);
				if (vo == null) {
					return;
				}
				String rest = vo.getUserQueryResult();

				// An "OK" result posts code 1 with the MobileUser. Any other result posts code 0
				// with that user's description, or a default failure text when there is no user.
				if (rest.equals("OK")) {

					MobileUser user = vo.getMobileUser();

					// UI work goes through handler, which is tied to the looper of the thread that
					// built this activity.
					Message message = Message.obtain();
					message.what = 1;
					message.obj = user;
					handler.sendMessage(message);
				} else {
					Message message = Message.obtain();
					message.what = 0;
					MobileUser user = vo.getMobileUser();
					message.obj = user != null ? user.getDes() : "解除绑定提交失败";
					handler.sendMessage(message);

				}

			}
		}
		// Only an "OK" result is handled. Within it, a mobileUser flag of "0" parses the BILLS
		// list, any other flag posts code 3 with the "des" text, and a non-OK result sends
		// nothing.
		if (actionName.equals(GET_BANKCARD_INFO)) {
			try {
				// A missing key or a wrong type anywhere throws JSONException, which stops
				// parsing; no message is posted and the list stays as it was.
				JSONObject object = new JSONObject(jsonString);
				String userQueryResult = object.getString("userQueryResult");
				if (userQueryResult.equals("OK")) {
					JSONObject object2 = object.getJSONObject("mobileUser");
					String flag = object2.getString("flag");
					if (flag.equals("0")) {// 请求成功
						//获取到银行卡列表
						JSONArray JSONArray = object2.getJSONArray("BILLS");
						// This local list shadows the cardInfos field; it reaches the field only
						// through code 2 and setBankCardInfos.
						List<BankCardInfo> cardInfos = new ArrayList<BankCardInfo>();
						for (int i = 0; i < JSONArray.length(); i++) {
							JSONObject jsonObject = JSONArray.getJSONObject(i);
							BankCardInfo cardInfo = new BankCardInfo();
							cardInfo.setAccountproperty(jsonObject
									.getString("accountproperty"));
							cardInfo.setBankflag(jsonObject
									.getString("bankflag"));
							cardInfo.setBanktypename(jsonObject
									.getString("banktypename"));
							cardInfo.setCubasdoc56(jsonObject
									.getString("cubasdoc56"));
							cardInfo.setCurtypename(jsonObject
									.getString("curtypename"));
							cardInfo.setKhbankname(jsonObject
									.getString("khbankname"));
							cardInfo.setVcardphone(jsonObject
									.getString("vcardphone"));
							cardInfo.setVcarduser(jsonObject
									.getString("vcarduser"));
							cardInfo.setIsWhiteNumber(jsonObject.getBoolean("isWhiteNumber"));

							// accountcode, vpassword and vcardidenti are each Base64-decoded into
							// UTF-8 strings, using fields that are reused for every card.
							try {
								accountcode = jsonObject.getString("accountcode");
								accountcode = new String(Base64.decode(accountcode),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}// 银行账号
							cardInfo.setAccountcode(accountcode);
							
							try {
								vpassword = jsonObject
								.getString("vpassword");
								vpassword = new String(Base64.decode(vpassword),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}// 密码base64解码
							cardInfo.setVpassword(vpassword);
							try {
								vcardidenti= jsonObject.getString("vcardidenti");
								vcardidenti = new String(Base64.decode(vcardidenti),"utf-8");
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}// 身份证号base64解码
							cardInfo.setVcardidenti(vcardidenti);

							cardInfos.add(cardInfo);
						}

						// Code 2 hands the parsed list, which may be empty, to setBankCardInfos.
						Message message = Message.obtain();
						message.what = 2;
						message.obj = cardInfos;
						handler.sendMessage(message);
					} else {//请求失败
						Message message = Message.obtain();
						String msg = object2.getString("des");
						message.what = 3;
						message.obj = msg;
						handler.sendMessage(message);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
	/**
	 * Reused for each card in the parse loop, holding that card's decoded identity number.
	 */
	private String vcardidenti;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0 and 1 come from the unbind reply, and codes 2 and 3 from the card-list
			// reply.
			switch (msg.what) {
			case 0:
				// 解除绑定请求失败，提示错误信息
				String errMsg = (String) msg.obj;
				toastMsg(errMsg);
				break;
			case 1:
				// 解除绑定请求返回结果
				MobileUser user = (MobileUser) msg.obj;
				System.out.println("FinishBankInfoActivity----MobileUser="
						+ user);
				if (user == null) {
					// 请求失败 没有数据返回
					return;
				}
				// 获取数据成功的标志 即标志码
				String flag = user.getFlag();
				// Flag "0" means the unbind succeeded. The stored index saved here is the current
				// selection, not the removed row.
				if (flag.equals("0")) {// 请求成功
					/* 保存index */
					editor.putInt(BANKINDEX, index).commit();
					Toast.makeText(ChooseBankActivity.this, "解除绑定提交成功", Toast.LENGTH_SHORT).show();
					// The app's cached card list is set to null until the reload reply replaces
					// it.
					getApp().setM_bankcardinfo(null);
					sendBankCardInfoRequest();
					
				} else {

					Toast.makeText(ChooseBankActivity.this, "解除绑定提交失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				List<BankCardInfo> cardInfos = (List<BankCardInfo>) msg.obj;
				setBankCardInfos(cardInfos);
				break;
			case 3:
				String des = (String) msg.obj;
				toastMsg(des);
				// A failed list reply shows its description and then installs an empty list.
				setBankCardInfos(null);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * A null or empty list is swapped for a new empty list, so after this call the cache, the
	 * field and list are never null. For example, a reply with zero BILLS arrives as code 2 with
	 * an empty list and ends up as an empty adapter.
	 */
	private void setBankCardInfos(List<BankCardInfo> cardInfos) {
		if (cardInfos != null && cardInfos.size() != 0) {
			getApp().setM_bankcardinfo(cardInfos);
		}else{
			cardInfos = new ArrayList<BankCardInfo>();
			getApp().setM_bankcardinfo(cardInfos);
		}
		// The field is updated so that a later long press indexes the reloaded cards.
		ChooseBankActivity.this.cardInfos = cardInfos;
		
		addList(cardInfos);
		// The new adapter wraps the same list instance that addList just refilled.
		adapterForBankCardItem = new AdapterForBankCardItem(ChooseBankActivity.this,
				list);
		bankcard_list.setAdapter(adapterForBankCardItem);
		adapterForBankCardItem.notifyDataSetChanged();
	}
	
	/**
	 * Asks for the customer's accounts using the customer id from the app's MobileUser, showing
	 * the current progress dialog while the request runs.
	 */
	private void sendBankCardInfoRequest(){
		CallBackPARAMDetail PARAMDetail = CallBackPARAMDetail
				.createCommonActionVO56(GET_BANKCARD_INFO);
		PARAMDetail.addPar("ncversion", "5.0");// 5.0
		PARAMDetail.addPar("pk_corp", pk_corp);
		PARAMDetail.addPar("cubasdoc56", getApp().getMobileUser()
				.getCustbasid56());
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), PARAMDetail, this);
	}

	/**
	 * 此方法必实现
	 */
	@Override
	public void doRequestSucessed(String actionName, List<Object> list1) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from any started screen, including a cancelled add, triggers a reload of the
		// card list.
		sendBankCardInfoRequest();
	}

}
