/*
 * Maps layout resource ids to generated Android data binding classes for this module's eleven
 * binding layouts. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local index from 1 to 11. getDataBinder then switches on that index, checks the root view's tag
 * against the expected "layout/<name>_0" string and constructs the matching binding class.
 * getLayoutId runs the reverse path, from a tag string back to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a numeric binding variable id into its name
 * through InnerBrLookup. collectDependencies returns three further mappers from other packages,
 * each newly created per call.
 */
package com.sytalix.ec;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sytalix.ec.databinding.ActivityMyBillBindingImpl;
import com.sytalix.ec.databinding.ActivityPreviewActivtiyBindingImpl;
import com.sytalix.ec.databinding.ActivityRzInvoiceManageNewBindingImpl;
import com.sytalix.ec.databinding.FragmentPunishAppealBindingImpl;
import com.sytalix.ec.databinding.FragmentPunishMoneyBindingImpl;
import com.sytalix.ec.databinding.FragmentPunishReasonBindingImpl;
import com.sytalix.ec.databinding.HzActivityBillDetailsBindingImpl;
import com.sytalix.ec.databinding.HzItemBillDetailsHeadBindingImpl;
import com.sytalix.ec.databinding.LayoutWhiteToolbarBindingImpl;
import com.sytalix.ec.databinding.RzLayoutTitleBindingImpl;
import com.sytalix.ec.databinding.RzLayoutTitleRedgradientBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to
   * stay free to mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMYBILL = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWACTIVTIY = 2;

  private static final int LAYOUT_ACTIVITYRZINVOICEMANAGENEW = 3;

  private static final int LAYOUT_FRAGMENTPUNISHAPPEAL = 4;

  private static final int LAYOUT_FRAGMENTPUNISHMONEY = 5;

  private static final int LAYOUT_FRAGMENTPUNISHREASON = 6;

  private static final int LAYOUT_HZACTIVITYBILLDETAILS = 7;

  private static final int LAYOUT_HZITEMBILLDETAILSHEAD = 8;

  private static final int LAYOUT_LAYOUTWHITETOOLBAR = 9;

  private static final int LAYOUT_RZLAYOUTTITLE = 10;

  private static final int LAYOUT_RZLAYOUTTITLEREDGRADIENT = 11;

  /**
   * Capacity 11 matches the eleven layouts registered in the static block below; the array is
   * filled once at class initialisation and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each entry pairs an R.layout id with one LAYOUT_ constant; a layout also needs a case in
    // getDataBinder and a tag in InnerLayoutIdLookup, or it yields null from getDataBinder or 0
    // from getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.activity_my_bill, LAYOUT_ACTIVITYMYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.activity_preview_activtiy, LAYOUT_ACTIVITYPREVIEWACTIVTIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.activity_rz_invoice_manage_new, LAYOUT_ACTIVITYRZINVOICEMANAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.fragment_punish_appeal, LAYOUT_FRAGMENTPUNISHAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.fragment_punish_money, LAYOUT_FRAGMENTPUNISHMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.fragment_punish_reason, LAYOUT_FRAGMENTPUNISHREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.hz_activity_bill_details, LAYOUT_HZACTIVITYBILLDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.hz_item_bill_details_head, LAYOUT_HZITEMBILLDETAILSHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.layout_white_toolbar, LAYOUT_LAYOUTWHITETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.rz_layout_title, LAYOUT_RZLAYOUTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sytalix.ec.R.layout.rz_layout_title_redgradient, LAYOUT_RZLAYOUTTITLEREDGRADIENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered above comes back as 0 and falls through to return null;
    // R.layout.activity_my_bill, for example, gives 1 and reaches the first case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is what picks the binding class, so a registered layout whose view has
      // no tag is treated as an error rather than answered with null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYBILL: {
          // Only the exact "_0" tag is accepted for each layout; any other tag on a registered
          // layout id throws IllegalArgumentException instead of returning null.
          if ("layout/activity_my_bill_0".equals(tag)) {
            return new ActivityMyBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWACTIVTIY: {
          if ("layout/activity_preview_activtiy_0".equals(tag)) {
            return new ActivityPreviewActivtiyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_activtiy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRZINVOICEMANAGENEW: {
          if ("layout/activity_rz_invoice_manage_new_0".equals(tag)) {
            return new ActivityRzInvoiceManageNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rz_invoice_manage_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUNISHAPPEAL: {
          if ("layout/fragment_punish_appeal_0".equals(tag)) {
            return new FragmentPunishAppealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punish_appeal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUNISHMONEY: {
          if ("layout/fragment_punish_money_0".equals(tag)) {
            return new FragmentPunishMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punish_money is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUNISHREASON: {
          if ("layout/fragment_punish_reason_0".equals(tag)) {
            return new FragmentPunishReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_punish_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_HZACTIVITYBILLDETAILS: {
          if ("layout/hz_activity_bill_details_0".equals(tag)) {
            return new HzActivityBillDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hz_activity_bill_details is invalid. Received: " + tag);
        }
        case  LAYOUT_HZITEMBILLDETAILSHEAD: {
          if ("layout/hz_item_bill_details_head_0".equals(tag)) {
            return new HzItemBillDetailsHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hz_item_bill_details_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWHITETOOLBAR: {
          if ("layout/layout_white_toolbar_0".equals(tag)) {
            return new LayoutWhiteToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_white_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_RZLAYOUTTITLE: {
          if ("layout/rz_layout_title_0".equals(tag)) {
            return new RzLayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rz_layout_title is invalid. Received: " + tag);
        }
        case  LAYOUT_RZLAYOUTTITLEREDGRADIENT: {
          if ("layout/rz_layout_title_redgradient_0".equals(tag)) {
            return new RzLayoutTitleRedgradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rz_layout_title_redgradient is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered ids, because every case of the switch above either returns or
    // throws, and the lookup only yields 0 or 1 to 11.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise only the first view's tag is
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so for a registered layout with a tagged first view this
      // method returns null; it throws only when that tag is null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or any tag absent from InnerLayoutIdLookup gives 0; "layout/activity_my_bill_0"
    // gives R.layout.activity_my_bill, while "layout/activity_my_bill_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before unboxing, since unboxing a missing Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 8 map to names; SparseArray.get returns null for any other id, and that null is
    // returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three mappers added below; a new instance of each is created on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new app.share.com.adlibrary.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dralevo.finance_loan_lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names keyed by numeric id; as a nested class it is initialised only
   * when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Names sit in alphabetical order after "_all" at 0, so "account" is 1 and "viewModel" is 8.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "address");
      sKeys.put(3, "depositBank");
      sKeys.put(4, "invoiceBeanObservable");
      sKeys.put(5, "name");
      sKeys.put(6, "phone");
      sKeys.put(7, "taxId");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Each key is the exact tag string that getDataBinder compares against, so the two lists must
   * stay in step; the map is built only on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_my_bill_0", com.sytalix.ec.R.layout.activity_my_bill);
      sKeys.put("layout/activity_preview_activtiy_0", com.sytalix.ec.R.layout.activity_preview_activtiy);
      sKeys.put("layout/activity_rz_invoice_manage_new_0", com.sytalix.ec.R.layout.activity_rz_invoice_manage_new);
      sKeys.put("layout/fragment_punish_appeal_0", com.sytalix.ec.R.layout.fragment_punish_appeal);
      sKeys.put("layout/fragment_punish_money_0", com.sytalix.ec.R.layout.fragment_punish_money);
      sKeys.put("layout/fragment_punish_reason_0", com.sytalix.ec.R.layout.fragment_punish_reason);
      sKeys.put("layout/hz_activity_bill_details_0", com.sytalix.ec.R.layout.hz_activity_bill_details);
      sKeys.put("layout/hz_item_bill_details_head_0", com.sytalix.ec.R.layout.hz_item_bill_details_head);
      sKeys.put("layout/layout_white_toolbar_0", com.sytalix.ec.R.layout.layout_white_toolbar);
      sKeys.put("layout/rz_layout_title_0", com.sytalix.ec.R.layout.rz_layout_title);
      sKeys.put("layout/rz_layout_title_redgradient_0", com.sytalix.ec.R.layout.rz_layout_title_redgradient);
    }
  }
}
