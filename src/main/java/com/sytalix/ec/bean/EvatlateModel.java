/*
 * Holds five String values, each with a plain getter and setter and no validation; all are null
 * until set.
 */
package com.sytalix.ec.bean;

public class EvatlateModel {

  /**
   * The field keeps the upper-case name MONTH as it stands, so its accessors are getMONTH and
   * setMONTH.
   */
  private String MONTH;
  private String ext1;
  private String psnname;
  private String rpcid;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMONTH() {
    return MONTH;
  }

  public void setMONTH(String MONTH) {
    this.MONTH = MONTH;
  }

  public String getExt1() {
    return ext1;
  }

  public void setExt1(String ext1) {
    this.ext1 = ext1;
  }

  public String getPsnname() {
    return psnname;
  }

  public void setPsnname(String psnname) {
    this.psnname = psnname;
  }

  public String getRpcid() {
    return rpcid;
  }

  public void setRpcid(String rpcid) {
    this.rpcid = rpcid;
  }
}
