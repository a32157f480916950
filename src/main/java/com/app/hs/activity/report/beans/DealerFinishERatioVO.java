package com.app.hs.activity.report.beans;

import java.io.Serializable;

/**
 * 经销商完成率 row; every column is kept as the String received.
 */
public class DealerFinishERatioVO implements Serializable {
	/**
	 * Keys of one getDealerFinishRatioDetail row, the ones setValue accepts.
	 */
	public static String[] items_finish_ratio = {"custname","custname_low","def5"};

	String custname,custname_low,def5;

	/**
	 * Sets the field named by key (exact match); an unknown key is ignored.
	 */
	public void setValue(String key, String value) {
		if (key.equals("custname"))
			this.custname = value;
		else if (key.equals("custname_low"))
			this.custname_low = value;
		else if (key.equals("def5"))
			this.def5 = value;
	}

	public String getCustname() {
		return custname;
	}

	public String getCustname_low() {
		return custname_low;
	}

	public String getDef5() {
		return def5;
	}
}
