/*
 * Lets the user switch the server base address held in G.address, saving it under ip_address in
 * the config_hssn preferences and closing the screen after each change. Three preset buttons and a
 * free-text field with its own confirm button each set G.address, commit it and call finish; the
 * first two presets also replace G.KK_FILE_URL. The checkbox instead toggles UserBean.deBug, saves
 * that flag through SharedPreferenceUtil and writes a matching SERVER_IP, SERVER_PORT and
 * SERVER_ADDRESS set through PreferencesUtil.
 */
package com.sytalix.ec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.hs.util.PreferencesUtil;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.systembar.SystemBarTintManager;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;

public class IPSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_set_www, tv_set_dev, tv_set_start, tv_set;
    private CheckBox cb_debug;
    private EditText et_ip;
    private SharedPreferences sp;
    /**
     * Editor taken once in onCreate and reused by every click branch; each branch calls commit,
     * which writes synchronously, before finish closes the screen.
     */
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_setting);
        sp = getSharedPreferences("config_hssn", MODE_PRIVATE);
        edit = sp.edit();
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        findView();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne)findViewById(R.id.title);
        intiTitle_one("IP设置", this, View.GONE, R.string.app_order_detial);

        tv_set_www = ((TextView)findViewById(R.id.tv_set_www));
        tv_set_dev = ((TextView)findViewById(R.id.tv_set_dev));
        tv_set_start = ((TextView)findViewById(R.id.tv_set_start));
        tv_set = ((TextView)findViewById(R.id.tv_set));
        et_ip = (EditText)findViewById(R.id.et_ip);
        cb_debug = (CheckBox)findViewById(R.id.cb_debug);
        // The field starts with the saved address, falling back to the current G.address when
        // nothing has been stored under ip_address yet.
        et_ip.setText(sp.getString("ip_address", G.address));
        tv_set_www.setOnClickListener(this);
        tv_set_dev.setOnClickListener(this);
        tv_set_start.setOnClickListener(this);
        tv_set.setOnClickListener(this);
        cb_debug.setOnClickListener(this);
        // The checkbox reflects the in-memory UserBean.deBug flag, not the value that
        // SharedPreferenceUtil stored.
        if (UserBean.deBug) {
            cb_debug.setChecked(true);
        } else {
            cb_debug.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com_title_one.getLeftId()) {
            finish();
        } else if (id == tv_set_www.getId()) {
            // Sets both the API base and the file-preview base, but only G.address is written to
            // preferences; G.KK_FILE_URL is changed in memory alone.
            G.address = "https://api.shop.example";
            G.KK_FILE_URL = "http://docs.example/comfastView/onlinePreview?url=";
            et_ip.setText(G.address);
            edit.putString("ip_address", G.address);
            edit.commit();
            ToastTools.showShort(context, "正式环境");
            finish();
        } else if (id == tv_set_dev.getId()) {
            G.address = "http://192.168.158.207";
            // KK文件服务器
            G.KK_FILE_URL = "http://192.168.173.39/comfastView/onlinePreview?url=";
            edit.putString("ip_address", G.address);
            edit.commit();
            et_ip.setText(G.address);
            ToastTools.showShort(context, "测试环境");
            finish();
        } else if (id == tv_set_start.getId()) {
            // This preset changes only G.address, so G.KK_FILE_URL keeps whatever value it already
            // had.
            G.address = "http://staging.example";
            edit.putString("ip_address", G.address);
            edit.commit();
            et_ip.setText(G.address);
            ToastTools.showShort(context, "设置成功");
            finish();
        } else if (id == tv_set.getId()) {
            // The trimmed text becomes G.address exactly as entered, so an empty field stores an
            // empty string.
            G.address = et_ip.getText().toString().trim();
            edit.putString("ip_address", G.address);
            edit.commit();
            ToastTools.showShort(context, "设置成功");
            finish();
        } else if (id == cb_debug.getId()) {
            // 如果处于选中状态
            if (cb_debug.isChecked()) {
                // 设置为开发者模式
                UserBean.deBug = true;
                // The debug state lives in two places, the static UserBean.deBug and shared
                // preferences, and both are updated together in each branch.
                SharedPreferenceUtil.setInfoToShared("debug", true);
                ToastTools.showShort(context, "开启DeBug");
                // Each debug state writes a full set of server IP, port and combined address, so
                // the combined address always matches the IP and port written beside it.
                PreferencesUtil.writePreference(this, "SERVER_IP", "192.168.10.21");
                PreferencesUtil.writePreference(this, "SERVER_PORT", "8010");
                PreferencesUtil.writePreference(this, "SERVER_ADDRESS", "http://192.168.10.21:8010");
            } else {
                // 设置为非开发者模式
                UserBean.deBug = false;
                SharedPreferenceUtil.setInfoToShared("debug", false);
                ToastTools.showShort(context, "关闭DeBug");
                PreferencesUtil.writePreference(this, "SERVER_IP", "203.0.113.10");
                PreferencesUtil.writePreference(this, "SERVER_PORT", "9999");
                PreferencesUtil.writePreference(this, "SERVER_ADDRESS", "http://203.0.113.10:9999");
            }
        }
    }
}
