/*
 * Runs the SMS-code confirmation step of a card payment whose details are read from static fields
 * of ToBanckCardInfoforABC. On open it shows those details, watches the SMS content provider
 * through AutoGetCode to fill the code box, and starts a 30-second countdown that disables the
 * resend button. The resend button restarts the countdown and sends a request with an empty code.
 * The confirm button sends the entered code with the full payment details. Both replies return
 * through doRequestSucessedStr, which maps the server's error text to handler messages; the
 * handler updates views and, on success, clears the shared static payment fields.
 */
package com.app.hs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.bank.beans.ABCBankInfo;
import com.app.hs.activity.bank.beans.ToBanckCardInfoforABC;
import com.app.hs.activity.feedback.AutoGetCode;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShowBankResult extends CommonActivity implements View.OnClickListener,
		ActivityListener {
	private Button leftButton;
	private TextView textView;
	private EditText certcode;
	private AutoGetCode autoGetCode;
	
	/**
	 * Action name for both the code request in sendcet and the confirmation in onClick, so both
	 * replies arrive through the same callback.
	 */
	private final String GET_ABCBANK_INFO = "transferAccount";
	private ProgressDialog progressDialog;
	/** 验证码 */
	private String ctnum;
	private Button ctnum_btn;
	/**
	 * Seconds left in the countdown. getInt reads and decrements it on the timer thread, and it is
	 * reset to 30 whenever a countdown starts.
	 */
	private int time;
	/**
	 * Each countdown gets a new Timer, so the previous one has to be cancelled first; otherwise
	 * two tasks would both decrement time.
	 */
	private Timer timer;
	/**
	 * Resend button label without the "(n)" counter suffix. It is captured when a countdown starts
	 * and restored when the countdown ends.
	 */
	private String btnMsg = "";
	private Intent intent;
	public String bflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bank_result);
		initViews();
		TextView textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		TextView voutitem = (TextView) findViewById(R.id.voutitem);
		TextView bankno = (TextView) findViewById(R.id.bankno);
		TextView Amt = (TextView) findViewById(R.id.Amt);
		TextView AccAbs = (TextView) findViewById(R.id.AccAbs);
		// The shown values come from static state filled before this screen opens; amt gets a
		// currency suffix.
		voutitem.setText(ToBanckCardInfoforABC.voutitem);
		bankno.setText(ToBanckCardInfoforABC.bankno);
		Amt.setText(ToBanckCardInfoforABC.amt + "元");
		AccAbs.setText(ToBanckCardInfoforABC.accAbs);

		certcode = (EditText) findViewById(R.id.certcode);
		certcode.setInputType(InputType.TYPE_CLASS_PHONE);

		Button resultOK_btn = (Button) findViewById(R.id.resultOK_btn);
		resultOK_btn.setOnClickListener(this);
		ctnum_btn = (Button) findViewById(R.id.ctnum_btn);
		ctnum_btn.setOnClickListener(this);

		autoGetCode = new AutoGetCode(this, new Handler(), certcode);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, autoGetCode);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("发送中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Starts the first countdown inline, with the same steps as sendcet but without its
		// request.
		certcode.setText("");
		time = 30;
		btnMsg = ctnum_btn.getText().toString();
		ctnum_btn.setEnabled(false);
		timer = new Timer();
		// The task runs on the Timer's background thread, so it posts UI work to handler. It first
		// runs after 1 ms and then every 1000 ms. Because getInt returns the value before
		// decrementing, the label reads 30, 29, … 0, and at 0 message 1 ends the countdown.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				int i = getInt();
				handler.post(new ButtonTextFresh(i));
				if (i == 0) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}

		}, (long) 1, (long) 1000);
	}

	private int getInt() {
		// Post-decrement: with time 30 this returns 30 and leaves 29.
		return time--;
	}

	/**
	 * 支付结果提示
	 */
	private void showBindResultDialog(boolean isSucess) {
		// The single button dismisses the dialog and finishes the activity for both success and
		// failure.
		new AlertDialog.Builder(this)
				.setTitle(null)
				.setMessage(isSucess ? "支付成功" : "支付失败")
				.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						}).show();
	}

	public void initViews() {
		textView = (TextView) this.findViewById(
				R.id.layout_common_headtitle).findViewById(R.id.title_name);
		leftButton = (Button) this.findViewById(
				R.id.layout_common_headtitle).findViewById(R.id.title_leftbutton);
		// 初始化点击和显示
		leftButton.setOnClickListener(this);
		textView.setText("支付申请验证");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(autoGetCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resultOK_btn:
			certcode = (EditText) findViewById(R.id.certcode);
			// The trimmed text becomes ctnum. An empty code stops here with a toast and sends no
			// request.
			String certcodestr = certcode.getText().toString().trim();
			ctnum = certcodestr;
			if (ctnum == null || ctnum.equals("")) {
				Toast.makeText(ShowBankResult.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Confirmation request: the entered code plus every stored payment field, including
			// the MerchSeq saved from the last reply and isWhiteNumber from the launching Intent.
			CallBackPARAMDetail cbpD = CallBackPARAMDetail
					.createCommonActionVOABC(GET_ABCBANK_INFO);
			cbpD.addPar("username", ToBanckCardInfoforABC.username);
			cbpD.addPar("Amt", ToBanckCardInfoforABC.amt);
			cbpD.addPar("CertCode", ctnum);
			cbpD.addPar("MerchSeq", ToBanckCardInfoforABC.merchSeq);
			cbpD.addPar("Certno", ToBanckCardInfoforABC.certno);
			cbpD.addPar("Mobile", ToBanckCardInfoforABC.mobile);
			cbpD.addPar("AccAbs", ToBanckCardInfoforABC.accAbs);
			cbpD.addPar("Mem1", ToBanckCardInfoforABC.mem1);
			cbpD.addPar("Mem2", ToBanckCardInfoforABC.mem2);
			cbpD.addPar("Mem3", ToBanckCardInfoforABC.mem3);
			cbpD.addPar("Mem4", ToBanckCardInfoforABC.mem4);
			cbpD.addPar("pk_corp", ToBanckCardInfoforABC.pk_corp);
			cbpD.addPar("cubasdocid", ToBanckCardInfoforABC.cubasdocid);
			cbpD.addPar("voutitem", ToBanckCardInfoforABC.voutitem);
			cbpD.addPar("bankno", ToBanckCardInfoforABC.bankno);
			cbpD.addPar("vinitem", ToBanckCardInfoforABC.vinitem);
			cbpD.addPar("cintypeid", ToBanckCardInfoforABC.cintypeid);
			cbpD.addPar("mny", ToBanckCardInfoforABC.mny);
			cbpD.addPar("srctype", ToBanckCardInfoforABC.srctype);
			cbpD.addPar("banktypename", ToBanckCardInfoforABC.banktypename);
			cbpD.addPar("cardUser", ToBanckCardInfoforABC.vcarduser);
			cbpD.addPar("ncversion", "5.0");
			cbpD.addPar("isWhiteNumber", getIntent()
					.getStringExtra("isWhiteNumber"));

			// The dialog stays up until handler message 2, 3, 4 or 5, or doRequestFailed,
			// dismisses it.
			progressDialog.show();
			request(CommonServers.getBankABC(this), cbpD,
					this);
			break;
		case R.id.title_leftbutton:
			finish();
			break;
		case R.id.ctnum_btn:
			// The plain label must be restored before sendcet runs, because sendcet copies the
			// button's current text into btnMsg; otherwise the new label would keep the running
			// "(n)" suffix.
			ctnum_btn.setEnabled(true);
			ctnum_btn.setText(btnMsg);
			timer.cancel();
			sendcet();
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	public void sendcet() {
		// Clears the old code and starts a new 30-second countdown on a new Timer; callers cancel
		// the previous Timer first.
		certcode.setText("");
		time = 30;
		btnMsg = ctnum_btn.getText().toString();
		ctnum_btn.setEnabled(false);
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				int i = getInt();
				handler.post(new ButtonTextFresh(i));
				if (i <= 0) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		}, (long) 1, (long) 1000);
		// Code request: same action as the confirmation but with empty CertCode and MerchSeq, and
		// no progress dialog is shown.
		CallBackPARAMDetail cbpD = CallBackPARAMDetail
				.createCommonActionVOABC(GET_ABCBANK_INFO);
		cbpD.addPar("username", ToBanckCardInfoforABC.username);
		cbpD.addPar("CertCode", "");
		cbpD.addPar("MerchSeq", "");
		cbpD.addPar("Amt", ToBanckCardInfoforABC.amt);
		cbpD.addPar("Certno", ToBanckCardInfoforABC.certno);
		cbpD.addPar("Mobile", ToBanckCardInfoforABC.mobile);
		cbpD.addPar("AccAbs", ToBanckCardInfoforABC.accAbs);
		cbpD.addPar("Mem1", ToBanckCardInfoforABC.mem1);
		cbpD.addPar("Mem2", ToBanckCardInfoforABC.mem2);
		cbpD.addPar("Mem3", ToBanckCardInfoforABC.mem3);
		cbpD.addPar("Mem4", ToBanckCardInfoforABC.mem4);
		cbpD.addPar("pk_corp", ToBanckCardInfoforABC.pk_corp);
		cbpD.addPar("cubasdocid", ToBanckCardInfoforABC.cubasdocid);
		cbpD.addPar("voutitem", ToBanckCardInfoforABC.voutitem);
		cbpD.addPar("bankno", ToBanckCardInfoforABC.bankno);
		cbpD.addPar("vinitem", ToBanckCardInfoforABC.vinitem);
		cbpD.addPar("cintypeid", ToBanckCardInfoforABC.cintypeid);
		cbpD.addPar("mny", ToBanckCardInfoforABC.mny);
		cbpD.addPar("srctype", ToBanckCardInfoforABC.srctype);
		cbpD.addPar("CertCode", "");
		cbpD.addPar("ncversion", "5.0");
		request(CommonServers.getBankABC(this), cbpD,
				this);
	}

	/**
	 * Posted from the timer thread so that the label changes on the UI thread. It holds the count
	 * by value because time keeps changing after the post.
	 */
	class ButtonTextFresh implements Runnable {
		private int iMsg;

		public ButtonTextFresh(int i) {
			this.iMsg = i;
		}

		public void run() {

			ctnum_btn.setText(btnMsg + "(" + iMsg + ")");

		}
	}

	@Override
	public void doRequestSucessed(String protocol, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String protocol, String values) {
		// Replies to both the code request and the confirmation land here. When PayResult is
		// absent, no handler message is sent.
		ABCBankInfo binfo = JsonParseUtil.getObject(values,
				ABCBankInfo.class);
		if (binfo.getPayResult() != null) {
			String isresult = binfo.getPayResult();
			String msg = binfo.getError();
			// The reply's MerchSeq is stored so the next confirmation in onClick sends it back.
			ToBanckCardInfoforABC.merchSeq = binfo.getMerchSeq();
			
			Message msgs = Message.obtain();
			// The Error text picks the outcome. The success text sets flag "0" and sends 2. The
			// wrong-code text sends 5, which restarts the code request. The SMS-sending text sends
			// 4 only when PayResult is "YES". Any other text goes out with 3 and is shown as a
			// toast.
			if (msg.equals("支付成功")) {
				ToBanckCardInfoforABC.flag = "0";
				
				msgs.what = 2;
				handler.sendMessage(msgs);
			} else {
				if (msg.equals("验证码输入错误,已重新发送!")) {
					msgs.what = 5;
					handler.sendMessage(msgs);
				} else {
					if (msg.equals("银行发送短信中...")) {
						if (isresult.equals("YES")) {
							msgs.what = 4;
							handler.sendMessage(msgs);
						}
					} else {
						msgs.what = 3;
						msgs.obj = msg;
						handler.sendMessage(msgs);
					}
				}
			}
		}
	}

	/**
	 * Created together with the activity on the main thread; timer tasks and request callbacks
	 * send messages here to touch views.
	 */
	private Handler handler = new Handler() {
		// 回调结果
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String errMsg = (String) msg.obj;
				toastMsg(errMsg);
				break;
			case 1:// 验证码过期
				ctnum_btn.setEnabled(true);
				ctnum_btn.setText(btnMsg);
				timer.cancel();
				break;
			case 2:// 交易成功
				progressDialog.dismiss();
				// Success requires the flag "0" set in doRequestSucessedStr. Afterwards the app's
				// stored card info and the static payment fields are cleared, so a later payment
				// starts empty.
				if (ToBanckCardInfoforABC.flag != null) {
					if (ToBanckCardInfoforABC.flag.equals("0")) {
						showBindResultDialog(true);
						
						getApp().setM_bankcardinfo(null);

						ToBanckCardInfoforABC.username = null;
						ToBanckCardInfoforABC.amt = null;
						ToBanckCardInfoforABC.certno = null;
						ToBanckCardInfoforABC.mobile = null;
						ToBanckCardInfoforABC.accAbs = null;
						ToBanckCardInfoforABC.pk_corp = null;
						ToBanckCardInfoforABC.cubasdocid = null;
						ToBanckCardInfoforABC.bankno = null;
						ToBanckCardInfoforABC.cintypeid = null;
						ToBanckCardInfoforABC.mny = null;
						ToBanckCardInfoforABC.merchSeq = null;
						ToBanckCardInfoforABC.password = null;
						ToBanckCardInfoforABC.flag = null;
					} else {
						showBindResultDialog(false);
					}
				}else{
					showBindResultDialog(false);
				}
				break;
			case 3:// 返回的错误信息
				progressDialog.dismiss();
				String msg2 = (String) msg.obj;
				Toast.makeText(ShowBankResult.this, msg2,
						Toast.LENGTH_SHORT).show();
				break;
			case 4:// 再次发送
				progressDialog.dismiss();
				Toast.makeText(ShowBankResult.this, "验证码错误,请等待再次输入",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:// 重新发送验证码
				String strmsg = (String) (msg.obj);
				progressDialog.dismiss();
				// Restores the plain label before sendcet copies it, then restarts the countdown
				// and the code request.
				ctnum_btn.setEnabled(true);
				ctnum_btn.setText(btnMsg);
				timer.cancel();
				sendcet();
				break;
			}
		}
	};

	@Override
	public void doRequestFailed(int flag) {
		progressDialog.dismiss();
		// A failed request ends the countdown (message 1) so the user can request a new code;
		// no request is sent automatically.
		handler.sendMessage(handler.obtainMessage(0, "请求失败"));
		handler.sendEmptyMessage(1);
	}
}
