package com.dralevo.finance_loan_lib.impl;

/** A bank's payment page to open (its URL and the form to post to it), or the request failed. */
public interface PayCallback {
    void success(String url, String postParams);

    void failed();
}
