/*
 * Holds one record as a flat set of String fields, filled by name through setValue with keys from
 * the static items_fh array or through the matching setters, both of which write the same fields.
 * Nothing is parsed or checked, so values such as noutnum and tmaketime stay exactly as supplied
 * and unset fields are null. toString renders every field as name=value text.
 */
package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 *@description:发货占用
 */
public class SendCommidityVO implements Serializable {
  /**
   * Lists all twenty keys setValue recognises, one for each declared field, tjdate included. The
   * key here is pk_base_63, whereas PreferentialVO uses pk_base63, so a key meant for one class
   * does not fill that field in the other.
   */
  public static String[] items_fh={"cbatchcode","custname","custname_low","cvehicle","invname","noutnum","pk_base63_low","pk_base_63","pk_corp","pk_corp_63","pk_cubasdoc","pk_cubasdoc_low","pk_inv","tjdate","tmaketime","unitshortname","vbillcode","vnote","vsourcebillcode","vdef4"
  };//发货item
  /**
   * Package-private and null until assigned; each of them can be set through setValue because
   * every field has a key in items_fh.
   */
  String cbatchcode,custname,custname_low,cvehicle,invname,noutnum,pk_base63_low,pk_base_63,pk_corp,pk_corp_63,pk_cubasdoc,pk_cubasdoc_low,pk_inv,tjdate,tmaketime,unitshortname,vbillcode,vnote,vsourcebillcode,vdef4;
  
  	/**
  	 * Walks an else-if chain of exact, case-sensitive comparisons and writes value into the first
  	 * field whose name equals key: setValue("noutnum", "3") stores "3", while an unlisted key such
  	 * as "pk_base63" leaves every field unchanged. A null key throws NullPointerException from
  	 * key.equals, and a null value is stored as given.
  	 */
  	public void setValue(String key,String value){
  		if(key.equals("cbatchcode"))
  		this.cbatchcode=value;
  		else if(key.equals("custname"))
  	    this.custname=value;
  	  else if(key.equals("custname_low"))
  	    this.custname_low=value;
  	  else if(key.equals("cvehicle"))
  	    this.cvehicle=value;
  	  else if(key.equals("invname"))
  	    this.invname=value;
  	  else if(key.equals("noutnum"))
  	    this.noutnum=value;
  	  else if(key.equals("pk_base63_low"))
  	    this.pk_base63_low=value;
  	  else if(key.equals("pk_base_63"))
  	    this.pk_base_63=value;
  	  else if(key.equals("pk_corp"))
  	    this.pk_corp=value;
  	  else if(key.equals("pk_corp_63"))
  	    this.pk_corp_63=value;
  	  else if(key.equals("pk_cubasdoc"))
  	    this.pk_cubasdoc=value;
  	  else if(key.equals("pk_cubasdoc_low"))
  	    this.pk_cubasdoc_low=value;
  	  else if(key.equals("pk_inv"))
  	    this.pk_inv=value;
  	  else if(key.equals("pk_cubasdoc_low"))
  	    this.pk_cubasdoc_low=value;
  	  else if(key.equals("tjdate"))
  	    this.tjdate=value;
  	  else if(key.equals("tmaketime"))
  	    this.tmaketime=value;
  	  else if(key.equals("unitshortname"))
  	    this.unitshortname=value;
  	  else if(key.equals("vbillcode"))
  	    this.vbillcode=value;
  	  else if(key.equals("vnote"))
  	    this.vnote=value;
  	  else if(key.equals("vsourcebillcode"))
  	    this.vsourcebillcode=value;
  	  else if(key.equals("vdef4"))
  	    this.vdef4=value;
  	  
  	}
/**
 * Plain accessors with no conversion, so setVdef4(x) has the same effect as setValue("vdef4", x).
 */
public String getVdef4() {
	return vdef4;
}
public void setVdef4(String vdef4) {
	this.vdef4 = vdef4;
}
public String getCbatchcode() {
	return cbatchcode;
}
public void setCbatchcode(String cbatchcode) {
	this.cbatchcode = cbatchcode;
}

public String getCustname() {
	return custname;
}
public void setCustname(String custname) {
	this.custname = custname;
}

public String getCustname_low() {
	return custname_low;
}

public void setCustname_low(String custname_low) {
	this.custname_low = custname_low;
}

public String getCvehicle() {
	return cvehicle;
}
public void setCvehicle(String cvehicle) {
	this.cvehicle = cvehicle;
}
public String getInvname() {
	return invname;
}
public void setInvname(String invname) {
	this.invname = invname;
}
/**
 * noutnum is kept as text, so callers that compare or sum it must parse it themselves; "10" and
 * "10.0" are different strings here.
 */
public String getNoutnum() {
	return noutnum;
}
public void setNoutnum(String noutnum) {
	this.noutnum = noutnum;
}
public String getPk_base63_low() {
	return pk_base63_low;
}
public void setPk_base63_low(String pk_base63_low) {
	this.pk_base63_low = pk_base63_low;
}
public String getPk_base_63() {
	return pk_base_63;
}
public void setPk_base_63(String pk_base_63) {
	this.pk_base_63 = pk_base_63;
}
public String getPk_corp() {
	return pk_corp;
}
public void setPk_corp(String pk_corp) {
	this.pk_corp = pk_corp;
}
public String getPk_corp_63() {
	return pk_corp_63;
}
public void setPk_corp_63(String pk_corp_63) {
	this.pk_corp_63 = pk_corp_63;
}
public String getPk_cubasdoc() {
	return pk_cubasdoc;
}
public void setPk_cubasdoc(String pk_cubasdoc) {
	this.pk_cubasdoc = pk_cubasdoc;
}
public String getPk_cubasdoc_low() {
	return pk_cubasdoc_low;
}

public void setPk_cubasdoc_low(String pk_cubasdoc_low) {
	this.pk_cubasdoc_low = pk_cubasdoc_low;
}

public String getPk_inv() {
	return pk_inv;
}
public void setPk_inv(String pk_inv) {
	this.pk_inv = pk_inv;
}
/**
 * Unlike in PreferentialVO, tjdate here can also be filled through setValue with the key "tjdate".
 */
public String getTjdate() {
	return tjdate;
}
public void setTjdate(String tjdate) {
	this.tjdate = tjdate;
}
public String getTmaketime() {
	return tmaketime;
}
public void setTmaketime(String tmaketime) {
	this.tmaketime = tmaketime;
}
public String getUnitshortname() {
	return unitshortname;
}
public void setUnitshortname(String unitshortname) {
	this.unitshortname = unitshortname;
}
public String getVbillcode() {
	return vbillcode;
}
public void setVbillcode(String vbillcode) {
	this.vbillcode = vbillcode;
}
public String getVnote() {
	return vnote;
}
public void setVnote(String vnote) {
	this.vnote = vnote;
}
public String getVsourcebillcode() {
	return vsourcebillcode;
}
public void setVsourcebillcode(String vsourcebillcode) {
	this.vsourcebillcode = vsourcebillcode;
}
/**
 * Prints all twenty fields in the same order as items_fh, with unset fields shown as the word
 * null.
 */
@Override
public String toString() {
	return "SendCommidityVO [cbatchcode=" + cbatchcode + ", custname=" + custname
			+ ", custname_low=" + custname_low + ", cvehicle=" + cvehicle + ", invname=" + invname + ", noutnum="
			+ noutnum + ", pk_base63_low=" + pk_base63_low + ", pk_base_63=" + pk_base_63 + ", pk_corp=" + pk_corp
			+ ", pk_corp_63=" + pk_corp_63 + ", pk_cubasdoc=" + pk_cubasdoc + ", pk_cubasdoc_low=" + pk_cubasdoc_low
			+ ", pk_inv=" + pk_inv + ", tjdate=" + tjdate + ", tmaketime=" + tmaketime + ", unitshortname="
			+ unitshortname + ", vbillcode=" + vbillcode + ", vnote=" + vnote + ", vsourcebillcode=" + vsourcebillcode
			+ ", vdef4=" + vdef4 + "]";
}
  

}
