/*
 * Holds typed handles on the loan records page's two mapped views: a SmartRefreshLayout and a
 * ListView. One mapBindings pass fills a three-slot array from the static id table, and the
 * private constructor casts the slots into final fields. The root is then linked to this binding.
 * Refreshing and list content are driven by whoever holds the binding, since the overrides here
 * bind nothing.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import com.dralevo.finance_loan_lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binding of fragment_flloan_records_layout (loan records): the views the page uses, found once. It has no variables. */
public class FragmentFlloanRecordsLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.refreshlay, 1);
        sViewsWithIds.put(R.id.lv_loan_record, 2);
    }

    public final SmartRefreshLayout refreshlay;
    public final ListView lvLoanRecord;

    public FragmentFlloanRecordsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentFlloanRecordsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // SmartRefreshLayout comes from the SmartRefreshLayout library imported above, so that
        // dependency must be present for this cast to compile.
        refreshlay = (SmartRefreshLayout) bindings[1];
        lvLoanRecord = (ListView) bindings[2];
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
