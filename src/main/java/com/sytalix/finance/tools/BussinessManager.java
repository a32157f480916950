/*
 * Requests the dealer's company list with the app token and a type filter. The response is parsed
 * into CompanySelectBean items, which are passed to the callback on the activity's UI thread.
 */
package com.sytalix.finance.tools;

import android.app.Activity;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.impl.CompanyRequestCallback;

import java.util.List;

import okhttp3.FormBody;

/**
 * 几个页面共用的请求
 */
public class BussinessManager {

	public static void getCompanyList(Activity activity, CompanyRequestCallback callback) {
		// Delegates with an empty type, that is, no filter.
		getCompanyList(activity, callback, "");
	}

	/**
	 * 经销商所属公司列表(各公司的余额、收益)，在主线程回调
	 *
	 * @param type "" 全部，"balance" 有余额的，"profit" 有收益的
	 */
	public static void getCompanyList(final Activity activity, final CompanyRequestCallback callback, String type) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app.getToken());
		builder.add("type", type);
		HttpTool.sendHttp(activity, G.address + G.companyList, builder, new HttpTool.HttpResult() {
			@Override
			public void onSuccess(int code, String result) {
				// Parsing runs on the callback's own thread; only the callback call is moved to
				// the UI thread.
				final List<CompanySelectBean> list = GsonTool.fromJsonArray(result, CompanySelectBean.class);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.companyList(list);
					}
				});
			}

			@Override
			public void onFailure() {
			}
		});
	}
}
