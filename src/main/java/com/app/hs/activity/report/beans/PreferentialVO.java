/*
 * Holds one record as a flat set of String fields, with no parsing, defaults or validation, so
 * amounts and dates stay exactly as supplied and unset fields are null. Fields are filled either
 * by name through setValue, using a key taken from the shared items_yh array, or directly through
 * the matching setter. Both paths write the same fields, so whichever call runs last decides the
 * stored value. Getters hand back the stored strings unchanged, and toString renders the fields
 * declared from abc through vdef10 as name=value text.
 */
package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 *@description:优惠提报单VO
 */
public class PreferentialVO implements Serializable {
  /**
   * Names each key that setValue maps to a field, so a caller can loop over it and pass every key
   * with its value. tjdate is a declared field but is not listed here and has no setValue branch.
   * Being static, this one array is shared by every instance and caller.
   */
  public static String[] items_yh={"abc","ccdjp","cljgg","cndyh","custcode","custcode_low","custname","custname_low","cydyh","docname","mbc","mcdjp","mljgg","mndyh","mny","mydyh","pk_base63_low","pk_base63","pk_corp","pk_corp_63","pk_cubasdoc","pk_cubasdoc_low","qbc","qcdjp","qljgg","qndyh","qydyh","rbc","rcdjp","rljgg","rndyh","rydyh","type1","unitshortname","vdef10","cbillcode","dbilldate","nsubmny","ntotalsubmny","bz"
  };//setValue可识别的item
   
  /**
   * Package-private fields, one per key; each starts as null and stays null until a setter or a
   * matching setValue call assigns it, and assigning null is accepted.
   */
  String abc,ccdjp,cljgg,cndyh,custcode,custcode_low,custname,custname_low,cydyh,docname,mbc,mcdjp,
			mljgg,mndyh,mny,mydyh,pk_base63_low,pk_base63,pk_corp,pk_corp_63,pk_cubasdoc,pk_cubasdoc_low,qbc,qcdjp,qljgg,qndyh,qydyh,rbc,rcdjp,rljgg,rndyh,rydyh,tjdate,type1,unitshortname,vdef10,cbillcode,dbilldate,nsubmny,ntotalsubmny,bz
			;
   
   /**
    * Writes value into the field whose name equals key, testing the literal keys one after another
    * and stopping at the first match. Matching is exact and case-sensitive: setValue("mny",
    * "12.50") sets mny to "12.50", while "MNY" or "tjdate" matches no branch and the object is
    * left unchanged. A null key throws NullPointerException from key.equals, and a null value is
    * stored as given.
    */
   public void setValue(String key,String value){
	   // Because this is a single else-if chain, at most one field is written per call, and a key
	   // near the end costs one equals comparison for every branch before it.
	   if(key.equals("abc"))
		   this.abc=value;
	   else if(key.equals("ccdjp"))
		   this.ccdjp=value;
	   else if(key.equals("cljgg"))
		   this.cljgg=value;
	   else if(key.equals("cndyh"))
		   this.cndyh=value;
	   else if(key.equals("custcode"))
		   this.custcode=value;
	   else if(key.equals("custcode_low"))
		   this.custcode_low=value;
	   else if(key.equals("custname_low"))
		   this.custname_low=value;
	   else if(key.equals("pk_base63_low"))
		   this.pk_base63_low=value;
	   else if(key.equals("custname"))
		   this.custname=value;
	   else if(key.equals("custname_low"))
		   this.custname_low=value;
	   else if(key.equals("cydyh"))
		   this.cydyh=value;
	   else if(key.equals("docname"))
		   this.docname=value;
	   else if(key.equals("mbc"))
		   this.mbc=value;
	   else if(key.equals("mcdjp"))
		   this.mcdjp=value;
	   else if(key.equals("mndyh"))
		   this.mndyh=value;
	   else if(key.equals("mljgg"))
		   this.mljgg=value;
	   else if(key.equals("mny"))
		   this.mny=value;
	   else if(key.equals("mydyh"))
		   this.mydyh=value;
	   else if(key.equals("pk_base63_low"))
		   this.pk_base63_low=value;
	   else if(key.equals("pk_base63"))
		   this.pk_base63=value;
	   else if(key.equals("pk_corp"))
		   this.pk_corp=value;
	   else if(key.equals("pk_corp_63"))
		   this.pk_corp_63=value;
	   else if(key.equals("pk_cubasdoc"))
		   this.pk_cubasdoc=value;
	   else if(key.equals("pk_cubasdoc_low"))
		   this.pk_cubasdoc_low=value;
	   else if(key.equals("qbc"))
		   this.qbc=value;
	   else if(key.equals("qcdjp"))
		   this.qcdjp=value;
	   else if(key.equals("qljgg"))
		   this.qljgg=value;
	   else if(key.equals("qndyh"))
		   this.qndyh=value;
	   else if(key.equals("qydyh"))
		   this.qydyh=value;
	   else if(key.equals("rbc"))
		   this.rbc=value;
	   else if(key.equals("rcdjp"))
		   this.rcdjp=value;
	   else if(key.equals("rljgg"))
		   this.rljgg=value;
	   else if(key.equals("rndyh"))
		   this.rndyh=value;
	   else if(key.equals("rljgg"))
		   this.rljgg=value;
	   else if(key.equals("rydyh"))
		   this.rydyh=value;
	   else if(key.equals("type1"))
		   this.type1=value;
	   else if(key.equals("unitshortname"))
		   this.unitshortname=value;
	   else if(key.equals("vdef10"))
		   this.vdef10=value;
	   else if(key.equals("cbillcode"))
		   this.cbillcode=value;
	   else if(key.equals("dbilldate"))
		   this.dbilldate=value;
	   else if(key.equals("nsubmny"))
		   this.nsubmny=value;
	   else if(key.equals("ntotalsubmny"))
		   this.ntotalsubmny=value;
	   else if(key.equals("bz"))
		   this.bz=value;
   }
/**
 * The accessors below read and write the fields directly with no checks, so setAbc(x) has the same
 * effect as setValue("abc", x).
 */
public String getAbc() {
	return abc;
}
public void setAbc(String abc) {
	this.abc = abc;
}
public String getCcdjp() {
	return ccdjp;
}
public void setCcdjp(String ccdjp) {
	this.ccdjp = ccdjp;
}
public String getCljgg() {
	return cljgg;
}
public void setCljgg(String cljgg) {
	this.cljgg = cljgg;
}
public String getCndyh() {
	return cndyh;
}
public void setCndyh(String cndyh) {
	this.cndyh = cndyh;
}
public String getCustcode() {
	return custcode;
}
public void setCustcode(String custcode) {
	this.custcode = custcode;
}
public String getCustcode_low() {
	return custcode_low;
}
public void setCustcode_low(String custcode_low) {
	this.custcode_low = custcode_low;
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
public String getCydyh() {
	return cydyh;
}
public void setCydyh(String cydyh) {
	this.cydyh = cydyh;
}
public String getDocname() {
	return docname;
}
public void setDocname(String docname) {
	this.docname = docname;
}
public String getMbc() {
	return mbc;
}
public void setMbc(String mbc) {
	this.mbc = mbc;
}
public String getMcdjp() {
	return mcdjp;
}
public void setMcdjp(String mcdjp) {
	this.mcdjp = mcdjp;
}
public String getMljgg() {
	return mljgg;
}
public void setMljgg(String mljgg) {
	this.mljgg = mljgg;
}
public String getMndyh() {
	return mndyh;
}
public void setMndyh(String mndyh) {
	this.mndyh = mndyh;
}
public String getMny() {
	return mny;
}
public void setMny(String mny) {
	this.mny = mny;
}
public String getMydyh() {
	return mydyh;
}
public void setMydyh(String mydyh) {
	this.mydyh = mydyh;
}
public String getPk_base63_low() {
	return pk_base63_low;
}
public void setPk_base63_low(String pk_base63_low) {
	this.pk_base63_low = pk_base63_low;
}
public String getPk_base63() {
	return pk_base63;
}
public void setPk_base63(String pk_base63) {
	this.pk_base63 = pk_base63;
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
public String getQbc() {
	return qbc;
}
public void setQbc(String qbc) {
	this.qbc = qbc;
}
public String getQcdjp() {
	return qcdjp;
}
public void setQcdjp(String qcdjp) {
	this.qcdjp = qcdjp;
}
public String getQljgg() {
	return qljgg;
}
public void setQljgg(String qljgg) {
	this.qljgg = qljgg;
}
public String getQndyh() {
	return qndyh;
}
public void setQndyh(String qndyh) {
	this.qndyh = qndyh;
}
public String getQydyh() {
	return qydyh;
}
public void setQydyh(String qydyh) {
	this.qydyh = qydyh;
}
public String getRbc() {
	return rbc;
}
public void setRbc(String rbc) {
	this.rbc = rbc;
}
public String getRcdjp() {
	return rcdjp;
}
public void setRcdjp(String rcdjp) {
	this.rcdjp = rcdjp;
}
public String getRljgg() {
	return rljgg;
}
public void setRljgg(String rljgg) {
	this.rljgg = rljgg;
}
public String getRndyh() {
	return rndyh;
}
public void setRndyh(String rndyh) {
	this.rndyh = rndyh;
}
public String getRydyh() {
	return rydyh;
}
public void setRydyh(String rydyh) {
	this.rydyh = rydyh;
}
public String getTjdate() {
	return tjdate;
}
/**
 * The only way to fill tjdate, since setValue has no branch for it and items_yh does not list it.
 */
public void setTjdate(String tjdate) {
	this.tjdate = tjdate;
}
public String getType1() {
	return type1;
}
public void setType1(String type1) {
	this.type1 = type1;
}
public String getUnitshortname() {
	return unitshortname;
}
public void setUnitshortname(String unitshortname) {
	this.unitshortname = unitshortname;
}
public String getVdef10() {
	return vdef10;
}
public void setVdef10(String vdef10) {
	this.vdef10 = vdef10;
}
public String getCbillcode() {
	return cbillcode;
}
public void setCbillcode(String cbillcode) {
	this.cbillcode = cbillcode;
}
public String getDbilldate() {
	return dbilldate;
}
public void setDbilldate(String dbilldate) {
	this.dbilldate = dbilldate;
}
/**
 * nsubmny and ntotalsubmny are held as text like every other field; any arithmetic or comparison
 * on them needs the caller to parse the strings first.
 */
public String getNsubmny() {
	return nsubmny;
}
public void setNsubmny(String nsubmny) {
	this.nsubmny = nsubmny;
}
public String getNtotalsubmny() {
	return ntotalsubmny;
}
public void setNtotalsubmny(String ntotalsubmny) {
	this.ntotalsubmny = ntotalsubmny;
}
public String getBz() {
	return bz;
}
public void setBz(String bz) {
	this.bz = bz;
}
/**
 * The text covers abc through vdef10 in declaration order, including tjdate; cbillcode, dbilldate,
 * nsubmny, ntotalsubmny and bz are not part of it, so two objects differing only in those fields
 * print identically.
 */
@Override
public String toString() {
	// String concatenation prints unset fields as the word null, so a fresh object yields
	// "PreferentialVO [abc=null, ccdjp=null, ..." for every listed field.
	return "PreferentialVO [abc=" + abc + ", ccdjp=" + ccdjp + ", cljgg=" + cljgg + ", cndyh=" + cndyh + ", custcode="
			+ custcode + ", custcode_low=" + custcode_low + ", custname=" + custname + ", custname_low=" + custname_low
			+ ", cydyh=" + cydyh + ", docname=" + docname + ", mbc=" + mbc + ", mcdjp=" + mcdjp + ", mljgg=" + mljgg
			+ ", mndyh=" + mndyh + ", mny=" + mny + ", mydyh=" + mydyh + ", pk_base63_low=" + pk_base63_low
			+ ", pk_base63=" + pk_base63 + ", pk_corp=" + pk_corp + ", pk_corp_63=" + pk_corp_63 + ", pk_cubasdoc="
			+ pk_cubasdoc + ", pk_cubasdoc_low=" + pk_cubasdoc_low + ", qbc=" + qbc + ", qcdjp=" + qcdjp + ", qljgg="
			+ qljgg + ", qndyh=" + qndyh + ", qydyh=" + qydyh + ", rbc=" + rbc + ", rcdjp=" + rcdjp + ", rljgg="
			+ rljgg + ", rndyh=" + rndyh + ", rydyh=" + rydyh + ", tjdate=" + tjdate + ", type1=" + type1
			+ ", unitshortname=" + unitshortname + ", vdef10=" + vdef10 + "]";
}
   
	
	
}
