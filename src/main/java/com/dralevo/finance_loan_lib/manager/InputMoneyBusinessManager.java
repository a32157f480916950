package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.math.BigDecimal;

/** Keeps a typed amount of money sane: two decimals at most, and no more than may be paid or borrowed. */
public class InputMoneyBusinessManager {

    /** an amount to repay: at most two decimals, at most max */
    public static void checkInputMoney(Editable editable, EditText editText, String max, Activity activity) {
        String text = editable.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot > 3) {
            editable.delete(dot + 3, text.length());
            return;
        }
        capAt(editable, editText, max, "最多可还" + max + "元", activity);
    }

    /** an amount to borrow: at most what credit is left (a negative max: no limit) */
    public static void checkLoanMoney(Editable editable, EditText editText, String max, Activity activity) {
        capAt(editable, editText, max, "当前最多可借" + max + "元", activity);
    }

    private static void capAt(Editable editable, EditText editText, String max, String message, Activity activity) {
        try {
            BigDecimal limit = new BigDecimal(max);
            if (editable.length() > 0 && limit.signum() >= 0 && new BigDecimal(editable.toString()).compareTo(limit) > 0) {
                ToastUtil.show(activity, message);
                editable.replace(0, editable.length(), limit.stripTrailingZeros().toPlainString());
                editText.setSelection(editText.getText().length());
            }
        } catch (NumberFormatException e) {
            // no limit known, or not a number yet: nothing to cap
        }
    }
}
