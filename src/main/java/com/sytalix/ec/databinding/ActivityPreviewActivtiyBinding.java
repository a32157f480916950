/*
 * Abstract binding holding the close icon and the image view named zoomImageView of
 * activity_preview_activtiy, with no bound variables. inflate builds the layout and bind wraps an
 * existing view, both through the default binding component, casting the result to this type.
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

import com.sytalix.ec.R;

/**
 * The photo preview: the photo and a close button.
 */
public abstract class ActivityPreviewActivtiyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView zoomImageView;

  /**
   * The generated subclass passes 0 for _localFieldCount, as the layout observes nothing.
   */
  protected ActivityPreviewActivtiyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView zoomImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.zoomImageView = zoomImageView;
  }

  @NonNull
  public static ActivityPreviewActivtiyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityPreviewActivtiyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_activtiy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreviewActivtiyBinding bind(@NonNull View view) {
    // The view must come from activity_preview_activtiy for the cast to hold.
    return (ActivityPreviewActivtiyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_preview_activtiy);
  }
}
