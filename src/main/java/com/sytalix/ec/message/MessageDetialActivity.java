/*
 * Shows one message-center entry and lets the user delete it. onCreate reads msg_id from the
 * launch bundle, binds the views, then queries the message-info endpoint with oper_type Q. The
 * title bar's right button sends the same request with D. Both go through getMessageCenter, whose
 * callback fills the text views for Q, or toasts and closes the page for any other type. A
 * non-success reply with retcode 400 or 100 opens the login screen; any other non-success reply
 * closes the page.
 */
package com.sytalix.ec.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Msg;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

// 消息中心详情页
public class MessageDetialActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_msg_det_title, tv_msg_det_type, tv_msg_det_time,
			tv_msg_det_content;

	/**
	 * Stays null when the activity starts without a bundle, and is then sent as null in both
	 * requests.
	 */
	private String msg_id;
	private Msg msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detial);
		if (null != bundle)
			msg_id = bundle.getString("msg_id");
		findView();
		// Runs after findView because the success callback writes straight into the text views
		// bound there.
		getMessageCenter("Q");
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		// The right button is the delete action that onClick turns into an oper_type D request.
		intiTitle_one("消息详情", this, View.VISIBLE, R.string.app_del);
		tv_msg_det_title = (TextView) findViewById(R.id.tv_msg_det_title);
		tv_msg_det_type = (TextView) findViewById(R.id.tv_msg_det_type);
		tv_msg_det_time = (TextView) findViewById(R.id.tv_msg_det_time);
		tv_msg_det_content = (TextView) findViewById(R.id.tv_msg_det_content);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == com_title_one.getRightId()) {
			getMessageCenter("D");
		}
	}

	/**
	 * type Q renders the message and any other value is handled as a delete; the wait dialog is
	 * cancelled on both success and failure.
	 */
	private void getMessageCenter(final String type) {
		waitDialog.show();
		String url = G.address + G.MESSAGE_INFO;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("msg_id", msg_id);// string 是 消息id
		params.put("oper_type", type);// string 是 操作类型 Q查询 D删除
		APPRestClient.post(context, url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String retmsg, int retcode) {
				waitDialog.cancel();
				// Success is decided by retmsg, not retcode; retcode only chooses between the
				// login screen and closing.
				if (retmsg.equals("success")) {

					// Parsed for both types but only read in the Q branch.
					msg = JsonUtil.getObject(Msg.class, json);

					if (type.equals("Q")) {
						tv_msg_det_title.setText(msg.getMsg_title());
						tv_msg_det_type.setText("类型: " + msg.getMsg_type());
						tv_msg_det_time.setText("时间: " + msg.getMsg_time());
						tv_msg_det_content.setText(msg.getMsg_content());
					} else {
						ToastTools.showShort(context, "删除成功");
						finish();
					}

				} else {
					ToastTools.showShort(context, retmsg);
					if (retcode == 400 || retcode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}
}
