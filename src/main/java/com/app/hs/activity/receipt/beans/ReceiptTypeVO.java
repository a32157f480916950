/*
 * Holds, as strings, the seven receipt-detail values of one row; Bills.toReceiptTypeVO builds it.
 * Its getters and setters only read and write the fields and check nothing.
 */
package com.app.hs.activity.receipt.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization works one out from the class shape, and
 * changing these fields changes it.
 */
public class ReceiptTypeVO implements Serializable {

	private String dreceiptdate;// 回款日期
	private String vtypename;// 款项类型
	private String nreceiptmny;// 回款金额
	private String nrate;// 预收比例
	private String nincomemny;// 结转金额
	private String baheadflag;// 节点超期标记
	private String bsettle;// 是否结清

	public String getDreceiptdate() {
		return dreceiptdate;
	}

	public void setDreceiptdate(String dreceiptdate) {
		this.dreceiptdate = dreceiptdate;
	}

	public String getVtypename() {
		return vtypename;
	}

	public void setVtypename(String vtypename) {
		this.vtypename = vtypename;
	}

	public String getNreceiptmny() {
		return nreceiptmny;
	}

	public void setNreceiptmny(String nreceiptmny) {
		this.nreceiptmny = nreceiptmny;
	}

	public String getNrate() {
		return nrate;
	}

	public void setNrate(String nrate) {
		this.nrate = nrate;
	}

	public String getNincomemny() {
		return nincomemny;
	}

	public void setNincomemny(String nincomemny) {
		this.nincomemny = nincomemny;
	}

	public String getBaheadflag() {
		return baheadflag;
	}

	public void setBaheadflag(String baheadflag) {
		this.baheadflag = baheadflag;
	}

	public String getBsettle() {
		return bsettle;
	}

	public void setBsettle(String bsettle) {
		this.bsettle = bsettle;
	}

}
