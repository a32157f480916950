/*
 * Links the loan application layout to twenty typed fields. The static table gives each view id a
 * slot from 1 to 20, the public constructor has mapBindings walk the view tree and fill a 21-slot
 * array, and the private constructor casts each slot into its field. All the overridden binding
 * methods do nothing or return false, since no variable or observable is bound.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.BankcardItemView;
import com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;

/** Binding of activity_flborrow_money_layout (apply for a loan): the views the page uses, found once. It has no variables. */
public class ActivityFlborrowMoneyLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.refreshable_view, 1);
        // Slot numbers must match the indexes read in the private constructor; recycleview_product
        // in slot 2 is read back as bindings[2].
        sViewsWithIds.put(R.id.recycleview_product, 2);
        sViewsWithIds.put(R.id.et_money, 3);
        sViewsWithIds.put(R.id.loanmoneyview_term, 4);
        sViewsWithIds.put(R.id.loanmoneyview_type, 5);
        sViewsWithIds.put(R.id.loanmoneyview_interest, 6);
        sViewsWithIds.put(R.id.loanmoneyview_firstpay, 7);
        sViewsWithIds.put(R.id.loanmoneyview_deadline, 8);
        sViewsWithIds.put(R.id.loanmoneyview_organization, 9);
        sViewsWithIds.put(R.id.loanmoneyview_loan_explain, 10);
        sViewsWithIds.put(R.id.loanmoneyview_operator, 11);
        sViewsWithIds.put(R.id.loanmoneyview_inf_operator, 12);
        sViewsWithIds.put(R.id.lay_operator_add, 13);
        sViewsWithIds.put(R.id.lay_add_operator, 14);
        sViewsWithIds.put(R.id.lay_operator_list, 15);
        sViewsWithIds.put(R.id.recycleview_operator, 16);
        sViewsWithIds.put(R.id.bankcardview, 17);
        sViewsWithIds.put(R.id.iv_agreement, 18);
        sViewsWithIds.put(R.id.tv_agreement, 19);
        // The highest slot is 20, which is why the array is sized 21.
        sViewsWithIds.put(R.id.tv_commit, 20);
    }

    public final SwipeLeftView refreshableView;
    public final RecyclerView recycleviewProduct;
    public final EditText etMoney;
    public final LoanMoneyCommonItemView loanmoneyviewTerm;
    public final LoanMoneyCommonItemView loanmoneyviewType;
    public final LoanMoneyCommonItemView loanmoneyviewInterest;
    public final LoanMoneyCommonItemView loanmoneyviewFirstpay;
    public final LoanMoneyCommonItemView loanmoneyviewDeadline;
    public final LoanMoneyCommonItemView loanmoneyviewOrganization;
    public final LoanMoneyCommonItemView loanmoneyviewLoanExplain;
    public final LoanMoneyCommonItemView loanmoneyviewOperator;
    public final LoanMoneyCommonItemView loanmoneyviewInfOperator;
    public final LinearLayout layOperatorAdd;
    public final LinearLayout layAddOperator;
    public final LinearLayout layOperatorList;
    public final RecyclerView recycleviewOperator;
    public final BankcardItemView bankcardview;
    public final ImageView ivAgreement;
    public final TextView tvAgreement;
    public final TextView tvCommit;

    public ActivityFlborrowMoneyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 21 = one root slot plus the 20 mapped views; with a smaller size, writing slot 20 would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ActivityFlborrowMoneyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Each cast assumes the layout's view with that id has the named type; a mismatch throws
        // ClassCastException here, and a missing id leaves the field null.
        refreshableView = (SwipeLeftView) bindings[1];
        recycleviewProduct = (RecyclerView) bindings[2];
        etMoney = (EditText) bindings[3];
        loanmoneyviewTerm = (LoanMoneyCommonItemView) bindings[4];
        loanmoneyviewType = (LoanMoneyCommonItemView) bindings[5];
        loanmoneyviewInterest = (LoanMoneyCommonItemView) bindings[6];
        loanmoneyviewFirstpay = (LoanMoneyCommonItemView) bindings[7];
        loanmoneyviewDeadline = (LoanMoneyCommonItemView) bindings[8];
        loanmoneyviewOrganization = (LoanMoneyCommonItemView) bindings[9];
        loanmoneyviewLoanExplain = (LoanMoneyCommonItemView) bindings[10];
        loanmoneyviewOperator = (LoanMoneyCommonItemView) bindings[11];
        loanmoneyviewInfOperator = (LoanMoneyCommonItemView) bindings[12];
        layOperatorAdd = (LinearLayout) bindings[13];
        layAddOperator = (LinearLayout) bindings[14];
        layOperatorList = (LinearLayout) bindings[15];
        recycleviewOperator = (RecyclerView) bindings[16];
        // BankcardItemView, LoanMoneyCommonItemView and SwipeLeftView are the library's own view
        // classes, so the layout must declare these exact types or subclasses for the casts to
        // pass.
        bankcardview = (BankcardItemView) bindings[17];
        ivAgreement = (ImageView) bindings[18];
        tvAgreement = (TextView) bindings[19];
        tvCommit = (TextView) bindings[20];
        // Clearing the tag removes the layout marker the inflater left on the root, before
        // setRootTag attaches this binding to the root so it can be found from the view later.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because executeBindings has no work, so there is never anything pending to
        // apply.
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
