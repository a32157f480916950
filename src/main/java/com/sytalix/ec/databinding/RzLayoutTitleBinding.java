/*
 * Abstract binding for rz_layout_title holding its back icon and title text, with no variables.
 * inflate builds the layout and bind wraps an existing view, both with the default binding
 * component and a cast to this type.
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
 * The bill screens' title bar: a back arrow and the title.
 */
public abstract class RzLayoutTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView idIvBack;

  @NonNull
  public final TextView idTvTitle;

  /**
   * The generated subclass passes 0 observed fields and the two views from slots 1 and 2.
   */
  protected RzLayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView idIvBack, TextView idTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvBack = idIvBack;
    this.idTvTitle = idTvTitle;
  }

  @NonNull
  public static RzLayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (RzLayoutTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rz_layout_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RzLayoutTitleBinding bind(@NonNull View view) {
    // The view must be inflated from rz_layout_title for the cast to hold.
    return (RzLayoutTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rz_layout_title);
  }
}
