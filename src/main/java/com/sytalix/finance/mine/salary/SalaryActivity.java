/*
 * Shows the latest salary entry with a strip of recent investment records. onCreate sends the
 * salary request with tag 0 and a request to the mine dot endpoint with tag 10. The tag 0 reply
 * goes to the handler, where doSomethings fills the salary views, saves id and month for the
 * detail link and then sends the invest request with tag 1. onSuccess parses that reply into data,
 * and message 1 inflates one row view per entry into ly_add. The clicks open the date dialog, the
 * investor list or the salary detail.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

public class SalaryActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    LinearLayout salaryBn;
    TextView name, month, money, time, count, more;
    List<Map<String, String>> data;
    /**
     * Count from the tag 1 reply. Until then it keeps its initial value, which the more link and
     * the count label would use as is.
     */
    String investCount = "";
    Button buy_btn;
    LinearLayout ly_add;
    String idStr;
    /**
     * idStr and monthStr are null until the tag 0 response is handled. The salaryBn click does
     * nothing until both are set.
     */
    String monthStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_salary);
        this.findView();
        sendHttp();
        sendDotHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        salaryBn = (LinearLayout) this.findViewById(R.id.salaryBn);
        name = (TextView) this.findViewById(R.id.name);
        month = (TextView) this.findViewById(R.id.month);
        money = (TextView) this.findViewById(R.id.money);
        time = (TextView) this.findViewById(R.id.time);
        count = (TextView) this.findViewById(R.id.count);
        more = (TextView) this.findViewById(R.id.more);
        buy_btn = (Button) findViewById(R.id.buy_btn);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);
        data = new ArrayList<Map<String, String>>();
        titleView.setTitle(R.string.activity_salary);
        titleView.setRight(R.string.activity_detial, this);
        titleView.setRight(R.string.activity_detial, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(SalaryActivity.this, false, false, null, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String start, String end, int selected) {
                        // The picked range is passed on as start and end, which MySalaryActivity
                        // reads back when it is created.
                        Bundle bundle = new Bundle();
                        bundle.putString("start", start);
                        bundle.putString("end", end);
                        setIntent(MySalaryActivity.class, bundle);
                    }
                });
            }
        });
        more.setOnClickListener(this);
        buy_btn.setOnClickListener(this);
        salaryBn.setOnClickListener(this);
    }


    private void sendDotHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("type", "1");
        // Tag 10 keeps this reply apart from the tag 0 and tag 1 replies in onSuccess.
        HttpTool.sendHttp(this, 10, G.address + G.mine_dot, builder, this);
    }

    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        HttpTool.sendHttp(this, 0, G.address + G.getEmpSalarys, builder, this);
    }

    //投资人
    private void sendInverstHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        // Called only from doSomethings after the tag 0 reply has been shown, so the invest strip
        // loads after the salary views are filled.
        HttpTool.sendHttp(this, 1, G.address + G.invest_count, builder, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == more.getId()) {
            Bundle bundle = new Bundle();
            // Builds the same text as the count label and passes it under txt for
            // AddInverstRecord's heading.
            bundle.putString("txt", "共有" + investCount + "人次参与理财");
            setIntent(AddInverstRecord.class, bundle);
        }
        if (v.getId() == buy_btn.getId()) {
            // Sets the static flag in G to 1 and then closes this screen.
            G.MAIN_FLAG = 1;
            finish();
        }
        // 查看详情
        if (v.getId() == salaryBn.getId() && idStr != null && monthStr != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", idStr);
            bundle.putString("month", monthStr);
            setIntent(SalaryDetialActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess(int tag, String result) {
        if (tag == 0) {
            // The raw reply is passed on unparsed; doSomethings reads each field from it with
            // GsonTool.getValue.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        if (tag == 1) {
            // investCount is written in the callback before message 1 is posted, so it is already
            // set when the handler fills the count label.
            investCount = GsonTool.getValue(result, "investCount");
            JSONArray jsonArray = GsonTool.getArray(result, "rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", GsonTool.getValue(jsonArray, i, "name"));
                map.put("money", GsonTool.getValue(jsonArray, i, "money"));
                map.put("operateTime", GsonTool.getValue(jsonArray, i, "operateTime"));
                // Entries are appended to data, which holds only invest rows in this class.
                // Message 1 inflates every entry present in it.
                data.add(map);
            }
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // Saving month and id here enables the salaryBn click, which checks both for null.
            monthStr = GsonTool.getValue(msg.obj.toString(), "month");
            idStr = GsonTool.getValue(msg.obj.toString(), "id");
            name.setText(GsonTool.getValue(msg.obj.toString(), "name") + "(元)");
            month.setText(GsonTool.getValue(msg.obj.toString(), "month") + "月");
            // An empty or missing actualSalary is shown as 0.00 instead of blank.
            if (TextUtils.isEmpty(GsonTool.getValue(msg.obj.toString(), "actualSalary"))) {
                money.setText("0.00");
            } else {
                money.setText(GsonTool.getValue(msg.obj.toString(), "actualSalary"));
            }
            time.setText("到账时间：" + GsonTool.getValue(msg.obj.toString(), "verifyTime"));
            // The invest request waits until the salary reply has been handled, so each tag 0
            // reply leads to one tag 1 request.
            sendInverstHttp();
        }
        if (msg.what == 1) {
            count.setText("共有" + investCount + "人次参与理财");
            for (int i = 0; i < data.size(); i++) {
                // Each entry gets its own inflated row view with name, money plus 元, and
                // operateTime, added to ly_add in list order. The local name and money hide the
                // fields of the same name inside this loop.
                View view = LayoutInflater.from(this).inflate(R.layout.finance_item_invest_people, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(data.get(i).get("name"));
                TextView money = (TextView) view.findViewById(R.id.money);
                money.setText(data.get(i).get("money") + "元");
                TextView operateTime = (TextView) view.findViewById(R.id.time);
                operateTime.setText(data.get(i).get("operateTime"));
                ly_add.addView(view);
            }
        }
    }
}
