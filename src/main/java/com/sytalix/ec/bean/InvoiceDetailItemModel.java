/*
 * Serializable holder for twelve String values describing one item, each with a plain getter and
 * setter and no checks. Because every field, nnumber, price and ntotalsummny included, is a
 * String, sorting or summing items needs the caller to parse them, and any field never set reads
 * as null.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the fields; changing them
 * stops previously serialized instances from being read back.
 */
public class InvoiceDetailItemModel implements Serializable {

  private String corp_name;
  private String custcode;
  private String gdmny;
  private String invcode;
  private String invname;
  private String nnumber;
  private String nstrikemny;
  private String ntotalsummny;
  private String pk_corp;
  private String price;
  private String tjdate;
  private String vreceiptcode;

  public String getCorp_name() {
    return corp_name;
  }

  public void setCorp_name(String corp_name) {
    this.corp_name = corp_name;
  }

  public String getCustcode() {
    return custcode;
  }

  public void setCustcode(String custcode) {
    this.custcode = custcode;
  }

  public String getGdmny() {
    return gdmny;
  }

  public void setGdmny(String gdmny) {
    this.gdmny = gdmny;
  }

  public String getInvcode() {
    return invcode;
  }

  public void setInvcode(String invcode) {
    this.invcode = invcode;
  }

  public String getInvname() {
    return invname;
  }

  public void setInvname(String invname) {
    this.invname = invname;
  }

  public String getNnumber() {
    return nnumber;
  }

  public void setNnumber(String nnumber) {
    this.nnumber = nnumber;
  }

  public String getNstrikemny() {
    return nstrikemny;
  }

  public void setNstrikemny(String nstrikemny) {
    this.nstrikemny = nstrikemny;
  }

  public String getNtotalsummny() {
    return ntotalsummny;
  }

  public void setNtotalsummny(String ntotalsummny) {
    this.ntotalsummny = ntotalsummny;
  }

  public String getPk_corp() {
    return pk_corp;
  }

  public void setPk_corp(String pk_corp) {
    this.pk_corp = pk_corp;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  /**
   * tjdate is kept as raw text with no enforced format, so comparing two values as Strings only
   * orders them correctly if every value uses the same fixed-width layout.
   */
  public String getTjdate() {
    return tjdate;
  }

  public void setTjdate(String tjdate) {
    this.tjdate = tjdate;
  }

  public String getVreceiptcode() {
    return vreceiptcode;
  }

  public void setVreceiptcode(String vreceiptcode) {
    this.vreceiptcode = vreceiptcode;
  }
}
