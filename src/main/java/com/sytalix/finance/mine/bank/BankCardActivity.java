/*
 * Shows the user's bank cards from a server list and lets the user open a card's bind screen,
 * delete a card, add one through the list footer, and run a sign, sign-check and unsign flow with
 * SMS codes. sendHttp reloads the card list on every onStart and after each delete, unbind, unsign
 * or accepted sign request. Responses for flags 0, 1 and 2 become handler messages that
 * doSomethings handles. The sign flow shares state across callbacks: the check callback stores the
 * card number, card id and phone in mBankNo, mBankId and mPhoneNo, and the SMS-code request stores
 * the server response in oriMerOrdno, which the code submission needs.
 */
package com.sytalix.finance.mine.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.TimeCount;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 银行卡
 * 
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {
	
	BankCardAdapter adapter;
	ListView listView;
	/**
	 * Backing list shared with the adapter; the footer view sits after it, so a list position
	 * equal to data.size() is the add-card footer.
	 */
	List<BankCaraBean> data;
	View footer;
	/**
	 * Card position remembered on tap and read by the pay-password check callback, which opens the
	 * bind screen for that card.
	 */
	private int whitchPosition;
	/**
	 * Value returned by the SMS-code request in getSmsCode; the code submission in AbcSign refuses
	 * to send while it is null and sends it as oriMerOrdno.
	 */
	private String oriMerOrdno;
	private static final int FLAG_CHECK_ABC_SIGN_STATE = 1;//查询签约状态
	private static final int FLAG_ABC_UNSIGN_STATE = 2;//解绑

	/**
	 * Card number, card id and phone of the card last checked through the adapter; the sign
	 * callbacks use them when the server answers with state 100418 or 100405.
	 */
	private String mBankNo;
	private String mBankId;
	private String mPhoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card);
		findView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running here rather than in onCreate reloads the list each time the screen comes back
		// into view, for example after returning from the add or bind screens.
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_bank_card);
		titleView.setImRight(R.mipmap.shuoming_icon,this);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<BankCaraBean>();

		footer = LayoutInflater.from(this).inflate(R.layout.finance_item_add_bank, null);
		listView.addFooterView(footer);

		adapter = new BankCardAdapter(this, data);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below data.size() are cards; the footer is handled by onClick instead.
				// A user of type "0" and any card whose type is already set get no action here.
				if (position != data.size()) {
					if ("0".equals(app.getUserBean().getType())) {
						return;
					}
					if (!TextUtils.isEmpty(data.get(position).getType())) {
						return;
					}
					/**跳转绑卡页面前先判断是否设置支付密码*/
					JudgeIsHasSetPwd();
					whitchPosition=position;
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Salary cards ("1") are refused with a toast; any other card asks for
				// confirmation before its id is sent for deletion. Returning true consumes the
				// long press so no item click follows.
				if ("1".equals(data.get(position).getIsSalary())) {
					BaseTool.toMSG(BankCardActivity.this, "工资卡不能删除");

				} else {
					DialogTool.ComDialog(BankCardActivity.this, "是否删除选中银行卡？", new DialogTool.DPComplete() {

						@Override
						public void sucess(String str) {
							sendDeteleHttp(data.get(position).getId()+"");

						}

					});
				}
				return true;
			}

		});

		footer.setOnClickListener(this);

		//点击查询事件的回调
		adapter.setOnClickCheckAbcSignHttp(new BankCardAdapter.onClickCheckAbc() {
			@Override
			public void onClickCheckAbcSign(String cardNo, String bankNo, String phoneNo) {
				// The request is sent before the three fields are stored; the fields are only read
				// later, inside the sign callbacks.
				getAbcSignStateHttp(cardNo, bankNo, phoneNo);
				mBankNo = cardNo;
				mBankId = bankNo;
				mPhoneNo = phoneNo;
			}
		});
		/**当点击解约事件的回调*/
		adapter.setOnClickUnSign(new BankCardAdapter.onClickUnSign() {
			@Override
			public void onClickUnSign(final String cardNo, final String phoneNo) {
				// This path passes true to the unsign dialog while showUnSignDialog passes false;
				// the dialog hands back the card number and phone to submit.
				DialogTool.abcUnSignDialog(BankCardActivity.this, true, cardNo, phoneNo, new DialogTool.DCompleteUnSign() {
					@Override
					public void sucess(String cardNo, String phone, Dialog dialog) {
						submitAbcUnsignHttp(cardNo, phone, dialog);
					}

				});
			}
		});
	}

	/**查询签约状态*/
	private void getAbcSignStateHttp(final String cardNo, final String bankNo, final String phoneNo) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// A null card id is sent as an empty string, as in the other sign requests, so add is
		// never given null.
		builder.add("bankCardId", bankNo == null?"":bankNo);
		HttpTool.sendHttpWithMessage(this, FLAG_CHECK_ABC_SIGN_STATE, "加载中",
				G.address + G.searchAbcSign, builder, new HttpTool.HttpResultWithMessage() {

					@Override
					public void onSuccess(final int flag, final String response, final String message) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// State 100418 opens the unsign dialog with the server message and
								// empty card and phone; 100405 starts signing; any other answer
								// only shows the message if one came back.
								if (response !=null && "100418".equals(GsonTool.getValue(response,"state"))) {
									showUnSignDialog("","",message);
								} else if (response !=null && "100405".equals(GsonTool.getValue(response,"state"))) {//100405为未签约状态
									AbcSign(cardNo, bankNo);
								}	else if (message != null) {
									BaseTool.toMSG(BankCardActivity.this, message);
								}
							}
						});
					}

					@Override
					public void onFailure() {

					}
				});
	}


	/**解约对话框*/
	private void showUnSignDialog(final String cardNo, final String phoneNo, final String message) {
		// Confirming the message dialog closes it and opens the unsign dialog for the given card
		// number and phone, whose confirm submits the unsign request.
		DialogTool.checkSignStatementDialog(this, message, new DialogTool.DPCompleteFlag() {
			@Override
			public void sucess(String msg, Dialog dialog) {
				dialog.dismiss();
				DialogTool.abcUnSignDialog(BankCardActivity.this, false, cardNo, phoneNo, new DialogTool.DCompleteUnSign() {
					@Override
					public void sucess(String cardNo, String phone, Dialog dialog) {
						submitAbcUnsignHttp(cardNo, phone, dialog);
					}

				});
			}
		});
	}

	/**提交解绑参数*/
	private void submitAbcUnsignHttp(String cardNo, String phone, final Dialog dialog) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("bankCardNo", cardNo == null?"":cardNo);
		builder.add("phone", phone==null?"":phone);
		HttpTool.sendHttpWithMessage(this, FLAG_ABC_UNSIGN_STATE, "加载中",
				G.address + G.cancelAbcsign, builder, new HttpTool.HttpResultWithMessage() {
					@Override
					public void onSuccess(int flag, String response, final String message) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Every success answer closes the unsign dialog and reloads the
								// cards whatever state the server returned; the message is shown
								// as a long toast.
								dialog.dismiss();
								sendHttp();
								if (message != null) {
									Toast.makeText(BankCardActivity.this, message, Toast.LENGTH_LONG).show();
								}
							}
						});
					}

					@Override
					public void onFailure() {

					}
				});
	}


	/**提交签约参数*/
	private void AbcSign(final String cardNO,final String bankNo) {
		// The dialog gets two callbacks: the first requests an SMS code through getSmsCode, the
		// second submits the entered code.
		DialogTool.rechargeAbcSignDialog(BankCardActivity.this, "您尾号(" + BaseTool.getWithOutDotLastStr(cardNO, 4) + ")的卡未签约，请先进行签约后使用！",
				new DialogTool.IDialogCallBack() {
					@Override
					public void sucess(TextView txt, Dialog dialog) {
						getSmsCode(txt, bankNo, dialog);
					}
				}, new DialogTool.DPCompleteFlag() {
					@Override
					public void sucess(String msg, Dialog dialog) {
						// A code can be sent only after getSmsCode has stored oriMerOrdno and when
						// the dialog passed a non-null code.
						if (oriMerOrdno == null) {
							BaseTool.toMSG(BankCardActivity.this, "请先获取签约验证码");
						} else if (msg == null) {
							BaseTool.toMSG(BankCardActivity.this, "请填写短信验证码");
						} else {
							FormBody.Builder builder = new FormBody.Builder();
							builder.add("token", app.getToken());
							builder.add("bankCardId", bankNo == null?"":bankNo);
							builder.add("oriMerOrdno", oriMerOrdno == null?"":oriMerOrdno);
							builder.add("code", msg == null?"":msg);
							// Uses the same endpoint and flag as getSmsCode; this request differs
							// by also carrying oriMerOrdno and code.
							HttpTool.sendHttpWithMessage(BankCardActivity.this, 5002, "获取中",
									G.address+G.abcSign, builder, new HttpTool.HttpResultWithMessage() {
										@Override
										public void onSuccess(int flag, final String response, final String message) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													// State 100418 closes the dialog and, if a card was
													// checked before, opens the unsign dialog for it;
													// any other state reloads the list, shows the
													// message, stores the response as the next
													// oriMerOrdno and closes the dialog.
													if ("100418".equals(GsonTool.getValue(response, "state"))) {
														dialog.dismiss();
														if (mBankNo != null && mPhoneNo != null) {
															showUnSignDialog(mBankNo, mPhoneNo, message);
														}
													} else {
														sendHttp();
														if (message != null) {
															BaseTool.toMSG(BankCardActivity.this, message);
														}
														oriMerOrdno = response;
														dialog.dismiss();
													}
												}
											});
										}

										@Override
										public void onFailure() {

										}
									});
						}

					}
				});
	}

	/**
	 * Passes the tapped card's id, image url, bank name, card number and type to
	 * BankCardBindActivity; position must index data, which the item click ensures by skipping the
	 * footer.
	 */
	private void setIntent2BindCard(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("id", data.get(position).getId() + "");
		bundle.putString("url", data.get(position).getImgUrl());
		bundle.putString("name", data.get(position).getBankName());
		bundle.putString("num", data.get(position).getBankNo());
		bundle.putString("type", data.get(position).getType());
		setIntent(BankCardBindActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, so both run on each click; the footer opens
		// AddBankActivity only while G.DimissionFlag is not "1", and the title's right icon shows
		// a notice dialog.
		if (v.getId() == footer.getId()) {
			if (!"1".equals(G.DimissionFlag)) {
				setIntent(AddBankActivity.class, null);
			}
		} if(v.getId()==titleView.getRightId()){
			DialogTool.KnowDialog(BankCardActivity.this);
		 }

	}


	/**
	 * The list is cleared before the request, so the response replaces the cards instead of
	 * appending. The adapter is told at once that the list is empty.
	 */
	private void sendHttp() {
		data.clear();
		adapter.notifyDataSetChanged();
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());

		HttpTool.sendHttp(this, 0, G.address
				+ G.queryBankCardList, builder, this);
	}

	/**
	 * Flag 1 routes the answer to the delete branch of doSomethings, which shows a toast and
	 * reloads.
	 */
	private void sendDeteleHttp(String id) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("bankCardId", id);

		HttpTool.sendHttp(this, 1, G.address
				+ G.deleteBankCard, builder, this);
	}

	/**
	 * Flag 2 routes to the unbind branch of doSomethings; here the card id is sent as id, not
	 * bankCardId.
	 */
	public void sendUnbindHttp(String id) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("id", id);

		HttpTool.sendHttp(this, 2, G.address
				+ G.unbindBankCard, builder, this);
	}

	@Override
	public void onSuccess(int flag, String response) {
		// Only the list response carries its body on; delete and unbind answers become empty
		// messages, and the what codes match the branches in doSomethings.
		if (flag == 0) {
			Message message = new Message();
			message.obj = response;
			message.what = 0;
			handler.sendMessage(message);
		}if (flag == 1) {
			handler.sendEmptyMessage(1);
		}if (flag == 2) {
			handler.sendEmptyMessage(2);
		}

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// The body is parsed as a JSON array of cards and appended to data, which sendHttp already
		// cleared; a null result leaves the list empty.
		if (msg.what == 0) {
			Gson gson = new Gson();
			List<BankCaraBean> beans = gson.fromJson((String) msg.obj,
					new TypeToken<List<BankCaraBean>>() {
					}.getType());
			if (beans != null) {
				data.addAll(beans);
				adapter.notifyDataSetChanged();
			}

		} if (msg.what == 1) {
			BaseTool.toMSG(this, "银行卡删除成功");
			sendHttp();

		} if(msg.what==2){
			BaseTool.toMSG(this, "银行卡解绑成功");
			sendHttp();
		}

	}

	private void JudgeIsHasSetPwd() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// Flag 0 matches the list request's, but this call has its own callback, so its answer
		// never reaches the activity's onSuccess or doSomethings.
		HttpTool.sendHttp(this, 0, G.address
				 + G.judgePayPwd, builder, new HttpTool.HttpResult() {

					@Override
					public void onSuccess(int who, final String response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Flag "0" means no pay password is set, so the user is asked to
								// set one and sent to ForgetTradePwActivity with flag "set"; any
								// other value opens the bind screen for whitchPosition.
								String flag = GsonTool.getValue(response, "flag");
								LogUtil.d("支付密码验证值:" + flag);
								if ("0".equals(flag)) {
									DialogTool.ComDialog(BankCardActivity.this, "请设置支付密码", new DialogTool.DPComplete() {

										@Override
										public void sucess(String msg) {
											Bundle bundle = new Bundle();
											bundle.putString("flag", "set");
											setIntent(ForgetTradePwActivity.class, bundle);
										}
									});
								} else {
									setIntent2BindCard(whitchPosition);
								}
							}
						});
					}

					@Override
					public void onFailure() {

					}
				});
	}

	//获取验证码
	private void getSmsCode(final TextView txt, String id, final Dialog dialog) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// Sends only the card id; the submission in AbcSign adds oriMerOrdno and the code to the
		// same endpoint.
		builder.add("bankCardId", id == null?"":id);
		HttpTool.sendHttpWithMessage(BankCardActivity.this, 5002, "获取中",
				G.address+G.abcSign, builder, new HttpTool.HttpResultWithMessage() {
					@Override
					public void onSuccess(int flag, final String response, final String message) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// State 100418 closes the dialog and opens the unsign dialog for
								// the checked card; 100405 reopens the sign dialog with the stored
								// card number and id; any other answer starts a TimeCount on txt
								// with 60000 and 1000 and stores the response as oriMerOrdno.
								if ("100418".equals(GsonTool.getValue(response, "state"))) {
									dialog.dismiss();
									if (mBankNo != null && mPhoneNo != null) {
										showUnSignDialog(mBankNo, mPhoneNo, message);
									}
								} else if ("100405".equals(GsonTool.getValue(response, "state"))) {
									AbcSign(mBankNo, mBankId);
								} else {
									new TimeCount(txt, 60000, 1000).start();
									oriMerOrdno = response;
								}
							}
						});
					}

					@Override
					public void onFailure() {
					}
				});
	}
}
