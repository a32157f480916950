/*
 * Holds four String values with a getter and setter each and no validation; ordering records by
 * create_time or summing loan_money needs the caller to parse them.
 */
package com.sytalix.ec.bean;

public class LoanRecordInfoModel {
  private String create_time;
  private String loan_deal_mon;
  private String loan_money;
  private String record_msg;

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getLoan_deal_mon() {
    return loan_deal_mon;
  }

  public void setLoan_deal_mon(String loan_deal_mon) {
    this.loan_deal_mon = loan_deal_mon;
  }

  public String getLoan_money() {
    return loan_money;
  }

  public void setLoan_money(String loan_money) {
    this.loan_money = loan_money;
  }

  public String getRecord_msg() {
    return record_msg;
  }

  public void setRecord_msg(String record_msg) {
    this.record_msg = record_msg;
  }

}
