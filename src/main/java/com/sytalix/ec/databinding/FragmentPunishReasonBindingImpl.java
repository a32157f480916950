/*
 * Binds a layout with a FrameLayout root to 15 views found by id, and declares no layout variables
 * or expressions. The public constructor has mapBindings place the root and the id-tagged views
 * into a 16-slot array. The private constructor reorders those slots into the base class's
 * parameter list, keeps the root, and marks the binding dirty. A single dirty flag word is the
 * only state: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it,
 * each under the instance lock.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.R;

public class FragmentPunishReasonBindingImpl extends FragmentPunishReasonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags appear in this layout, so the includes table is null.
        sIncludes = null;
        // Slot 0 belongs to the root, so these ids fill slots 1 to 15. For example, R.id.img_list
        // lands in slot 5 and R.id.img_list2 in slot 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_one, 1);
        sViewsWithIds.put(R.id.tv_money, 2);
        sViewsWithIds.put(R.id.tv_address, 3);
        sViewsWithIds.put(R.id.tv_img, 4);
        sViewsWithIds.put(R.id.img_list, 5);
        sViewsWithIds.put(R.id.tv_thing, 6);
        sViewsWithIds.put(R.id.ll_two, 7);
        sViewsWithIds.put(R.id.tv_chsj, 8);
        sViewsWithIds.put(R.id.tv_ggpz, 9);
        sViewsWithIds.put(R.id.tv_chsl, 10);
        sViewsWithIds.put(R.id.tv_hssj, 11);
        sViewsWithIds.put(R.id.tv_hsdz, 12);
        sViewsWithIds.put(R.id.tv_hsqk, 13);
        sViewsWithIds.put(R.id.tv_img2, 14);
        sViewsWithIds.put(R.id.img_list2, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPunishReasonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: the root plus 15 id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPunishReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The first two casts pass slots 5 and 15 as the two RecyclerViews,
        // matching the base constructor's imgList and imgList2 parameters.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.allen.library.SuperTextView) bindings[3]
            , (com.allen.library.SuperTextView) bindings[8]
            , (com.allen.library.SuperTextView) bindings[10]
            , (com.allen.library.SuperTextView) bindings[9]
            , (com.allen.library.SuperTextView) bindings[12]
            , (com.allen.library.SuperTextView) bindings[13]
            , (com.allen.library.SuperTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (com.allen.library.SuperTextView) bindings[2]
            , (com.allen.library.SuperTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with 0x1 and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; any nonzero value reads as pending.
                mDirtyFlags = 0x1L;
        }
        // The base class decides when executeBindings actually runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so the read pairs correctly with writes from invalidateAll
            // and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and value, and reports success for every call.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change report is declined and the flags
        // stay as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work in a rebind is resetting the flags, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
