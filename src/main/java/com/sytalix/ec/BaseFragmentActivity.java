/*
 * Base for portrait FragmentActivity screens, mirroring BaseActivity's fields and helpers.
 * onCreate builds the application reference, DialogTools, a loading dialog, the intent extras and
 * a fresh RequestParams. Unlike BaseActivity, it does not register with ActivityManager, does not
 * make the wait dialog non-cancelable here, and has no empty-list helper. onPause, finish and
 * onDestroy dismiss the wait dialog and every dialog held by DialogTools, and touches outside a
 * focused EditText hide the keyboard.
 */
package com.sytalix.ec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.systembar.SystemBarTintManager;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.SystemUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;
import java.util.Set;

import org.apache.axis.utils.StringUtils;

public class BaseFragmentActivity extends FragmentActivity {

	public TitleLayout com_title;
	public MyApplication app;
	public Context context;
	public SystemBarTintManager tintManager;
	public Bundle bundle;
	public RequestParams params;
	public TitleLayoutOne com_title_one;

	public DialogTools dialogTools;
	/**
	 * pd starts as an alias of waitDialog; the dismiss checks test both, in case a subclass gives
	 * pd its own dialog.
	 */
	public Dialog pd, waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate so the first layout pass is already in portrait.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		context = this;
		// DialogTools has to be created first, since it builds the loading dialog.
		dialogTools = new DialogTools(this);
		waitDialog = dialogTools.getWaitView("正在加载中...");
		pd = waitDialog;
		// Null when the activity was launched without extras.
		bundle = getIntent().getExtras();
		params = new RequestParams();
	}

	@Override
	public void finish() {
		// Closes the loading dialog and every dialog registered in DialogTools, then empties the
		// map, before the activity finishes.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		Map<String, Dialog> dialogs = dialogTools.getDialogs();
		Set<String> keysSet = dialogs.keySet();
		for (String key : keysSet) {
			Dialog dialog = dialogs.get(key);
			dialog.dismiss();
		}
		dialogs.clear();
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// super.onPause runs first; dialogs are then dismissed each time the screen leaves the
		// foreground, and the registry is cleared.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}

		Map<String, Dialog> dialogs = dialogTools.getDialogs();
		Set<String> keysSet = dialogs.keySet();
		for (String key : keysSet) {
			Dialog dialog = dialogs.get(key);
			dialog.dismiss();
		}
		dialogs.clear();
	}

	@Override
	protected void onDestroy() {
		// Replaces the layout with an empty one before dismissing dialogs and calling
		// super.onDestroy.
		setContentView(R.layout.view_null);
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		Map<String, Dialog> dialogs = dialogTools.getDialogs();
		Set<String> keysSet = dialogs.keySet();
		for (String key : keysSet) {
			Dialog dialog = dialogs.get(key);
			dialog.dismiss();
		}
		dialogs.clear();
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checked only on ACTION_DOWN, and the event is still passed to super in every case.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns true only for a focused EditText touched outside its window bounds, clearing its
	 * focus on the way. For an EditText at (0,100) sized 200x50, a touch at (50,120) is inside and
	 * returns false, while (50,160) returns true.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				v.clearFocus();
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the keyboard only when the window token is non-null.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * Sets only the title text and right-view visibility on com_title_one; the left view keeps its
	 * current setup.
	 */
	public void intiTitle_one(String title, int rightVisibility) {
		com_title_one.setTitleText(title);
		com_title_one.setRightView(rightVisibility);
	}

	/**
	 * com_title must be assigned before this call, and the one listener handles both the left and
	 * right views.
	 */
	public void intiTitle(int textId, View.OnClickListener listener, int rightVisibility, int rightTextId) {
		com_title.setTitleText(textId);
		com_title.setLeftView(listener);
		com_title.setRightView(rightVisibility, rightTextId, listener);
	}

	public void intiTitle(int textId, View.OnClickListener listener, int rightVisibility, String rightText) {
		com_title.setTitleText(textId);
		com_title.setLeftView(listener);
		com_title.setRightView(rightVisibility, rightText, listener);
	}

	public void intiTitle_one(int textId, View.OnClickListener listener, int rightVisibility, int rightTextId) {
		com_title_one.setTitleText(textId);
		com_title_one.setLeftView(listener);
		com_title_one.setRightView(rightVisibility, rightTextId, listener);
	}

	public void intiTitle_one(String title, View.OnClickListener listener, int rightVisibility, int rightTextId) {
		com_title_one.setTitleText(title);
		com_title_one.setLeftView(listener);
		com_title_one.setRightView(rightVisibility, rightTextId, listener);
	}

	/**
	 * Takes separate listeners for the left and right views, and also sets the left view's
	 * visibility.
	 */
	public void intiTitle_one(String title, View.OnClickListener left_listener, int leftVisibility, View.OnClickListener r_listener, int rightVisibility, int rightTextId) {
		com_title_one.setTitleText(title);
		com_title_one.setLeftView(left_listener, leftVisibility);
		com_title_one.setRightView(rightVisibility, rightTextId, r_listener);
	}

	public void setIntent(Class<? extends Activity> cls, Bundle b) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtras(b);
		startActivity(intent);
	}

	public void setIntent(Class<? extends Activity> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	/**
	 * Starts nothing when SystemUtils.needLogin returns true for the target's canonical name.
	 */
	public void setIntent(Class<? extends Activity> cls, boolean needLogin, boolean autoCheck) {
		if (needLogin) {
			if (new SystemUtils(context).needLogin(cls.getCanonicalName(), autoCheck)) {
				return;
			}
		}
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public void setIntent(Class<? extends Activity> cls, Bundle b, boolean needLogin, boolean autoCheck) {
		if (needLogin) {
			if (new SystemUtils(context).needLogin(cls.getCanonicalName(), autoCheck)) {
				return;
			}
		}
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	/**
	 * Shows the dialog, then sends; the HttpResult implementation must close it.
	 */
	public void setHttp(Dialog pd, int method, String action, RequestParams params, MyHttp.HttpResult http) {
		pd.show();
		MyHttp.sendHttp(method, action, params, http);
	}

	public void setHttp(int method, String action, RequestParams params, MyHttp.HttpResult http) {
		MyHttp.sendHttp(method, action, params, http);
	}

	/**
	 * An empty UserBean.role maps to 0; otherwise the role is parsed with Integer.parseInt, which
	 * throws on non-numeric text.
	 */
	public int getAppType() {
		if (!StringUtils.isEmpty(UserBean.role)) {
			return Integer.parseInt(UserBean.role);
		}
		return 0;
	}

}
