/*
 * Abstract binding for layout_white_toolbar that keeps no view references and no variables, only
 * the root. inflate builds the layout and bind wraps an existing view, both through the default
 * binding component, and cast the result to this type.
 */
package com.sytalix.ec.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.ec.R;

/**
 * A white title bar; nothing in it is looked up.
 */
public abstract class LayoutWhiteToolbarBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the subclass passes 0 observed fields.
   */
  protected LayoutWhiteToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutWhiteToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (LayoutWhiteToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_white_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWhiteToolbarBinding bind(@NonNull View view) {
    return (LayoutWhiteToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_white_toolbar);
  }
}
