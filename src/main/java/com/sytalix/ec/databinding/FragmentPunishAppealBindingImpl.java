/*
 * Concrete binding for the fragment_punish_appeal layout: it maps the inflated tree into eight
 * slots, passes slots 1 to 7 to the parent as its typed views and keeps the root FrameLayout from
 * slot 0. It observes no objects and binds no expressions. Its single dirty bit only records that
 * a first pass is pending, and executeBindings just clears it.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.sytalix.ec.R;
import com.sytalix.ec.view.EmptyPageView;

public class FragmentPunishAppealBindingImpl extends FragmentPunishAppealBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; every view but the root is found by id and lands in the
        // slot listed here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_img, 3);
        sViewsWithIds.put(R.id.img_list, 4);
        sViewsWithIds.put(R.id.tv_thing, 5);
        sViewsWithIds.put(R.id.iv_status, 6);
        sViewsWithIds.put(R.id.empty_page, 7);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentPunishAppealBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPunishAppealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots, which is why onFieldChange has no cases and returns false.
        super(bindingComponent, root, 0
            , (ShapeConstraintLayout) bindings[1]
            , (EmptyPageView) bindings[7]
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[6]
            , (SuperTextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (SuperTextView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's binding tag now that mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1 so hasPendingBindings reports true until the first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags, under the same lock hasPendingBindings takes, is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
