/*
 * Holds one page of results: an int count, an int isLastPage, a String total and a list of
 * BillsBean rows. Both the outer class and BillsBean implement Serializable, and because BillsBean
 * is a non-static inner class, each row holds a hidden reference to its enclosing
 * ExchangeAwardDetailModel; serializing a single row therefore also writes the outer object and
 * its whole list. Neither class declares serialVersionUID, so the runtime derives one from the
 * class shape and adding or removing a field changes it.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeAwardDetailModel implements Serializable {

  private int count;
  /**
   * Stored as an int rather than a boolean and defaulting to 0; the class gives no meaning to any
   * value, so interpretation is left to callers.
   */
  private int isLastPage;
  /**
   * total is a String while count is an int, so the two cannot be compared without parsing total
   * first.
   */
  private String total;
  private List<BillsBean> bills;

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getIsLastPage() {
    return isLastPage;
  }

  public void setIsLastPage(int isLastPage) {
    this.isLastPage = isLastPage;
  }

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  /**
   * Returns the stored list itself, which is null until setBills runs.
   */
  public List<BillsBean> getBills() {
    return bills;
  }

  public void setBills(List<BillsBean> bills) {
    this.bills = bills;
  }

  /**
   * Seventeen String fields copied in and out unchanged; every value is text, so any arithmetic
   * needs parsing and a plan for null or malformed input. Creating a row needs an outer instance,
   * as in page.new BillsBean().
   */
  public class BillsBean implements Serializable {

    private String begindate;
    private String corp;
    private String custcode;
    private String custname;
    private String dbilldate;
    private String dbjzrate;
    private String dcdrate;
    private String nbounsmny;
    private String ncdmny;
    private String nclaimmny;
    private String nctbjzmny;
    private String nctnum;
    private String ndiffermny;
    private String npositbjzmny;
    private String ntotalgetmny;
    private String pk_corp;
    private String vmemo;

    public String getBegindate() {
      return begindate;
    }

    public void setBegindate(String begindate) {
      this.begindate = begindate;
    }

    public String getCorp() {
      return corp;
    }

    public void setCorp(String corp) {
      this.corp = corp;
    }

    public String getCustcode() {
      return custcode;
    }

    public void setCustcode(String custcode) {
      this.custcode = custcode;
    }

    public String getCustname() {
      return custname;
    }

    public void setCustname(String custname) {
      this.custname = custname;
    }

    public String getDbilldate() {
      return dbilldate;
    }

    public void setDbilldate(String dbilldate) {
      this.dbilldate = dbilldate;
    }

    public String getDbjzrate() {
      return dbjzrate;
    }

    public void setDbjzrate(String dbjzrate) {
      this.dbjzrate = dbjzrate;
    }

    public String getDcdrate() {
      return dcdrate;
    }

    public void setDcdrate(String dcdrate) {
      this.dcdrate = dcdrate;
    }

    public String getNbounsmny() {
      return nbounsmny;
    }

    public void setNbounsmny(String nbounsmny) {
      this.nbounsmny = nbounsmny;
    }

    public String getNcdmny() {
      return ncdmny;
    }

    public void setNcdmny(String ncdmny) {
      this.ncdmny = ncdmny;
    }

    public String getNclaimmny() {
      return nclaimmny;
    }

    public void setNclaimmny(String nclaimmny) {
      this.nclaimmny = nclaimmny;
    }

    public String getNctbjzmny() {
      return nctbjzmny;
    }

    public void setNctbjzmny(String nctbjzmny) {
      this.nctbjzmny = nctbjzmny;
    }

    public String getNctnum() {
      return nctnum;
    }

    public void setNctnum(String nctnum) {
      this.nctnum = nctnum;
    }

    public String getNdiffermny() {
      return ndiffermny;
    }

    public void setNdiffermny(String ndiffermny) {
      this.ndiffermny = ndiffermny;
    }

    public String getNpositbjzmny() {
      return npositbjzmny;
    }

    public void setNpositbjzmny(String npositbjzmny) {
      this.npositbjzmny = npositbjzmny;
    }

    public String getNtotalgetmny() {
      return ntotalgetmny;
    }

    public void setNtotalgetmny(String ntotalgetmny) {
      this.ntotalgetmny = ntotalgetmny;
    }

    public String getPk_corp() {
      return pk_corp;
    }

    public void setPk_corp(String pk_corp) {
      this.pk_corp = pk_corp;
    }

    public String getVmemo() {
      return vmemo;
    }

    public void setVmemo(String vmemo) {
      this.vmemo = vmemo;
    }
  }
}
