package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;

/** What the managers share: the loan server and a callback that hands the result on. */
class LoanHttp {
    static final String HOST = "https://203.0.113.10:4455/api";

    /** success -> callback(true, data); a refusal or a failed call -> its message shown, callback(false, message) */
    static RequestCallback results(final Activity activity, final ResultsCallback callback) {
        return new RequestCallback() {
            @Override
            public void success(String data) {
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, data);
            }

            @Override
            public void onError(Call call, Exception e) {
                onError(e.toString());
            }

            @Override
            public void onError(String description) {
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, description);
                callback.callback(false, description);
            }
        };
    }
}
