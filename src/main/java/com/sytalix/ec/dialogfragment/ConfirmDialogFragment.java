/*
 * A confirmation dialog with a content line and cancel and confirm buttons. Public setters only
 * store texts and listeners in fields. When the base class calls initView with the inflated view,
 * the three TextViews are looked up and the stored values are applied. A null or empty string
 * keeps the layout's own text, and a null listener leaves that button with no click handler.
 */
package com.sytalix.ec.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;

public class ConfirmDialogFragment extends BaseAbsDialogFragment{

    protected TextView contentTv;
    protected TextView cancelTv;
    protected TextView sureTv;

    private String contentStr;
    private String cancelStr;
    private String sureStr;
    private View.OnClickListener onCancelBtnClickLinstener;
    private View.OnClickListener onSureBtnClickListener;

    @Override
    protected void initView(View view) {
        // Base initialisation runs before the views here are looked up and filled.
        super.initView(view);
        contentTv = view.findViewById(R.id.id_tv_content);
        cancelTv = view.findViewById(R.id.id_tv_cancel);
        sureTv = view.findViewById(R.id.id_tv_sure);
        // Values are applied only at this point, so setters called after the view exists have no
        // visible effect until the view is built again.
        setContent();
        setCancel();
        setSure();
        setCancelOnClick();
        setSureOnClick();
    }

    private void setContent() {
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the layout's
        // default text stays.
        if (!TextUtils.isEmpty(contentStr)) {
            contentTv.setText(contentStr);
        }
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    private void setCancel() {
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelTv.setText(cancelStr);
        }
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    private void setSure() {
        if (!TextUtils.isEmpty(sureStr)) {
            sureTv.setText(sureStr);
        }
    }

    public void setSureStr(String sureStr) {
        this.sureStr = sureStr;
    }

    public void setSureOnClickListener(View.OnClickListener onSureBtnClickListener){
        this.onSureBtnClickListener = onSureBtnClickListener;
    }

    private void setSureOnClick() {
        if (null != onSureBtnClickListener){
            sureTv.setOnClickListener(onSureBtnClickListener);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener onCancelBtnClickLinstener) {
        this.onCancelBtnClickLinstener = onCancelBtnClickLinstener;
    }

    private void setCancelOnClick() {
        if (null != onCancelBtnClickLinstener){
            cancelTv.setOnClickListener(onCancelBtnClickLinstener);
        }
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain id_tv_content, id_tv_cancel and id_tv_sure, because initView
        // uses the looked-up views without null checks.
        return R.layout.layout_dialogfragment_confirm;
    }
}
