package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 * 保证金测点 row: a1-a3 are the first test (deposit, minimum test value, valid), b1-b4 the second (deposit, test value, valid, date of the minimum).
 */
public class PledgeMoneyVO implements Serializable {
	/**
	 * Keys of one BZJDetail.do row, the ones setValue accepts.
	 */
	public static String[] items_bzj = {"unitshortname","tjdate","custname","custname_low","a1","a2","a3","b1","b2","b3","b4"};

	String unitshortname,tjdate,custname,custname_low,a1,a2,a3,b1,b2,b3,b4;

	/**
	 * Sets the field named by key (exact match); an unknown key is ignored.
	 */
	public void setValue(String key, String value) {
		if (key.equals("unitshortname"))
			this.unitshortname = value;
		else if (key.equals("tjdate"))
			this.tjdate = value;
		else if (key.equals("custname"))
			this.custname = value;
		else if (key.equals("custname_low"))
			this.custname_low = value;
		else if (key.equals("a1"))
			this.a1 = value;
		else if (key.equals("a2"))
			this.a2 = value;
		else if (key.equals("a3"))
			this.a3 = value;
		else if (key.equals("b1"))
			this.b1 = value;
		else if (key.equals("b2"))
			this.b2 = value;
		else if (key.equals("b3"))
			this.b3 = value;
		else if (key.equals("b4"))
			this.b4 = value;
	}

	public String getUnitshortname() {
		return unitshortname;
	}

	public String getTjdate() {
		return tjdate;
	}

	public String getCustname() {
		return custname;
	}

	public String getCustname_low() {
		return custname_low;
	}

	public String getA1() {
		return a1;
	}

	public String getA2() {
		return a2;
	}

	public String getA3() {
		return a3;
	}

	public String getB1() {
		return b1;
	}

	public String getB2() {
		return b2;
	}

	public String getB3() {
		return b3;
	}

	public String getB4() {
		return b4;
	}
}
