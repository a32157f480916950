/*
 * Hosts the settings screen and routes each row tap to its action. onCreate inflates the layout,
 * and findView binds the rows, makes this activity their click listener and shows the logout
 * button only when UserManager reports a logged-in user. onClick dispatches on the view id to open
 * the bank card, about, address and security screens, to clear the image caches, or to log out.
 * Logging out resets the static UserBean session fields, then either requests a fresh token
 * through getToken or returns to the login screen.
 */
package com.sytalix.ec.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewWhiteTitleActivity;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.AppData;
import com.sytalix.ec.fund.AbcPaymentBankActivity;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.safe.SafeActivity;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.SettingItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout setting_ry_one;
	private RelativeLayout setting_ry_two;//缓存清理
	private RelativeLayout setting_ry_three;
	private RelativeLayout setting_ry_four;
	private RelativeLayout mAddressManager;//地址管理
	private RelativeLayout mSafety;//安全

	private RelativeLayout rel_permiss_item;

	/**
	 * The bank card row receives this activity as its click target through initTitleAndClick, so
	 * onClick matches it by its resource id rather than by a bound field.
	 */
	protected SettingItemView manageBankView;
	private Button setting_bn;
	private boolean isOpen = true;
	TextView setting_phone;
	TextView setting_version;
	private ImageView im_one;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_set_people, this, View.GONE, R.string.app_order_detial);
		setting_ry_one = (RelativeLayout) findViewById(R.id.setting_ry_one);
		setting_ry_two = (RelativeLayout) findViewById(R.id.setting_ry_two);
		setting_ry_three = (RelativeLayout) findViewById(R.id.setting_ry_three);
		setting_ry_four = (RelativeLayout) findViewById(R.id.setting_ry_four);
		mAddressManager = (RelativeLayout) findViewById(R.id.address_layout);
		rel_permiss_item = (RelativeLayout) findViewById(R.id.rel_permiss_item);
		mSafety = (RelativeLayout) findViewById(R.id.safety_layout);
		im_one = (ImageView) findViewById(R.id.im_one);
		setting_bn = (Button) findViewById(R.id.setting_bn);

		manageBankView = (SettingItemView) findViewById(R.id.id_view_manage_bank);
		manageBankView.initTitleAndClick("管理银行卡",this);


		// Visibility is decided only here, so a login or logout made elsewhere while this screen
		// stays open does not change it.
		if (UserManager.getInstance().isLogin()) {
			setting_bn.setVisibility(View.VISIBLE);
		} else {
			setting_bn.setVisibility(View.GONE);
		}
		setting_ry_one.setOnClickListener(this);
		setting_ry_two.setOnClickListener(this);
		setting_ry_three.setOnClickListener(this);
		setting_ry_four.setOnClickListener(this);
		mAddressManager.setOnClickListener(this);
		mSafety.setOnClickListener(this);
		setting_bn.setOnClickListener(this);
		rel_permiss_item.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The lauchType extra opens the bank screen in its list-management mode.
		if (id == R.id.id_view_manage_bank) {
			Intent intent = new Intent(SettingActivity.this, AbcPaymentBankActivity.class);
			intent.putExtra("lauchType",AbcPaymentBankActivity.TYPE_BANK_LIST_MANAGE);
			startActivity(intent);
		}
		else if (id == com_title_one.getLeftId()) {
			finish();
		}
		else if (id == setting_ry_one.getId()) {
			if (isOpen) {
				isOpen = false;
				im_one.setImageResource(R.drawable.switch_off);
			} else {
				isOpen = true;
				im_one.setImageResource(R.drawable.switch_on);
			}
			ToastTools.showShort(context, "开发中。。。");
		} // 缓存清理
		else if (id == setting_ry_two.getId()) {
			// The dialog is registered under a key, and the confirm handler dismisses it by the
			// same key, so both strings must match.
			dialogTools.showDialogDouble("setting_clearcaher", "是否清除客户端缓存", new View.OnClickListener() {
				@Override
				public void onClick(View v) {// 确定按钮
					ImageLoader imageLoader = ImageLoader.getInstance();
					// Running load tasks are stopped before both the in-memory and the on-disk
					// image caches are emptied.
					imageLoader.stop();
					imageLoader.clearMemoryCache();
					imageLoader.clearDiscCache();
					dialogTools.dismiss("setting_clearcaher");
				}
			});
		}
		else if (id == setting_ry_three.getId()) {
			ToastTools.showShort(context, "开发中。。。");
		} // 关于
		else if (id == setting_ry_four.getId()) {
			this.setIntent(AboutActivity.class);
		} // 收货地址管理
		else if (id == R.id.address_layout) {

			// The screen is opened for a result with request code 114, and its extras tell
			// AddressActivity that it was launched from settings.
			Intent intent = new Intent(context, AddressActivity.class);
			Bundle b = new Bundle();
			b.putString("isResult", "Activity");
			b.putBoolean("isSetting", true);
			intent.putExtras(b);
			startActivityForResult(intent, 114);

		}// 安全
		else if (id == R.id.safety_layout) {
			this.setIntent(SafeActivity.class, true, false);
		} // 退出登陆
		else if (id == setting_bn.getId()) {
			// The session is reset through static UserBean fields: the id and token are emptied,
			// the role goes back to "1", and the stored user info is set to null.
			UserBean.user_id = "";
			UserBean.token = "";
			UserBean.role = "1";
			UserManager.getInstance().setUserInfo(null);
			// When UserBean.deBug is set, a new token is requested and this screen closes once
			// that request ends; otherwise control goes to the login screen.
			if (UserBean.deBug) {
				this.getToken();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				// CLEAR_TOP removes any activities above an existing LoginActivity in the task
				// instead of stacking another copy on top of them.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				// 发送退出广播
				Intent intent_exit = new Intent();
				// Receivers registered for the "exit" action are notified; stored data is then
				// cleared and this screen is finished.
				intent_exit.setAction("exit");
				this.sendBroadcast(intent_exit);
				CommonUtils.clearData(this);
				finish();
			}
		}

		// This check sits outside the else-if chain, so it runs for every click, but it only
		// matches the privacy row.
		if (id == rel_permiss_item.getId()) {
			startActivity(new Intent(this, WebViewWhiteTitleActivity.class)
					.putExtra("url", "http://app.example/privacyPolicy.html"));
		}
	}

	/**
	 * Posts the device and app details held by the AppData singleton to the token endpoint, with a
	 * wait dialog shown until the reply arrives. Every outcome ends by finishing this activity. On
	 * a "success" message this happens at once, after the token field parsed from the result is
	 * stored. Otherwise it happens once the user dismisses an error dialog.
	 */
	private void getToken() {
		waitDialog.show();
		String url = G.address + G.token;
		HSRequestParams params = new HSRequestParams(1);
		AppData appData = AppData.getInstance();
		params.put("user_hash", appData.getUser_hash());
		params.put("user_name", appData.getUser_name());
		params.put("publisher", appData.getPublisher());
		params.put("platform", appData.getPlatform());
		params.put("version", appData.getVersion());
		params.put("ua", appData.getUa());
		params.put("screen", appData.getScreen());
		params.put("net", appData.getNet());
		params.put("local_ip", appData.getLocal_ip());
		params.put("remote_ip", appData.getRemote_ip());
		params.put("mac", appData.getMac());
		params.put("provider", appData.getProvider());
		params.put("imei", appData.getImei());
		params.put("appver", appData.getAppver());
		params.put("appspm", appData.getAppspm());
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String msg, int code) {
				SettingActivity.this.waitDialog.cancel();
				// Only the exact message "success" counts as success; any other message, whatever
				// the code, is shown to the user as an error.
				if (msg.equals("success")) {
					UserBean.token = JsonUtil.getJsontoString(result, "token");
					SettingActivity.this.finish();
				} else {
					SettingActivity.this.dialogTools.showDialogSingle("wel_err", msg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SettingActivity.this.finish();
						}
					});

				}
			}

			@Override
			public void onFailure(String result, String msg) {
				SettingActivity.this.waitDialog.cancel();
				// A network failure shows a fixed message rather than a server one, under the same
				// wel_err key as the error branch above.
				SettingActivity.this.dialogTools.showDialogSingle("wel_err", "网络异常，请稍候访问", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SettingActivity.this.finish();
					}
				});
			}
		});
	}
}
