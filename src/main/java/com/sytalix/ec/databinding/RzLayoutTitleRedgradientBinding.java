/*
 * Abstract binding for rz_layout_title_redgradient holding its back icon and title text, with no
 * variables; the invoice screen's binding keeps an instance of it for its included title. inflate
 * and bind both use the default binding component and cast the result to this type.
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
import android.widget.TextView;

import com.sytalix.ec.R;

/**
 * The invoice screen's title bar on a red gradient: a back arrow and the title.
 */
public abstract class RzLayoutTitleRedgradientBinding extends ViewDataBinding {
  @NonNull
  public final ImageView idIvBack;

  @NonNull
  public final TextView idTvTitle;

  /**
   * The subclass passes 0 observed fields and the views from slots 1 and 2.
   */
  protected RzLayoutTitleRedgradientBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView idIvBack, TextView idTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvBack = idIvBack;
    this.idTvTitle = idTvTitle;
  }

  @NonNull
  public static RzLayoutTitleRedgradientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (RzLayoutTitleRedgradientBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rz_layout_title_redgradient, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RzLayoutTitleRedgradientBinding bind(@NonNull View view) {
    // The view must come from rz_layout_title_redgradient for the cast to hold.
    return (RzLayoutTitleRedgradientBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rz_layout_title_redgradient);
  }
}
