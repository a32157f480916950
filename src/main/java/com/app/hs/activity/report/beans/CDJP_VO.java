/*
 * Holds one report-detail row as fifteen String columns that are filled one key at a time through
 * setValue and read back through getters that do no parsing. A caller can loop over items_cdjp and
 * pass each key with its value to setValue. Adding a column therefore means touching the array,
 * the field list and the if-chain together, because a key missing from the chain is silently
 * dropped.
 */
package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 * 承兑奖赔明细 row; every column is kept as the String received.
 */
public class CDJP_VO implements Serializable {
	/**
	 * Keys of one CDJPDetail.do row, the ones setValue accepts.
	 */
	public static String[] items_cdjp = {"pk_corp","custname","begindate","dbilldate","nctnum","nctbjzmny","npositbjzmny","dbjzrate","ntotalgetmny","ncdmny","dcdrate","nbounsmny","nclaimmny","ndiffermny","vmemo"};

	/**
	 * Package-private, so classes in this package can read them directly; each stays null until
	 * setValue sets it.
	 */
	String pk_corp,custname,begindate,dbilldate,nctnum,nctbjzmny,npositbjzmny,dbjzrate,ntotalgetmny,ncdmny,dcdrate,nbounsmny,nclaimmny,ndiffermny,vmemo;

	/**
	 * Sets the field named by key (exact match); an unknown key is ignored.
	 */
	public void setValue(String key, String value) {
		// key must not be null, since equals is called on it. value is stored as given, null
		// included, and a repeated key overwrites the earlier value.
		if (key.equals("pk_corp"))
			this.pk_corp = value;
		else if (key.equals("custname"))
			this.custname = value;
		else if (key.equals("begindate"))
			this.begindate = value;
		else if (key.equals("dbilldate"))
			this.dbilldate = value;
		else if (key.equals("nctnum"))
			this.nctnum = value;
		else if (key.equals("nctbjzmny"))
			this.nctbjzmny = value;
		else if (key.equals("npositbjzmny"))
			this.npositbjzmny = value;
		else if (key.equals("dbjzrate"))
			this.dbjzrate = value;
		else if (key.equals("ntotalgetmny"))
			this.ntotalgetmny = value;
		else if (key.equals("ncdmny"))
			this.ncdmny = value;
		else if (key.equals("dcdrate"))
			this.dcdrate = value;
		else if (key.equals("nbounsmny"))
			this.nbounsmny = value;
		else if (key.equals("nclaimmny"))
			this.nclaimmny = value;
		else if (key.equals("ndiffermny"))
			this.ndiffermny = value;
		else if (key.equals("vmemo"))
			this.vmemo = value;
	}

	/**
	 * Each getter returns the stored text untouched, or null when that key never arrived; amounts,
	 * rates and dates are not converted here.
	 */
	public String getPk_corp() {
		return pk_corp;
	}

	public String getCustname() {
		return custname;
	}

	public String getBegindate() {
		return begindate;
	}

	public String getDbilldate() {
		return dbilldate;
	}

	public String getNctnum() {
		return nctnum;
	}

	public String getNctbjzmny() {
		return nctbjzmny;
	}

	public String getNpositbjzmny() {
		return npositbjzmny;
	}

	public String getDbjzrate() {
		return dbjzrate;
	}

	public String getNtotalgetmny() {
		return ntotalgetmny;
	}

	public String getNcdmny() {
		return ncdmny;
	}

	public String getDcdrate() {
		return dcdrate;
	}

	public String getNbounsmny() {
		return nbounsmny;
	}

	public String getNclaimmny() {
		return nclaimmny;
	}

	public String getNdiffermny() {
		return ndiffermny;
	}

	public String getVmemo() {
		return vmemo;
	}
}
