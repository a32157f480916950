/*
 * Declares the view holder for the fragment_punish_money layout: twenty-one public final view
 * fields, fourteen of them SuperTextViews, set once by the constructor. Static inflate and bind
 * factories all resolve R.layout.fragment_punish_money. Overloads without a component argument
 * pass DataBindingUtil's default component to the overload that takes one.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.sytalix.ec.R;

public abstract class FragmentPunishMoneyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final SuperTextView tvAmountMoney;

  @NonNull
  public final SuperTextView tvAreaMoney;

  @NonNull
  public final SuperTextView tvChsl;

  @NonNull
  public final SuperTextView tvCjcf;

  @NonNull
  public final SuperTextView tvCjje;

  @NonNull
  public final SuperTextView tvDunMoney;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final SuperTextView tvJcfk;

  @NonNull
  public final SuperTextView tvMoney;

  @NonNull
  public final SuperTextView tvNum;

  @NonNull
  public final SuperTextView tvNumMoney;

  @NonNull
  public final SuperTextView tvPromiseMoney;

  @NonNull
  public final SuperTextView tvSfje;

  @NonNull
  public final SuperTextView tvTenMoney;

  @NonNull
  public final TextView tvTopDate;

  @NonNull
  public final TextView tvTopMoney;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final SuperTextView tvYfje;

  /**
   * Argument order is the contract with the subclass that calls this constructor. Many
   * neighbouring parameters share the type SuperTextView, so swapping two still compiles but
   * stores the wrong view in a field.
   */
  protected FragmentPunishMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout llOne, LinearLayout llTwo, SuperTextView tvAmountMoney,
      SuperTextView tvAreaMoney, SuperTextView tvChsl, SuperTextView tvCjcf, SuperTextView tvCjje,
      SuperTextView tvDunMoney, TextView tvHint, SuperTextView tvJcfk, SuperTextView tvMoney,
      SuperTextView tvNum, SuperTextView tvNumMoney, SuperTextView tvPromiseMoney,
      SuperTextView tvSfje, SuperTextView tvTenMoney, TextView tvTopDate, TextView tvTopMoney,
      TextView tvType, SuperTextView tvYfje) {
    // _localFieldCount tells the base class how many observed objects the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.tvAmountMoney = tvAmountMoney;
    this.tvAreaMoney = tvAreaMoney;
    this.tvChsl = tvChsl;
    this.tvCjcf = tvCjcf;
    this.tvCjje = tvCjje;
    this.tvDunMoney = tvDunMoney;
    this.tvHint = tvHint;
    this.tvJcfk = tvJcfk;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.tvNumMoney = tvNumMoney;
    this.tvPromiseMoney = tvPromiseMoney;
    this.tvSfje = tvSfje;
    this.tvTenMoney = tvTenMoney;
    this.tvTopDate = tvTopDate;
    this.tvTopMoney = tvTopMoney;
    this.tvType = tvType;
    this.tvYfje = tvYfje;
  }

  @NonNull
  public static FragmentPunishMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller attaches getRoot() later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_punish_money and returns the binding built for it, cast to this
    // type.
    return ViewDataBinding.<FragmentPunishMoneyBinding>inflateInternal(inflater, R.layout.fragment_punish_money, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunishMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view has no container until the caller
    // adds it.
    return ViewDataBinding.<FragmentPunishMoneyBinding>inflateInternal(inflater, R.layout.fragment_punish_money, null, false, component);
  }

  public static FragmentPunishMoneyBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunishMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_punish_money.
    return (FragmentPunishMoneyBinding)bind(component, view, R.layout.fragment_punish_money);
  }
}
