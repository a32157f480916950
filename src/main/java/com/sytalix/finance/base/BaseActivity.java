/*
 * Base screen for the app's activities: onCreate locks portrait, keeps the launching intent's
 * extras and binds the shared HSSNApplication instance. setIntent and setLoginIntent start other
 * screens, and setLoginIntent detours through LoginActivity when no login is reported. Messages
 * posted to handler reach doSomethings, which subclasses can override; a message with what == -1
 * ends the screen with a failure toast.
 */
package com.sytalix.finance.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 
 *
 * @Description: Activity初始化工具
 *
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Static, so every subclass instance shares it; each onCreate reassigns it and app_2 to the
	 * same singleton.
	 */
	public static HSSNApplication app;
	public static HSSNApplication app_2;
	public Bundle result;
	public TitleView titleView;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doSomethings(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Null when the launching intent carried no extras.
		result = getIntent().getExtras();
		app=HSSNApplication.getInstance(this);
		app_2=app;
	}

	/**
	 * activity跳转
	 * 
	 * @param activity
	 *            目标Activity
	 * @param bundle
	 *            要传递的参数，可为空
	 */
	public void setIntent(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(BaseActivity.this, activity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void setLoginIntent(Class<? extends Activity> activity, Bundle bundle) {
		if (BaseTool.getApp(this).IS_LOGIN()) {
			setIntent(activity, bundle);
		} else {
			if (bundle == null) {
				bundle = new Bundle();
			}
			// Stores the target class's full name under "package", so the login screen receives
			// where the user was heading.
			bundle.putString("package", activity.getName());
			setIntent(LoginActivity.class, bundle);
		}
	}

	public void doSomethings(Message msg) {
		if (msg.what == -1) {
			BaseTool.toMSG(BaseActivity.this, "操作失败");
			finish();
		}
	}

}
