/*
 * Shows the launch screen: a privacy-consent panel until the user agrees, then the normal splash
 * page. Agreeing stores "isPermission" in the "config" preferences, so later launches skip the
 * panel and go straight to doOperation. doOperation restores a saved role "2" session from the
 * "config_hssn" preferences into static and application state. It then asks the server for the
 * latest version and either shows an update dialog or opens MainActivity or LoginActivity.
 * findviews must run first, because every later step uses the views and the preferences and editor
 * it binds.
 */
package com.sytalix.ec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.app.hs.beans.MobileUser;
import com.example.appupdate.news.dialog.UpdateDialogFragment;
import com.example.appupdate.news.interf.SimpleDownloadListener;
import com.google.gson.Gson;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialogfragment.NormalDialogFragment;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseFragmentActivity {

	/**
	 * Preferences file "config_hssn", bound in doOperation; holds the saved session, role, server
	 * address and "edit_state".
	 */
	private SharedPreferences sp;
	/**
	 * Push payload taken from the launching intent's "params" extra; it can end up null when the
	 * extra is absent.
	 */
	private String message_params = "";
    private SharedPreferences sharedPreferences;
    /**
     * Shared editor, first bound to "config" in findviews and rebound to "config_hssn" in
     * doOperation. Writes made after doOperation, such as in getUserType, therefore go to
     * "config_hssn".
     */
    private SharedPreferences.Editor edit;
    private RelativeLayout rlBasePage;
    private LinearLayout rlPermiss;
    private TextView tvTitle;
    private TextView tvNoAgree;
    private TextView tvAgree;
    private TextView tvTk;
    private boolean debugFinanceLoanLib = false;
    private String authority = "com.sytalix.ec.fileprovider";
    /**
     * Request code for the app-details settings screen; onActivityResult matches it to run
     * initPermission again.
     */
    private static final int REQUEST_CODE_SETTING = 0x0B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        findviews();
        initSpanString();
        checkInit();
		MyApplication.Myflag = 1;
    }

    void checkInit() {
        initSpanString();

        // The default false means a first launch, or a user who declined, sees the consent panel
        // instead of the page.
        boolean isPermission = sharedPreferences.getBoolean("isPermission",false);
        // The base page and the consent panel are shown one at a time, so exactly one is visible.
        rlBasePage.setVisibility(isPermission ? View.VISIBLE : View.GONE);
        rlPermiss.setVisibility(isPermission ? View.GONE : View.VISIBLE);
        if (isPermission) {
            initPermission();
        }
    }

    private void initSpanString() {
        String text = getString(R.string.xy_text);
        // The span covers the first 《 through the last 》, including any text between several
        // bracketed titles. The string must contain both brackets, or indexOf returns -1 and
        // setSpan throws.
        SpannableString styledText = new SpannableString(text);

        //《》部分加颜色
        styledText.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_fa4142_color)),
                text.indexOf("《"),
                text.lastIndexOf("》")+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //点击跳转
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the bracketed title opens the privacy policy page in
                // WebViewWhiteTitleActivity.
                startActivity(new Intent(WelcomeActivity.this,WebViewWhiteTitleActivity.class)
                                .putExtra("url","http://policy.example/app/docs/privacyPolicy.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link text without an underline; only the red colour span marks it.
                ds.setUnderlineText(false);
            }
        };

        styledText.setSpan(clickableSpan,
                text.indexOf("《"),
                text.lastIndexOf("》")+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要下面步骤才能实现点击文本
        tvTk.setText(styledText);
        tvTk.setMovementMethod(LinkMovementMethod.getInstance());


        tvNoAgree.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Declining only closes the screen and stores nothing, so the consent panel
                // appears again on the next launch.
                finish();
            }
        });

        tvAgree.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                //同意权限和协议
                edit.putBoolean("isPermission",true);
                // commit writes synchronously, so the flag is stored before the application init
                // and the re-read below.
                edit.commit();
                // Application-level init is deferred until consent and runs here once the user
                // agrees.
                MyApplication.getmApp().init();
                //显示页面
                boolean isPermission = sharedPreferences.getBoolean("isPermission",false);
                rlBasePage.setVisibility(isPermission ? View.VISIBLE : View.GONE);
                rlPermiss.setVisibility(isPermission ? View.GONE : View.VISIBLE);
                initPermission();
            }
        });
    }



    private void findviews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTk = (TextView) findViewById(R.id.tv_tk);
        tvNoAgree = (TextView) findViewById(R.id.tv_no_agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        rlBasePage = (RelativeLayout) findViewById(R.id.rl_base_page);
        rlPermiss = (LinearLayout) findViewById(R.id.rl_permiss);

        // "config" holds only the consent flag in this class; the session data lives in
        // "config_hssn".
        sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
        edit = sharedPreferences.edit();
    }

    private void doOperation() {
        // Reports to the AMap location SDK that its privacy notice was shown and agreed to; this
        // runs only after consent.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext() ,true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext() ,true , true);
        sp = getSharedPreferences("config_hssn",Context.MODE_PRIVATE);
        // From here on, edit writes to "config_hssn" rather than "config".
        edit = sp.edit();
        try {
            message_params = getIntent().getStringExtra("params");
        } catch (Exception e) {
            message_params = "";
        }
        // Only a logged-in session whose stored role is "2" is copied into UserBean, the
        // application and UserManager. Any other role is routed to LoginActivity later.
        if (CommonUtils.isLogin(WelcomeActivity.this)) {
            //如果已经登录
            if ("2".equals(sp.getString("role",""))) {
                UserBean.user_id = sp.getString("user_id","");
                UserBean.token = sp.getString("token","");
                UserBean.is_moneypay = sp.getString("is_moneypay","");
                UserBean.cust_code = sp.getString("cust_code","");
                UserBean.dis_flag = sp.getString("dis_flag","");
                UserBean.is_agent_user = sp.getString("is_agent_user","");
                UserBean.custname = sp.getString("custname","");
                UserBean.role = sp.getString("role","");
                String json = sp.getString("userInfo","");
                String mobileUserStr = sp.getString("mobileUserStr","");
                // A non-empty stored server address replaces the default before getUserType builds
                // its URL from G.address.
                if (!sp.getString("ip_address","").equals("")) {
                    G.address = sp.getString("ip_address","");
                }

                MobileUser mu;
                try {
                    mu = JSON.parseObject(mobileUserStr,
                            com.app.hs.beans.MobileUser.class);
                } catch (Exception e) {
                    // An unparsable stored user falls back to an empty MobileUser, so the
                    // application never gets a null user from this path.
                    mu = new MobileUser();
                }
                ((MyApplication) getApplication()).setMobileUser(mu);
                List<com.app.hs.beans.Company> corlis = ((MyApplication) getApplication())
                        .getMobileUser().getCorpList();
                // An already chosen company is kept; otherwise the first company in the list
                // becomes current, and an empty or null list leaves it unset.
                if (((MyApplication) getApplication()).getCurCorpInfo() == null) {
                    if (corlis != null && corlis.size() > 0) {
                        ((MyApplication)getApplication()).setCurCorpInfo(corlis.get(0));
                    }
                }
                // Gson returns null for an empty string, so with no stored "userInfo" UserManager
                // receives null.
                UserInfoVo userinfo = new Gson().fromJson(json, UserInfoVo.class);
                UserManager mInsatance = UserManager.getInstance();
                mInsatance.setUserInfo(userinfo);
                // Runs asynchronously; navigation does not wait for it.
                getUserType();
            }
        }
        //获取一下debug模式
        UserBean.deBug = SharedPreferenceUtil.getInfoFromShared("debug",false);
        // Logging is switched off unless the stored "debug" flag is true.
        if (!UserBean.deBug) {
            Logs.closeLogs();
        }

        yskData();
        //获取一下服务器地址
        G.address = sp.getString("ip_address",G.address);


        //检查版本更新
        getVersion();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getVersion() {
        // Reports the platform and application code; the server answers with a "data" object
        // holding latestVersion, downloadLink, forceUpdate and updateInfo.
        HSRequestParams params = new HSRequestParams(0);
        params.put("platform_type", "Android_6");
        params.put("applicationCode", "DS-gsn");
        params.put("platform", "1");
        APPRestClient.post(G.update_version_url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int code) {
                WelcomeActivity.this.waitDialog.cancel();
                final String TAG = "Welcome";
                Log.e(TAG,result);
                String data = JsonUtil.getJsontoString(result, "data");
                String latestVersion = JsonUtil.getJsontoString(data, "latestVersion");
                String downloadLink = JsonUtil.getJsontoString(data, "downloadLink");
                String forceUpdate = JsonUtil.getJsontoString(data, "forceUpdate");
                String updateInfo = JsonUtil.getJsontoString(data, "updateInfo");

                UserBean.pin = "123123";

                // Compares the server's version with the installed one part by part; see
                // isNewerVer.
                boolean needUpdate = isNewerVer(latestVersion, AndroidUtil.getAppVersion(context));

                // In the update branch navigation is left to the download listener: cancel or a
                // failed optional download moves on, and a failed forced download stays here.
                if (needUpdate) {


                    // 通过Builder实现动态设值
                    UpdateDialogFragment dialog = new UpdateDialogFragment.Builder()
                            .setApkUrl(downloadLink)
                            .setDesc(updateInfo)
                            .setVersionNo(latestVersion)
                            .setUpdateTitle("新版本" + latestVersion + "全新上线")
                            .setWidthScale(0.8f)
                            // 是否强制更新
                            .setForceUpdate("1".equals(forceUpdate))
                            .setDownLoadStateListener(new SimpleDownloadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onLoadSuccess(String fileLocalPath) {
                                    // After a successful download the token is reset and the
                                    // screen closes without opening another page.
                                    Utils.resetToken(WelcomeActivity.this);
                                    finish();
                                }

                                @Override
                                public void onLoadFailed(String message) {
                                    // A forced update that could not be loaded does not let the user in.
                                    if ("1".equals(forceUpdate)) {
                                        return;
                                    }
                                    // jumpToNextPage starts an activity, so it is posted to the
                                    // main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            jumpToNextPage();
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                    jumpToNextPage();
                                }
                            }).build();
                    dialog.show(getSupportFragmentManager());
                }else {
                    // With no update, debug mode forces role "1" and MainActivity whatever the
                    // login state. Otherwise a role "2" login goes to MainActivity and anything
                    // else goes to LoginActivity.
                    Intent intent = null;
                    if (UserBean.deBug) {
                        UserBean.role = "1";
                        intent = new Intent(context, MainActivity.class);
                    } else {
                        if (CommonUtils.isLogin(WelcomeActivity.this)) {
                            //如果已经登录
                            if ("2".equals(sp.getString("role",""))) {
                                intent = new Intent(context, MainActivity.class);
                                // The payload is forwarded only when it is non-null, non-empty and
                                // not the text "null". It goes both as an extra on MainActivity
                                // and as a "start_app" broadcast.
                                if (message_params != null && !message_params.equals("") && !message_params.equals("null")) {
                                    Intent startAppBroadcast = new Intent();
                                    intent.putExtra("params", message_params);
                                    startAppBroadcast.putExtra("params", message_params);
                                    startAppBroadcast.setAction("start_app");
                                    sendBroadcast(startAppBroadcast);
                                }
                            }else {
                                intent = new Intent(context, LoginActivity.class);
                            }
                        }else {
                            intent = new Intent(context, LoginActivity.class);
                        }
                    }
                    final Intent finalIntent = intent;
                    // The one-second delay keeps the splash visible. finish removes it from the
                    // back stack.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(finalIntent);
                            finish();
                        }
                    },1000);
                }
            }

            @Override
            public void onFailure(String result, String msg) {
                // Skips navigation if the screen is already closing, for example after the user
                // declined.
                if(!isFinishing()){
                    jumpToNextPage();
                }
            }
        });
    }

    /**
     * Fallback route that checks only the login state, not the role, and forwards no push payload.
     */
    private void jumpToNextPage() {
        Intent intent = null;
        if (CommonUtils.isLogin(WelcomeActivity.this)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Compares dot-separated integer parts, padding the shorter version with zeros. For example,
     * "1.2.10" against "1.2.9" compares 1=1, 2=2, then 10>9, giving true. "1.2" against "1.2.0"
     * finds no difference and returns false.
     */
    private boolean isNewerVer(String latest, String current) {
        if ("".equals(latest)) {
            //应对接口版本号返回空情况
            return false;
        }
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * 获取账户类型
     */
    private void getUserType() {
        // Requests the account's external info with the current token. A "success" reply with
        // isBulkCust "Y" stores edit_state "N", and any other value stores "Y". Failures are
        // ignored, leaving any earlier edit_state in place.
        String url = G.address + "/app/getUserExternalInfo.do";
        final HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int code) {
                if ("success".equals(msg)) {
                    try {
                        JSONObject js = new JSONObject(result);
                        String isBulkCust = js.optString("isBulkCust");
                        if ("Y".equals(isBulkCust)) {
                            edit.putString("edit_state", "N");
                        } else {
                            edit.putString("edit_state", "Y");
                        }
                        edit.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String result, String msg) {
            }
        });
    }

    /**
     * Reached from checkInit on later launches, from the agree button and on return from settings;
     * each call runs the whole doOperation again.
     */
    private void initPermission(){
        doOperation();
    }


    /**
     * Lists the given items in a dialog: cancelling closes the screen, and confirming opens the
     * app's settings page.
     */
    private void showPermissionDialog(final List<String> list) {
        NormalDialogFragment normalDialogFragment = NormalDialogFragment
                .showDialog(new ArrayList<String>(list));
        normalDialogFragment
                .show(getSupportFragmentManager(), "normalDialogFragment");
        normalDialogFragment
                .setOnDialogClickListener(new NormalDialogFragment.OnNormalDialogClickListener() {
                    @Override
                    public void onCancel(DialogFragment dialog) {
                        finish();
                    }
                    @Override
                    public void onSubmit(DialogFragment dialog) {
                        intentSetting(WelcomeActivity.this);
                    }
                });
    }

    private boolean haveInstallPermission(){
        boolean bo = true;
        // Before Android 8.0 there is no per-app install-from-unknown-sources permission, so true
        // is returned. From 8.0 on, the package manager's answer is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bo = WelcomeActivity.this.getPackageManager().canRequestPackageInstalls();
        } else {
            bo = true;
        }
        return bo;
    }


    private void intentSetting(Context context) {
        // Opens the system details page for this package; returning from it arrives in
        // onActivityResult with REQUEST_CODE_SETTING.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so coming back from settings by any route re-runs the
        // whole startup, version check included.
        switch (requestCode){
            case REQUEST_CODE_SETTING:
                initPermission();
        }
    }



    /**
     * Has an empty body; doOperation calls it between the debug setup and the server-address
     * reload.
     */
    private void yskData(){
    }
}
