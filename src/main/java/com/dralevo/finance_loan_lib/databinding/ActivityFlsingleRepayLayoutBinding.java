/*
 * Gives typed access to the two mapped views of the single-loan repay page: a TwoTitleTabBar and a
 * ViewPager. They are found in one mapBindings pass over the inflated root into a three-slot array
 * and kept in final fields. Nothing here connects the tab bar to the pager; that is left to the
 * code holding this binding.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.TwoTitleTabBar;

/** Binding of activity_flsingle_repay_layout (repay one loan (principal, interest)): the views the page uses, found once. It has no variables. */
public class ActivityFlsingleRepayLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.twotitletabbar, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    public final TwoTitleTabBar twotitletabbar;
    public final ViewPager viewpager;

    public ActivityFlsingleRepayLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the root slot plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityFlsingleRepayLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // TwoTitleTabBar is this library's own view, so the layout must use it at this id or the
        // cast fails.
        twotitletabbar = (TwoTitleTabBar) bindings[1];
        viewpager = (ViewPager) bindings[2];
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
