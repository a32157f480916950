/*
 * Holds the form for moving wallet balance out to a bank card, handed out as one shared instance
 * by instance() until onDestroy clears it. onCreateView inflates the form, wires the company row
 * and transfer button, builds a local five-entry company list and asks the server for the withdraw
 * card, showing the first card returned and keeping it in produceBean. A transfer tap rejects a
 * blank amount, asks for confirmation, then for the pay password, and a passed check opens
 * RemainResultActivity. JudgeIsHasSetPwd carries a separate server-side flow: set-password check,
 * password verification and withdrawal submission, using produceBean and the amount field.
 */
package com.sytalix.ec.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogSingleSelectAdapter;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;
import com.sytalix.ec.dialog.InputPayPwdDialogFragment;
import com.sytalix.ec.finance.RemainResultActivity;
import com.sytalix.ec.finance.utils.FinanceHttp;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TransferToBankFragment extends Fragment implements View.OnClickListener {

    /**
     * Index of the chosen company, -1 while none is chosen; handed to the single-select dialog and
     * overwritten by the index reported in onSelected.
     */
    protected int mChooseCompanyIndex=-1;

    /**
     * Rebuilt in initData each time the view is created, so after each view creation it holds five
     * newly made entries.
     */
    protected List<DialogItemChooseBaseBean> companyList;

    /**
     * Shared instance behind instance(); onDestroy clears it, after which the next instance() call
     * makes a new fragment.
     */
    protected static TransferToBankFragment mTransferToBankFragment;
    private ImageView id_iv_icon_bank;
    private TextView id_tv_bank;
    private TextView id_tv_bank_limit;
    /**
     * First card from the bank reply; stays null until a reply with at least one card arrives, and
     * JudgeIsHasSetPwd reads its id for the withdrawal.
     */
    public ProduceBean produceBean;
    /**
     * Returns one shared instance, created on the first call. Until that fragment is destroyed,
     * every later caller gets that same fragment object.
     */
    public static TransferToBankFragment instance(){
        if (mTransferToBankFragment==null){
            mTransferToBankFragment = new TransferToBankFragment();
        }
        return mTransferToBankFragment;
    }

    /**
     * The identity check leaves the shared reference alone when some other TransferToBankFragment
     * is destroyed, so only the fragment it points to can clear it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTransferToBankFragment == this) {
            mTransferToBankFragment = null;
        }
    }
    protected EditText transferMoneyEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with false takes layout parameters from the parent while leaving the
        // actual attach to the fragment manager.
        View view = inflater.inflate(R.layout.layout_fragment_transfer_to_bank, container,false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Fills the company list locally, then asks the server for the user's withdraw bank card to
     * show above the form.
     */
    private void initData() {
        companyList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Entries get the index 0 to 4 as suffix, giving 浙江销售0 through 浙江销售4.
            DialogItemChooseBaseBean itemChooseBaseBean = new DialogItemChooseBaseBean("", "浙江销售"+i);
            companyList.add(itemChooseBaseBean);
        }

        //检测是不是有银行卡，有的话显示银行卡信息
        Map<String, String> map = new HashMap<>(5);
        map.put("token", HSSNApplication.getInstance(getActivity()).getToken());
        // The request carries the token and type "0" and is posted to G.address plus
        // G.getBankToWithdraw.
        map.put("type","0");
        FinanceHttp.postString(getActivity(), G.address + G.getBankToWithdraw,
                map, new RequestCallback() {
                    @Override
                    public void success(String response) {
                        super.success(response);
                        // The user may have left the screen before the reply; a detached
                        // fragment has no context to load the card image with.
                        if (getContext() == null) {
                            return;
                        }
                        // Gson reads the reply as a JSON array of ProduceBean; an empty array
                        // leaves the card views and produceBean as they were.
                        List<ProduceBean> produceBeanList = new Gson().fromJson(response, new TypeToken<List<ProduceBean>>() {
                        }.getType());
                        if (produceBeanList.size() > 0) {
                            produceBean = produceBeanList.get(0);
                            Glide.with(getContext()).load(produceBean.getImgUrl()).placeholder(R.drawable.n_default_img).into(id_iv_icon_bank);
                            id_tv_bank.setText(produceBean.getBankName());
                            // Null or empty content clears the limit text, so no earlier text
                            // remains next to a card without limits.
                            if (TextUtils.isEmpty(produceBean.getBankContent())){
                                id_tv_bank_limit.setText("");
                            }
                            else{
                                id_tv_bank_limit.setText(produceBean.getBankContent());
                            }
                        }
                    }

                    // Both error overrides only delegate to RequestCallback, so a failed lookup
                    // gets its default handling and the card area stays unchanged.
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onError(String response) {
                        super.onError(response);
                    }
                });
    }

    private void initView(View view) {

        RelativeLayout id_rl_chooseCompany = (RelativeLayout) view.findViewById(R.id.id_rl_chooseCompany);
        transferMoneyEt = ((EditText) view.findViewById(R.id.id_et_transferMoney));
        UiUtils.addDoubleInputLimitTextWatcher(transferMoneyEt);
        TextView transferOutTv = (TextView) view.findViewById(R.id.id_tv_transferOut);
        id_iv_icon_bank=(ImageView)view.findViewById(R.id.id_iv_icon_bank);
        id_tv_bank=(TextView)view.findViewById(R.id.id_tv_bank);
        id_tv_bank_limit=(TextView)view.findViewById(R.id.id_tv_bank_limit);
        transferOutTv.setOnClickListener(this);
        id_rl_chooseCompany.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_chooseCompany:
                chooseCompany(companyList);
                break;
            case R.id.id_tv_transferOut:
                // The amount is trimmed and only blank input is rejected with a toast; any other
                // text, such as 0, goes straight to the confirmation dialog.
                String money = transferMoneyEt.getText().toString().trim();
                if(TextUtils.isEmpty(money)){
                    ToastTools.showShort(getActivity(), "请输入转出金额");
                }else{
                    sureTransfer(money);
                }
                break;
        }
    }

    /**
     * Shows a two-button confirmation with the amount; only the confirm button continues, into the
     * pay password dialog.
     */
    private void sureTransfer(String money) {
        String msg = "钱包余额转出至水泥款，\n金额"+money+"元";

        CharSequence htmlSpan = UiUtils.getSpanStr(msg,new String[]{money},R.color.theme_red);

        new DialogTools(getActivity()).showDialogDouble("transfer", "确定转出", htmlSpan, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay password dialog is shown through the activity's framework
                // FragmentManager, not this support fragment's own manager; a passed check opens
                // RemainResultActivity with tag 3.
                InputPayPwdDialogFragment.newInstance(new InputPayPwdDialogFragment.IPayPwdVerifyPass() {
                    @Override
                    public void onIPayPwdPass(String payPwd) {
                        //验证成功后-》跳转到验证结果页面
                        startActivity(new Intent(getActivity(),RemainResultActivity.class).putExtra("tag",3));
                    }
                }).show(getActivity().getFragmentManager(), "inputpaypwd");

            }
        },false,Gravity.CENTER);
    }

    /**
     * Opens the single-select dialog over companyList with the current index; the choice is only
     * remembered in mChooseCompanyIndex and is not shown elsewhere in this fragment.
     */
    private void chooseCompany(List<DialogItemChooseBaseBean> items) {
        new DialogTools(getActivity()).showSingleSelectsDialog(getActivity(),"company", mChooseCompanyIndex, items, new DialogSingleSelectAdapter.IOnRootLayClickListener() {
            @Override
            public void onSelected(int selectIndex, DialogItemChooseBaseBean itemChooseBaseBean) {
                mChooseCompanyIndex = selectIndex;
            }
        },true).show();
    }


    //是否设置支付密码
    private void JudgeIsHasSetPwd() {
        // Runs the withdrawal as a chain of requests, each started from the previous one's success
        // callback: pay-password-set check, password check, then the withdrawal insert, so the
        // nesting fixes their order.
        Map<String, String> map = new HashMap<String, String>(5);
        map.put("token", HSSNApplication.getInstance(getActivity()).getToken());
        FinanceHttp.postString(getActivity(), G.address + G.judgePayPwd, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                String data = GsonTool.getValue(response, "flag");
                LogUtil.d("支付密码验证值:" + data);
                // A flag of "0" means no pay password is set, and confirming opens
                // ForgetTradePwActivity with flag "set"; any other value, including null, goes to
                // the password dialog.
                if ("0".equals(data)) {
                    DialogTool.ComDialog(getActivity(), "请设置支付密码", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String data) {
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "set");
                            Intent intent = new Intent(getActivity(), ForgetTradePwActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    //弹窗输入密码界面
                    DialogTool.PasswordDialog(getActivity(), true, "提现金额" + transferMoneyEt.getText().toString().trim() + "元", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(final String data) {
                            Map<String, String> map = new HashMap<String, String>(5);
                            map.put("token", HSSNApplication.getInstance(getActivity()).getToken());
                            // data is final so the same password can be sent again in the nested
                            // insert request.
                            map.put("payPwd", data);
                            FinanceHttp.postString(getActivity(), G.address + G.checkPayPwd, map, new RequestCallback() {
                                @Override
                                public void success(String response) {
                                    super.success(response);
                                    //密码核对成功后提交提现，再去提现成功页面
                                    Map<String, String> maps = new HashMap<String, String>(5);
                                    maps.put("token", HSSNApplication.getInstance(getActivity()).getToken());
                                    maps.put("payPwd", data);
                                    // produceBean must already hold a card from initData's reply;
                                    // its id is sent as bankCardId, with account "0".
                                    maps.put("bankCardId", produceBean.getId() + "");
                                    maps.put("withdrawMoney", transferMoneyEt.getText().toString().trim());
                                    maps.put("account", "0");
                                    FinanceHttp.postString(getActivity(), G.address + G.insert, maps, new RequestCallback() {
                                        @Override
                                        public void success(String response) {
                                            super.success(response);
                                            // The reply's "day" value becomes the time extra on
                                            // the success screen; the amount is read from the
                                            // field again at this point.
                                            String day = GsonTool.getValue(response, "day");
                                            BaseTool.toMSG(getActivity(), "提现成功");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("money", transferMoneyEt.getText().toString().trim());
                                            bundle.putString("time", day);
                                            Intent intent = new Intent(getActivity(), ActiveFinaceOutSuccessActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            // After the success screen starts, the host activity
                                            // is finished so back does not return to the form.
                                            getActivity().finish();
                                        }
                                    });

                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
            }
        });
    }
}
