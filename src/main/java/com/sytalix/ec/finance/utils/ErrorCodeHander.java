/*
 * Turns a server error code into a UI reaction: only code 100104 is handled, by a dialog whose
 * confirm opens an activity by class name, and any other code does nothing.
 */
package com.sytalix.ec.finance.utils;

import android.content.Context;
import android.content.Intent;

import com.sytalix.finance.impl.ConfirmCallBack;
import com.sytalix.finance.tools.DialogTool;

public class ErrorCodeHander {

    /**
     * 如果新增错误码,请拼写正确的业务方法
     */
    public static void error(final Context context, String errCode) {
        // A switch on a String throws NullPointerException when errCode is null.
        switch (errCode) {
            case "100104":
                //未绑定财务账户的情况
                DialogTool.ShowUnrelatedFinancialAccountsDialog(context, new ConfirmCallBack() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.app.hs.activity.receipt.MyIncomeActivity");
                        context.startActivity(intent);
                    }
                });
                break;

            default:
                break;
        }
    }
}
