/*
 * Settings screen with a list of account options plus a logout button. initListView adds a single
 * row, taken from index 1 of the icon, account_name and account_line arrays. The item listener
 * opens only position 0, mapped to TradePasswordActivity through aList; any other position shows a
 * 正在开发 toast. Logout starts LoginActivity and finishes this screen.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的-设置
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    MineAdapter adapter;
    List<Map<String, Object>> data;
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_account);
        findView();
        // ChangeTradePwNextActivity finishes whatever app_2.getBa() returns after a successful
        // change. ForgetTradePwActivity also calls setBa with itself.
        app_2.setBa(this);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_account);
        listView = (ListView) findViewById(R.id.listView);
        btn = (Button) findViewById(R.id.btn);
        data = new ArrayList<Map<String, Object>>();
        initListView();
        adapter = new MineAdapter(this, data);
        listView.setAdapter(adapter);
        btn.setOnClickListener(this);
        final List<Class<?>> aList = new ArrayList<Class<?>>();
        aList.add(TradePasswordActivity.class);  //交易密码
        aList.add(SettingGuesterPwActivity.class);  //设置手势密码
        aList.add(SettingMailActivity.class);
        aList.add(LoginPasswordActivity.class);
        aList.add(LoginPasswordActivity.class);
        aList.add(AboutActivity.class);
        aList.add(SettingActivity.class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one row in the list, position 0 is the trade-password row, which matches
                // aList index 0.
                if (position < 1) {
                    setIntent(aList.get(position), null);
                } else {
                    BaseTool.toMSG(AccountActivity.this, "正在开发");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            //退出登录
            setIntent(LoginActivity.class, null);
            finish();
        }
    }

    private void initListView() {
        int[] im = new int[]{R.mipmap.login_password_icon, R.mipmap.transaction_password_icon,R.mipmap.lock_screen_icon,
                R.mipmap.mailbox_icon, R.mipmap.help_icon, R.mipmap.legal_icon, R.mipmap.about_icon, R.mipmap.set_up_icon};
        String[] name = getResources().getStringArray(R.array.account_name);
        String[] line = getResources().getStringArray(R.array.account_line);
        // Runs once, for i = 1 only, so the list holds exactly one row: transaction_password_icon
        // with name[1] and line[1].
        for (int i = 1; i < 2; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("im", im[i]);
            map.put("name", name[i]);
            map.put("line", line[i]);
            data.add(map);
        }
    }

}
