/*
 * Binds a layout whose root is a FrameLayout to 21 views found by id, with no layout variables or
 * expressions to evaluate. The public constructor has mapBindings scan the view tree into a
 * 22-slot array. The private constructor passes those slots to the base class in the order its
 * parameters expect, then marks the binding dirty. The dirty flag word is the only mutable state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.R;

public class FragmentPunishMoneyBindingImpl extends FragmentPunishMoneyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags to resolve, so mapBindings receives null for includes.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
        // view, so these 21 entries fill slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type, 1);
        sViewsWithIds.put(R.id.tv_top_money, 2);
        sViewsWithIds.put(R.id.tv_top_date, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.ll_one, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
        sViewsWithIds.put(R.id.tv_ten_money, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(R.id.tv_num_money, 9);
        sViewsWithIds.put(R.id.tv_promise_money, 10);
        sViewsWithIds.put(R.id.tv_area_money, 11);
        sViewsWithIds.put(R.id.tv_dun_money, 12);
        sViewsWithIds.put(R.id.tv_amount_money, 13);
        sViewsWithIds.put(R.id.ll_two, 14);
        sViewsWithIds.put(R.id.tv_chsl, 15);
        sViewsWithIds.put(R.id.tv_jcfk, 16);
        sViewsWithIds.put(R.id.tv_cjcf, 17);
        sViewsWithIds.put(R.id.tv_cjje, 18);
        sViewsWithIds.put(R.id.tv_yfje, 19);
        sViewsWithIds.put(R.id.tv_sfje, 20);
        sViewsWithIds.put(R.id.tv_hint, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPunishMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: the root at index 0 plus the 21 id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentPunishMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each cast moves a slot into the base
        // constructor's parameter order; for example, slot 4 (R.id.icon) becomes the ImageView
        // argument and slot 13 (R.id.tv_amount_money) the fourth one.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (com.allen.library.SuperTextView) bindings[13]
            , (com.allen.library.SuperTextView) bindings[11]
            , (com.allen.library.SuperTextView) bindings[15]
            , (com.allen.library.SuperTextView) bindings[17]
            , (com.allen.library.SuperTextView) bindings[18]
            , (com.allen.library.SuperTextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (com.allen.library.SuperTextView) bindings[16]
            , (com.allen.library.SuperTextView) bindings[6]
            , (com.allen.library.SuperTextView) bindings[8]
            , (com.allen.library.SuperTextView) bindings[9]
            , (com.allen.library.SuperTextView) bindings[10]
            , (com.allen.library.SuperTextView) bindings[20]
            , (com.allen.library.SuperTextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.allen.library.SuperTextView) bindings[19]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's own tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag word with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 0x1 is the only bit this class sets.
                mDirtyFlags = 0x1L;
        }
        // Hands scheduling of executeBindings to the base class instead of binding inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers hold, so a value set by invalidateAll on
        // another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored for any id, and every call reports success.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change report ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so a rebind only resets the flags to 0, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
