/*
 * Serializable wrapper around a list of BillsBean rows, each holding eleven String values with
 * plain accessors. BillsBean is a static nested class, so rows can be created on their own with
 * new LiuXiangBean.BillsBean() and serialize without pulling in an enclosing object.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;
import java.util.List;

public class LiuXiangBean implements Serializable {

  private List<BillsBean> bills;

  /**
   * Returns the list reference itself, null until setBills is called; changes made through it are
   * seen by this object.
   */
  public List<BillsBean> getBills() {
    return bills;
  }

  public void setBills(List<BillsBean> bills) {
    this.bills = bills;
  }

  /**
   * Every field, billdate and fhbilldate included, is a String that the class never parses,
   * converts or compares.
   */
  public static class BillsBean implements Serializable {

    private String billdate;
    private String billno;
    private String car;
    private String corpName;
    private String custname;
    private String fhbilldate;
    private String hjfkmny;
    private String invname;
    private String nastnum;
    /**
     * Kept as text, so leading zeros or letters in the value are preserved exactly as set.
     */
    private String onlineordernum;
    private String vnote;

    public String getVnote() {
      return vnote;
    }

    public void setVnote(String vnote) {
      this.vnote = vnote;
    }

    public String getBilldate() {
      return billdate;
    }

    public void setBilldate(String billdate) {
      this.billdate = billdate;
    }

    public String getBillno() {
      return billno;
    }

    public void setBillno(String billno) {
      this.billno = billno;
    }

    public String getCar() {
      return car;
    }

    public void setCar(String car) {
      this.car = car;
    }

    public String getCorpName() {
      return corpName;
    }

    public void setCorpName(String corpName) {
      this.corpName = corpName;
    }

    public String getCustname() {
      return custname;
    }

    public void setCustname(String custname) {
      this.custname = custname;
    }

    public String getFhbilldate() {
      return fhbilldate;
    }

    public void setFhbilldate(String fhbilldate) {
      this.fhbilldate = fhbilldate;
    }

    public String getHjfkmny() {
      return hjfkmny;
    }

    public void setHjfkmny(String hjfkmny) {
      this.hjfkmny = hjfkmny;
    }

    public String getInvname() {
      return invname;
    }

    public void setInvname(String invname) {
      this.invname = invname;
    }

    public String getNastnum() {
      return nastnum;
    }

    public void setNastnum(String nastnum) {
      this.nastnum = nastnum;
    }

    public String getOnlineordernum() {
      return onlineordernum;
    }

    public void setOnlineordernum(String onlineordernum) {
      this.onlineordernum = onlineordernum;
    }
  }
}
