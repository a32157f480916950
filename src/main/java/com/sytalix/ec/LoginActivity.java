/*
 * Runs the login screen. On every start it asks the server for a session token, sending device
 * details with it. Login then posts the username and an MD5 hash of the password joined with that
 * token, and stores the returned user fields in preferences and in static UserBean fields. For
 * role "2" it then loads customer and company data before routing on, either by the startType read
 * in onCreate or to MainActivity outside debug mode. Login and password recovery both depend on
 * UserBean.token from getToken, and each request shows waitDialog, which its callbacks cancel.
 */
package com.sytalix.ec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.hs.beans.Company;
import com.app.hs.beans.MobileUser;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.base.RegisterSureActivity;
import com.sytalix.ec.bean.UserBean;
import com.app.hs.util.JsonParseUtil;
import com.sytalix.ec.entity.AppData;
import com.sytalix.ec.receivers.ExampleUtil;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.EmojiFilter;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.SharepreUtil;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.axis.utils.StringUtils;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView forget_pw;
	private CheckBox cb_record;
	private EditText user_ed;
	private EditText password_ed;
	private TextView tv_rester;
	private ImageView logo_im;
	private String activityName = "";
	private TextView mSettingIPTV;
	private TextView loginButton;
	/**
	 * Editor for the "config_hssn" preferences. login only queues values on it, and they reach
	 * storage when getNCCust calls commit on this same editor.
	 */
	SharedPreferences.Editor edit ;
	/**
	 * Stays 0 when the launch bundle has no "startType". Values 1 to 4 select how the screen
	 * routes after a successful login.
	 */
	private int startType;
	private int tabNum;
	private boolean haveType;
	/**
	 * Flat key/value list: even indexes are keys and odd indexes are values. Its length must be
	 * even for the pair loops in login and getNCCust to stay in bounds.
	 */
	private String[] param;
	SharedPreferences sp ;

	String authority = "com.sytalix.ec.fileprovider";

	@Override
	public void onBackPressed() {
		// In debug mode the screen closes at once. Otherwise the first press sets isExit and posts
		// message 1, which the handler uses 3000 ms later to clear the flag. A second press inside
		// that window exits through SystemUtils.
		if (UserBean.deBug){
			finish();
		}else if (!isExit) {
			isExit = true;
			ToastTools.showShort(context, "再次返回，退出应用");
			handler.sendEmptyMessageDelayed(1, 3000L);
		}else {
			new SystemUtils(context).exit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// This file and its editor are shared by login and getNCCust, which both write customer
		// fields into it.
		sp = getSharedPreferences("config_hssn",Context.MODE_PRIVATE);
		edit = sp.edit();
		if (bundle != null) {
			startType = bundle.getInt("startType");
			// Cases 1 and 3 read the target activity name and haveType, and case 3 also reads the
			// param pairs. Case 2 reads only the tab to return, and any other value keeps the
			// field defaults.
			switch (startType) {
			case 1:
				activityName = bundle.getString("activityName");
				haveType = bundle.getBoolean("haveType");
				break;
			case 2:
				tabNum = bundle.getInt("tabNum");
				break;
			case 3:
				activityName = bundle.getString("activityName");
				haveType = bundle.getBoolean("haveType");
				param = bundle.getStringArray("param");
				break;
			default:
				break;
			}

		}
		findView();
		CommonUtils.clearData(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the screen comes back from another screen with UserBean.reg_name set. It fills
		// in that username and clears the password. It then resets reg_name so the name is applied
		// only once.
		if (!StringUtils.isEmpty(UserBean.reg_name)) {
			user_ed.setText(UserBean.reg_name);
			password_ed.setText("");
			UserBean.reg_name = "";
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new token is fetched each time the screen becomes visible, so the hash built in login
		// always uses the token from the latest start.
		getToken();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled. If any permission was denied, the app's system settings
		// page opens so the user can grant it there.
		if(requestCode==1){
			if(!canAccessAllPersmission(grantResults)){
				Toast.makeText(this, "示例商城的正常运行需要开启权限！", Toast.LENGTH_SHORT).show();
				Intent intent =new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
			}
		}
	}

	/**
	 * Returns true only when every entry is PERMISSION_GRANTED, and also returns true for an empty
	 * array.
	 */
	private boolean canAccessAllPersmission(int[] grantResults){
		for(int i=0;i<grantResults.length;i++){
			if(grantResults[i]!= PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	private void findView() {
		mSettingIPTV = (TextView) findViewById(R.id.setting_ip_text);
		forget_pw = (TextView) findViewById(R.id.forget_pw);
		tv_rester = (TextView) findViewById(R.id.tv_rester);
		cb_record = (CheckBox) findViewById(R.id.cb_record);
		loginButton = (TextView) findViewById(R.id.bn);
		forget_pw.setOnClickListener(this);
		tv_rester.setOnClickListener(this);
		tv_rester.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_rester.getPaint().setAntiAlias(true);// 抗锯齿
		user_ed = (EditText) findViewById(R.id.user_ed);
		password_ed = (EditText) findViewById(R.id.password_ed);
		logo_im = (ImageView) findViewById(R.id.logo_im);

		user_ed.setFilters(new InputFilter[] { new EmojiFilter() });
		password_ed.setFilters(new InputFilter[] { new EmojiFilter() });

		// Restores the last saved username and password. The remember box starts checked only when
		// a saved password exists, which matches what login writes under "PW".
		user_ed.setText(SharedPreferenceUtil.getInfoFromShared("USERNAME"));
		password_ed.setText(SharedPreferenceUtil.getInfoFromShared("PW"));
		if (StringUtils.isEmpty(SharedPreferenceUtil.getInfoFromShared("PW"))) {
			cb_record.setChecked(false);
		} else {
			cb_record.setChecked(true);
		}
		loginButton.setOnClickListener(this);
		loginButton.setBackgroundResource(R.drawable.shape_rectangle_200_red);
		// clickCount starts at 5 and drops by one per tap. At 2 (the fourth tap) a hint toast
		// appears. At 0 (the sixth tap) the IP-settings link becomes visible. The count never
		// resets, so every later tap keeps the link visible.
		logo_im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickCount == 2) {
					ToastTools.showShort(context, "再点击" + clickCount + "次进入IP设置模式");
				}
				if (clickCount == 0) {
					mSettingIPTV.setVisibility(android.view.View.VISIBLE);
				} else {
					clickCount--;
				}
			}
		});
		mSettingIPTV.setOnClickListener(this);
	}

	// 做一个退出时间效验，双击退出
	private boolean isExit = false;
	/**
	 * Any message clears isExit, which closes the double-press exit window opened in
	 * onBackPressed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// This check is separate from the else-if chain below, so the chain is still evaluated
		// after it.
		if (id == mSettingIPTV.getId()) {
			setIntent(IPSettingActivity.class);
		}
		if (id == forget_pw.getId()) {
			getFinduserbyName();
		} else if (id == tv_rester.getId()) {
			setIntent(RegisterSureActivity.class);
		} else if (id == loginButton.getId()) {
			login();
		}

	}

	/**
	 * Splits on commas and checks each piece with ExampleUtil.isValidTagAndAlias, returning null
	 * at the first invalid piece. The LinkedHashSet keeps the first-seen order and drops
	 * duplicates, so "a,b,a" gives [a, b]. An empty set also returns null after a format toast.
	 */
	private Set<String> getInPutTags(String tag) {
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT).show();
				return null;
			}
			tagSet.add(sTagItme);
		}
		if (tagSet.isEmpty()) {
			Toast.makeText(getApplicationContext(), "格式不对", Toast.LENGTH_SHORT).show();
			return null;
		}
		return tagSet;
	}

	/**
	 * 登录
	 */
	private void login() {
		final String password = password_ed.getText().toString().trim();
		if (TextUtils.isEmpty(user_ed.getText().toString().trim())) {
			MyTools.toMSG(this, "请输入用户名");
			return;
		} else if (TextUtils.isEmpty(password)) {
			MyTools.toMSG(this, "请输入密码");
			return;
		}
		waitDialog.show();
		String url = G.address+ G.login;
		// The server gets MD5(password + "_" + token), not the password itself. For example,
		// password "abc" with token "t1" hashes "abc_t1", so the request only matches the token
		// the server issued in getToken.
		String encrypt = MD5Util.GetMD5Code(password_ed.getText().toString()
				.trim() + "_" + UserBean.token);
		HSRequestParams params = new HSRequestParams(1);
		params.put("username", user_ed.getText().toString().trim());
		params.put("password", encrypt);
		params.put("token", UserBean.token);
		params.put("appType", "0");
		final APPResponseHandlerObj<UserInfoVo> responseHandler = new APPResponseHandlerObj<UserInfoVo>(
				UserInfoVo.class) {
			@Override
			public void onSuccess(UserInfoVo data, String msg, int code) {
				// Only the message "success" counts as a login. Any other message is shown as a
				// toast and the dialog is closed.
				if (msg.equals("success")) {
					String username1=SharedPreferenceUtil.getInfoFromShared("USERNAME");
					// When a different user logs in than last time, the local SharepreUtil data is
					// cleared and the first-guide marker is reset.
					if(!username1.equals(user_ed.getText().toString().trim())){//和上次登录的用户不同时清除本地数据
						SharepreUtil.clear(LoginActivity.this);
						SharedPreferenceUtil.setInfoToShared("firstGuide", "");
					}
					String userInfo = JSON.toJSONString(data);
					String role = data.getRole();
					// The same values go both to the preferences editor and to static UserBean
					// fields, which other screens read without touching preferences.
					edit.putString("edit_state", data.getEdit_state());
					edit.putString("tel", data.getAdminTel());
					edit.putString("user_id", data.getUid());
					edit.putString("token", UserBean.token);
					edit.putString("is_moneypay", data.getIs_moneypay());
					edit.putString("cust_code", data.getCust_code());
					edit.putString("dis_flag",data.getDis_flag());
					edit.putString("is_agent_user",data.getIs_agent_user());
					edit.putString("role", role);
					edit.putString("userInfo", userInfo);
					UserBean.role = role;
					UserBean.is_moneypay = data.getIs_moneypay();
					UserBean.cust_code = data.getCust_code();
					UserBean.user_id = data.getUid();
					UserBean.dis_flag = data.getDis_flag();
					UserBean.is_agent_user = data.getIs_agent_user();
					UserManager.getInstance().setUserInfo(data);
					SharedPreferenceUtil.setInfoToShared(
							"USERNAME", user_ed
									.getText().toString().trim());
					// The password is saved only when the remember box is checked. Otherwise it is
					// blanked, so the next findView leaves the box unchecked.
					if (cb_record.isChecked()) {
						SharedPreferenceUtil.setInfoToShared(
								"PW",
								password_ed.getText()
										.toString().trim());
					} else {
						SharedPreferenceUtil.setInfoToShared(
								"PW", "");
					}
					// The server region is stored only when none is saved yet, so a region already
					// on the device is kept across logins.
					if(StringUtils.isEmpty(SharedPreferenceUtil.getInfoFromShared("regionid"))){
						SharedPreferenceUtil.setInfoToShared("regionid",data.getRegionid());
						SharedPreferenceUtil.setInfoToShared("regioninfo",data.getRegioninfo());
					}
					// 未返回销售区域时使用默认区域
					if (StringUtils.isEmpty(data.getSaler_region_id())){
						SharedPreferenceUtil.setInfoToShared("saler_region_id","330781001001");
					}else {
						SharedPreferenceUtil.setInfoToShared("saler_region_id",data.getSaler_region_id());
					}
					waitDialog.cancel();
					// In debug mode, role "2" goes to getNCCust and any other role is routed
					// directly by startType, where case 1 only shows a notice and stays. Outside
					// debug mode only role "2" continues, and every other role gets the notice.
					if (UserBean.deBug) {
						//开发测试模式
						if (UserBean.role.equals("2")) {
							getNCCust();
						}else{
						int num = startType;
						switch (num) {
						case 0:
							finish();
							break;
						case 1:
							Toast.makeText(LoginActivity.this,
									"C端功能暂未开放，请登录经销商角色账户",
									Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Intent intent3 = new Intent();
							Bundle bundle = new Bundle();
							bundle.putInt("tabNum", tabNum);
							intent3.putExtras(bundle);
							// Result code 112 returns the requested tab number to the activity
							// that started the login.
							setResult(112, intent3);
							finish();
							break;
						case 3:
							Intent intent4 = new Intent();
							intent4.setClassName(context, activityName);
							Bundle bd = new Bundle();
							// Copies the param pairs into the extras, for example {"id","7"}
							// becomes extra id=7, before the named activity is started.
							for (int i = 0; i < param.length; i = i + 2) {
								bd.putString(param[i], param[i + 1]);
							}
							intent4.putExtras(bd);
							startActivity(intent4);
							finish();
							break;
						case 4:
							finish();
							break;
						}
					}
				}else{
						if (UserBean.role.equals("2")) {
							getNCCust();
						}else {
							Toast.makeText(LoginActivity.this,"C端功能暂未开放，请登录经销商角色账户",Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					waitDialog.cancel();
					ToastTools.showShort(context, msg);
				}
			}

			@Override
			public void onFailure(String error_code, String msg) {
				// 获取数据失败的回调
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
			}
		};
		APPRestClient.post(context, url, params,
				responseHandler);

	}

	/**
	 * 找回密码
	 */
	private void getFinduserbyName() {
		final String username = user_ed.getText().toString().trim();
		// An empty username stops here. The link is made clickable again so the user can retry.
		if (StringUtils.isEmpty(username)) {
			ToastTools.showShort(context, "请输入用户名");
			forget_pw.setClickable(true);
			return;
		}
		waitDialog.show();
		String url =G.address+ G.FINDUSER_BYNAME;
		HSRequestParams httpParams = new HSRequestParams(1);
		httpParams.put("token", UserBean.token);
		httpParams.put("username", username);
		APPResponseHandler httpResponseHandler = new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String msg, int code) {
				if (msg.equals("success")) {
					String verifymobile = JsonUtil.getJsontoString(data,
							"verifymobile");// 是否已绑定手机号
					String mobile = JsonUtil.getJsontoString(data, "mobile");
					String verifyemail = JsonUtil.getJsontoString(data,
							"verifyemail");// 是否已绑定邮箱
					String email = JsonUtil.getJsontoString(data, "email");
					// A bound mobile number takes priority over email. ForgetPWActivity receives
					// type "0" for mobile or "1" for email, together with the matching account and
					// the username.
					if (verifymobile.equals("1")&&!StringUtils.isEmpty(mobile)) {
						Intent intent = new Intent(context,
								ForgetPWActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("type", "0");
						bundle.putString("account", mobile);
						bundle.putString("username", username);
						intent.putExtras(bundle);
						startActivity(intent);
						return;
					} else if (verifyemail.equals("1")&&!StringUtils.isEmpty(email)) {
						Intent intent = new Intent(context,
								ForgetPWActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("type", "1");
						bundle.putString("account", email);
						bundle.putString("username", username);
						intent.putExtras(bundle);
						startActivity(intent);
						return;
					} else {
						ToastTools.showShort(context,
								"未绑定手机号和邮箱，帐号无法找回");
					}
				} else if (code == 400 || code == 100) {
					setIntent(LoginActivity.class);
				}else{
					ToastTools.showShort(context, msg);
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String error_code, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
			}
		};
		APPRestClient.post(url, httpParams,
				httpResponseHandler);

	}

	/**
	 * 获取客户信息
	 */
	private void getNCCust() {
		waitDialog.show();
		String url =G.address + G.NC_CUST;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		APPResponseHandler httpResponseHandler=new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int code) {
				if (msg.equals("success")){
					// Stores the parsed customer on the application. If no current company is set
					// yet, the first company in the list becomes the current one.
					MobileUser cust= JsonParseUtil.getObject(json,MobileUser.class);
					((MyApplication)getApplication()).setMobileUser(cust);
					List<Company> corpList = ((MyApplication) getApplication()).getMobileUser().getCorpList();//获取企业集合
					Company curCorpInfo = ((MyApplication) getApplication()).getCurCorpInfo();//获取当前企业
					if(curCorpInfo==null&&corpList!=null&&corpList.size()>0){//当前企业为空，且corpList集合>0,则默认第一个企业为当前
						((MyApplication) getApplication()).setCurCorpInfo(corpList.get(0));
					}
					String mobileUser = JSON.toJSONString(cust);
					UserBean.custname = cust.getCustname();
					edit.putString("custname",cust.getCustname());
					edit.putString("mobileUserStr", mobileUser);
					// This commit writes the custname and mobileUserStr values and also the values
					// queued on the same editor during login.
					edit.commit();

					if (UserBean.deBug) {
						//开发测试模式
						int num = startType;
						switch (num) {
							case 0:
								finish();
								break;
							case 1:
								// getNCCust is only reached with role "2", so when haveType is set
								// the role check passes and the result carries tab 1.
								if (haveType) {
									if (!UserBean.role.equals("1")) {
										Intent intent1 = new Intent();
										Bundle bundle = new Bundle();
										bundle.putInt("tabNum", 1);
										intent1.putExtras(bundle);
										setResult(112, intent1);
										finish();
									}
								}else {
									Intent intent2=new Intent();
									intent2.setClassName(context, activityName);
									startActivity(intent2);
									finish();
								}
								break;
							case 2:
								Intent intent3=new Intent();
								Bundle bundle=new Bundle();
								bundle.putInt("tabNum", tabNum);
								intent3.putExtras(bundle);
								setResult(112, intent3);
								finish();
								break;
							case 3:
								Intent intent4 = new Intent();
								intent4.setClassName(context, activityName);
								Bundle bd = new Bundle();
								for (int i = 0; i < param.length; i = i + 2) {
									bd.putString(param[i], param[i + 1]);
								}
								intent4.putExtras(bd);
								startActivity(intent4);
								finish();
								break;
							case 4:
								Intent ii=new Intent();
								Bundle b1=new Bundle();
								// Result code 110 is returned with an empty intent.
								setResult(110, ii);
								finish();
								break;
						}
					}else{
						// pwdCheck becomes true when the password is shorter than 6 characters or
						// passes the isNumeric or isChar checks. For example, "abc" has length 3,
						// which is below 6, so pwdCheck is true. MainActivity receives this flag.
						String pwd = password_ed.getText().toString().trim();
						boolean pwdCheck = false;
						if (pwd.length()<6){
							pwdCheck = true;
						}
						if (com.sytalix.ec.utils.StringUtils.isNumeric(pwd)){
							pwdCheck = true;
						}
						if (com.sytalix.ec.utils.StringUtils.isChar(pwd)){
							pwdCheck = true;
						}

						Bundle bundle = new Bundle();
						bundle.putBoolean("pwdCheck",pwdCheck);
						// Forwards any "params" extra from the intent that opened this screen on
						// to MainActivity.
						bundle.putString("params", getIntent().getStringExtra("params"));
						setIntent(MainActivity.class, bundle);
						finish();
					}
				}else {
					// 获取数据失败
					ToastTools.showShort(context, msg);
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String error_code, String msg) {
				// 获取数据失败
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
			}
			
		};
		APPRestClient.post(url,
				params, httpResponseHandler);
	}
	/**
	 * Fills the shared AppData with the OS release, device model, screen, network type, local IP
	 * and app version, all of which getToken sends to the server.
	 */
	private void setAppData() {
		AppData appData=AppData.getInstance();
		appData.setVersion(Build.VERSION.RELEASE);
		appData.setUa(Build.MODEL);
		appData.setScreen(AndroidUtil.getScreen(this));
		appData.setNet(AndroidUtil.getNetType(this));
		appData.setLocal_ip(AndroidUtil.getAppIP(this,0x1));
		appData.setAppver(AndroidUtil.getAppVersion(context));
	}

	/**
	 * 获取Token
	 */
	private void getToken() {
		waitDialog.show();
		String url = G.address+G.token;
		HSRequestParams params = new HSRequestParams(1);
		AppData appData = AppData.getInstance();
		// Device data is gathered only while appver is empty, so it is collected once per AppData
		// instance and reused on later starts.
		if (StringUtils.isEmpty(appData.getAppver())){
			setAppData();
		}
		params.put("user_hash",appData.getUser_hash());
		params.put("user_name",appData.getUser_name());
		params.put("publisher",appData.getPublisher());
		params.put("platform",appData.getPlatform());
		params.put("version",appData.getVersion());// 设备系统版本
		params.put("ua",appData.getUa());// 设备型号
		params.put("screen",appData.getScreen());// 设备屏幕
		params.put("net",appData.getNet());// 网络类型
		params.put("local_ip",appData.getLocal_ip());// 设备内网ip
		params.put("remote_ip",appData.getRemote_ip());
		params.put("mac",appData.getMac());
		params.put("provider",appData.getProvider());
		params.put("imei",appData.getImei());
		params.put("appver",appData.getAppver());// APP版本号
		params.put("appspm",appData.getAppspm());
		APPResponseHandler httpResponseHandler = new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String msg, int code) {
				if (msg.equals("success")) {
					// The token saved here is used by login, getFinduserbyName and getNCCust. The
					// login button's listener and background are set again on success.
					UserBean.token = JsonUtil.getJsontoString(data, "token");
					loginButton.setOnClickListener(LoginActivity.this);
					loginButton.setBackgroundResource(R.drawable.shape_rectangle_200_red);
				} else {
					ToastTools.showShort(context, msg);
				}
				waitDialog.cancel();
			}
			
			@Override
			public void onFailure(String error_code, String msg) {
				// 获取数据失败的回调
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
			}
		};
		APPRestClient.post(url, params,
				httpResponseHandler);
	}

	/**
	 * Countdown of logo taps before the IP-settings link appears, read and decremented by the
	 * listener set in findView.
	 */
	private int clickCount = 5;
	/**
	 * Joins the first three dot-separated numbers with weights 100, 10 and 1, so "1.2.3" gives 100
	 * + 20 + 3 = 123. An empty string falls back to the app version from AndroidUtil. Any other
	 * input needs at least three numeric parts.
	 */
	private int getVer2Int(String str) {
		int result = 0;
		String[] array = str.split("\\.");
		if(!"".equals(str))
			result = Integer.parseInt(array[0])*100+Integer.parseInt(array[1])*10+Integer.parseInt(array[2]);
		else
			result = getVer2Int(AndroidUtil.getAppVersion(context));
		return result;
	}
}
