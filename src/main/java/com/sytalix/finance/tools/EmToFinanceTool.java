/*
 * Logs the user into the finance backend with two chained requests. getToken posts device details,
 * fills ImageUrlBean with the returned image URLs, and stores the token and service phone on the
 * application object. It then calls getLogin, which posts that token with the saved customer code,
 * reports through the FinanceLoginCallBack and records a status in login_state. getLogin reads the
 * static app that only getToken assigns, so getToken must run first. A LogSuccess registered with
 * setLogSuccess fires once on a full login.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.impl.FinanceLoginCallBack;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取token并登录金融账户
 */
public class EmToFinanceTool {

	/**
	 * Outcome of the last login response: "0" means logged in, "01" means user status 1, "02"
	 * means any other status, "1" means response code 1 and "2" means any other code; it stays
	 * empty until a response arrives.
	 */
	public static String login_state ="";
	static HSSNApplication app;
	/**
	 * One-shot listener, cleared right after it fires, so each registration is notified at most
	 * once.
	 */
	static LogSuccess logSuccess;

	public static void getToken(final Context context, final String userName, final String password, final FinanceLoginCallBack callBack) {
		app = HSSNApplication.getInstance(context);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", "YOUR_APP_TOKEN");
		builder.add("platform", "android");
		builder.add("version", G.PHONE_SYSTEM_VERSION);
		// Sent as width*height, for example 1080*1920.
		builder.add("screen", G.PHONE_W + "*" + G.PHONE_H);
		// A null MAC or IMEI is replaced in G itself, so later readers of G also see an empty
		// string.
		if(G.PHONE_MAC==null){
			G.PHONE_MAC = "";
		}
		builder.add("mac", G.PHONE_MAC);
		if(G.IMEI==null){
			G.IMEI = "";
		}
		builder.add("imei", G.IMEI);
		builder.add("appver", BaseTool.getVersionName(context));
		builder.add("userType", "0");
		// 连接数据
		HttpTool.sendHttp(context, G.address + G.getToken, builder, new HttpTool.HttpResult() {

			@Override
			public void onSuccess(int code, String result) {
				try {
					ImageUrlBean.banner.clear();
					// Each list is parsed in its own try, so a bad or absent key leaves only that
					// list empty; a missing key makes getValue return an empty string, which
					// JSONArray rejects.
					JSONArray jsonArray = new JSONArray(GsonTool.getValue(result, "url_30"));
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageUrlBean.banner.add(jsonArray.getString(i));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					ImageUrlBean.kt_banner.clear();
					JSONArray jsonArray = new JSONArray(GsonTool.getValue(result, "url_24"));
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageUrlBean.kt_banner.add(jsonArray.getString(i));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				try {
					// Clearing banner again means its final contents come from url_2, replacing
					// the url_30 entries loaded above.
					ImageUrlBean.banner.clear();
					JSONArray jsonArray = new JSONArray(GsonTool.getValue(result, "url_2"));
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageUrlBean.banner.add(jsonArray.getString(i));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					ImageUrlBean.url_30.clear();
					JSONArray jsonArray = new JSONArray(GsonTool.getValue(result, "url_30"));
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageUrlBean.url_30.add(jsonArray.getString(i));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// These fields keep only the first element of each array, or an empty string when
				// the key is absent or the array is empty.
				ImageUrlBean.url_5 = GsonTool.getArrayTostr(result, "url_5");
				ImageUrlBean.url_6 = GsonTool.getArrayTostr(result, "url_6");
				ImageUrlBean.url_7 = GsonTool.getArrayTostr(result, "url_7");
				ImageUrlBean.url_23 = GsonTool.getArrayTostr(result, "url_23");

				ImageUrlBean.url_8 = GsonTool.getArrayTostr(result, "url_8");
				ImageUrlBean.url_9 = GsonTool.getArrayTostr(result, "url_9");
				ImageUrlBean.url_10 = GsonTool.getArrayTostr(result, "url_10");
				ImageUrlBean.url_11 = GsonTool.getArrayTostr(result, "url_11");
				ImageUrlBean.url_19 = GsonTool.getArrayTostr(result, "url_19");
				ImageUrlBean.url_20 = GsonTool.getArrayTostr(result, "url_20");
				ImageUrlBean.url_21 = GsonTool.getArrayTostr(result, "url_21");
				ImageUrlBean.url_22 = GsonTool.getArrayTostr(result, "url_22");

				// The token has to be stored before getLogin runs, because getLogin reads it back
				// from app.
				app.setToken(GsonTool.getValue(result, "token"));
				app.setServicePhone(GsonTool.getValue(result, "user_loan_phone"));
				getLogin(context,userName,password,callBack);
			}

			@Override
			public void onFailure() {
				if (callBack != null) {
					callBack.financeLoginCallBack(false);
				}
			}
		});
	}
	public static void getLogin(Context context, final String userName, String password, final FinanceLoginCallBack callBack) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		SharedPreferences share = context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
		// The login name sent is the cust_code saved in the config_hssn preferences, or an empty
		// string if none was saved.
		String cust_code = share.getString("cust_code", "");
		builder.add("loginName", cust_code);
		builder.add("type", "2");
		builder.add("gtClientId", G.CLIENTID);
		HttpTool.sendHttp(context, G.address + G.loginJXS, builder, new HttpTool.HttpResult() {

			@Override
			public void onSuccess(int code, String result) {
				if (callBack != null) {
					// Every code except 2 is reported as true before the user status is checked,
					// so a code-0 response with user status 1 still yields true.
					callBack.financeLoginCallBack(code == 2 ? false : true);
				}
				if (code == 0) {
					UserBean ub = GsonTool.getBean(result, UserBean.class);
					if ("0".equals(ub.getUserStatus())) {
						ub.setUsername(userName);
						app.setUserBean(ub);
						app.setToken(ub.getToken());
						app.setIS_LOGIN(true);
						login_state = "0";
						if(logSuccess!=null){
							logSuccess.success();
							logSuccess = null;
						}
					} else if ("1".equals(ub.getUserStatus())) {
						login_state = "01";
					} else {
						login_state = "02";
					}
				}else if(code==1){
					login_state = "1";
				}else{
					login_state = "2";
				}
			}
			@Override
			public void onFailure() {
				if (callBack != null) {
					callBack.financeLoginCallBack(false);
				}
			}
		});
	}
	public interface LogSuccess{
		public void success();
	}
	public static void setLogSuccess(LogSuccess log){
		logSuccess = log;
	}
}
