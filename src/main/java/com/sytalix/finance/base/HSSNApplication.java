/*
 * Lazily built, process-wide holder for session state (login flag, token, user bean, service
 * phone), the "app" SharedPreferences and two remembered activity references. getInstance builds
 * it once, from the first context passed in. The constructor also rewrites G's three server
 * addresses when an "ip_address" entry is saved under "config_hssn". BaseActivity.onCreate fetches
 * it on every screen start, and later contexts passed in are ignored.
 */
package com.sytalix.finance.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.tools.BaseTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 
 * 
 * @Description: 全局变量设置
 * 
 */
public class HSSNApplication {
	public DisplayImageOptions options;
	private BaseActivity ba;

	private BaseActivity ba_one;

	/**
	 * Starts false whenever the instance is built; only setIS_LOGIN changes it.
	 */
	private boolean IS_LOGIN = false; // 登录状态
	private String token = "";
	private Context context;
	private SharedPreferences sharedPreferences;
	private String servicePhone;
	private static HSSNApplication single;
	private UserBean userBean;
	private HSSNApplication(Context context) {
		// The first context given is kept for the singleton's whole lifetime.
		this.context = context;
		BaseTool.getPhoneSize(context);
		sharedPreferences = context.getSharedPreferences("app",
				Activity.MODE_PRIVATE);
		// 服务器地址随主程序IP设置(IPSettingActivity存的ip_address)，各接口目录不变
		String ip = context.getSharedPreferences("config_hssn", Activity.MODE_PRIVATE).getString("ip_address", "");
		// An empty saved value keeps G's defaults. Otherwise each address gets a fixed suffix, so
		// a saved value X yields X + "/mobile", X + "/source" and X + "/file-supchain".
		if (!ip.equals("")) {
			G.address = ip + "/mobile";
			G.address_im = ip + "/source";
			G.address_up = ip + "/file-supchain";
		}
	}
	public static HSSNApplication getInstance(Context context) {
		// Only the first call builds the instance and runs the address rewrite; later calls return
		// it whatever context they pass.
		if (single == null) {
			single = new HSSNApplication(context);
		}
		return single;
	}
	public BaseActivity getBa() {
		return ba;
	}

	public void setBa(BaseActivity ba) {
		this.ba = ba;
	}

	public BaseActivity getBa_one() {
		return ba_one;
	}

	public void setBa_one(BaseActivity ba_one) {
		this.ba_one = ba_one;
	}

	public boolean IS_LOGIN() {
		return IS_LOGIN;
	}

	public void setIS_LOGIN(boolean iS_LOGIN) {
		IS_LOGIN = iS_LOGIN;
	}
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	public UserBean getUserBean() {
		return userBean;
	}
	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}
	/**
	 * 初始化UIL
	 */
	private void initUIL() {

	}

	
	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}
	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}
	private void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner)
				.showImageOnFail(R.drawable.banner).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
	/**
	 * 判断当前activity是否在任务栈顶
	 * 
	 * @param context
	 * @param activity
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public boolean isActivityTop(Context context,
			Class<? extends Activity> activity) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Asks for at most one task, the most recent; get(0) then requires the returned list to be
		// non-empty.
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

		String name = runningTaskInfos.get(0).topActivity.getClassName();

		// Compares fully qualified class names, so only the exact class matches, not a subclass of
		// it.
		return name.equals(activity.getName());
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

}
