/*
 * Carries five String values with a getter and setter each; nothing is validated or derived, and
 * every field stays null until set. month is plain text, so any date ordering or parsing is left
 * to the caller.
 */
package com.sytalix.ec.bean;

public class EvaluateDetailModel {

  private String areaclName;
  private String corpName;
  private String month;
  private String psnname;
  private String remark;

  public String getAreaclName() {
    return areaclName;
  }

  public void setAreaclName(String areaclName) {
    this.areaclName = areaclName;
  }

  public String getCorpName() {
    return corpName;
  }

  public void setCorpName(String corpName) {
    this.corpName = corpName;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(String month) {
    this.month = month;
  }

  public String getPsnname() {
    return psnname;
  }

  public void setPsnname(String psnname) {
    this.psnname = psnname;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
}
