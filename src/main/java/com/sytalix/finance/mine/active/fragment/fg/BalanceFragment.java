/*
 * Lets the user move money out of a live-balance product and into their account. When the view is
 * created it requests a product list, takes the first item into the static selectBankStyleBean,
 * and shows its name, company and balance. The amount box is limited to two decimal places, and
 * the confirm button is active only while the box has text and a product is selected. Confirming
 * checks the amount, asks the server whether a payment password exists, then shows a password
 * dialog and posts the withdrawal. A success dialog then closes the screen.
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;

import java.util.List;

import okhttp3.FormBody;

/**
 * Handles both request callbacks: request code 33 is the product list, and any other code is
 * treated as the answer to the withdrawal post.
 */
public class BalanceFragment extends Fragment implements View.OnClickListener,HttpTool.HttpResult {

    TextView money_text,p_name, p_content, b_name, b_content, ye_money;
    EditText ed_money;

    RelativeLayout ry_produce, ry_bank, ye_ry;
    View view;
    /**
     * Static, so it outlives any one fragment instance, and onStart rereads it on every start. It
     * is cleared in onDestroy so a later instance does not start with a stale product.
     */
    public static SelectBankStyleBean selectBankStyleBean;
    ImageView icon, b_icon, im_delete;
    Button bn;

    private String companyId;

    public BalanceFragment() {
    }

    public BalanceFragment(String companyId) {
        this.companyId=companyId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.finance_item_viewpager_fiance_out, null);
        findView(view);
        // Asks for the first page with 10 rows, though onSuccess uses only the first element.
        sendListHttp(0, 10);
        return view;
    }


    // 初始化控件
    private void findView(View view) {
        ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce);
        ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank);
        ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry);
        p_name = (TextView) view.findViewById(R.id.p_name);
        p_content = (TextView) view.findViewById(R.id.p_content);

        money_text= (TextView) view.findViewById(R.id.money_text);
        b_name = (TextView) view.findViewById(R.id.b_name);
        b_content = (TextView) view.findViewById(R.id.b_content);
        ye_money = (TextView) view.findViewById(R.id.ye_money);
        ed_money = (EditText) view.findViewById(R.id.ed_money);
        bn = (Button) view.findViewById(R.id.bn);
        im_delete = (ImageView) view.findViewById(R.id.im_delete);
        icon = (ImageView) view.findViewById(R.id.icon);
        b_icon = (ImageView) view.findViewById(R.id.b_icon);
        ry_produce.setOnClickListener(this);
        // The bank row stays hidden, so this screen offers only the product row and the balance
        // row.
        ry_bank.setVisibility(View.GONE);
        ye_ry.setOnClickListener(this);
        im_delete.setOnClickListener(this);
        // Installs the input filter and the button gating before the user can type.
        isValidate(ed_money);

    }

    // 当输入金额输入控件 和 转出选项都必须不为空的时候才可实现确定点击事件
    private void isValidate(final EditText editText) {
        // 为编辑框的输入事件设置监听器
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to two digits after the point. For "12.345", 6-1-2=3 > 2, so it
                // becomes subSequence(0,5) = "12.34". setText runs the watcher again, but the
                // second pass finds only two digits and stops.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Turns a lone "." into "0." and puts the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // Stops leading zeros: "05" is reset to "0" with the cursor at 1, while "0.5" is
                // kept because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The button is disabled by removing its click listener and switching to the
                // greyed background, not by setEnabled. The same check is repeated in onStart and
                // after the list loads.
                if (!TextUtils.isEmpty(ed_money.getText().toString().toString()) && selectBankStyleBean != null) {
                    bn.setOnClickListener(BalanceFragment.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

    @Override
    public void onStart() {

        super.onStart();
        // Runs again on every start because the static selection may have changed while the
        // fragment was stopped, and no text change would refresh the button then.
        if (!TextUtils.isEmpty(ed_money.getText().toString().toString()) && selectBankStyleBean != null) {
            bn.setOnClickListener(BalanceFragment.this);
            bn.setBackgroundResource(R.drawable.button_bk);
        } else {
            bn.setOnClickListener(null);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        }
        // Redraws the product row and balance from the static selection. ye_money holds the bare
        // number, and money_text holds the same value with the 元 suffix.
        if (selectBankStyleBean != null) {
            icon.setImageResource(R.mipmap.product_icon);
            p_name.setText(selectBankStyleBean.getShowName());
            p_content.setText("所属公司：" + selectBankStyleBean.getCompanyName());
            ye_money.setText("" + selectBankStyleBean.getMoney());
            money_text.setText(selectBankStyleBean.getMoney()+"元");
            p_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // 置空
        selectBankStyleBean = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ry_produce.getId()) {
            // 转出
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", true);
            ((BaseActivity) getActivity()).setIntent(
                    ActiveFianceSelectActivity.class, bundle);
        }
        // Both sides go through deleteUnit and then BaseTool.isNumtoFloat before comparing. An
        // amount of "150" against a balance of "100" shows a toast and stops. Only an amount that
        // passes both checks goes on to the password check.
        if (v.getId() == bn.getId()) {// 点击确定
            if (BaseTool.isNumtoFloat(deleteUnit(ed_money.getText().toString().trim())) > BaseTool.isNumtoFloat(deleteUnit(ye_money.getText().toString().trim()))) {
                BaseTool.toMSG(getActivity(), "转出金额不能大于可用余额");
                return;
            }else if (BaseTool.isNumtoFloat(deleteUnit(ed_money.getText().toString().trim())) == 0) {
                BaseTool.toMSG(getActivity(), "提现金额不能为0");
                return;
            }
            // 先判断用户是否设置支付密码
            JudgeIsHasSetPwd();
        }

        // Clearing the box fires the watcher, which disables the button again.
        if (v.getId() == im_delete.getId()) {// 点击清空输入框
            ed_money.setText("");
        }
        // Tapping the balance row copies the whole available balance into the amount box, and the
        // watcher then enables the button if a product is selected.
        if (v.getId() == ye_ry.getId()) {
            ed_money.setText(ye_money.getText().toString().trim());
        }
    }
    /**
     * 去掉单位元
     */
    private String deleteUnit(String content) {
        // Keeps only the text before the first 元, so "100元" becomes "100". Text without 元 is
        // returned unchanged.
        String s = "";
        if (content.contains("元")) {
            s = content.substring(0, content.indexOf("元"));
        } else {
            s = content;
        }
        return s;
    }

    /***
     * 向服务器提交转出请求
     */
    private void sendHttp(String pwd) {
        // Depends on selectBankStyleBean being non-null. The button is only clickable while it is
        // set. withdrawMoney is the raw trimmed input, and account and fee are sent as fixed "0".
        // Request code 1 sends the reply to the else branch of onSuccess.
        FormBody.Builder par = new FormBody.Builder();
        par.add("token", BaseActivity.app.getToken());
        par.add("payPwd", pwd);
        par.add("liveInvestTotal", selectBankStyleBean.getLiveInvestTotalId() + "");
        par.add("withdrawMoney", ed_money.getText().toString().trim());
        par.add("account", "0");
        par.add("fee", "0");
        par.add("companyId", selectBankStyleBean.getCompanyId());
        HttpTool.sendHttp(((BaseActivity) getActivity()), 1, "加载中", G.address + G.live, par, this);
    }


    /**
     * The list reply comes back under request code 33, which is how onSuccess tells it apart from
     * the withdrawal reply.
     */
    private void sendListHttp(int page, int rows) {
        FormBody.Builder par = new FormBody.Builder();
        par.add("token", BaseActivity.app.getToken());
        par.add("begin", "" + page);
        par.add("rows", "" + rows);
        HttpTool.sendHttp(((BaseActivity) getActivity()), 33, G.address + G.getLiveLoans, par, this);
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        if (requestCode == 33) {
            List<SelectBankStyleBean> selectItemBean = new Gson().fromJson(json,
                    new TypeToken<List<SelectBankStyleBean>>() {
                    }.getType());
            // A null or empty list leaves the current selection and the button state as they were.
            if (selectItemBean != null && selectItemBean.size() > 0) {
                selectBankStyleBean = selectItemBean.get(0);
                // Views are changed inside runOnUiThread so the update runs on the main thread,
                // whatever thread delivers the callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(ed_money.getText().toString().toString()) && selectBankStyleBean != null) {
                            bn.setOnClickListener(BalanceFragment.this);
                            bn.setBackgroundResource(R.drawable.button_bk);
                        } else {
                            bn.setOnClickListener(null);
                            bn.setBackgroundResource(R.drawable.un_button_bk);
                        }
                        if (selectBankStyleBean != null) {
                            icon.setImageResource(R.mipmap.product_icon);
                            p_name.setText(selectBankStyleBean.getShowName());
                            p_content.setText("所属公司：" + selectBankStyleBean.getCompanyName());
                            money_text.setText(selectBankStyleBean.getMoney()+"元");
                            ye_money.setText("" + selectBankStyleBean.getMoney());
                            p_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            // Any reply that is not code 33 (here the code 1 withdrawal) shows the success dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogTool.OutSuccessDialog(getActivity(), new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String result) {
                            // Closes the activity returned by BaseActivity.app.getBa() as well as
                            // this fragment's own host activity.
                            BaseActivity.app.getBa().finish();
                            getActivity().finish();
                        }
                    });
                }
            });
        }
    }


    /**
     * Uses its own anonymous callback with request code 0, so the fragment's onSuccess never sees
     * this reply.
     */
    private void JudgeIsHasSetPwd() {
        FormBody.Builder par = new FormBody.Builder();
        par.add("token", BaseActivity.app.getToken());
        HttpTool.sendHttp(((BaseActivity) getActivity()), 0, G.address + G.judgePayPwd,
                par, new HttpTool.HttpResult() {
                    @Override
                    public void onSuccess(int requestCode, String response) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the "flag" field of the reply. Only the exact string "0"
                                // is taken as "no password set", so a missing flag (null) goes on
                                // to the password dialog.
                                String paypass = GsonTool.getValue(response, "flag");
                                LogUtil.d("支付密码验证值:"+paypass);
                                if ("0".equals(paypass)) {
                                    // Instead of transferring, sends the user to
                                    // ForgetTradePwActivity with flag "set" to create a password.
                                    // The transfer has to be confirmed again afterwards.
                                    DialogTool.ComDialog(getActivity(), "请设置支付密码", new DialogTool.DPComplete() {
                                        @Override
                                        public void sucess(String result) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("flag", "set");
                                            ((BaseActivity) getActivity()).setIntent(ForgetTradePwActivity.class, bundle);
                                        }
                                    });
                                } else {
                                    //已经设置了支付密码 则输入支付密码
                                    judgeCastAmount();

                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 弹出支付密码输入框
     */
    private void judgeCastAmount() {
        // 弹出支付密码对话框
        DialogTool.PasswordDialog(((BaseActivity) getActivity()), true, "转出金额" + ed_money.getText().toString().trim() + "元",
                new DialogTool.DPComplete() {

                    @Override
                    public void sucess(final String pwd) {
                        // The password typed into the dialog is passed straight on as payPwd in
                        // the withdrawal request.
                        sendHttp(pwd);
                    }
                });
    }

    @Override
    public void onFailure() {

    }
}
