/*
 * Declares the typed view handles for the hz_activity_bill_details layout, plus a viewModel
 * variable and the static factories for the layout. Two of the fields are not views but bindings
 * of included layouts, so callers reach their widgets through the child binding's own fields. The
 * protected constructor fills every final field once from arguments supplied by the concrete
 * subclass. The subclass implements setViewModel to store the model in mViewModel, which
 * getViewModel reads back. The inflate overloads create a new tree, bind wraps an existing one,
 * and the overloads without a component supply the default DataBindingComponent.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.view.CustomScrollChanagedScrollView;
import com.sytalix.ec.viewmodel.RzBillViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class HzActivityBillDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button billAgree;

  @NonNull
  public final LinearLayout billRejectAndFill;

  @NonNull
  public final TextView billStatus;

  @NonNull
  public final LinearLayout billStatusLayout;

  /**
   * This is an include exposed as a child binding rather than a view; its views are reached
   * through its fields, for example idIncludeBilllist.moneyText.
   */
  @NonNull
  public final HzItemBillDetailsHeadBinding idIncludeBilllist;

  @NonNull
  public final RzLayoutTitleBinding idIncludeTitle;

  @NonNull
  public final LinearLayout idLayDealt;

  @NonNull
  public final RecyclerView idRv;

  @NonNull
  public final TextView idTvDealtTip;

  @NonNull
  public final SmartRefreshLayout pullLayout;

  @NonNull
  public final CustomScrollChanagedScrollView pullScrollView;

  @NonNull
  public final RelativeLayout settingInfoLlPhoto;

  @NonNull
  public final TextView topMingXiTag;

  @NonNull
  public final TextView topMingXiText;

  @NonNull
  public final RelativeLayout topScreenLay;

  /**
   * Holds the viewModel layout variable. It is null until the subclass's setViewModel stores a
   * value, and subclasses may read it directly.
   */
  @Bindable
  protected RzBillViewModel mViewModel;

  /**
   * The subclass passes 2 for _localFieldCount, one observed field per include. The argument order
   * must match this parameter list.
   */
  protected HzActivityBillDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button billAgree, LinearLayout billRejectAndFill, TextView billStatus,
      LinearLayout billStatusLayout, HzItemBillDetailsHeadBinding idIncludeBilllist,
      RzLayoutTitleBinding idIncludeTitle, LinearLayout idLayDealt, RecyclerView idRv,
      TextView idTvDealtTip, SmartRefreshLayout pullLayout,
      CustomScrollChanagedScrollView pullScrollView, RelativeLayout settingInfoLlPhoto,
      TextView topMingXiTag, TextView topMingXiText, RelativeLayout topScreenLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billAgree = billAgree;
    this.billRejectAndFill = billRejectAndFill;
    this.billStatus = billStatus;
    this.billStatusLayout = billStatusLayout;
    this.idIncludeBilllist = idIncludeBilllist;
    this.idIncludeTitle = idIncludeTitle;
    this.idLayDealt = idLayDealt;
    this.idRv = idRv;
    this.idTvDealtTip = idTvDealtTip;
    this.pullLayout = pullLayout;
    this.pullScrollView = pullScrollView;
    this.settingInfoLlPhoto = settingInfoLlPhoto;
    this.topMingXiTag = topMingXiTag;
    this.topMingXiText = topMingXiText;
    this.topScreenLay = topScreenLay;
  }

  /**
   * The concrete subclass implements this, and its setVariable routes the viewModel id here.
   */
  public abstract void setViewModel(@Nullable RzBillViewModel viewModel);

  @Nullable
  public RzBillViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static HzActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot false, root only supplies layout params and
    // may be null.
    return (HzActivityBillDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hz_activity_bill_details, root, attachToRoot, component);
  }

  @NonNull
  public static HzActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both the parent and attach flag are fixed, so the returned root is unattached.
    return (HzActivityBillDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hz_activity_bill_details, null, false, component);
  }

  @NonNull
  public static HzActivityBillDetailsBinding bind(@NonNull View view) {
    // Meant for a view already inflated from hz_activity_bill_details, since the id passed below
    // decides which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzActivityBillDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on hz_activity_bill_details resolving to an HzActivityBillDetailsBinding
    // subclass.
    return (HzActivityBillDetailsBinding)bind(component, view, com.sytalix.ec.R.layout.hz_activity_bill_details);
  }
}
