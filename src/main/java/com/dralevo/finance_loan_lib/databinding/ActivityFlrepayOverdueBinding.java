/*
 * Holds typed handles on the 13 mapped views of the overdue-fee repayment page, resolved in one
 * pass when the binding is built. The public constructor lets mapBindings walk the view tree into
 * a 14-slot array keyed by the static id table. The private constructor then casts each slot into
 * its final field. Nothing in the layout is tied to data, so the lifecycle overrides are empty or
 * return false.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dralevo.finance_loan_lib.R;

/** Binding of activity_flrepay_overdue (repay overdue fees): the views the page uses, found once. It has no variables. */
public class ActivityFlrepayOverdueBinding extends ViewDataBinding {
    /**
     * Id-to-slot table shared by every instance and filled once, when the class loads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.tv_all_money, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.tv_overdue_fee, 4);
        sViewsWithIds.put(R.id.pay_way_rl, 5);
        sViewsWithIds.put(R.id.iv_bankcard, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.tv_state, 9);
        sViewsWithIds.put(R.id.tv_recharge, 10);
        sViewsWithIds.put(R.id.iv_select, 11);
        sViewsWithIds.put(R.id.tv_total_money, 12);
        sViewsWithIds.put(R.id.tv_commit, 13);
    }

    public final TextView tvAllMoney;
    public final EditText etMoney;
    public final ImageView ivEdit;
    public final TextView tvOverdueFee;
    public final RelativeLayout payWayRl;
    public final ImageView ivBankcard;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvState;
    public final TextView tvRecharge;
    public final ImageView ivSelect;
    public final TextView tvTotalMoney;
    public final TextView tvCommit;

    public ActivityFlrepayOverdueBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots hold the root at 0, then ids 1 to 13; a mapped id not found under root leaves
        // its slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivityFlrepayOverdueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvAllMoney = (TextView) bindings[1];
        // Each cast assumes the view type the layout uses at that id; a different type throws
        // ClassCastException while the binding is built.
        etMoney = (EditText) bindings[2];
        ivEdit = (ImageView) bindings[3];
        tvOverdueFee = (TextView) bindings[4];
        payWayRl = (RelativeLayout) bindings[5];
        ivBankcard = (ImageView) bindings[6];
        tvTitle = (TextView) bindings[7];
        tvContent = (TextView) bindings[8];
        tvState = (TextView) bindings[9];
        tvRecharge = (TextView) bindings[10];
        ivSelect = (ImageView) bindings[11];
        tvTotalMoney = (TextView) bindings[12];
        tvCommit = (TextView) bindings[13];
        // The root's inflated tag is cleared, then setRootTag links the root back to this binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: with nothing bound, there is never work waiting for
        // executePendingBindings.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
