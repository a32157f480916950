/*
 * Base for the app's portrait activities, holding shared state: the application, a RequestParams
 * object, the intent extras, a wait dialog and a DialogTools registry of dialogs. onCreate builds
 * these and registers the activity with ActivityManager; onDestroy unregisters it. onPause, finish
 * and onDestroy each dismiss the wait dialog and every registered dialog. A touch outside a
 * focused EditText clears its focus and hides the keyboard. Helpers fill a title bar that a
 * subclass must assign first, start activities with an optional login check, and send HTTP
 * requests through MyHttp.
 */
package com.sytalix.ec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.share.com.manager.ActivityManager;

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

public class BaseActivity extends Activity {

	public TitleLayout com_title;
	public MyApplication app;
	public Context context;
	public Bundle bundle;
	public RequestParams params;
	public TitleLayoutOne com_title_one;
	public SystemBarTintManager tintManager;

	/**
	 * After onCreate both names point to one dialog; a subclass may reassign pd, and the lifecycle
	 * methods check each name separately.
	 */
	public Dialog pd, waitDialog;
	public DialogTools dialogTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait is requested before super.onCreate, so the activity starts in portrait.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		context = this;
		dialogTools = new DialogTools(this);
		// dialogTools must exist before this call. The wait dialog cannot be cancelled by the
		// user, so it stays up until the request callback dismisses it.
		waitDialog = dialogTools.getWaitView("数据请求中...");
		waitDialog.setCancelable(false);
		pd = waitDialog;
		// This holds whatever extras the launching intent carried, and is null when it carried
		// none.
		bundle = getIntent().getExtras();
		params = new RequestParams();
		// Pairs with removeActivity in onDestroy; this activity also becomes the manager's current
		// one.
		ActivityManager.getInstance().addActivity(this);
		ActivityManager.getInstance().setCurrentActivity(this);
	}

	@SuppressLint("InflateParams")
	public void setListEmptyView(ListView lv, int icon, String str) {
		View emptyView = View.inflate(this, R.layout.empty_list_data, null);
		ImageView id_iv_empty = (ImageView) emptyView.findViewById(R.id.id_iv_empty);
		id_iv_empty.setImageResource(icon);
		TextView id_tv_empty = (TextView) emptyView.findViewById(R.id.id_tv_empty);
		id_tv_empty.setText(str);
		lv.setEmptyView(emptyView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// If pd still refers to waitDialog, the second check finds it already closed. Every dialog
		// in the DialogTools map is dismissed and the map is emptied before the activity finishes.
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
		// Swaps in an empty layout before the dialogs are torn down and the activity is
		// unregistered.
		setContentView(R.layout.view_null);
		ActivityManager.getInstance().removeActivity(this);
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
		// Only ACTION_DOWN is checked. The event always goes on to super, so the touched view
		// still receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Compares the touch point with the EditText's bounds in window coordinates. For an EditText
	 * at (40,200) sized 300x60, the bounds are 40 to 340 and 200 to 260. A touch at (100,230)
	 * returns false; a touch at (100,300) clears focus and returns true. The comparisons are
	 * strict, so a touch exactly on an edge counts as outside.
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
	 * A null token is skipped, so a view with no attached window causes no call.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * com_title must be set by the subclass before calling this. The same listener serves the left
	 * and right views, so it has to tell them apart by view id.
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

	public void intiTitle_one(String title, int rightVisibility) {
		com_title_one.setTitleText(title);
		com_title_one.setRightView(rightVisibility);
	}

	public void intiTitle_one(String title, View.OnClickListener listener, int rightVisibility, int rightTextId) {
		com_title_one.setTitleText(title);
		com_title_one.setLeftView(listener);
		com_title_one.setRightView(rightVisibility, rightTextId, listener);
	}

	/**
	 * Unlike the other overloads, this one takes separate left and right listeners and sets the
	 * left view's visibility.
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
	 * When SystemUtils.needLogin returns true for the target's canonical class name, this method
	 * starts nothing.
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
	 * Shows the given dialog before sending; the HttpResult callback is responsible for closing
	 * it.
	 */
	public void setHttp(Dialog pd, int method, String action, RequestParams params, MyHttp.HttpResult http) {
		pd.show();
		MyHttp.sendHttp(method, action, params, http);
	}

	public void setHttp(int method, String action, RequestParams params, MyHttp.HttpResult http) {
		MyHttp.sendHttp(method, action, params, http);
	}

	/**
	 * Parses UserBean.role as an int, so "2" gives 2. An empty role gives 0, and a non-numeric
	 * role throws NumberFormatException.
	 */
	public int getAppType() {
		if (!StringUtils.isEmpty(UserBean.role)) {
			return Integer.parseInt(UserBean.role);
		}
		return 0;
	}

}
