/*
 * Concrete binding for hz_item_bill_details_head. The constructor maps the root and seven tagged
 * views into an eight-slot array and passes six text views and a RelativeLayout to the parent
 * binding. Nothing is observed and no variable is accepted, so invalidateAll only marks one dirty
 * bit and a binding pass merely clears it.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.R;

/** The views of hz_item_bill_details_head by their ids; the layout binds no variable. */
public class HzItemBillDetailsHeadBindingImpl extends HzItemBillDetailsHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the ids' alphabetical order, which is also the order the parent
        // constructor takes the views in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.have_money_text, 1);
        sViewsWithIds.put(R.id.have_money_text2, 2);
        sViewsWithIds.put(R.id.ming_xi_tag, 3);
        sViewsWithIds.put(R.id.ming_xi_text, 4);
        sViewsWithIds.put(R.id.money_text, 5);
        sViewsWithIds.put(R.id.screen_lay, 6);
        sViewsWithIds.put(R.id.transit_money_text, 7);
    }

    public HzItemBillDetailsHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HzItemBillDetailsHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, screen_lay, is cast to RelativeLayout and every other slot to TextView; changing
        // those view types in the layout breaks these casts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]);
        // slot 0 is the root, tagged layout/hz_item_bill_details_head_0
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the bit, so hasPendingBindings turns false after the first pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
