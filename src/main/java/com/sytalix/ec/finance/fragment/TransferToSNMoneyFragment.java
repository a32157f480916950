/*
 * Lets the user move an entered amount from the wallet balance to cement payment, confirming it
 * through two dialogs. onCreateView inflates the layout. initView then routes the company row and
 * the confirm button to onClick and gives the amount field a UiUtils input watcher, and initData
 * creates the company list. Choosing a company opens a single-select dialog whose callback stores
 * the position, and the next dialog gets that position as its preselection. Confirming reads the
 * trimmed amount, stops with a toast when it is empty, shows a confirmation dialog and then a
 * pay-password dialog, and starts RemainResultActivity only after the password passes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogSingleSelectAdapter;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;
import com.sytalix.ec.dialog.InputPayPwdDialogFragment;
import com.sytalix.ec.finance.RemainResultActivity;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包余额转出至水泥款
 */
public class TransferToSNMoneyFragment extends Fragment implements View.OnClickListener {
    /**
     * Rebuilt as a new empty list by initData on each onCreateView and passed as the options of
     * the company dialog.
     */
    protected List<DialogItemChooseBaseBean> companyList;
    /**
     * Position picked in the company dialog, or -1 until a pick; it lives on the fragment, so it
     * survives a view rebuild that replaces companyList.
     */
    protected int mChooseCompanyIndex = -1;
    /**
     * Set in initView and read in onClick, so the confirm click works only once the view has been
     * created.
     */
    protected EditText transferMoneyEt;
    /**
     * Shared instance handed out by instance() and cleared in onDestroy.
     */
    protected static TransferToSNMoneyFragment mTransferToSNMoneyFragment;

    /**
     * Returns one shared fragment kept in a static field. Until that fragment is destroyed, every
     * caller gets that same object.
     */
    public static TransferToSNMoneyFragment instance() {
        if (mTransferToSNMoneyFragment == null) {
            mTransferToSNMoneyFragment = new TransferToSNMoneyFragment();
        }
        return mTransferToSNMoneyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer shared instance in place when an older fragment is
        // destroyed.
        if (mTransferToSNMoneyFragment == this) {
            mTransferToSNMoneyFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transferto_sn_money, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        companyList = new ArrayList<>();
    }

    private void initView(View rootView) {
        RelativeLayout chooseCompany = rootView.findViewById(R.id.id_rl_chooseCompany);
        chooseCompany.setOnClickListener(this);

        TextView sureTransfer = rootView.findViewById(R.id.id_tv_sure_transfer);
        sureTransfer.setOnClickListener(this);
        transferMoneyEt = rootView.findViewById(R.id.id_et_transferMoney);
        UiUtils.addDoubleInputLimitTextWatcher(transferMoneyEt);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        switch (vId) {
            case R.id.id_rl_chooseCompany:
                chooseCompany(companyList);
                break;

            case R.id.id_tv_sure_transfer:
                // Trimming makes whitespace-only input count as empty: for example "  " becomes ""
                // and triggers the toast.
                String transferMoney = transferMoneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(transferMoney)) {
                    ToastTools.showShort(getActivity(), "请输入转出金额");
                    return;
                }
                sureTransfer(transferMoney);
                break;
            default:

                break;
        }
    }

    private void sureTransfer(String transferMoney) {
        //金额部分变色处理
        String content = "钱包余额转出至水泥款，\n金额" + transferMoney + "元";
        // With amount 100 the text ends in 金额100元, and "100" is the substring handed to getSpanStr
        // with the theme red color.
        CharSequence charSequence = UiUtils.getSpanStr(content, new String[]{transferMoney}, R.color.theme_red);
        new DialogTools(getActivity()).showDialogDouble("transfer", "确定转出", charSequence, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPayPwdDialogFragment instance = InputPayPwdDialogFragment.newInstance(new InputPayPwdDialogFragment.IPayPwdVerifyPass() {
                    @Override
                    public void onIPayPwdPass(String pwd) {
                        // Runs only from the password-pass callback and passes tag 1 to the result
                        // screen.
                        startActivity(new Intent(getActivity(), RemainResultActivity.class).putExtra("tag", 1));
                    }
                });
                // Shown through the activity's framework FragmentManager, so getActivity() must be
                // non-null when the button is pressed.
                instance.show(getActivity().getFragmentManager(), "inputpaypwd");
            }
        }, false, Gravity.CENTER);
    }

    private void chooseCompany(List<DialogItemChooseBaseBean> companyList) {
        // mChooseCompanyIndex is passed so the dialog opens with the last pick selected, or with
        // none selected at -1.
        new DialogTools(getActivity()).showSingleSelectsDialog(getActivity(), "company", mChooseCompanyIndex
                , companyList, new DialogSingleSelectAdapter.IOnRootLayClickListener() {
                    @Override
                    public void onSelected(int position, DialogItemChooseBaseBean chooseItemObj) {
                        mChooseCompanyIndex = position;
                    }
                }, true).show();
    }

}
