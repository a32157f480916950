/*
 * Maps the loan library's ten data-bound layouts to their binding classes in both directions.
 * getDataBinder turns a layout id and its inflated root view into a new binding, and getLayoutId
 * turns a root tag back into a layout id. Each layout is recognised by the tag "layout/" + name +
 * "_0" on its root view. check rejects a view with any other tag by throwing, so a wrong view
 * fails loudly instead of being bound. An id or tag that is not in the list gives null or 0.
 * Adding a layout means adding matching branches to both methods, with the same name in each.
 */
package com.dralevo.finance_loan_lib;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBinding;
import com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBinding;

/** Mapper of the loan library: its data-bound layouts (each root tagged "layout/NAME_0") and their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Layout ids are distinct, so branch order does not matter; each matching call builds a
        // fresh binding around the given view.
        if (layoutId == R.layout.activity_flborrow_money_layout) {
            return check(view, "activity_flborrow_money_layout") ? new ActivityFlborrowMoneyLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.fragment_flloan_records_layout) {
            return check(view, "fragment_flloan_records_layout") ? new FragmentFlloanRecordsLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flrepay_advance_layout) {
            return check(view, "activity_flrepay_advance_layout") ? new ActivityFlrepayAdvanceLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flsingle_repay_layout) {
            return check(view, "activity_flsingle_repay_layout") ? new ActivityFlsingleRepayLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flrepay_advance_principal_layout) {
            return check(view, "activity_flrepay_advance_principal_layout") ? new ActivityFlrepayAdvancePrincipalLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flrepay_advance_interest_layout) {
            return check(view, "activity_flrepay_advance_interest_layout") ? new ActivityFlrepayAdvanceInterestLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flrepay_overdue) {
            return check(view, "activity_flrepay_overdue") ? new ActivityFlrepayOverdueBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flrepay_success_layout) {
            return check(view, "activity_flrepay_success_layout") ? new ActivityFlrepaySuccessLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flbankcard_list_layout) {
            return check(view, "activity_flbankcard_list_layout") ? new ActivityFlbankcardListLayoutBinding(component, view) : null;
        }
        if (layoutId == R.layout.activity_flagreement_layout) {
            return check(view, "activity_flagreement_layout") ? new ActivityFlagreementLayoutBinding(component, view) : null;
        }
        return null;
    }

    /**
     * Builds the expected tag from the name: "activity_flrepay_overdue" expects
     * "layout/activity_flrepay_overdue_0". A null tag also fails, because equals is called on the
     * built string, and the exception message shows the tag that was received.
     */
    private static boolean check(View view, String layout) {
        if (!("layout/" + layout + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + view.getTag());
        }
        return true;
    }

    /**
     * Bindings over several root views are not provided here: every such request gets null,
     * whatever the layoutId.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Mirrors getDataBinder, so its tag strings must keep exactly the format check builds. A null
     * or unknown tag falls through every branch.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_flborrow_money_layout_0".equals(tag)) {
            return R.layout.activity_flborrow_money_layout;
        }
        if ("layout/fragment_flloan_records_layout_0".equals(tag)) {
            return R.layout.fragment_flloan_records_layout;
        }
        if ("layout/activity_flrepay_advance_layout_0".equals(tag)) {
            return R.layout.activity_flrepay_advance_layout;
        }
        if ("layout/activity_flsingle_repay_layout_0".equals(tag)) {
            return R.layout.activity_flsingle_repay_layout;
        }
        if ("layout/activity_flrepay_advance_principal_layout_0".equals(tag)) {
            return R.layout.activity_flrepay_advance_principal_layout;
        }
        if ("layout/activity_flrepay_advance_interest_layout_0".equals(tag)) {
            return R.layout.activity_flrepay_advance_interest_layout;
        }
        if ("layout/activity_flrepay_overdue_0".equals(tag)) {
            return R.layout.activity_flrepay_overdue;
        }
        if ("layout/activity_flrepay_success_layout_0".equals(tag)) {
            return R.layout.activity_flrepay_success_layout;
        }
        if ("layout/activity_flbankcard_list_layout_0".equals(tag)) {
            return R.layout.activity_flbankcard_list_layout;
        }
        if ("layout/activity_flagreement_layout_0".equals(tag)) {
            return R.layout.activity_flagreement_layout;
        }
        // 0 is never a valid resource id, so it marks a tag this mapper does not know.
        return 0;
    }

    /**
     * Only the catch-all BR._all id has a name here; any other id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }
}
