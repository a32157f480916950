/*
 * Concrete binding for activity_my_bill that keeps the money text in step with the view model. The
 * constructor collects the root and five tagged views into a six-slot array, hands the views to
 * the parent with one observed slot, and schedules a full pass. setViewModel, field changes and
 * invalidateAll each add a dirty bit and request a rebind. executeBindings then takes the bits,
 * re-registers the observer on the current model's field and writes its value into idTvMoney.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.viewmodel.RzBillViewModel;

/**
 * Binds activity_my_bill: the remaining amount shows viewModel.myAccountMoneyStr and follows its
 * changes. Flags: 0x1 myAccountMoneyStr, 0x2 viewModel, 0x4 a full pass.
 */
public class ActivityMyBillBindingImpl extends ActivityMyBillBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // hence the count 6 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_iv_back, 1);
        sViewsWithIds.put(R.id.id_tv_title, 2);
        sViewsWithIds.put(R.id.id_tv_money, 3);
        sViewsWithIds.put(R.id.id_smart_refreshlayout, 4);
        sViewsWithIds.put(R.id.id_rv_bills, 5);
    }

    public ActivityMyBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMyBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // one observed slot: viewModel.myAccountMoneyStr
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs a full pass even with no view model yet, so the money text starts out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full pass covers every other bit.
            mDirtyFlags = 0x4L;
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
        // 8 is BR.viewModel
        if (8 == variableId) {
            // A value that is not an RzBillViewModel throws ClassCastException here.
            setViewModel((RzBillViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RzBillViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the registration made in executeBindings; an ObservableField reports a set
        // with field id 0.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change arriving during this pass sets fresh bits for
            // the next one.
            mDirtyFlags = 0;
        }
        RzBillViewModel viewModel = mViewModel;
        String money = null;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> moneyField = viewModel != null ? viewModel.myAccountMoneyStr : null;
            // Moves the slot-0 listener to the current model's field, or removes it when that
            // field is null, so a replaced model's field stops triggering rebinds.
            updateRegistration(0, moneyField);
            if (moneyField != null) {
                money = moneyField.get();
            }
            TextViewBindingAdapter.setText(this.idTvMoney, money);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
