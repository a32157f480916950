/*
 * Declares the view holder for the fragment_punish_appeal layout: seven public final view fields
 * set once by the constructor, plus static inflate and bind factories. Each overload without a
 * component argument passes DataBindingUtil's default component to the overload that takes one.
 * That overload inflates or binds R.layout.fragment_punish_appeal and returns the resulting
 * binding cast to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.sytalix.ec.R;
import com.sytalix.ec.view.EmptyPageView;

public abstract class FragmentPunishAppealBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout content;

  @NonNull
  public final EmptyPageView emptyPage;

  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final SuperTextView tvDate;

  @NonNull
  public final LinearLayout tvImg;

  @NonNull
  public final SuperTextView tvThing;

  /**
   * Called by the concrete subclass with the views it located in the inflated tree;
   * _localFieldCount is how many observable objects it tracks.
   */
  protected FragmentPunishAppealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout content, EmptyPageView emptyPage, RecyclerView imgList,
      ImageView ivStatus, SuperTextView tvDate, LinearLayout tvImg, SuperTextView tvThing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.emptyPage = emptyPage;
    this.imgList = imgList;
    this.ivStatus = ivStatus;
    this.tvDate = tvDate;
    this.tvImg = tvImg;
    this.tvThing = tvThing;
  }

  @NonNull
  public static FragmentPunishAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPunishAppealBinding>inflateInternal(inflater, R.layout.fragment_punish_appeal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunishAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunishAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentPunishAppealBinding>inflateInternal(inflater, R.layout.fragment_punish_appeal, null, false, component);
  }

  public static FragmentPunishAppealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunishAppealBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (FragmentPunishAppealBinding)bind(component, view, R.layout.fragment_punish_appeal);
  }
}
