/*
 * Gives the repay-principal page direct, typed handles on its 24 mapped views, resolved in a
 * single pass when the binding is built. mapBindings fills a 25-slot array by walking the layout
 * once, using the table built in the static block. The private constructor copies each slot into
 * its field by the same index. Because the fields are final and set only there, the views stay
 * fixed for the binding's life, and the overrides below leave nothing to bind or refresh.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dralevo.finance_loan_lib.R;

/** Binding of activity_flrepay_advance_principal_layout (repay principal): the views the page uses, found once. It has no variables. */
public class ActivityFlrepayAdvancePrincipalLayoutBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; these indices and the casts in the
     * private constructor must stay in step, or a field gets the wrong view or the build throws a
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.lay_all_money, 1);
        sViewsWithIds.put(R.id.tv_all_money, 2);
        sViewsWithIds.put(R.id.et_money, 3);
        sViewsWithIds.put(R.id.iv_edit, 4);
        sViewsWithIds.put(R.id.tv_hint, 5);
        sViewsWithIds.put(R.id.tv_capital, 6);
        sViewsWithIds.put(R.id.tv_interest, 7);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 8);
        sViewsWithIds.put(R.id.tv_overdue_fee, 9);
        // The constructor casts this slot to TextView, so the view at this id must be a TextView
        // or a subclass such as Button.
        sViewsWithIds.put(R.id.btn_repay_overdue, 10);
        sViewsWithIds.put(R.id.rlay_service_fee, 11);
        sViewsWithIds.put(R.id.tv_pre_repay_fee, 12);
        sViewsWithIds.put(R.id.iv_pre_repay_fee, 13);
        sViewsWithIds.put(R.id.rlay_more_fee, 14);
        sViewsWithIds.put(R.id.tv_more_fee, 15);
        sViewsWithIds.put(R.id.pay_way_rl, 16);
        sViewsWithIds.put(R.id.iv_bankcard, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.tv_content, 19);
        sViewsWithIds.put(R.id.tv_state, 20);
        sViewsWithIds.put(R.id.tv_recharge, 21);
        sViewsWithIds.put(R.id.iv_select, 22);
        sViewsWithIds.put(R.id.tv_total_money, 23);
        sViewsWithIds.put(R.id.tv_commit, 24);
    }

    public final LinearLayout layAllMoney;
    public final TextView tvAllMoney;
    public final EditText etMoney;
    public final ImageView ivEdit;
    public final TextView tvHint;
    public final TextView tvCapital;
    public final TextView tvInterest;
    public final RelativeLayout rlayOverdueFee;
    public final TextView tvOverdueFee;
    public final TextView btnRepayOverdue;
    public final RelativeLayout rlayServiceFee;
    public final TextView tvPreRepayFee;
    public final ImageView ivPreRepayFee;
    public final RelativeLayout rlayMoreFee;
    public final TextView tvMoreFee;
    public final RelativeLayout payWayRl;
    public final ImageView ivBankcard;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvState;
    public final TextView tvRecharge;
    public final ImageView ivSelect;
    public final TextView tvTotalMoney;
    public final TextView tvCommit;

    public ActivityFlrepayAdvancePrincipalLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is root slot 0 plus the 24 ids above; adding a view means raising this count as well
        // as adding a table entry and a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private ActivityFlrepayAdvancePrincipalLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked, which is why onFieldChange never has anything
        // to handle.
        super(bindingComponent, root, 0);
        layAllMoney = (LinearLayout) bindings[1];
        tvAllMoney = (TextView) bindings[2];
        etMoney = (EditText) bindings[3];
        ivEdit = (ImageView) bindings[4];
        tvHint = (TextView) bindings[5];
        tvCapital = (TextView) bindings[6];
        tvInterest = (TextView) bindings[7];
        rlayOverdueFee = (RelativeLayout) bindings[8];
        tvOverdueFee = (TextView) bindings[9];
        btnRepayOverdue = (TextView) bindings[10];
        rlayServiceFee = (RelativeLayout) bindings[11];
        tvPreRepayFee = (TextView) bindings[12];
        ivPreRepayFee = (ImageView) bindings[13];
        rlayMoreFee = (RelativeLayout) bindings[14];
        tvMoreFee = (TextView) bindings[15];
        payWayRl = (RelativeLayout) bindings[16];
        ivBankcard = (ImageView) bindings[17];
        tvTitle = (TextView) bindings[18];
        tvContent = (TextView) bindings[19];
        tvState = (TextView) bindings[20];
        tvRecharge = (TextView) bindings[21];
        ivSelect = (ImageView) bindings[22];
        tvTotalMoney = (TextView) bindings[23];
        tvCommit = (TextView) bindings[24];
        // Clears the tag the root was inflated with, then setRootTag links the root to this
        // binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so a caller setting a layout variable learns that it was not
        // taken.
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
