/*
 * Links the interest repayment layout to twenty-one typed fields. The static table gives each view
 * id a slot from 1 to 21, mapBindings fills a 22-slot array from the view tree, and the private
 * constructor casts each slot into its field. Every overridden binding method is empty or returns
 * false.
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

/** Binding of activity_flrepay_advance_interest_layout (repay interest): the views the page uses, found once. It has no variables. */
public class ActivityFlrepayAdvanceInterestLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.lay_all_money, 1);
        sViewsWithIds.put(R.id.tv_all_money, 2);
        // The id et_money also appears in the loan application layout; each binding maps only the
        // view found in its own layout for that id.
        sViewsWithIds.put(R.id.et_money, 3);
        sViewsWithIds.put(R.id.iv_edit, 4);
        sViewsWithIds.put(R.id.tv_hint, 5);
        sViewsWithIds.put(R.id.rl_repay, 6);
        sViewsWithIds.put(R.id.tv_repay_txt, 7);
        // btnRepay (slot 8) and btnRepayOverdue (slot 12) are typed TextView, so the layout's
        // views with those ids must be TextView or a subclass such as Button.
        sViewsWithIds.put(R.id.btn_repay, 8);
        sViewsWithIds.put(R.id.tv_interest, 9);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 10);
        sViewsWithIds.put(R.id.tv_overdue_fee, 11);
        sViewsWithIds.put(R.id.btn_repay_overdue, 12);
        sViewsWithIds.put(R.id.pay_way_rl, 13);
        sViewsWithIds.put(R.id.iv_bankcard, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tv_content, 16);
        sViewsWithIds.put(R.id.tv_state, 17);
        sViewsWithIds.put(R.id.tv_recharge, 18);
        sViewsWithIds.put(R.id.iv_select, 19);
        sViewsWithIds.put(R.id.tv_total_money, 20);
        sViewsWithIds.put(R.id.tv_commit, 21);
    }

    public final LinearLayout layAllMoney;
    public final TextView tvAllMoney;
    public final EditText etMoney;
    public final ImageView ivEdit;
    public final TextView tvHint;
    public final RelativeLayout rlRepay;
    public final TextView tvRepayTxt;
    public final TextView btnRepay;
    public final TextView tvInterest;
    public final RelativeLayout rlayOverdueFee;
    public final TextView tvOverdueFee;
    public final TextView btnRepayOverdue;
    public final RelativeLayout payWayRl;
    public final ImageView ivBankcard;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvState;
    public final TextView tvRecharge;
    public final ImageView ivSelect;
    public final TextView tvTotalMoney;
    public final TextView tvCommit;

    public ActivityFlrepayAdvanceInterestLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 22 = the root slot plus 21 mapped views; the highest index written is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private ActivityFlrepayAdvanceInterestLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, as the 0 tells the base class.
        super(bindingComponent, root, 0);
        // A view whose type does not match its cast throws ClassCastException at construction; an
        // id missing from the layout leaves its field null.
        layAllMoney = (LinearLayout) bindings[1];
        tvAllMoney = (TextView) bindings[2];
        etMoney = (EditText) bindings[3];
        ivEdit = (ImageView) bindings[4];
        tvHint = (TextView) bindings[5];
        rlRepay = (RelativeLayout) bindings[6];
        tvRepayTxt = (TextView) bindings[7];
        btnRepay = (TextView) bindings[8];
        tvInterest = (TextView) bindings[9];
        rlayOverdueFee = (RelativeLayout) bindings[10];
        tvOverdueFee = (TextView) bindings[11];
        btnRepayOverdue = (TextView) bindings[12];
        payWayRl = (RelativeLayout) bindings[13];
        ivBankcard = (ImageView) bindings[14];
        tvTitle = (TextView) bindings[15];
        tvContent = (TextView) bindings[16];
        tvState = (TextView) bindings[17];
        tvRecharge = (TextView) bindings[18];
        ivSelect = (ImageView) bindings[19];
        tvTotalMoney = (TextView) bindings[20];
        tvCommit = (TextView) bindings[21];
        // The root's layout tag is cleared before setRootTag ties this binding to the root view
        // for later lookup.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing ever becomes pending, since executeBindings does no work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id by returning false.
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
