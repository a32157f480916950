/*
 * Binds a layout that nests two included layouts inside its LinearLayouts, holds 13 further views
 * found by id, and accepts a viewModel variable. mapBindings fills a 17-slot array, building child
 * bindings for the includes in slots 2 and 3. The constructor registers those children as
 * contained bindings and makes them the two observed local fields. The dirty flags use one bit per
 * include plus a whole-binding bit. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each act on this binding and then forward to both includes, so the three
 * bindings are refreshed together.
 */
package com.sytalix.ec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.viewmodel.RzBillViewModel;

public class HzActivityBillDetailsBindingImpl extends HzActivityBillDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots, one per bindings index; only slots 0 and 1 contain includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The root LinearLayout in slot 0 holds the rz_layout_title include, which mapBindings
        // binds into slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"rz_layout_title"},
            new int[] {2},
            new int[] {com.sytalix.ec.R.layout.rz_layout_title});
        // The inner LinearLayout in slot 1 holds the bill head include, whose binding lands in
        // slot 3 as an HzItemBillDetailsHeadBinding.
        sIncludes.setIncludes(1, 
            new String[] {"hz_item_bill_details_head"},
            new int[] {3},
            new int[] {com.sytalix.ec.R.layout.hz_item_bill_details_head});
        // Plain id-tagged views take slots 4 to 16, after the two LinearLayouts and the two
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pull_layout, 4);
        sViewsWithIds.put(R.id.pull_scroll_view, 5);
        sViewsWithIds.put(R.id.setting_info_ll_photo, 6);
        sViewsWithIds.put(R.id.id_rv, 7);
        sViewsWithIds.put(R.id.top_screen_lay, 8);
        sViewsWithIds.put(R.id.top_ming_xi_tag, 9);
        sViewsWithIds.put(R.id.top_ming_xi_text, 10);
        sViewsWithIds.put(R.id.id_lay_dealt, 11);
        sViewsWithIds.put(R.id.bill_status, 12);
        sViewsWithIds.put(R.id.id_tv_dealtTip, 13);
        sViewsWithIds.put(R.id.bill_status_layout, 14);
        sViewsWithIds.put(R.id.bill_reject_and_fill, 15);
        sViewsWithIds.put(R.id.bill_agree, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public HzActivityBillDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HzActivityBillDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: index 0 is the title include and index 1 the bill head include,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (com.sytalix.ec.databinding.HzItemBillDetailsHeadBinding) bindings[3]
            , (com.sytalix.ec.databinding.RzLayoutTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (com.sytalix.ec.view.CustomScrollChanagedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is kept because it hosts the bill head include; it has no public field.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each include as contained in this binding, so a rebind request from an include
        // is routed through this binding.
        setContainedBinding(this.idIncludeBilllist);
        setContainedBinding(this.idIncludeTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks the whole binding. The include handlers set 0x1 and 0x2, so any of
                // these bits makes hasPendingBindings return true.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the includes as well means one rebind refreshes all three bindings.
        idIncludeTitle.invalidateAll();
        idIncludeBilllist.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, even when this binding's own
        // flags are 0.
        if (idIncludeTitle.hasPendingBindings()) {
            return true;
        }
        if (idIncludeBilllist.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the viewModel's leaves the result false, telling the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 8 is the generated id of the viewModel variable
        if (8 == variableId) {
            setViewModel((RzBillViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RzBillViewModel ViewModel) {
        // Stores the model that getViewModel returns.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes so they follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        idIncludeTitle.setLifecycleOwner(lifecycleOwner);
        idIncludeBilllist.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index assigned at registration: 0 for the title include and 1 for
        // the bill head. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdIncludeTitle((com.sytalix.ec.databinding.RzLayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeIdIncludeBilllist((com.sytalix.ec.databinding.HzItemBillDetailsHeadBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Example: with flags at 0, a report with fieldId 0 sets bit 0x1 and returns true to request a
     * rebind; any other fieldId leaves the flags unchanged and returns false.
     */
    private boolean onChangeIdIncludeTitle(RzLayoutTitleBinding IdIncludeTitle, int fieldId) {
        // 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the title handler but uses bit 0x2, so after both handlers fire the flags read
     * 0x3.
     */
    private boolean onChangeIdIncludeBilllist(HzItemBillDetailsHeadBinding IdIncludeBilllist, int fieldId) {
        // 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change that arrives during this
            // pass sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings immediately, title first and then the bill head.
        executeBindingsOn(idIncludeTitle);
        executeBindingsOn(idIncludeBilllist);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
