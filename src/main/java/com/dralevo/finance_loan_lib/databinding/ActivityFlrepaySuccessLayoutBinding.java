/*
 * Keeps typed handles on the five mapped views of the repayment result page: three texts, a
 * LinearLayout and a BannerView. Construction runs mapBindings once over the inflated tree into a
 * six-slot array. The fields are copied from those slots and never change afterwards. The
 * overrides leave nothing to bind or refresh.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.view.BannerView;

/** Binding of activity_flrepay_success_layout (the repayment's result): the views the page uses, found once. It has no variables. */
public class ActivityFlrepaySuccessLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.tv_status, 1);
        sViewsWithIds.put(R.id.tv_repay_total, 2);
        sViewsWithIds.put(R.id.tv_repay_plan, 3);
        sViewsWithIds.put(R.id.lay_banner, 4);
        sViewsWithIds.put(R.id.banner, 5);
    }

    public final TextView tvStatus;
    public final TextView tvRepayTotal;
    public final TextView tvRepayPlan;
    public final LinearLayout layBanner;
    public final BannerView banner;

    public ActivityFlrepaySuccessLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root at 0 and the five ids of the table; this count must grow
        // whenever the table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityFlrepaySuccessLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvStatus = (TextView) bindings[1];
        tvRepayTotal = (TextView) bindings[2];
        tvRepayPlan = (TextView) bindings[3];
        layBanner = (LinearLayout) bindings[4];
        // BannerView is this library's own view class, so the layout must use that class at this
        // id or the cast fails.
        banner = (BannerView) bindings[5];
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
