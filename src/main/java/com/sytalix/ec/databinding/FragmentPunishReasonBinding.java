/*
 * Declares typed handles to the views of the fragment_punish_reason layout, along with static
 * factories that create or attach a binding for that layout. Each public field is final and set
 * once by the protected constructor from views the concrete subclass has already found, so callers
 * can reach the widgets directly. The inflate overloads build a new view tree from the layout,
 * while bind wraps a tree that was already inflated from it. Overloads without a component
 * argument supply DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one explicitly.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.sytalix.ec.R;

@SuppressWarnings("unchecked")
public abstract class FragmentPunishReasonBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final RecyclerView imgList2;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final SuperTextView tvAddress;

  @NonNull
  public final SuperTextView tvChsj;

  @NonNull
  public final SuperTextView tvChsl;

  @NonNull
  public final SuperTextView tvGgpz;

  @NonNull
  public final SuperTextView tvHsdz;

  @NonNull
  public final SuperTextView tvHsqk;

  @NonNull
  public final SuperTextView tvHssj;

  @NonNull
  public final LinearLayout tvImg;

  @NonNull
  public final LinearLayout tvImg2;

  @NonNull
  public final SuperTextView tvMoney;

  @NonNull
  public final SuperTextView tvThing;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views arrive already cast and in this fixed order, which the subclass's super call must match.
   */
  protected FragmentPunishReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imgList, RecyclerView imgList2, LinearLayout llOne, LinearLayout llTwo,
      SuperTextView tvAddress, SuperTextView tvChsj, SuperTextView tvChsl, SuperTextView tvGgpz,
      SuperTextView tvHsdz, SuperTextView tvHsqk, SuperTextView tvHssj, LinearLayout tvImg,
      LinearLayout tvImg2, SuperTextView tvMoney, SuperTextView tvThing) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as given; the @NonNull fields rely on the subclass finding every id in the layout.
    this.imgList = imgList;
    this.imgList2 = imgList2;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.tvAddress = tvAddress;
    this.tvChsj = tvChsj;
    this.tvChsl = tvChsl;
    this.tvGgpz = tvGgpz;
    this.tvHsdz = tvHsdz;
    this.tvHsqk = tvHsqk;
    this.tvHssj = tvHssj;
    this.tvImg = tvImg;
    this.tvImg2 = tvImg2;
    this.tvMoney = tvMoney;
    this.tvThing = tvThing;
  }

  @NonNull
  public static FragmentPunishReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root may be null, and when attachToRoot is false root only
    // supplies layout params.
    return (FragmentPunishReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_punish_reason, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunishReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the component-taking overload below inflates without attaching anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent leaves the new root without container layout params until it is
    // added somewhere.
    return (FragmentPunishReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_punish_reason, null, false, component);
  }

  @NonNull
  public static FragmentPunishReasonBinding bind(@NonNull View view) {
    // The view must have come from fragment_punish_reason, because the layout id passed further
    // down selects the binding that is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishReasonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to a FragmentPunishReasonBinding subclass.
    return (FragmentPunishReasonBinding)bind(component, view, com.sytalix.ec.R.layout.fragment_punish_reason);
  }
}
