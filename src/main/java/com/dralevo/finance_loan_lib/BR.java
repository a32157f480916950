/*
 * Holds fixed integer ids for named properties, with _all at zero, so other code can refer to each
 * property by a constant.
 */
package com.dralevo.finance_loan_lib;

public class BR {
  public static final int _all = 0;
  public static final int account = 1;
  public static final int address = 2;
  public static final int depositBank = 3;
  public static final int invoiceBeanObservable = 4;
  public static final int name = 5;
  public static final int phone = 6;
  public static final int taxId = 7;
  public static final int viewModel = 8;
}
