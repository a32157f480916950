package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 * Invoice report row that holds every column as a String. The fields have package access, so
 * classes in this package can set them directly, bypassing setValue.
 */
public class InvoicesVO  implements Serializable{
	/**
	 * Lower-case column names matching the keys setValue accepts. When a column is added, update
	 * this list and setValue together.
	 */
	public static String[] items_fp=new String[]{"custname",
		"custname_low",
		"gdmny",
		"invname",
		"nnumber",
		"nstrikemny",
		"ntotalsummny",
		"pk_base63_low",
		"pk_base_63",
		"price",
		"tjdate",
		"unitshortname",
		"vprintcustname",
		"vreceiptcode"};
	
	String custname;
	String custname_low;
	String gdmny;
	String invname;
	String nnumber;
	String nstrikemny;
	String ntotalsummny;
	String pk_base63_low;
	String pk_base_63;
	String price;
	String tjdate;
	String unitshortname;
	String vprintcustname;
	String vreceiptcode;
	
	/**
	 * The key match is case-sensitive, unlike FundVO.setValue, so "CUSTNAME" sets nothing here. An
	 * unknown key is ignored without error, and a null key throws NullPointerException. The value
	 * is stored without conversion, so numeric columns such as price and nnumber stay text.
	 */
	public void setValue(String key,String value)
	{
		// Each branch returns on its match, so for a given key only the first branch that names it
		// can ever run.
		if(key.equals("custname")){custname=value;return;}
		if(key.equals("custname_low")){custname_low=value;return;}
		if(key.equals("gdmny")){gdmny=value;return;}
		if(key.equals("invname")){invname=value;return;}
		if(key.equals("nnumber")){nnumber=value;return;}
		if(key.equals("nstrikemny")){nstrikemny=value;return;}
		if(key.equals("ntotalsummny")){ntotalsummny=value;return;}
		if(key.equals("pk_base63_low")){pk_base63_low=value;return;}
		if(key.equals("custname")){custname=value;return;}
		if(key.equals("custname_low")){custname_low=value;return;}
		if(key.equals("pk_base63_low")){pk_base63_low=value;return;}
		if(key.equals("pk_base_63")){pk_base_63=value;return;}
		if(key.equals("price")){price=value;return;}
		if(key.equals("tjdate")){tjdate=value;return;}
		if(key.equals("unitshortname")){unitshortname=value;return;}
		if(key.equals("vprintcustname")){vprintcustname=value;return;}
		if(key.equals("vreceiptcode")){vreceiptcode=value;return;}
	}

	/**
	 * @return the custname
	 */
	public String getCustname() {
		return custname;
	}

	/**
	 * @param custname the custname to set
	 */
	public void setCustname(String custname) {
		this.custname = custname;
	}

	/**
	 * @return the custname_low
	 */
	public String getCustname_low() {
		return custname_low;
	}

	/**
	 * @param custname_low the custname_low to set
	 */
	public void setCustname_low(String custname_low) {
		this.custname_low = custname_low;
	}

	/**
	 * @return the gdmny
	 */
	public String getGdmny() {
		return gdmny;
	}

	/**
	 * @param gdmny the gdmny to set
	 */
	public void setGdmny(String gdmny) {
		this.gdmny = gdmny;
	}

	/**
	 * @return the invname
	 */
	public String getInvname() {
		return invname;
	}

	/**
	 * @param invname the invname to set
	 */
	public void setInvname(String invname) {
		this.invname = invname;
	}

	/**
	 * @return the nnumber
	 */
	public String getNnumber() {
		return nnumber;
	}

	/**
	 * @param nnumber the nnumber to set
	 */
	public void setNnumber(String nnumber) {
		this.nnumber = nnumber;
	}

	/**
	 * @return the nstrikemny
	 */
	public String getNstrikemny() {
		return nstrikemny;
	}

	/**
	 * @param nstrikemny the nstrikemny to set
	 */
	public void setNstrikemny(String nstrikemny) {
		this.nstrikemny = nstrikemny;
	}

	/**
	 * @return the ntotalsummny
	 */
	public String getNtotalsummny() {
		return ntotalsummny;
	}

	/**
	 * @param ntotalsummny the ntotalsummny to set
	 */
	public void setNtotalsummny(String ntotalsummny) {
		this.ntotalsummny = ntotalsummny;
	}

	/**
	 * @return the pk_base63_low
	 */
	public String getPk_base63_low() {
		return pk_base63_low;
	}

	/**
	 * @param pk_base63_low the pk_base63_low to set
	 */
	public void setPk_base63_low(String pk_base63_low) {
		this.pk_base63_low = pk_base63_low;
	}

	/**
	 * @return the pk_base_63
	 */
	public String getPk_base_63() {
		return pk_base_63;
	}

	/**
	 * @param pk_base_63 the pk_base_63 to set
	 */
	public void setPk_base_63(String pk_base_63) {
		this.pk_base_63 = pk_base_63;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the tjdate
	 */
	public String getTjdate() {
		return tjdate;
	}

	/**
	 * @param tjdate the tjdate to set
	 */
	public void setTjdate(String tjdate) {
		this.tjdate = tjdate;
	}

	/**
	 * @return the unitshortname
	 */
	public String getUnitshortname() {
		return unitshortname;
	}

	/**
	 * @param unitshortname the unitshortname to set
	 */
	public void setUnitshortname(String unitshortname) {
		this.unitshortname = unitshortname;
	}

	/**
	 * @return the vprintcustname
	 */
	public String getVprintcustname() {
		return vprintcustname;
	}

	/**
	 * @param vprintcustname the vprintcustname to set
	 */
	public void setVprintcustname(String vprintcustname) {
		this.vprintcustname = vprintcustname;
	}

	/**
	 * @return the vreceiptcode
	 */
	public String getVreceiptcode() {
		return vreceiptcode;
	}

	/**
	 * @param vreceiptcode the vreceiptcode to set
	 */
	public void setVreceiptcode(String vreceiptcode) {
		this.vreceiptcode = vreceiptcode;
	}
	 
	

}
