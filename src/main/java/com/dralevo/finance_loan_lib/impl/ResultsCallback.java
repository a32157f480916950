package com.dralevo.finance_loan_lib.impl;

/** Result of a loan request or dialog: whether it worked, and the data (or the message) it gave. */
public interface ResultsCallback {
    void callback(boolean isSuccess, String data);
}
