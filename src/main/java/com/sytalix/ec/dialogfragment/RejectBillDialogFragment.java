/*
 * A dialog where the user types a reason for rejecting a bill. A TextWatcher keeps a counter label
 * in step with the typed length, and cancel just dismisses. Submit trims the text and rejects
 * empty input with a toast. Otherwise it passes the text to the optional IRejectBillInterfac
 * callback, shows a confirmation toast and dismisses.
 */
package com.sytalix.ec.dialogfragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.GrayToast;

/**
 * 拒绝账单填写原因
 */

public class RejectBillDialogFragment extends BaseAbsDialogFragment{


    protected TextView mBillTints;
    protected Button cancelButton;
    protected Button submitButton;
    protected EditText questionEditText;
    protected IRejectBillInterfac mIRejectBillInterface;

    @Override
    protected void initView(View view) {
        super.initView(view);
        findView(view);
        // findView must run first, because bindView uses all four views.
        bindView();
    }

    public void setmIRejectBillInterface(IRejectBillInterfac iRejectBillInterface){
        mIRejectBillInterface = iRejectBillInterface;
    }

    private void bindView() {
        questionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 30, for example "12/30"; this code
                // does not itself limit how much can be typed.
                mBillTints.setText(s.length() + "/30");
            }
        });

        cancelButton.setOnClickListener(v -> dismiss());

        submitButton.setOnClickListener(v -> {
            // Because the text is trimmed, a reason made only of spaces counts as empty and is
            // refused.
            String content = questionEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                GrayToast.showShort("请填写拒绝理由");
                return;
            }
            // The callback and toast run before dismiss, while the dialog is still shown.
            billDisAgree(content);
            dismiss();
        });
    }

    private void findView(View view) {
        cancelButton = view.findViewById(R.id.bill_cancel);
        submitButton = view.findViewById(R.id.bill_submit);
        questionEditText = view.findViewById(R.id.bill_question);
        mBillTints = view.findViewById(R.id.bill_tints);
    }

    public void billDisAgree(String content) {
        // The callback is optional, and without it the confirmation toast still appears, so the
        // reason is shown but not passed on.
        if(mIRejectBillInterface!=null){
            mIRejectBillInterface.getRejectStr(content);
        }
        GrayToast.showShort("拒绝当前账单");
    }

    public interface IRejectBillInterfac{
        void getRejectStr(String str);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.rz_bill_fill_status;
    }
}
