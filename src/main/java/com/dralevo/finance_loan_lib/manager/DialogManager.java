/*
 * Every method builds its UI fresh from the given Activity. The single eagerly built instance
 * holds no state, so calls from different pages do not interfere. Only the password dialog reports
 * back, through ResultsCallback, and it does so only on success.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import app.share.com.utils.StringUtils;

/** The loan pages' own dialogs: set the trade password, a repayment plan, share, a hint. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** asks for a new six-digit trade password twice; callback(true, password) when both agree */
    public void setTradePasswordDialog(final Activity activity, final ResultsCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.fl_dialog_set_trade_password);
        final EditText pwd = (EditText) dialog.findViewById(R.id.fl_et_pay_pwd);
        final EditText again = (EditText) dialog.findViewById(R.id.fl_et_pay_pwd_again);
        dialog.findViewById(R.id.fl_tv_pay_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p = pwd.getText().toString();
                // matches needs the whole string to be digits: "123456" passes, while "12345" or
                // "12345a" shows the format toast and leaves the dialog open.
                if (!p.matches("\\d{6}")) {
                    ToastUtil.show(activity, "请输入6位数字交易密码");
                } else if (!p.equals(again.getText().toString())) {
                    ToastUtil.show(activity, "两次输入的密码不一致");
                } else {
                    // The callback is reached only here, with true; closing the dialog any other
                    // way reports nothing.
                    dialog.dismiss();
                    callback.callback(true, p);
                }
            }
        });
        dialog.show();
    }

    /** the plan of a loan */
    public void repayPlanDialog(Activity activity, ExpectRepayPlanBean bean) {
        planDialog(activity, "还款计划", bean);
    }

    /** the plan an amount would have if borrowed now */
    public void repayPlanDialog2(Activity activity, ExpectRepayPlanBean bean) {
        planDialog(activity, "预计还款计划", bean);
    }

    private void planDialog(Activity activity, String title, ExpectRepayPlanBean bean) {
        StringBuilder plan = new StringBuilder("利息共" + StringUtils.getCommaNumber(bean.getRepayInterest()) + "元\n");
        // A null period list leaves just the interest line.
        if (bean.getPeriodList() != null) {
            for (ExpectRepayPlanBean.PeriodBean p : bean.getPeriodList()) {
                // Only the total goes through getCommaNumber; capital and interest are appended as
                // the bean returns them.
                plan.append("\n第").append(p.getPeriod()).append("期  ").append(p.getRepayDate()).append("  应还")
                        .append(StringUtils.getCommaNumber(p.getTotal())).append("元（本金").append(p.getCapital())
                        .append("，利息").append(p.getInterest()).append("）");
            }
        }
        // A null listener on the button just closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(plan).setPositiveButton("知道了", null).show();
    }

    /** shares the page's title through the apps that can send text */
    public void shareDialog(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(activity.getTitle()));
        // createChooser shows the picker every time, even if the user has set a default app for
        // text.
        activity.startActivity(Intent.createChooser(send, "分享"));
    }

    public void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
