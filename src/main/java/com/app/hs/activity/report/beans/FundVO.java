package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 * Report row that keeps every column as a String, so values such as MNY and TJDATE are neither
 * parsed nor checked here.
 */
public class FundVO implements Serializable{
	private String BALNAME;
	private String CNAME;
	private String CORP;
	private String CUSTNAME;
	private String CUSTNAME_LOW;
	private String DJCODE;
	private String KS;
	private String MNY;
	private String PK_BASE63_LOW;
	private String PK_CORP;
	private String TJDATE;
	private String ZY;
	
	/**
	 * Column names in the upper-case spelling that setValue matches. A new field needs an entry
	 * here and a branch in setValue, or lookups by name will miss it.
	 */
	public static String[] items_fund=new String[]{"BALNAME",
		"CNAME",
		"CORP",
		"CUSTNAME",
		"CUSTNAME_LOW",
		"DJCODE",
		"KS",
		"MNY",
		"PK_BASE63_LOW",
		"PK_CORP",
		"TJDATE",
		"ZY"};
	
	/**
	 * Sets the field whose name equals the key, ignoring case, so "mny" and "MNY" both set MNY. An
	 * unknown key changes nothing and raises no error. A null key throws NullPointerException. A
	 * null value is stored as given.
	 */
	public void setValue(String key,String value)
	{
		// Each branch returns on its match, so one call sets at most one field.
		if(key.toUpperCase().equals("BALNAME")){BALNAME=value;return;}
		if(key.toUpperCase().equals("CNAME")){CNAME=value;return;}
		if(key.toUpperCase().equals("CORP")){CORP=value;return;}
		if(key.toUpperCase().equals("CUSTNAME")){CUSTNAME=value;return;}
		if(key.toUpperCase().equals("CUSTNAME_LOW")){CUSTNAME_LOW=value;return;}
		if(key.toUpperCase().equals("DJCODE")){DJCODE=value;return;}
		if(key.toUpperCase().equals("KS")){KS=value;return;}
		if(key.toUpperCase().equals("MNY")){MNY=value;return;}
		if(key.toUpperCase().equals("PK_BASE63_LOW")){PK_BASE63_LOW=value;return;}
		if(key.toUpperCase().equals("PK_CORP")){PK_CORP=value;return;}
		if(key.toUpperCase().equals("TJDATE")){TJDATE=value;return;}
		if(key.toUpperCase().equals("ZY")){ZY=value;return;}
	}

	/**
	 * @return the bALNAME
	 */
	public String getBALNAME() {
		return BALNAME;
	}

	/**
	 * @param bALNAME the bALNAME to set
	 */
	public void setBALNAME(String bALNAME) {
		BALNAME = bALNAME;
	}

	/**
	 * @return the cNAME
	 */
	public String getCNAME() {
		return CNAME;
	}

	/**
	 * @param cNAME the cNAME to set
	 */
	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}

	/**
	 * @return the cORP
	 */
	public String getCORP() {
		return CORP;
	}

	/**
	 * @param cORP the cORP to set
	 */
	public void setCORP(String cORP) {
		CORP = cORP;
	}

	/**
	 * @return the cUSTNAME
	 */
	public String getCUSTNAME() {
		return CUSTNAME;
	}

	/**
	 * @param cUSTNAME the cUSTNAME to set
	 */
	public void setCUSTNAME(String cUSTNAME) {
		CUSTNAME = cUSTNAME;
	}

	/**
	 * @return the cUSTNAME_LOW
	 */
	public String getCUSTNAME_LOW() {
		return CUSTNAME_LOW;
	}

	/**
	 * @param cUSTNAME_LOW the cUSTNAME_LOW to set
	 */
	public void setCUSTNAME_LOW(String cUSTNAME_LOW) {
		CUSTNAME_LOW = cUSTNAME_LOW;
	}

	/**
	 * @return the dJCODE
	 */
	public String getDJCODE() {
		return DJCODE;
	}

	/**
	 * @param dJCODE the dJCODE to set
	 */
	public void setDJCODE(String dJCODE) {
		DJCODE = dJCODE;
	}

	/**
	 * @return the kS
	 */
	public String getKS() {
		return KS;
	}

	/**
	 * @param kS the kS to set
	 */
	public void setKS(String kS) {
		KS = kS;
	}

	/**
	 * @return the mNY
	 */
	public String getMNY() {
		return MNY;
	}

	/**
	 * @param mNY the mNY to set
	 */
	public void setMNY(String mNY) {
		MNY = mNY;
	}

	/**
	 * @return the pK_BASE63_LOW
	 */
	public String getPK_BASE63_LOW() {
		return PK_BASE63_LOW;
	}

	/**
	 * @param pK_BASE63_LOW the pK_BASE63_LOW to set
	 */
	public void setPK_BASE63_LOW(String pK_BASE63_LOW) {
		PK_BASE63_LOW = pK_BASE63_LOW;
	}

	/**
	 * @return the pK_CORP
	 */
	public String getPK_CORP() {
		return PK_CORP;
	}

	/**
	 * @param pK_CORP the pK_CORP to set
	 */
	public void setPK_CORP(String pK_CORP) {
		PK_CORP = pK_CORP;
	}

	/**
	 * @return the tJDATE
	 */
	public String getTJDATE() {
		return TJDATE;
	}

	/**
	 * @param tJDATE the tJDATE to set
	 */
	public void setTJDATE(String tJDATE) {
		TJDATE = tJDATE;
	}

	/**
	 * @return the zY
	 */
	public String getZY() {
		return ZY;
	}

	/**
	 * @param zY the zY to set
	 */
	public void setZY(String zY) {
		ZY = zY;
	}
	
}
