/*
 * Shows the agent's reward use list. On create it sets up the title bar and a ListView whose
 * adapter is switched to reward mode, then posts one request with the session token for page 1. A
 * success answer's agentOrderList array is parsed into ProxyOrderModel items, added to mList and
 * redrawn by the adapter. Any other answer shows msg as a toast and, for some codes, opens the
 * login screen.
 */
package com.sytalix.ec.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProxyOrderAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ProxyOrderModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠使用记录: the orders paid partly with the agent's rewards, each with the reward amount used.
 */
public class RewardListActivity extends BaseActivity {

	private List<ProxyOrderModel> mList = new ArrayList<ProxyOrderModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_list_activity);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("使用记录", View.GONE);
		com_title_one.setBack(this);

		// mList is given to the adapter once and later filled in place, so the callback only needs
		// notifyDataSetChanged and no new adapter.
		final ProxyOrderAdapter adapter = new ProxyOrderAdapter(this, mList);
		adapter.isReward(true);
		((ListView) findViewById(R.id.reward_listview)).setAdapter(adapter);

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("page_num", "1");
		APPRestClient.post(G.address + "/app/agentRewardUseList.do", params, new APPResponseHandler() {
			@Override
			public void onSuccess(String body, String msg, int code) {
				if (msg.equals("success")) {
					String orders = JsonUtil.getJsontoString(body, "agentOrderList");
					// Only a non-empty text is parsed; without one the list stays empty and
					// nothing is redrawn.
					if (orders.length() > 0) {
						mList.addAll(JSON.parseArray(orders, ProxyOrderModel.class));
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastTools.showShort(context, msg);
					// Only codes 400 and 100 go on to LoginActivity; other failures leave just the
					// toast.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
			}
		});
	}
}
