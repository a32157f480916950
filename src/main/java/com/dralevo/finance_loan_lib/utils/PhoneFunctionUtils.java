package com.dralevo.finance_loan_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Calls a number through the phone's dialler. */
public class PhoneFunctionUtils {

    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
