/*
 * Lets the user fill in and submit an extended personal profile, and pre-fills it from the server
 * when the user already has one. List choices are made in a dialog built from parallel name and
 * code arrays, and the area is picked in SelectAreoClassActivity. The chosen codes are kept in
 * fields, and the save request reads them from there. Both requests report back through onSuccess,
 * which sends a handler message, and doSomethings then fills the form (message 1) or confirms the
 * save and closes the screen (message 0). A loaded profile also sets those code fields, so the
 * user can save it again without re-picking.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PeopleBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 个人更多资料
 */
public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    EditText ed_nc, ed_conpany_name, ed_qq, ed_address, ed_sr;
    RelativeLayout ry_areo, ry_job_state, ry_job_position, ry_company, ry_money_state;
    TextView txt_state, txt_company, txt_zero, text_job, txt_money;
    RadioButton hy_one, hy_two, hy_three, zn_one, zn_two, sb_one, sb_two,
            xb_one,xb_two;
    Button bn;
    /**
     * Codes of the current dialog choices: employment, education, position and financial
     * situation. Each is null until picked or loaded, and sendSaveHttp refuses to save while any
     * of them is empty.
     */
    String job_state, educition, positId, financialSituation;
    /**
     * One shared option list, cleared and refilled on every click, so it only ever holds the
     * options of the dialog opened last.
     */
    List<SelectBean> data;
    /**
     * Label that the open selection dialog writes its choice into, set just before the dialog is
     * built.
     */
    TextView tv;
    /**
     * Area ids for province, city and district, filled from the area picker result or from a
     * loaded profile.
     */
    String str_pro, str_city, str_country;
    PeopleBean peopleBean;
    /**
     * Values parsed from the load response and kept until the handler applies them to the views.
     */
    private String nickName, areo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findView, because every findViewById call depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_personnal_more);
        findView();
        // An info flag of "1" means a profile already exists, so it is fetched. Otherwise the form
        // keeps its defaults.
        if (app.getUserBean().getIsInfo().equals("1")) {
            sendHttp();
        }

    }

    /**
     * Binds the views and checks the first radio button of each group as its default. It also
     * registers this activity as click listener on the save button and on the five selector rows.
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_personal_more);
        ed_nc = (EditText) findViewById(R.id.ed_nc);
        ry_job_state = (RelativeLayout) findViewById(R.id.ry_job_state);
        ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
        ry_company = (RelativeLayout) findViewById(R.id.ry_company);
        ed_conpany_name = (EditText) findViewById(R.id.ed_conpany_name);
        ry_areo = (RelativeLayout) findViewById(R.id.ry_areo);
        ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
        ry_money_state = (RelativeLayout) findViewById(R.id.ry_money_state);
        txt_state = (TextView) findViewById(R.id.txt_state);
        txt_company = (TextView) findViewById(R.id.txt_company);

        bn = (Button) findViewById(R.id.bn);
        txt_zero = (TextView) findViewById(R.id.txt_zero);
        text_job = (TextView) findViewById(R.id.text_jobb);
        txt_money = (TextView) findViewById(R.id.txt_money);
        ed_qq = (EditText) findViewById(R.id.ed_qq);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_sr = (EditText) findViewById(R.id.ed_sr);
        hy_one = (RadioButton) findViewById(R.id.hy_one);
        hy_two = (RadioButton) findViewById(R.id.hy_two);
        hy_three = (RadioButton) findViewById(R.id.hy_three);

        zn_one = (RadioButton) findViewById(R.id.zn_one);
        zn_two = (RadioButton) findViewById(R.id.zn_two);

        sb_one = (RadioButton) findViewById(R.id.sb_one);
        sb_two = (RadioButton) findViewById(R.id.sb_two);
        xb_one=(RadioButton) findViewById(R.id.xb_one);
        xb_two=(RadioButton) findViewById(R.id.xb_two);

        hy_one.setChecked(true);
        zn_one.setChecked(true);
        sb_one.setChecked(true);
        xb_one.setChecked(true);

        // Created once here. onClick clears and refills this same list instead of replacing it.
        data = new ArrayList<SelectBean>();

        bn.setOnClickListener(this);
        ry_areo.setOnClickListener(this);
        ry_job_state.setOnClickListener(this);
        ry_job_position.setOnClickListener(this);
        ry_company.setOnClickListener(this);
        ry_money_state.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Forwards the view id to the private onClick(int), so all click handling works on ids
        // alone.
        int whichViewClicked = v.getId();
        onClick(whichViewClicked);
    }

    /**
     * The save button returns at once. Each other row fills data with options whose state is the
     * code to send, sets tv to the label to update, and picks a title. The area row opens the
     * picker instead of a dialog.
     */
    private void onClick(int id) {
        data.clear();
        if (id == bn.getId()) {
            sendSaveHttp();
            return;
        }
        String title = "";
        if (id == ry_job_state.getId()) {
            tv = txt_state;
            // Names and codes are matched by index. For example, choosing "学生" at position 2
            // stores job_state = "2". The codes skip from "3" to "9" for "其他".
            String[] names = {"上班族","个体户","学生", "自由职业", "其他"};
            String[] states = {"0","1","2", "3", "9"};
            for (int j = 0; j < names.length; j++) {
                SelectBean b = new SelectBean();
                b.setName(names[j]);
                b.setShow(false);
                b.setState(states[j]);;
                data.add(b);
            }
            title = "就业状况";
        }
        if (id == ry_company.getId()) {
            tv = txt_company;
            String[] names = {"博士","硕士","本科","专科","高中","初中","小学","其他"};
            // For education the codes are the names themselves. That is why a loaded education
            // value is shown directly in txt_company with no mapping.
            String[] states = {"博士","硕士","本科","专科","高中","初中","小学","其他"};

            for (int j = 0; j < names.length; j++) {
                SelectBean b = new SelectBean();
                b.setName(names[j]);
                b.setShow(false);
                b.setState(states[j]);
                data.add(b);
            }
            title = "选择学历";
        }

        if (id == ry_job_position.getId()) {
            tv = text_job;
            String[] names = {"企业法人/股东","中高层","个体业主","销售人员","技术工种","一般员工","学生","无工作者/自由职业者/其他"};
            // Position codes are "1" to "8" in list order. doSomethings maps the numeric positId
            // back to these same labels.
            String[] states = {"1","2","3","4","5","6","7","8"};
            for (int j = 0; j < names.length; j++) {
                SelectBean b = new SelectBean();
                b.setName(names[j]);
                b.setShow(false);
                b.setState(states[j]);
                data.add(b);
            }
            title = "选择职位";

        }

        if (id == ry_money_state.getId()) {
            tv = txt_money;
            String[] names = {"什么都没有", "我有房", "我有车", "其他"};
            String[] states = {"0", "1", "2", "9"};
            for (int j = 0; j < names.length; j++) {
                SelectBean b = new SelectBean();
                b.setName(names[j]);
                b.setShow(false);
                b.setState(states[j]);
                data.add(b);
            }
            title = "选择财务状况";
        }
        if (id == ry_areo.getId()) {
            // Request code 100 is the one onActivityResult checks when it reads the chosen area.
            startActivityForResult(new Intent(this, SelectAreoClassActivity.class), 100);
        } else {
            // The callback reads the shared data and tv when the user picks an item, so each pick
            // maps its position into the list built for this click.
            DialogTool.SelectDialog(this, title, data, new DialogTool.DComplete() {

                @Override
                public void sucess(int position) {
                    // The label is switched to a dark gray, rgb 51,51,51, once it holds a real
                    // choice.
                    tv.setTextColor(Color.rgb(51, 51, 51));
                    tv.setText(data.get(position).getName());
                    // The captured row id chooses which code field gets the state of the picked
                    // item.
                    if (id == ry_job_state.getId()) {
                        job_state = data.get(position).getState();
                    }
                    if (id == ry_company.getId()) {
                        educition = data.get(position).getState();
                    }
                    if (id == ry_job_position.getId()) {
                        positId = data.get(position).getState();
                    }
                    if (id == ry_money_state.getId()) {
                        financialSituation = data.get(position).getState();
                    }
                }
            });
        }
    }

    /** 发送请求数据的请求 */
    private void sendHttp() {
        // The load request sends only the token, under request code 1, which onSuccess reads as a
        // profile load.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        HttpTool.sendHttp(this, 1, G.address + G.baseInfo_p, builder,
                PersonalMoreActivity.this);
    }

    /** 保存*/
    private void sendSaveHttp() {
        // The checks run in this order, and the first missing value is shown to the user and stops
        // the save. For the area only the province id is checked.
        if(TextUtils.isEmpty(ed_nc.getText().toString().trim())){
            BaseTool.toMSG(this, "请填写昵称");
            return;
        }
        if(TextUtils.isEmpty(job_state)){
            BaseTool.toMSG(this, "请选择就业状况");
            return;
        }
        if(TextUtils.isEmpty(ed_conpany_name.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入公司名称");
            return;
        }
        if(TextUtils.isEmpty(ed_qq.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入qq");
            return;
        }
        if(TextUtils.isEmpty(str_pro)){
            BaseTool.toMSG(this, "请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(educition)){
            BaseTool.toMSG(this, "请选择您的学历");
            return;
        }
        if(TextUtils.isEmpty(ed_address.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入详细地址");
            return;
        }
        if(TextUtils.isEmpty(positId)){
            BaseTool.toMSG(this, "请选择您的职位");
            return;
        }
        if(TextUtils.isEmpty(ed_sr.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入您的月收入");
            return;
        }
        if(TextUtils.isEmpty(financialSituation)){
            BaseTool.toMSG(this, "请选择您的财力状况");
            return;
        }

        FormBody.Builder bu = new FormBody.Builder();
        bu.add("token", app.getToken());
        bu.add("nickName", ed_nc.getText().toString().trim());
        bu.add("employmentSituation", job_state);
        bu.add("compName", ed_conpany_name.getText().toString().trim());
        bu.add("qq", ed_qq.getText().toString().trim());
        bu.add("province", str_pro);
        bu.add("city", str_city);
        bu.add("district", str_country);
        bu.add("education", educition);
        bu.add("liveAddress", ed_address.getText().toString().trim());
        // If neither of the first two marital buttons is checked, the form sends "2", the code of
        // the third button.
        if (hy_one.isChecked()) {
            bu.add("marriageStatus", "0");
        } else if (hy_two.isChecked()) {
            bu.add("marriageStatus", "1");
        } else {
            bu.add("marriageStatus", "2");
        }
        // The child and social security groups send "1" for their first button and "0" for the
        // other. The sex group is the other way round: "0" for xb_one and "1" for xb_two.
        if (zn_one.isChecked()) {
            bu.add("childStatus", "1");
        } else {
            bu.add("childStatus", "0");
        }
        bu.add("positId", positId);
        if (sb_one.isChecked()) {
            bu.add("socialSecurity", "1");
        } else {
            bu.add("socialSecurity", "0");
        }
        bu.add("income", ed_sr.getText().toString().trim());
        bu.add("financialSituation", financialSituation);
        if (xb_one.isChecked()) {
            bu.add("sex", "0");
        } else {
            bu.add("sex", "1");
        }
        // Request code 0 marks this as a save, so onSuccess replies with handler message 0.
        HttpTool.sendHttp(this, 0, G.address + G.person_save, bu,
                PersonalMoreActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any non-null result for request 100 replaces the three
        // area ids and the label text.
        if (requestCode == 100 && data != null) {
            str_pro = data.getStringExtra("pro");
            str_city = data.getStringExtra("city");
            str_country = data.getStringExtra("county");
            txt_zero.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onSuccess(int what, String json) {
        if (what == 1) {
            String info = GsonTool.getValue(json, "showFront");
            nickName = GsonTool.getValue(info, "nickName");
            // The area block is kept as raw JSON. doSomethings later reads info.province,
            // info.city and info.district from it.
            areo = GsonTool.getValue(json, "areaInfo");
            String userInfo = GsonTool.getValue(json, "userInfo");
            peopleBean = GsonTool.getBean(userInfo, PeopleBean.class);
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // After a save, the user flag is set to "1" and the nickname is taken from the field.
            // The next visit then loads the profile, and the new nickname is available to the rest
            // of the app.
            BaseTool.toMSG(this, "保存成功");
            app.getUserBean().setIsInfo("1");
            app.getUserBean().setNickName(ed_nc.getText().toString().trim());
            finish();
        } else {
            ed_nc.setText(nickName);
            if("0".equals(peopleBean.getSex())){
                xb_one.setChecked(true);
            }else{
                xb_two.setChecked(true);
            }
            // The loaded codes and area stand as picked, so a save need not re-choose them.
            job_state = peopleBean.getEmploymentSituation();
            educition = peopleBean.getEducation();
            // A position id of 0 or below is stored as null, so the save check asks the user to
            // choose a position.
            positId = peopleBean.getPositId() > 0 ? peopleBean.getPositId() + "" : null;
            financialSituation = peopleBean.getFinancialSituation();
            // Each area id comes from nested objects, for example info → province → areaid. These
            // are the same three ids that the picker would return.
            str_pro = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "province"), "areaid");
            str_city = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "city"), "areaid");
            str_country = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "district"), "areaid");
            // Known employment codes are turned back into the dialog labels. An unknown code
            // leaves the label unchanged, while job_state still holds the code.
            if(!TextUtils.isEmpty(peopleBean.getEmploymentSituation())) {
                if (peopleBean.getEmploymentSituation().equals("0"))
                    txt_state.setText("上班族");
                if (peopleBean.getEmploymentSituation().equals("1"))
                    txt_state.setText("个体户");
                if (peopleBean.getEmploymentSituation().equals("2"))
                    txt_state.setText("学生");
                if (peopleBean.getEmploymentSituation().equals("3"))
                    txt_state.setText("自由职业");
                if (peopleBean.getEmploymentSituation().equals("9"))
                    txt_state.setText("其他");
            }
            txt_company.setText(peopleBean.getEducation());
            ed_conpany_name.setText(peopleBean.getCompName());
            ed_qq.setText(peopleBean.getQq());
            // The area label joins the province, city and district names with no separator.
            txt_zero.setText(GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "province"), "areaname")
                    + GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "city"), "areaname")
                            + GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo, "info"), "district"),
                                    "areaname")
                            );
            // This field is written again a few lines below with the live address, so the live
            // address is what stays visible and what a save sends.
            ed_address.setText(peopleBean.getHouseAddress());
            if(!TextUtils.isEmpty(peopleBean.getMarriageStatus())) {
                if (peopleBean.getMarriageStatus().equals("0"))
                    hy_one.setChecked(true);
                if (peopleBean.getMarriageStatus().equals("1"))
                    hy_two.setChecked(true);
                if (peopleBean.getMarriageStatus().equals("2"))
                    hy_three.setChecked(true);
            }

            if(!TextUtils.isEmpty(peopleBean.getChildStatus())) {
                if (peopleBean.getChildStatus().equals("1"))
                    zn_one.setChecked(true);
                if (peopleBean.getChildStatus().equals("0"))
                    zn_two.setChecked(true);
            }
            // Position ids 1 to 8 match the labels of the position dialog. Any other id leaves the
            // label as it is.
            if(peopleBean.getPositId()==1){
                text_job.setText("企业法人/股东");
            }
            if(peopleBean.getPositId()==2){
                text_job.setText("中高层");
            }
            if(peopleBean.getPositId()==3){
                text_job.setText("个体业主");
            }
            if(peopleBean.getPositId()==4){
                text_job.setText("销售人员");
            }
            if(peopleBean.getPositId()==5){
                text_job.setText("技术工种");
            }
            if(peopleBean.getPositId()==6){
                text_job.setText("一般员工");
            }
            if(peopleBean.getPositId()==7){
                text_job.setText("学生");
            }
            if(peopleBean.getPositId()==8){
                text_job.setText("无工作者/自由职业者/其他");
            }

            // Social security and children only switch the radio buttons for "1" or "0". Any other
            // value keeps the default first button checked.
            if(!TextUtils.isEmpty(peopleBean.getSocialSecurity())) {
                if (peopleBean.getSocialSecurity().equals("1"))
                    sb_one.setChecked(true);
                if (peopleBean.getSocialSecurity().equals("0"))
                    sb_two.setChecked(true);
            }
            // A profile without an income leaves the field empty.
            ed_sr.setText(peopleBean.getIncome());
            ed_address.setText(peopleBean.getLiveAddress());

            // The financial labels match the dialog codes "0", "1", "2" and "9". Like the other
            // loaded labels, they keep their color, because only a dialog pick changes it.
            if(!TextUtils.isEmpty(peopleBean.getFinancialSituation())) {
                if (peopleBean.getFinancialSituation().equals("0"))
                    txt_money.setText("什么都没有");
                if (peopleBean.getFinancialSituation().equals("1"))
                    txt_money.setText("我有房");
                if (peopleBean.getFinancialSituation().equals("2"))
                    txt_money.setText("我有车");
                if (peopleBean.getFinancialSituation().equals("9"))
                    txt_money.setText("其他");
            }
        }
    }
}
