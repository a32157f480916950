// Stand-in for the UnionPay payment SDK's payment screen: nothing is paid; it answers
// pay_result "cancel" at once, as when the user leaves the UnionPay screen without paying.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
