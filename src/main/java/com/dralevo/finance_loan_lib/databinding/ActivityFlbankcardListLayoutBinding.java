/*
 * Ties the card list layout to one typed field: the static table puts the list view's id in slot
 * 1, mapBindings fills the slots from the view tree, and the private constructor casts slot 1 into
 * lvBankcard.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import com.dralevo.finance_loan_lib.R;

/** Binding of activity_flbankcard_list_layout (my bank cards): the views the page uses, found once. It has no variables. */
public class ActivityFlbankcardListLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root
        sViewsWithIds.put(R.id.lv_bankcard, 1);
    }

    public final ListView lvBankcard;

    public ActivityFlbankcardListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and the list view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityFlbankcardListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if that view is not a ListView; the field is null if the
        // layout lacks the id.
        lvBankcard = (ListView) bindings[1];
        root.setTag(null);
        // The binding is attached to the root only after the root's layout tag is cleared, so the
        // binding can later be looked up from the view.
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
