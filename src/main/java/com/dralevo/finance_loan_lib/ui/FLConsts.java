package com.dralevo.finance_loan_lib.ui;

/** Who uses the loan library in this run, set by FLMainActivity from the app that opens it. */
public class FLConsts {
    /** 0 a wallet user (borrows for himself), 1 a user who gives the loan's purpose, else a company's operator */
    public static int USERTYPE = 0;
    /** where the loan is applied from (sent with an application) */
    public static String LOCATION = "";
}
