/*
 * Abstract binding for activity_rz_invoice_manage_new that holds six edit texts, six icons, the
 * confirm text and the nested binding of the included title bar. It also holds the RzInvoiceBean
 * variable, which a subclass sets through the abstract setter. inflate builds the layout and bind
 * wraps an existing view; both use the default binding component and cast the result, so the view
 * must come from this layout.
 */
package com.sytalix.ec.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.RzInvoiceBean;

/**
 * Binding for activity_rz_invoice_manage_new: the six invoice fields, each with its clear icon,
 * the confirm text and the included red title bar. The fields are bound both ways to
 * invoiceBeanObservable.
 */
public abstract class ActivityRzInvoiceManageNewBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEtAccount;

  @NonNull
  public final EditText idEtAddress;

  @NonNull
  public final EditText idEtBank;

  @NonNull
  public final EditText idEtName;

  @NonNull
  public final EditText idEtPhone;

  @NonNull
  public final EditText idEtTaxId;

  /**
   * A separate binding for the included rz_layout_title_redgradient, so its back icon and title
   * are reached through it rather than directly.
   */
  @NonNull
  public final RzLayoutTitleRedgradientBinding idIncludeTitle;

  @NonNull
  public final ImageView idIvAccount;

  @NonNull
  public final ImageView idIvAddress;

  @NonNull
  public final ImageView idIvDepositBank;

  @NonNull
  public final ImageView idIvName;

  @NonNull
  public final ImageView idIvPhone;

  @NonNull
  public final ImageView idIvTaxId;

  @NonNull
  public final TextView idTvSure;

  /**
   * Stays null until the subclass's setInvoiceBeanObservable stores a bean; the getter returns it
   * as is.
   */
  @Bindable
  protected RzInvoiceBean mInvoiceBeanObservable;

  /**
   * Views arrive in alphabetical order of their field names, not screen order: edit texts, the
   * included title, icons, then the confirm text. A subclass must pass them in exactly this
   * sequence.
   */
  protected ActivityRzInvoiceManageNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEtAccount, EditText idEtAddress, EditText idEtBank, EditText idEtName, EditText idEtPhone,
      EditText idEtTaxId, RzLayoutTitleRedgradientBinding idIncludeTitle, ImageView idIvAccount,
      ImageView idIvAddress, ImageView idIvDepositBank, ImageView idIvName, ImageView idIvPhone,
      ImageView idIvTaxId, TextView idTvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEtAccount = idEtAccount;
    this.idEtAddress = idEtAddress;
    this.idEtBank = idEtBank;
    this.idEtName = idEtName;
    this.idEtPhone = idEtPhone;
    this.idEtTaxId = idEtTaxId;
    this.idIncludeTitle = idIncludeTitle;
    this.idIvAccount = idIvAccount;
    this.idIvAddress = idIvAddress;
    this.idIvDepositBank = idIvDepositBank;
    this.idIvName = idIvName;
    this.idIvPhone = idIvPhone;
    this.idIvTaxId = idIvTaxId;
    this.idTvSure = idTvSure;
  }

  public abstract void setInvoiceBeanObservable(@Nullable RzInvoiceBean invoiceBeanObservable);

  @Nullable
  public RzInvoiceBean getInvoiceBeanObservable() {
    return mInvoiceBeanObservable;
  }

  @NonNull
  public static ActivityRzInvoiceManageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated root is returned without being added to root.
    return (ActivityRzInvoiceManageNewBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_rz_invoice_manage_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRzInvoiceManageNewBinding bind(@NonNull View view) {
    return (ActivityRzInvoiceManageNewBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_rz_invoice_manage_new);
  }
}
