/*
 * Lets the user view and submit the receipt of a transport task for the order whose number arrives
 * in the launch bundle. onCreate loads the task detail once. Its response fills the actual-amount
 * line, the two voucher pictures and the task ids that the submit request later sends back. The
 * task status decides whether the loss-weight field stays editable and the bottom bar is shown,
 * and a successful submit locks both in the same way.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.image.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.axis.utils.StringUtils;

/**
 * @Description: 签收
 */
public class OrderSignActivity extends BaseActivity implements OnClickListener {
	private TextView tv_sjyl;
	private EditText et_hshc;
	private TextView tv_hshc_d;
	private RelativeLayout rlayout_bt;
	private RoundImageView riv_1, riv_2;
	/**
	 * Picture URLs from the detail response, kept so that tapping either thumbnail can open the
	 * full image.
	 */
	private String weighVoucherPic = "", signupVoucherPic = "";
	private TextView tv_tj;
	private TextView tv_bh;
	
	/**
	 * taskId and taskVoucherId are filled by getTransitTaskDetail and sent back unchanged with the
	 * receipt, so a submit relies on the detail having loaded.
	 */
	private String taskId = "";//任务编号
	private String taskVoucherId = "";//任务凭证编号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sign);
		findView();
		getTransitTaskDetail();//获取运输任务详情
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("签收", this, View.GONE, R.string.app_ok);
		
		tv_sjyl = (TextView) findViewById(R.id.tv_sjyl);
		et_hshc = (EditText) findViewById(R.id.et_hshc);
		tv_hshc_d = (TextView) findViewById(R.id.tv_hshc_d);
		rlayout_bt = (RelativeLayout) findViewById(R.id.rlayout_bt);
		riv_1 = (RoundImageView) findViewById(R.id.riv_1);
		riv_2 = (RoundImageView) findViewById(R.id.riv_2);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		tv_bh = (TextView) findViewById(R.id.tv_bh);
		
		riv_1.setOnClickListener(this);
		riv_2.setOnClickListener(this);
		tv_bh.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id_ = v.getId();
		// This check sits outside the else-if chain below, so the clicked id is still compared
		// with the image and submit ids afterwards.
		if (id_ == com_title_one.getLeftId()) {
			finish();
		}
		if (id_ == R.id.riv_1) {
			dialogTools.showImageView(context, "riv_1", weighVoucherPic, true);
		} else if (id_ == R.id.riv_2) {
			dialogTools.showImageView(context, "riv_2", signupVoucherPic, true);
		} else if (id_ == R.id.tv_tj) {//提交
			// Submitting always sends an empty remark and asks for the form to be locked on
			// success.
			getTransitTaskReceipt("", true);
		}
	}

	/**
	 * 获取运输任务详情
	 * */
	private void getTransitTaskDetail() {
		waitDialog.show();
		String url = G.address + G.TRANSIT_TASK_DETAIL;
		HSRequestParams params = new HSRequestParams(1);
		params.put("osn", bundle.getString("osn"));
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int code) {
				if (message.equals("success")) {
					// The payload is nested: the task fields sit inside a "data" object within the
					// response data.
					String data2 = JsonUtil.getJsontoStringN(data, "data");
					String status = JsonUtil.getJsontoStringN(data2, "status");
					weighVoucherPic = JsonUtil.getJsontoStringN(data2, "weighVoucherPic");
					signupVoucherPic = JsonUtil.getJsontoStringN(data2, "signupVoucherPic");
					String realAmount = JsonUtil.getJsontoStringN(data2, "realAmount");
					String lossAmount = JsonUtil.getJsontoStringN(data2, "lossAmount");
					String weightUnit = JsonUtil.getJsontoStringN(data2, "weightUnit");
					taskId = JsonUtil.getJsontoStringN(data2, "taskId");
					taskVoucherId = JsonUtil.getJsontoStringN(data2, "taskVoucherId");
					
					// Example: realAmount "30" and weightUnit "吨" show as "30吨"; the same unit
					// also labels the loss-weight input.
					tv_sjyl.setText(realAmount + weightUnit);
					tv_hshc_d.setText(weightUnit);
					ImageLoader.getInstance().displayImage(weighVoucherPic, riv_1, MyApplication.options_img);
					ImageLoader.getInstance().displayImage(signupVoucherPic, riv_2, MyApplication.options_img);
					// Only status "4" shows the submit bar and keeps the loss field editable. Any
					// other status shows the recorded loss, or clears the hint when there is none,
					// and makes the field read-only.
					if (status.equals("4")) {
						rlayout_bt.setVisibility(View.VISIBLE);
					} else {
						rlayout_bt.setVisibility(View.GONE);
						if (StringUtils.isEmpty(lossAmount)) {
							et_hshc.setHint("");
						} else {
							et_hshc.setText(lossAmount);
						}
						et_hshc.setFocusable(false);
						et_hshc.setFocusableInTouchMode(false);
					}
				} else {
					// Unlike the order detail screen, a non-login error here only shows a toast
					// and keeps the screen open.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						ToastTools.showShort(context, message);
					}
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}
	
	/**
	 * 提交签收
	 * */
	private void getTransitTaskReceipt(String remark, final boolean isTJ) {
		waitDialog.show();
		String url = G.address + G.TRANSIT_TASK_RECEIPT;
		HSRequestParams params = new HSRequestParams(1);
		params.put("osn", bundle.getString("osn"));
		params.put("taskId", taskId);//任务编号
		params.put("taskVoucherId", taskVoucherId);//任务凭证编号
		params.put("remark", remark);//备注
		// The loss weight is sent as typed, trimmed; an empty field is sent as an empty string.
		params.put("lossWeight", et_hshc.getText().toString().trim());//损耗重量
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int code) {
				// There are two levels of success: the message "success" means the request was
				// handled, and the inner success flag says whether the receipt was accepted, with
				// errMsg shown otherwise.
				if (message.equals("success")) {
					String data2 = JsonUtil.getJsontoStringN(data, "data");
					String success = JsonUtil.getJsontoStringN(data2, "success");
					String errMsg = JsonUtil.getJsontoStringN(data2, "errMsg");
					if (success.equals("true")) {
						ToastTools.showShort(context, "提交成功！");
						// Locking matches the read-only state that getTransitTaskDetail sets, so
						// the submit bar is not offered again.
						if (isTJ) {
							rlayout_bt.setVisibility(View.GONE);
							et_hshc.setFocusable(false);
							et_hshc.setFocusableInTouchMode(false);
						}
					} else {
						ToastTools.showShort(context, errMsg);
					}
				} else {
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						ToastTools.showShort(context, message);
					}
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}

}
