/*
 * Abstract binding that keeps final references to five views of activity_my_bill and the
 * RzBillViewModel, whose setter a generated subclass supplies. inflate builds the layout and bind
 * wraps an already inflated view; both use the default binding component and cast the result to
 * this type, so the layout must be activity_my_bill.
 */
package com.sytalix.ec.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytalix.ec.R;
import com.sytalix.ec.viewmodel.RzBillViewModel;

/**
 * Binding for activity_my_bill: title bar, the bill list in a refresh layout, and the account's
 * remaining amount, bound to viewModel.myAccountMoneyStr.
 */
public abstract class ActivityMyBillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView idIvBack;

  @NonNull
  public final RecyclerView idRvBills;

  @NonNull
  public final SmartRefreshLayout idSmartRefreshlayout;

  @NonNull
  public final TextView idTvMoney;

  @NonNull
  public final TextView idTvTitle;

  /**
   * Null until setViewModel stores a model; getViewModel returns it unchanged, null included.
   */
  @Bindable
  protected RzBillViewModel mViewModel;

  protected ActivityMyBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView idIvBack, RecyclerView idRvBills, SmartRefreshLayout idSmartRefreshlayout,
      TextView idTvMoney, TextView idTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvBack = idIvBack;
    this.idRvBills = idRvBills;
    this.idSmartRefreshlayout = idSmartRefreshlayout;
    this.idTvMoney = idTvMoney;
    this.idTvTitle = idTvTitle;
  }

  public abstract void setViewModel(@Nullable RzBillViewModel viewModel);

  @Nullable
  public RzBillViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * is not added to it.
   */
  @NonNull
  public static ActivityMyBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (ActivityMyBillBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_bill, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyBillBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_my_bill; the cast assumes the binding found for it is
    // of this type.
    return (ActivityMyBillBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_bill);
  }
}
