/*
 * Looks up a customer's available balance from the server. It posts the signed-in customer code
 * from UserBean, together with the caller's unit code and business type. It parses the JSON reply
 * into a CustAbleMoneyModel and passes it to the caller's listener.
 */
package com.sytalix.ec.tool;

import android.content.Context;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.CustAbleMoneyModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.utils.HttpRequest;

import java.util.HashMap;
import java.util.Map;

//客户可用余额查询

public class CustAbleMoneyTool {

	/**
	 * Built once, when the class is initialised, so a later change to G.address does not change
	 * this URL.
	 */
	private static String custAbleMoneyUrl = G.address + "/app/refund/getCustAbleMoney.do";

	/**
	 * 客户可用余额查询
	 * @param context
	 * @param businessType 业务类型
	 * @param unitcode 单位编码
	 * @param listener
	 */
	public static void getCustAbleMoney(final Context context,
			String businessType, String unitcode, final OnCustAbleMoneyListener listener) {

		Map<String, String> map = new HashMap<String, String>();
		// Read from the shared static when each call is made, so the request carries whichever
		// customer is set at that moment.
		map.put("custcode", UserBean.cust_code);
		map.put("unitcode", unitcode);
		map.put("businessType", businessType);
		HttpRequest.postString(context, custAbleMoneyUrl, map,
				new RequestCallback() {
					@Override
					public void success(String s) {
						super.success(s);

						// fastjson maps the reply's keys onto CustAbleMoneyModel fields.
						CustAbleMoneyModel model = JSON.parseObject(s,
								CustAbleMoneyModel.class);
						// A null listener is allowed: the request is still sent and its result is
						// ignored.
						if (null != listener) {
							listener.onSuccess(model);
						}
					}

					@Override
					public void onError(String msg) {
						// Failures go only to RequestCallback's own handling; the listener
						// interface has no error method.
						super.onError(msg);
					}
				});
	}

	/**
	 * Only successful replies are reported through this interface.
	 */
	public interface OnCustAbleMoneyListener {
		public void onSuccess(CustAbleMoneyModel model);
	}

}
