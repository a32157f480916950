/*
 * Declares typed handles to seven views of the hz_item_bill_details_head layout, along with static
 * factories that create or attach its binding. The final fields are set once by the protected
 * constructor from views the concrete subclass has found. A parent binding that includes this
 * layout exposes it as a field, so its views are reached through that child object. The inflate
 * overloads build a new tree and bind wraps an existing one. Overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones that take it explicitly.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

@SuppressWarnings("unchecked")
public abstract class HzItemBillDetailsHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView haveMoneyText;

  @NonNull
  public final TextView haveMoneyText2;

  @NonNull
  public final TextView mingXiTag;

  @NonNull
  public final TextView mingXiText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final RelativeLayout screenLay;

  @NonNull
  public final TextView transitMoneyText;

  /**
   * The arguments must come in this exact order. _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected HzItemBillDetailsHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView haveMoneyText, TextView haveMoneyText2, TextView mingXiTag,
      TextView mingXiText, TextView moneyText, RelativeLayout screenLay,
      TextView transitMoneyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.haveMoneyText = haveMoneyText;
    this.haveMoneyText2 = haveMoneyText2;
    this.mingXiTag = mingXiTag;
    this.mingXiText = mingXiText;
    this.moneyText = moneyText;
    this.screenLay = screenLay;
    this.transitMoneyText = transitMoneyText;
  }

  @NonNull
  public static HzItemBillDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzItemBillDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root may be null, and when attachToRoot is false root only
    // supplies layout params.
    return (HzItemBillDetailsHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hz_item_bill_details_head, root, attachToRoot, component);
  }

  @NonNull
  public static HzItemBillDetailsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzItemBillDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root gets no container layout params until it is added.
    return (HzItemBillDetailsHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hz_item_bill_details_head, null, false, component);
  }

  @NonNull
  public static HzItemBillDetailsHeadBinding bind(@NonNull View view) {
    // Expects a view inflated from hz_item_bill_details_head, because the id passed below chooses
    // the binding that is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HzItemBillDetailsHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to an HzItemBillDetailsHeadBinding subclass.
    return (HzItemBillDetailsHeadBinding)bind(component, view, com.sytalix.ec.R.layout.hz_item_bill_details_head);
  }
}
