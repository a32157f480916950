/*
 * Holds invoice details as both a Gson-bound JSON object and an Android Parcelable. Every string
 * field starts from a default, has a getter and a setter, and is moved through a Parcel in one
 * fixed order shared by writeToParcel and the private Parcel constructor. A caller can start from
 * an empty invoice with the public constructor or getInvice, fill it with setters and pass it on.
 * The receiving side rebuilds it through CREATOR.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice implements Parcelable {
  
  /**
   * Leaves every field at its declared default: an empty string for all but invrectype, which
   * starts as "-1".
   */
  public Invoice() {
  
  }
  
  /**
   * Starting at "" means a fresh Invoice's getters return empty strings, not null, until a setter
   * or a parse stores something else.
   */
  @Expose
  @SerializedName("invoiceid")
  private String invoiceid = "";
  
  @Expose
  @SerializedName("invaddress")
  private String invaddress = "";
  
  @Expose
  @SerializedName("invbankname")
  private String invbankname = "";
  
  @Expose
  @SerializedName("invbankno")
  private String invbankno = "";
  
  @Expose
  @SerializedName("invcomname")
  private String invcomname = "";
  
  @Expose
  @SerializedName("invcontent")
  private String invcontent = "";
  
  @Expose
  @SerializedName("invdetailaddr")
  private String invdetailaddr = "";
  
  @Expose
  @SerializedName("invrecname")
  private String invrecname = "";
  
  @Expose
  @SerializedName("invrectel")
  private String invrectel = "";
  
  @Expose
  @SerializedName("invtaxnum")
  private String invtaxnum = "";
  
  @Expose
  @SerializedName("invtel")
  private String invtel = "";
  
  @Expose
  @SerializedName("invtype")
  private String invtype = "";
  
  @Expose
  @SerializedName("invrecregionid")
  private String invrecregionid = "";
  
  @Expose
  @SerializedName("invrecregioninfo")
  private String invrecregioninfo = "";
  
  /**
   * The only field not defaulting to an empty string. "-1" is what a fresh Invoice reports until
   * this is set.
   */
  @Expose
  @SerializedName("invrectype")
  private String invrectype = "-1";
  
  @Expose
  @SerializedName("invrecregionname")
  private String invrecregionname = "";
  
  @Expose
  @SerializedName("invtitle")
  private String invtitle = "";
  
  /**
   * Six numbered picture slots, each held in its own field rather than a list, so the JSON keys
   * inv_pic01 to inv_pic06 map one-to-one. A seventh picture would need a new field, getter,
   * setter and Parcel entry on both sides.
   */
  @Expose
  @SerializedName("inv_pic01")
  private String inv_pic01 = "";
  
  @Expose
  @SerializedName("inv_pic02")
  private String inv_pic02 = "";
  
  @Expose
  @SerializedName("inv_pic03")
  private String inv_pic03 = "";
  
  @Expose
  @SerializedName("inv_pic04")
  private String inv_pic04 = "";
  
  @Expose
  @SerializedName("inv_pic05")
  private String inv_pic05 = "";
  
  @Expose
  @SerializedName("inv_pic06")
  private String inv_pic06 = "";
  
  /**
   * Field initializers run before this body, so each default is set and then overwritten. A null
   * written by writeToParcel comes back as null, not as the default. The reads follow
   * writeToParcel's order exactly, from invoiceid to inv_pic06.
   */
  private Invoice(Parcel source) {
    this.invoiceid = source.readString();
    this.invaddress = source.readString();
    this.invbankname = source.readString();
    this.invbankno = source.readString();
    this.invcomname = source.readString();
    this.invcontent = source.readString();
    this.invdetailaddr = source.readString();
    this.invrecname = source.readString();
    this.invrectel = source.readString();
    this.invtaxnum = source.readString();
    this.invtel = source.readString();
    this.invtype = source.readString();
    this.invrecregionid = source.readString();
    this.invrecregioninfo = source.readString();
    this.invrectype = source.readString();
    this.invrecregionname = source.readString();
    this.invtitle = source.readString();
    this.inv_pic01 = source.readString();
    this.inv_pic02 = source.readString();
    this.inv_pic03 = source.readString();
    this.inv_pic04 = source.readString();
    this.inv_pic05 = source.readString();
    this.inv_pic06 = source.readString();
  }
  
  /**
   * Static factory equal to calling new Invoice(). The result carries only the defaults.
   */
  public static Invoice getInvice() {
    return new Invoice();
  }
  
  /**
   * Android looks up this static CREATOR field to turn a Parcel back into an Invoice through the
   * private constructor, and to allocate typed arrays.
   */
  public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
    
    @Override
    public Invoice createFromParcel(Parcel source) {
      return new Invoice(source);
    }
    
    @Override
    public Invoice[] newArray(int size) {
      return new Invoice[size];
    }
  };
  
  public String getInvoiceid() {
    return invoiceid;
  }
  
  /**
   * Like every setter here, stores the argument as given, including null or an empty string, with
   * no checks.
   */
  public void setInvoiceid(String invoiceid) {
    this.invoiceid = invoiceid;
  }
  
  public String getInvaddress() {
    return invaddress;
  }
  
  public void setInvaddress(String invaddress) {
    this.invaddress = invaddress;
  }
  
  public String getInvbankname() {
    return invbankname;
  }
  
  public void setInvbankname(String invbankname) {
    this.invbankname = invbankname;
  }
  
  public String getInvbankno() {
    return invbankno;
  }
  
  public void setInvbankno(String invbankno) {
    this.invbankno = invbankno;
  }
  
  public String getInvcomname() {
    return invcomname;
  }
  
  public void setInvcomname(String invcomname) {
    this.invcomname = invcomname;
  }
  
  public String getInvcontent() {
    return invcontent;
  }
  
  public void setInvcontent(String invcontent) {
    this.invcontent = invcontent;
  }
  
  public String getInvdetailaddr() {
    return invdetailaddr;
  }
  
  public void setInvdetailaddr(String invdetailaddr) {
    this.invdetailaddr = invdetailaddr;
  }
  
  public String getInvrecname() {
    return invrecname;
  }
  
  public void setInvrecname(String invrecname) {
    this.invrecname = invrecname;
  }
  
  public String getInvrectel() {
    return invrectel;
  }
  
  public void setInvrectel(String invrectel) {
    this.invrectel = invrectel;
  }
  
  public String getInvtaxnum() {
    return invtaxnum;
  }
  
  public void setInvtaxnum(String invtaxnum) {
    this.invtaxnum = invtaxnum;
  }
  
  public String getInvtel() {
    return invtel;
  }
  
  public void setInvtel(String invtel) {
    this.invtel = invtel;
  }
  
  public String getInvtype() {
    return invtype;
  }
  
  public void setInvtype(String invtype) {
    this.invtype = invtype;
  }
  
  public String getInvrecregionid() {
    return invrecregionid;
  }
  
  public void setInvrecregionid(String invrecregionid) {
    this.invrecregionid = invrecregionid;
  }
  
  public String getInvrecregioninfo() {
    return invrecregioninfo;
  }
  
  public void setInvrecregioninfo(String invrecregioninfo) {
    this.invrecregioninfo = invrecregioninfo;
  }
  
  public String getInvrectype() {
    return invrectype;
  }
  
  /**
   * Overwrites the "-1" default. The new value is kept as is and sent through the Parcel in the
   * fifteenth position.
   */
  public void setInvrectype(String invrectype) {
    this.invrectype = invrectype;
  }
  
  public String getInvrecregionname() {
    return invrecregionname;
  }
  
  public void setInvrecregionname(String invrecregionname) {
    this.invrecregionname = invrecregionname;
  }
  
  public String getInvtitle() {
    return invtitle;
  }
  
  public void setInvtitle(String invtitle) {
    this.invtitle = invtitle;
  }
  
  /**
   * Returns "" when no picture was set, so callers test for emptiness rather than null, unless a
   * setter stored null.
   */
  public String getInv_pic01() {
    return inv_pic01;
  }
  
  public void setInv_pic01(String inv_pic01) {
    this.inv_pic01 = inv_pic01;
  }
  
  public String getInv_pic02() {
    return inv_pic02;
  }
  
  public void setInv_pic02(String inv_pic02) {
    this.inv_pic02 = inv_pic02;
  }
  
  public String getInv_pic03() {
    return inv_pic03;
  }
  
  public void setInv_pic03(String inv_pic03) {
    this.inv_pic03 = inv_pic03;
  }
  
  public String getInv_pic04() {
    return inv_pic04;
  }
  
  public void setInv_pic04(String inv_pic04) {
    this.inv_pic04 = inv_pic04;
  }
  
  public String getInv_pic05() {
    return inv_pic05;
  }
  
  public void setInv_pic05(String inv_pic05) {
    this.inv_pic05 = inv_pic05;
  }
  
  public String getInv_pic06() {
    return inv_pic06;
  }
  
  public void setInv_pic06(String inv_pic06) {
    this.inv_pic06 = inv_pic06;
  }
  
  /**
   * Zero declares that no file descriptors travel in the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }
  
  /**
   * Writes 23 strings. The order here and in the Parcel constructor must change together, since
   * values are matched by position only.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(invoiceid);
    dest.writeString(invaddress);
    dest.writeString(invbankname);
    dest.writeString(invbankno);
    dest.writeString(invcomname);
    dest.writeString(invcontent);
    dest.writeString(invdetailaddr);
    dest.writeString(invrecname);
    dest.writeString(invrectel);
    dest.writeString(invtaxnum);
    dest.writeString(invtel);
    dest.writeString(invtype);
    dest.writeString(invrecregionid);
    dest.writeString(invrecregioninfo);
    dest.writeString(invrectype);
    dest.writeString(invrecregionname);
    dest.writeString(invtitle);
    // The six picture slots go last, so a new field appended after inv_pic06 on both sides leaves
    // every earlier position unchanged.
    dest.writeString(inv_pic01);
    dest.writeString(inv_pic02);
    dest.writeString(inv_pic03);
    dest.writeString(inv_pic04);
    dest.writeString(inv_pic05);
    dest.writeString(inv_pic06);
  }
}
