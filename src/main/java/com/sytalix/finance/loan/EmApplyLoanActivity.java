/*
 * Runs a loan application screen. On create it asks for the product list (result code 0), and on
 * every start it asks for the remaining loan limit (code 10). Each request goes through HttpTool
 * with a result code. onSuccess parses the JSON reply into shared fields and posts an empty
 * message with that same code, and doSomethings reads those fields to fill the views. The user
 * enters an amount, picks a product, a period and a bank card, and ticks the agreement. Only then
 * does submit (code 3) send the application, open the result screen and finish. The choices travel
 * between callbacks in position, protocol, loanType and borrowProduct.
 */
package com.sytalix.finance.loan;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.LoanTypeMode;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 贷款申请界面
 */
public class EmApplyLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Tapping ry_bank fetches and lists bank cards, ly_qx opens the period picker, and ryEdit
     * opens the amount input dialog.
     */
    RelativeLayout ry_bank, ly_qx, ryEdit;
    EditText yg_lx;
    TextView pro, type, lx_one;
    TextView ed;
    TextView yuan;
    TextView rato;
    TextView month;
    TextView day;

    Button bn;
    TextView edGb;
    TextView bank_num;
    TextView bank_name, bank_hint;
    CheckBox cb;
    ImageView im;
    /**
     * Index into data of the chosen card. -1 means no card is chosen, and both setBnListener and
     * the submit checks treat it as not ready.
     */
    int position = -1;
    /**
     * Bank cards from the latest code 2 reply. The list is cleared before each fetch and then
     * refilled by onSuccess.
     */
    List<BankCardBean> data;
    /**
     * Id/name maps from the product reply. doSomethings uses the first entry as the default
     * product.
     */
    List<Map<String, String>> productList;// 列表
    /**
     * Period maps from the code 1 reply, keyed by invest_rate, dead_line, repay_date,
     * loan_type_name and id. While the list is empty, tapping the period row fetches periods
     * instead of showing a picker.
     */
    List<Map<String, String>> deadList = new ArrayList<>();
    /**
     * Product id sent with the period, limit and apply requests. It is empty until the product
     * reply sets it or the user picks a product.
     */
    String borrowProduct = "";
    /**
     * Id of the chosen period, sent as loanTypeId. It is reset to empty whenever a new product is
     * picked.
     */
    String loanType = "";
    String loanId = "";
    /**
     * "1" while the agreement box is ticked and "0" otherwise. The value is sent to the server as
     * is.
     */
    String protocol = "0";
    /**
     * Product entries handed to SelectLoanTypeDialog. They are appended on each product reply and
     * never cleared here.
     */
    private List<LoanTypeMode> mTypeModelList = new ArrayList<>();
    private LinearLayout mSelectLoanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_em_apply_loan);
        // findView must run before the product request, because it creates productList, which the
        // reply handler fills.
        findView();
        sendHttpProduct();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The limit is re-requested each time the screen becomes visible, with whatever
        // borrowProduct holds at that moment. On the first start, that can still be empty if the
        // product reply has not arrived yet.
        sendLoanMoneyHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        mSelectLoanType = (LinearLayout) findViewById(R.id.select_type_loan_layout);
        titleView.setTitle(R.string.activity_apply_loan);
        titleView.setRight(R.string.activity_loan_record, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 贷款记录
                setIntent(LoanRecordActivity.class, null);
            }
        });
        bn = (Button) findViewById(R.id.bn);
        ed = (TextView) findViewById(R.id.ed);
        pro = (TextView) findViewById(R.id.pro);
        yg_lx = (EditText) findViewById(R.id.yg_lx);
        lx_one = (TextView) findViewById(R.id.lx_one);
        bank_hint = (TextView) findViewById(R.id.bank_hint);
        ly_qx = (RelativeLayout) findViewById(R.id.ly_qx);
        ryEdit = (RelativeLayout) findViewById(R.id.ryEdit);
        // Both lists are created here, so onSuccess relies on findView having already run.
        data = new ArrayList<BankCardBean>();
        productList = new ArrayList<Map<String, String>>();

        edGb = (TextView) findViewById(R.id.edGb);
        rato = (TextView) findViewById(R.id.rato);
        month = (TextView) findViewById(R.id.month);
        type = (TextView) findViewById(R.id.type);
        day = (TextView) findViewById(R.id.day);

        bank_num = (TextView) findViewById(R.id.bank_num);
        bank_name = (TextView) findViewById(R.id.bank_name);
        yuan = (TextView) findViewById(R.id.yuan);
        im = (ImageView) findViewById(R.id.im);
        cb = (CheckBox) findViewById(R.id.cb);
        ry_bank.setOnClickListener(this);
        ly_qx.setOnClickListener(this);
        ryEdit.setOnClickListener(this);

        pro.setOnClickListener(this);
        mSelectLoanType.setOnClickListener(this);
        // Ticking or unticking the agreement updates protocol and then re-checks whether submit
        // may be armed.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    protocol = "1";
                } else {
                    protocol = "0";
                }
                setBnListener();
            }
        });
    }

    /**
     * Arms the submit button only when there is amount text, a card is chosen and the agreement is
     * ticked. Otherwise it removes the click listener and shows the disabled background, so taps
     * on bn do nothing. It is re-run after the checkbox changes, a card is picked or the amount
     * dialog answers.
     */
    private void setBnListener() {
        if (TextUtils.isEmpty(ed.getText().toString())) {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
            return;
        }

        if (position == -1) {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
            return;
        }
        if ("0".equals(protocol)) {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
            return;
        }

        bn.setOnClickListener(this);
        bn.setBackgroundResource(R.drawable.button_bk);
    }

    /**
     * Fades edGb with the alpha_circle animation while the amount dialog is open.
     */
    private void setAmation() {
        AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_circle);// 加载透明度动画
        edGb.startAnimation(alpha);// 给edGb添加动画
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // bn only reaches here while armed. The checks run in order (amount present, amount not
        // zero, card chosen, agreement ticked), and the first failure shows a toast and stops.
        if (id == bn.getId()) {
            if (TextUtils.isEmpty(ed.getText().toString().trim())) {
                BaseTool.toMSG(EmApplyLoanActivity.this, "请填写贷款金额");
                return;
            }
            if (BaseTool.isNumtoDouble(ed.getText().toString().trim()) == 0) {
                BaseTool.toMSG(EmApplyLoanActivity.this, "贷款金额不能为0");
                return;
            }
            if (position == -1) {
                BaseTool.toMSG(EmApplyLoanActivity.this, "请选择银行卡");
                return;
            }
            if ("0".equals(protocol)) {
                BaseTool.toMSG(EmApplyLoanActivity.this, "请勾选贷款协议");
                return;
            }
            sendApplyHttp();
        }

        if (id == ry_bank.getId()) {
            // Each tap clears the card list and fetches it again. The card picker opens from
            // doSomethings once the code 2 reply arrives.
            data.clear();
            sendBankHttp();
        }
        if (id == ly_qx.getId()) {
            // If periods are already loaded, a picker is shown. Otherwise an amount is required
            // first, and the fetched reply auto-selects the first period.
            if (deadList != null && deadList.size() > 0) {
                DialogTool.SelectMapDialog(EmApplyLoanActivity.this, "选择贷款期限", deadList, new DialogTool.DComplete() {

                    @Override
                    public void sucess(int pos) {
                        rato.setText(deadList.get(pos).get("invest_rate"));
                        month.setText(deadList.get(pos).get("dead_line"));
                        type.setText(deadList.get(pos).get("loan_type_name"));
                        // The repay day is shown one higher than repay_date, e.g. "14" is
                        // displayed as "15日".
                        day.setText((int) BaseTool.isNumtoDouble(deadList.get(pos).get("repay_date")) + 1 + "日");
                        loanType = deadList.get(pos).get("id");
                        // Estimated interest is amount × invest_rate × dead_line × 30 / 36000,
                        // e.g. 1000 at rate 12 over 3 months gives 1000×12×3×30/36000 = 30.
                        double money =
                                BaseTool.isNumtoDouble(ed.getText().toString()) * BaseTool.isNumtoDouble((deadList.get(pos).get("invest_rate")))
                                        * BaseTool.isNumtoDouble(deadList.get(pos).get("dead_line")) * 30 / 36000;
                        yg_lx.setText(BaseTool.saveTwo(money) + "");
                    }
                });
            } else {
                if (TextUtils.isEmpty(ed.getText().toString().trim())) {
                    BaseTool.toMSG(EmApplyLoanActivity.this, "请填写贷款金额");
                    return;
                }

                // 网络得到
                sendHttpDeadline();
            }
        }
        if (id == R.id.select_type_loan_layout) {
            // Opens the product picker as a full-width dialog pinned to the bottom through
            // showDialog. The current borrowProduct is passed along with the product entries.
            showDialog(new SelectLoanTypeDialog(this, R.style.data_filling_dialog, "选择贷款类型", borrowProduct, mTypeModelList, new ChooseDialogCallBack() {
                
                @Override
                public void chooseData(String value, String typeId) {
                    // An empty value means nothing was picked, so the product and limit stay as
                    // they were. A new product drops the old product's periods (fetching its own
                    // when an amount is entered) and refreshes the limit for that product.
                    if (!"".equals(value)) {
                        lx_one.setText(value);
                        borrowProduct = typeId;
                        deadList.clear();
                        loanType = "";
                        if (!TextUtils.isEmpty(ed.getText().toString().trim())) {
                            sendHttpDeadline();
                        }
                        sendLoanMoneyHttp();
                    }

                }
            }));
        }
        if (id == ryEdit.getId()) {
            // The hint is cleared and edGb is shown with its fade while the numeric dialog is
            // open.
            ed.setHint("");
            setAmation();
            edGb.setVisibility(View.VISIBLE);
            DialogTool.DecimalDialog(EmApplyLoanActivity.this, "请输入数字", ed, new DialogTool.DPComplete() {

                @Override
                public void sucess(String da) {
                    // An empty answer only shows a toast and returns before setBnListener runs, so
                    // the button state is left untouched.
                    if (TextUtils.isEmpty(da)) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "请输入数字");
                        return;
                    } else if (BaseTool.isNumtoDouble(ed.getText().toString().trim()) == 0) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "贷款金额不能为0");
                        ed.setText("");
                        return;
                    } else if (BaseTool.isNumtoDouble(app_2.getUserBean().getMxLoanMoney()) < BaseTool.isNumtoDouble(da)) {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "最大可贷额度为" + app_2.getUserBean().getMxLoanMoney() + "元");
                        ed.setText("");
                        return;
                    } else if (BaseTool.isNumtoDouble(da) % 100 == 0) {
                        sendHttpDeadline();
                        edGb.setVisibility(View.GONE);
                    } else {
                        BaseTool.toMSG(EmApplyLoanActivity.this, "输入数字必须是100的整数倍");
                        ed.setText("");
                    }
                    // Runs after an accepted amount and after a non-multiple rejection. A cleared
                    // ed disables the button here.
                    setBnListener();
                }
            });
        }

        if (id == pro.getId()) {
            setIntent(ProtocolActivity.class, null);
        }

    }

    /**
     * The dialog is shown before its window attributes are changed. It is then placed at the
     * bottom and stretched to the display width.
     */
    private void showDialog(Dialog dialog) {
        dialog.show();
        // 设定宽度为屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);// 设置生效
    }

    private void sendHttpProduct() {
        // Asks for loan products with type fixed to "2". The reply comes back under result code 0.
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", app_2.getToken());
        body.add("type", "2");
        HttpTool.sendHttp(EmApplyLoanActivity.this, 0, "获取中", G.address + G.loanProduct, body, EmApplyLoanActivity.this);
    }

    /**
     * 根据借款产品获取借款利率等信息
     */
    private void sendHttpDeadline() {
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", app_2.getToken());
        body.add("borrowProductId", borrowProduct);
        body.add("money", ed.getText().toString().trim());
        HttpTool.sendHttp(EmApplyLoanActivity.this, 1, "获取中", G.address + G.queryConnInfo, body, EmApplyLoanActivity.this);

    }

    /**
     * Result code 2. This overload is called without the progress text that the other requests
     * pass.
     */
    private void sendBankHttp() {
        data.clear();
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", app_2.getToken());
        HttpTool.sendHttp(EmApplyLoanActivity.this, 2, G.address + G.queryBankCardList, body, EmApplyLoanActivity.this);
    }

    /**
     * Result code 3. The card fields come from data at position, which the submit checks ensure is
     * not -1 before this runs.
     */
    private void sendApplyHttp() {
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", app_2.getToken());
        body.add("loanMoney", ed.getText().toString().trim());
        body.add("loanTypeId", loanType);
        body.add("borrowProduct", borrowProduct);
        body.add("bankCardName", data.get(position).getBankName());
        body.add("bankCardNo", data.get(position).getBankNo());
        body.add("openName", data.get(position).getOpenName());
        body.add("protocol", protocol);// 是1 否0
        HttpTool.sendHttp(EmApplyLoanActivity.this, 3, "申请中", G.address + G.applyLoan, body, EmApplyLoanActivity.this);
    }

    /**
     * Result code 10. The reply's subMoney becomes the user bean's maximum loan amount, which the
     * amount dialog and the hint read.
     */
    private void sendLoanMoneyHttp() {
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", app_2.getToken());
        body.add("borrowProductId", borrowProduct);
        HttpTool.sendHttp(EmApplyLoanActivity.this, 10, G.address + G.employInfo, body, EmApplyLoanActivity.this);
    }

    @Override
    public void onSuccess(int resultCode, String result) {
        // A reply that fails to parse is treated as an empty array, so the loop adds nothing.
        // borrowProduct ends holding the last id here, and doSomethings then resets it to the
        // first.
        if (resultCode == 0) {
            JSONArray a;
            try {
                a = new JSONArray(result);
            } catch (JSONException e) {
                a = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < a.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", GsonTool.getValue(a, i, "id"));
                map.put("name", GsonTool.getValue(a, i, "name"));
                borrowProduct = GsonTool.getValue(a, i, "id");

                LoanTypeMode abstractMode = new LoanTypeMode();
                abstractMode.setTypeName(GsonTool.getValue(a, i, "name"));
                abstractMode.setIsChoose(false);
                abstractMode.setTypeId(GsonTool.getValue(a, i, "id"));
                mTypeModelList.add(abstractMode);

                productList.add(map);
            }
            handler.sendEmptyMessage(0);
        }

        if (resultCode == 1) {
            // Old periods are dropped before the new reply is added. Each entry's "name" is
            // dead_line plus "个月", e.g. "3个月".
            deadList.clear();
            JSONArray a;
            try {
                a = new JSONArray(result);
            } catch (JSONException e) {
                a = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < a.length(); i++) {
                Map<String, String> goods_map = new HashMap<String, String>();
                goods_map.put("show", "0");
                goods_map.put("repay_date", GsonTool.getValue(a, i, "repay_date"));
                goods_map.put("invest_rate", GsonTool.getValue(a, i, "invest_rate"));
                goods_map.put("dead_line_type", GsonTool.getValue(a, i, "dead_line_type"));
                goods_map.put("show_unit", GsonTool.getValue(a, i, "show_unit"));
                goods_map.put("loan_type_name", GsonTool.getValue(a, i, "loan_type_name"));
                goods_map.put("id", GsonTool.getValue(a, i, "id"));
                goods_map.put("loan_type", GsonTool.getValue(a, i, "loan_type"));
                goods_map.put("dead_line", GsonTool.getValue(a, i, "dead_line"));
                goods_map.put("name", GsonTool.getValue(a, i, "dead_line") + "个月");
                deadList.add(goods_map);
            }
            handler.sendEmptyMessage(1);
        }

        // Each card's bankLimit field is itself parsed as a JSON array. A missing or unparseable
        // value gives that card an empty limit list.
        if (resultCode == 2) {
            JSONArray a;
            try {
                a = new JSONArray(result);
            } catch (JSONException e) {
                a = new JSONArray();
                e.printStackTrace();
            }
            for (int i = 0; i < a.length(); i++) {
                BankCardBean b = new BankCardBean();
                b.setBankCode(GsonTool.getValue(a, i, "bankCode"));
                b.setBankContent(GsonTool.getValue(a, i, "bankContent"));
                b.setBankId(GsonTool.getValue(a, i, "bankId"));
                b.setBankName(GsonTool.getValue(a, i, "bankName"));
                b.setBankNo(GsonTool.getValue(a, i, "bankNo"));
                b.setId(GsonTool.getValue(a, i, "id"));
                b.setImgUrl(GsonTool.getValue(a, i, "imgUrl"));
                b.setPhoneNum(GsonTool.getValue(a, i, "phoneNum"));
                b.setUserId(GsonTool.getValue(a, i, "userId"));
                b.setType(GsonTool.getValue(a, i, "type"));
                b.setPayClass(GsonTool.getValue(a, i, "payClass"));
                b.setImgName(GsonTool.getValue(a, i, "imgName"));
                b.setOpenName(GsonTool.getValue(a, i, "openName"));

                JSONArray limit;
                try {
                    limit = new JSONArray(GsonTool.getValue(a, i, "bankLimit"));
                } catch (JSONException e) {
                    limit = new JSONArray();
                    e.printStackTrace();
                }
                List<BankLimit> da = new ArrayList<BankLimit>();
                for (int j = 0; j < limit.length(); j++) {
                    BankLimit l = new BankLimit();
                    l.setDayLimit(GsonTool.getValue(limit, j, "dayLimit"));
                    l.setPenLimit(GsonTool.getValue(limit, j, "penLimit"));
                    da.add(l);
                }
                b.setBankLimit(da);
                data.add(b);
            }
            handler.sendEmptyMessage(2);
        }

        if (resultCode == 3) {
            // The new loan id is kept so the result screen can receive it.
            loanId = GsonTool.getValue(result, "id");
            handler.sendEmptyMessage(3);
        }

        if (resultCode == 10) {
            app_2.getUserBean().setMxLoanMoney(GsonTool.getValue(result, "subMoney"));
            handler.sendEmptyMessage(10);
        }

    }

    /**
     * Failures are ignored, so fields and views keep their previous state.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // The first product becomes the default and is shown in lx_one. With no products,
            // lx_one is left as is.
            if (productList.size() > 0) {
                lx_one.setText(productList.get(0).get("name"));
                borrowProduct = productList.get(0).get("id");
            }
        }

        if (msg.what == 1) {
            // The first period is auto-selected with the same fields and interest formula as the
            // picker, e.g. 1000 at rate 12 over 3 months shows 30.
            if (deadList != null && deadList.size() > 0) {
                rato.setText(deadList.get(0).get("invest_rate"));
                month.setText(deadList.get(0).get("dead_line"));
                type.setText(deadList.get(0).get("loan_type_name"));
                day.setText((int) BaseTool.isNumtoDouble(deadList.get(0).get("repay_date")) + 1 + "日");
                loanType = deadList.get(0).get("id");
                double money = BaseTool.isNumtoDouble(ed.getText().toString()) * BaseTool.isNumtoDouble((deadList.get(0).get("invest_rate")))
                        * BaseTool.isNumtoDouble(deadList.get(0).get("dead_line")) * 30 / 36000;
                yg_lx.setText(BaseTool.getSaveTwo(money + ""));
            }
        }

        if (msg.what == 2) {
            // The picked index is stored in position. The card's bank name, its last 4 digits
            // after "尾号为" and its image (with a default placeholder) are shown, then the button is
            // re-checked.
            DialogTool.LoanWithDrawDialog(EmApplyLoanActivity.this, "选择银行卡", data, new DialogTool.DComplete() {

                @Override
                public void sucess(int pos) {
                    position = pos;
                    bank_name.setText(data.get(position).getBankName());
                    bank_num.setText("尾号为" + BaseTool.getWithOutDotLastStr(data.get(position).getBankNo(), 4));
                    ImageLoader.getInstance().displayImage(data.get(position).getImgUrl(), im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
                    im.setVisibility(View.VISIBLE);
                    bank_hint.setVisibility(View.GONE);
                    setBnListener();
                }
            });
        }

        if (msg.what == 3) {// 成功后显示结果页
            Bundle b = new Bundle();
            b.putString("money", ed.getText().toString().trim());
            b.putString("id", loanId);
            // The amount and loan id go to the result screen, and finish removes this screen so
            // back does not return to the filled form.
            setIntent(ApplyLoanResultActivity.class, b);
            finish();
        }
        if (msg.what == 10) {
            // The limit has "," filtered out first. An empty result shows a dash in place of the
            // amount and no hint.
            String maxMoney = BaseTool.filterStr(app_2.getUserBean().getMxLoanMoney(), ",");
            if (maxMoney.equals("")) {
                ed.setHint("");
                yuan.setText("—     元");
            } else {
                ed.setHint("剩余可用" + maxMoney);
                yuan.setText("元");
            }
        }
    }
}
