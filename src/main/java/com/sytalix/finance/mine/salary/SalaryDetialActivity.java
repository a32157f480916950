/*
 * Shows one month's salary breakdown. It fills the month label from result, then posts the token
 * and the record id from result. A successful reply with request code 0 is posted through handler
 * with what 0, and doSomethings builds the earnings and deduction rows through initItem and sets
 * the three totals. Every field is read by key from the same JSON string: row values get a 元
 * suffix, and the totals are shown as they come.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import okhttp3.FormBody;

public class SalaryDetialActivity extends BaseActivity implements HttpTool.HttpResult{
    TextView sf_money;
    TextView yf_money;
    TextView kc_money;
    TextView remarkView;
    String remark;
    TextView month;
    LinearLayout ly_salary;
    LinearLayout ly_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_salary_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_salary_detial);
        ly_salary = findViewById(R.id.ly_salary);
        ly_out = findViewById(R.id.ly_out);
        month = findViewById(R.id.month);
        sf_money = findViewById(R.id.sf_money);
        yf_money = findViewById(R.id.yf_money);
        kc_money = findViewById(R.id.kc_money);
        remarkView = findViewById(R.id.remark);

        // The month string from result is cut by getWithOutDotLastStr with 2 and then gets 月
        // appended, so result must already hold a month entry when findView runs.
        month.setText(BaseTool.getWithOutDotLastStr(result.getString("month"),2)+"月");

    }

    /**
     * Each label array is paired by position with a value array of the same length, 7 earnings and
     * 4 deductions. A new row therefore needs a label, a value slot and a key, all at the same
     * index.
     */
    private void initItem(String detail){
        String[] salayItem = {"基本工资","月度绩效考核工资","附加工资","月度考核奖金","个人绩效","部门绩效奖金","应发工资"};
        String[] salayValue = new String[7];
        salayValue[0] = GsonTool.getValue(detail,"baseSalary")+"元";
        salayValue[1] = GsonTool.getValue(detail,"monthPerformanceSalary")+"元";
        salayValue[2] = GsonTool.getValue(detail,"additionalSalary")+"元";
        salayValue[3] = GsonTool.getValue(detail,"monthReward")+"元";
        salayValue[4] = GsonTool.getValue(detail,"personalPerformance")+"元";
        salayValue[5] = GsonTool.getValue(detail,"departmentPerformance")+"元";
        salayValue[6] = GsonTool.getValue(detail,"shouldSalary")+"元";
        String[] salayItem_out = {"社保扣款","考勤扣款","其他扣款","个税"};
        String[] salayValue_out = new String[4];
        salayValue_out[0] = GsonTool.getValue(detail,"socialSecurity")+"元";
        salayValue_out[1] = GsonTool.getValue(detail,"attendance")+"元";
        salayValue_out[2] = GsonTool.getValue(detail,"totalOtherDebit")+"元";
        salayValue_out[3] = GsonTool.getValue(detail,"personalTax")+"元";
        // Rows are appended to whatever the layouts already hold. Nothing clears ly_salary or
        // ly_out first, so each call adds another full set.
        for (int i = 0;i<salayItem.length;i++){
            // Inflating with a null root leaves the item's own root layout params unapplied, so
            // addView gives it the container's default params.
            View view = LayoutInflater.from(this).inflate(R.layout.finance_salary_detial_item,null);
            TextView nameView = view.findViewById(R.id.name);
            TextView valueView = view.findViewById(R.id.value);
            nameView.setText(salayItem[i]);
            valueView.setText(salayValue[i]);

            ly_salary.addView(view);
        }

        for (int i = 0;i<salayItem_out.length;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.finance_salary_detial_item,null);
            TextView nameView = view.findViewById(R.id.name);
            TextView valueView = view.findViewById(R.id.value);
            nameView.setText(salayItem_out[i]);
            valueView.setText(salayValue_out[i]);
            ly_out.addView(view);
        }
        // The remark is read under the key rewark as written, and the 备注： prefix is shown even
        // when the value is empty.
        remark = GsonTool.getValue(detail,"rewark");
        remarkView.setText("备注："+remark);
    }


    /**
     * 获取工资详情
     */
    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token",app.getToken());
        // The id comes from result. Request code 0 is the value onSuccess checks before forwarding
        // the reply.
        builder.add("id",result.getString("id"));
        HttpTool.sendHttp(SalaryDetialActivity.this,0, G.address + G.empSalaryDetail,builder,SalaryDetialActivity.this);

    }
    @Override public void onSuccess(int code, String content) {
        if (code == 0){
            // Views are not touched here. The raw content is posted through handler with what 0
            // and applied in doSomethings.
            Message message = new Message();
            message.what = 0;
            message.obj = content;
            handler.sendMessage(message);
        }
    }

    @Override public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0){
            initItem(msg.obj.toString());
            // The totals use actualSalary, shouldSalary and totalDebit with no 元 suffix.
            // shouldSalary also appears as the last earnings row.
            sf_money.setText(GsonTool.getValue(msg.obj.toString(),"actualSalary"));
            yf_money.setText(GsonTool.getValue(msg.obj.toString(),"shouldSalary"));
            kc_money.setText(GsonTool.getValue(msg.obj.toString(),"totalDebit"));
        }
    }
}
