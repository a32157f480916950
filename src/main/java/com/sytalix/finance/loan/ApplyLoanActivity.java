/*
 * Collects a loan application through a form of pickers, then hands the choices to
 * ApplyLoanNextActivity. On create it fetches the core enterprise, borrowing-description and
 * linked-customer data (request 0). Later picks fetch pledge units (1), term, repayment and rate
 * options (2) and the remaining limit (10) through HttpTool. onSuccess parses each response by
 * request id and posts a handler message with the same number, so doSomethings can open the
 * matching dialog or update the view. Picks depend on each other: enterprise first, then product
 * and pledge unit, then amount and term, and changing an earlier pick clears the later fields.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves both as the click listener for the picker rows and as the HTTP callback, so every network
 * result comes back through onSuccess, keyed by the integer id passed to HttpTool.sendHttp.
 */
public class ApplyLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    RelativeLayout ry_hxqy,ry_jkcp,ry_zydw,ry_zjly,ry_dkqx,ry_hkfs,ry_jksm;
    TextView txt_hxqy,txt_jkcp,txt_zydw,txt_zjly,txt_dkqx,txt_hkfs,txt_dkll,txt_jksm;
    TextView txt_hkr,txt_yglx;
    EditText ed_sqed;
    Button bn;
    /**
     * Both come from request 0: creditCode is forwarded to the next screen, and newCustomerId
     * becomes the id of the trailing "其他" entry in glkh_list.
     */
    String creditCode,newCustomerId;
    /**
     * Request 0 appends to this list without clearing it first, so it holds a single load only as
     * long as that request succeeds once.
     */
    ArrayList<CutmosterBean>glkh_list=new ArrayList<CutmosterBean>();
    ArrayList<Map<String,String>>jksm_list=new ArrayList<Map<String, String>>();
    /**
     * One entry per core enterprise, each with its own borrow-product list; hxqy_index points into
     * it and starts at 0, matching the preselection made when request 0 returns.
     */
    ArrayList<LoanApplyBean>compCore_list=new ArrayList<LoanApplyBean>();
    /**
     * zydw_list and dkqx_list are cleared before each fetch and refilled by responses 1 and 2, so
     * a dialog lists only the latest response.
     */
    ArrayList<Map<String,String>>zydw_list=new ArrayList<Map<String, String>>();
    ArrayList<Map<String,String>>dkqx_list=new ArrayList<Map<String, String>>();
    String apply_max_money;//最大贷款金额
    /**
     * Current selections, where empty or null means not chosen, which the submit checks in onClick
     * rely on. dead_line, loan_type, repay_date and invest_rate are set together from one term
     * option and cleared together by clearTerm.
     */
    String hxqy_id,jkcp_id,zjly_id,zydw_id,dead_line,loan_type,jksm_id,invest_rate,repay_date;
    int hxqy_index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_apply_loan);
        app.setBa(this);
        findView();
        // Request 0 is sent only here; the enterprise, product and description pickers read lists
        // it fills, so those lists stay empty until it succeeds.
        sendHttp();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_apply_loan);
        ry_hxqy=(RelativeLayout)findViewById(R.id.ry_hxqy);
        ry_jkcp=(RelativeLayout)findViewById(R.id.ry_jkcp);
        ry_zydw=(RelativeLayout)findViewById(R.id.ry_zydw);
        ry_zjly=(RelativeLayout)findViewById(R.id.ry_zjly);
        ry_dkqx=(RelativeLayout)findViewById(R.id.ry_dkqx);
        ry_hkfs=(RelativeLayout)findViewById(R.id.ry_hkfs);
        ry_jksm=(RelativeLayout)findViewById(R.id.ry_jksm);

        txt_hxqy=(TextView)findViewById(R.id.txt_hxqy);
        txt_jkcp=(TextView)findViewById(R.id.txt_jkcp);
        txt_zydw=(TextView)findViewById(R.id.txt_zydw);
        txt_zjly=(TextView)findViewById(R.id.txt_zjly);
        txt_dkqx=(TextView)findViewById(R.id.txt_dkqx);
        txt_hkfs=(TextView)findViewById(R.id.txt_hkfs);
        txt_dkll=(TextView)findViewById(R.id.txt_dkll);
        txt_jksm=(TextView)findViewById(R.id.txt_jksm);
        txt_hkr=(TextView)findViewById(R.id.txt_hkr);
        txt_yglx=(TextView)findViewById(R.id.txt_yglx);

        ed_sqed=(EditText)findViewById(R.id.ed_sqed);
        bn=(Button)findViewById(R.id.bn);

        bn.setOnClickListener(this);
        ry_hxqy.setOnClickListener(this);
        ry_jkcp.setOnClickListener(this);
        ry_zydw.setOnClickListener(this);
        ry_zjly.setOnClickListener(this);
        ry_dkqx.setOnClickListener(this);
        ry_hkfs.setOnClickListener(this);
        ry_jksm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==bn.getId()){
            //下一步
            if(TextUtils.isEmpty(hxqy_id)){
                BaseTool.toMSG(this,"请选择核心企业");
                return;
            }
            if(TextUtils.isEmpty(jkcp_id)){
                BaseTool.toMSG(this,"请选择借款产品");
                return;
            }

            if(TextUtils.isEmpty(zydw_id)){
                BaseTool.toMSG(this,"请选择质押单位");
                return;
            }

            if(TextUtils.isEmpty(ed_sqed.getText().toString().trim())){
                BaseTool.toMSG(this,"请输入申请额度");
                return;
            }

            if(TextUtils.isEmpty(zjly_id)){
                BaseTool.toMSG(this,"请选择资金来源");
                return;
            }

            if(TextUtils.isEmpty(dead_line)){
                BaseTool.toMSG(this,"请选择贷款期限");
                return;
            }

            if(TextUtils.isEmpty(loan_type)){
                BaseTool.toMSG(this,"请选择还款方式");
                return;
            }

            if(TextUtils.isEmpty(jksm_id)){
                BaseTool.toMSG(this,"请选择借款说明");
                return;
            }


            // Term and rate are sent as the texts of txt_dkqx and txt_dkll, which the term dialog
            // set from the same option as dead_line and invest_rate, and expectInterest is the
            // value computed in that dialog.
            Bundle bundle=new Bundle();
            bundle.putParcelableArrayList("list",glkh_list);
            bundle.putString("creditCode",creditCode);
            bundle.putString("hxqy_id",hxqy_id);
            bundle.putString("loanMoney",ed_sqed.getText().toString().trim());
            bundle.putString("zydw_id",zydw_id);
            bundle.putString("deadLine",txt_dkqx.getText().toString().trim());
            bundle.putString("investRate",txt_dkll.getText().toString().trim());
            bundle.putString("loan_type",loan_type);
            bundle.putString("expectInterest",txt_yglx.getText().toString().trim());
            bundle.putString("loanMoneyDes",txt_jksm.getText().toString().trim());
            bundle.putString("jkcp_id",jkcp_id);
            bundle.putString("repayDate",repay_date);
            setIntent(ApplyLoanNextActivity.class,bundle);


        }
        if(v.getId()==ry_hxqy.getId()){
            //核心企业
            DialogTool.SelectLoanDialog(this, "核心企业", compCore_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int i) {
                    hxqy_id=compCore_list.get(i).getValue();
                    txt_hxqy.setText(compCore_list.get(i).getName());
                    hxqy_index=i;

                    // Products, fund sources and pledge units belong to the chosen enterprise, so
                    // changing the enterprise clears them and the term, and forces a new product
                    // pick from the new enterprise's list.
                    jkcp_id=null;
                    txt_jkcp.setText("");

                    zjly_id=null;
                    txt_zjly.setText("");

                    zydw_id=null;
                    txt_zydw.setText("");
                    clearTerm();
                }
            });
        }

        if(v.getId()==ry_jkcp.getId()){
            //借款产品
            if(compCore_list.isEmpty()){
                BaseTool.toMSG(this,"请先选择核心企业");
                return;
            }
            DialogTool.SelectMapDialog(this, "借款产品",compCore_list.get(hxqy_index).getList(),new DialogTool.DComplete() {
                @Override
                public void sucess(int i) {
                    jkcp_id=compCore_list.get(hxqy_index).getList().get(i).get("id");
                    txt_jkcp.setText(compCore_list.get(hxqy_index).getList().get(i).get("name"));

                    // The fund source comes from the same product map. This is how zjly_id gets
                    // filled, since the ry_zjly row has no branch of its own.
                    zjly_id=compCore_list.get(hxqy_index).getList().get(i).get("money_source_id");
                    txt_zjly.setText(compCore_list.get(hxqy_index).getList().get(i).get("money_source_name"));
                    // Term options are queried per product, so a product change drops the
                    // previously chosen term, rate and repayment fields.
                    clearTerm();
                }
            });
        }
        // Pledge units are fetched again on every tap, and their dialog opens only after response
        // 1 arrives, from doSomethings.
        if(v.getId()==ry_zydw.getId()){
            //质押单位
            sendUnitHttp();
        }
        // The term dialog also opens only after its response (2) arrives; the request needs a
        // product and an amount because options are queried with both.
        if(v.getId()==ry_dkqx.getId()){
            //贷款期限
            sendRatoHttp();
        }
        // Repayment method has no picker of its own; loan_type and txt_hkfs are set by the term
        // dialog.
        if(v.getId()==ry_hkfs.getId()){
            //还款方式
        }
        if(v.getId()==ry_jksm.getId()){
            //借款说明
            DialogTool.SelectMapDialog(this, "借款说明", jksm_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int i) {
                    jksm_id=jksm_list.get(i).get("id");
                    txt_jksm.setText(jksm_list.get(i).get("name"));
                }
            });
        }
    }
    //初始化
    private void sendHttp() {
        // Request 0 sends only the token; its response carries creditCode, newCustomerId and the
        // customerList, desList and compCoreList arrays parsed in onSuccess.
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",app.getToken());
        HttpTool.sendHttp(this,0,"获取中",G.address+ G.supply_apply,builder,this);
    }
    //获取质押单位
    private void sendUnitHttp() {
        if(TextUtils.isEmpty(hxqy_id)){
            BaseTool.toMSG(this,"请先选择核心企业");
            return;
        }
        // The old list is cleared only after the enterprise check passes, so a blocked tap leaves
        // the previous units in place.
        zydw_list.clear();
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",app.getToken());
        builder.add("pledgeCompCoreId",hxqy_id);
        HttpTool.sendHttp(this,1,"获取中",G.address+ G.querySubCompany,builder,this);
    }

    //获取授信额度
    private void sendCreditHttp(){
        // Called after each pledge-unit pick and each term pick, so a term pick made before any
        // pledge unit shows this toast and fetches no limit.
        if(TextUtils.isEmpty(zydw_id)){
            BaseTool.toMSG(this,"请先选择质押单位");
            return;
        }
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",app.getToken());
        builder.add("companyId",zydw_id);
        LogUtil.d("网络数据"+zydw_id);
        HttpTool.sendHttp(this,10,"获取中",G.address+ G.getUserCredit,builder,this);
    }

    //获取还款方式,期限,利率,
    private void sendRatoHttp(){
        // Cleared before the checks, so even a tap that fails validation empties the previous
        // options.
        dkqx_list.clear();
        if(TextUtils.isEmpty(jkcp_id)){
            BaseTool.toMSG(this,"请先选择借款产品");
            return;
        }
        if(TextUtils.isEmpty(ed_sqed.getText().toString().trim())){
            BaseTool.toMSG(this,"请输入借款额度");
            return;
        }
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token",app.getToken());
        builder.add("borrowProductId",jkcp_id);
        // The amount goes out as the trimmed raw text, with no numeric check made here.
        builder.add("money",ed_sqed.getText().toString().trim());
        HttpTool.sendHttp(this,2,"获取中",G.address+ G.queryConnInfo,builder,this);
    }

    //清空期限,还款方式,利率
    private void clearTerm(){
        // Clearing dead_line and loan_type makes the submit checks fail until a new term is
        // picked, and txt_yglx is blanked because its interest came from the old rate.
        dead_line=null;
        loan_type=null;
        repay_date=null;
        invest_rate=null;
        txt_dkqx.setText("");
        txt_hkr.setText("");
        txt_dkll.setText("");
        txt_hkfs.setText("");
        txt_yglx.setText("");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int id, String json) {
        // Each branch only parses into fields and posts a handler message with the same number;
        // views and dialogs are touched only in doSomethings.
        if(id==0){
            //主页面
            creditCode=GsonTool.getValue(json,"creditCode");
            newCustomerId=GsonTool.getValue(json,"newCustomerId");
            JSONArray customerarray=GsonTool.getArray(json,"customerList");

            // The list is framed by a "本人" entry with no id set and a trailing "其他" entry whose id
            // is newCustomerId, so three server customers give five entries.
            CutmosterBean cuts=new CutmosterBean();
            cuts.setName("本人");
            glkh_list.add(cuts);
            for(int i=0;i<customerarray.length();i++){
                CutmosterBean cutmosterBean=new CutmosterBean();
                cutmosterBean.setName(GsonTool.getValue(customerarray,i,"name"));
                cutmosterBean.setCreate_time(GsonTool.getValue(customerarray,i,"create_time"));
                cutmosterBean.setDelete_flag(GsonTool.getValue(customerarray,i,"delete_flag"));
                cutmosterBean.setFront_user_id(GsonTool.getValue(customerarray,i,"front_user_id"));
                cutmosterBean.setId(GsonTool.getValue(customerarray,i,"id"));
                cutmosterBean.setId_card(GsonTool.getValue(customerarray,i,"id_card"));
                cutmosterBean.setId_card_back_url(GsonTool.getValue(customerarray,i,"id_card_back_url"));
                cutmosterBean.setId_card_front_url(GsonTool.getValue(customerarray,i,"id_card_front_url"));
                cutmosterBean.setUpdate_time(GsonTool.getValue(customerarray,i,"update_time"));
                glkh_list.add(cutmosterBean);
            }
            CutmosterBean cut2=new CutmosterBean();
            cut2.setName("其他");
            cut2.setId(newCustomerId);
            glkh_list.add(cut2);


            // Each description is stored under name and id, the keys the ry_jksm callback reads
            // back; the server's des text becomes the name.
            JSONArray desarrayt=GsonTool.getArray(json,"desList");
            for(int i=0;i<desarrayt.length();i++){
                Map<String,String>map=new HashMap<String, String>();
                map.put("name",GsonTool.getValue(desarrayt,i,"des"));
                map.put("id",GsonTool.getValue(desarrayt,i,"id"));
                jksm_list.add(map);
            }
            JSONArray compCoreArray=GsonTool.getArray(json,"compCoreList");
            for(int i=0;i<compCoreArray.length();i++){
                LoanApplyBean loanApplyBean=new LoanApplyBean();
                loanApplyBean.setName(GsonTool.getValue(compCoreArray,i,"name"));
                loanApplyBean.setValue(GsonTool.getValue(compCoreArray,i,"value"));

                JSONArray borrowProducts;
                // borrowProducts is read as a string and parsed again. If it does not parse, that
                // enterprise keeps an empty product list rather than aborting the rest of the
                // response.
                try {
                    borrowProducts=new JSONArray(GsonTool.getValue(compCoreArray,i,"borrowProducts"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    borrowProducts=new JSONArray();
                }

                ArrayList<Map<String,String>>list2=new ArrayList<Map<String, String>>();
                for(int j=0;j<borrowProducts.length();j++){
                    Map<String,String>map2=new HashMap<String, String>();
                    // Each product map keeps its fund-source fields, so the product pick can fill
                    // zjly_id and txt_zjly without another request.
                    map2.put("money_source_id",GsonTool.getValue(borrowProducts,j,"money_source_id"));
                    map2.put("money_source_name",GsonTool.getValue(borrowProducts,j,"money_source_name"));
                    map2.put("name",GsonTool.getValue(borrowProducts,j,"name"));
                    map2.put("id",GsonTool.getValue(borrowProducts,j,"id"));
                    list2.add(map2);
                }
                loanApplyBean.setList(list2);
                compCore_list.add(loanApplyBean);
            }

            handler.sendEmptyMessage(0);
        }

        if(id==1){
            //获取质押单位
            JSONArray array;
            try {
                // Unparseable JSON becomes an empty array, so message 1 is still posted, with an
                // empty list.
                array=new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                array=new JSONArray();
            }
            for(int i=0;i<array.length();i++){
                Map<String,String>map=new HashMap<String, String>();
                map.put("name",GsonTool.getValue(array,i,"name"));
                // The server's value field is stored as id, which the pledge-unit callback sends
                // as companyId.
                map.put("id",GsonTool.getValue(array,i,"value"));
                zydw_list.add(map);
            }
            handler.sendEmptyMessage(1);
        }

        if(id==2){
            JSONArray array;
            try {
                array=new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                array=new JSONArray();
            }
            for(int i=0;i<array.length();i++){
                Map<String,String>map=new HashMap<String, String>();
                // Each option carries all the term fields at once, and its name is the repayment
                // method name shown in txt_hkfs.
                map.put("invest_rate",GsonTool.getValue(array,i,"invest_rate"));
                map.put("loan_type",GsonTool.getValue(array,i,"loan_type"));
                map.put("name",GsonTool.getValue(array,i,"loan_type_name"));
                map.put("repay_date",GsonTool.getValue(array,i,"repay_date"));

                map.put("dead_line",GsonTool.getValue(array,i,"dead_line"));
                map.put("show_unit",GsonTool.getValue(array,i,"show_unit"));

                map.put("id",GsonTool.getValue(array,i,"id"));

                dkqx_list.add(map);
            }
            handler.sendEmptyMessage(2);
        }

        if(id==10){
            // je is the figure shown in the amount field's hint; the field's input is not limited
            // by it here.
            apply_max_money=GsonTool.getValue(json,"je");//最大贷款金额
            handler.sendEmptyMessage(10);
        }


    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what==0&&!compCore_list.isEmpty()){
            // This preselects the first core enterprise so the product picker has a list to read;
            // the preselection is skipped when compCore_list is empty.
            hxqy_id=compCore_list.get(0).getValue();
            txt_hxqy.setText(compCore_list.get(0).getName());
            hxqy_index=0;
        }

        if(msg.what==1){
            //质押单位
            DialogTool.SelectMapDialog(this, "质押单位", zydw_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int i) {
                    zydw_id=zydw_list.get(i).get("id");
                    txt_zydw.setText(zydw_list.get(i).get("name"));
                    // Choosing a pledge unit at once asks for the limit under that unit.
                    sendCreditHttp();
                }
            });
        }

        if(msg.what==2){
            DialogTool.SelectMapDialog(this, "贷款方式", dkqx_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int i) {
                    dead_line=dkqx_list.get(i).get("dead_line");
                    loan_type=dkqx_list.get(i).get("loan_type");
                    repay_date=dkqx_list.get(i).get("repay_date");
                    invest_rate=dkqx_list.get(i).get("invest_rate");

                    txt_dkqx.setText(dkqx_list.get(i).get("dead_line"));
                    txt_hkr.setText(dkqx_list.get(i).get("repay_date"));
                    txt_dkll.setText(dkqx_list.get(i).get("invest_rate"));
                    txt_hkfs.setText(dkqx_list.get(i).get("name"));

                    // Expected interest is amount × rate / 36500: amount 10000 and rate 7.3 give
                    // 73000 / 36500 = 2, which is then passed through BaseTool.getSaveTwo. The
                    // untrimmed amount text is parsed by BaseTool.isNumtoDouble.
                    txt_yglx.setText(BaseTool.getSaveTwo(""+ BaseTool.isNumtoDouble(ed_sqed.getText().toString())*BaseTool.isNumtoDouble(dkqx_list.get(i).get("invest_rate"))/36500));

                    // The limit is fetched again after a term pick, which needs zydw_id to be set.
                    sendCreditHttp();

                }
            });

        }
        if(msg.what==10){
            // The remaining limit only changes the hint, so it is visible only while the amount
            // field is empty.
            ed_sqed.setHint("还剩"+apply_max_money);
        }
    }
}
