/*
 * Mutable record of thirteen String values, each with a getter and setter, plus a toString that
 * lists them; nothing here parses, converts or checks the values, so any number formatting stays
 * with whoever fills them.
 */
package com.app.hs.beans;

public class MobileUser_ic {

	/**
	 * Every field is a String, so an unset value is null rather than zero, and callers reading
	 * amounts must parse them and handle null themselves.
	 */
	private String cementbalmny;
	private String maxcementmny;
	
	public String getMaxcementmny() {
		return maxcementmny;
	}

	public void setMaxcementmny(String maxcementmny) {
		this.maxcementmny = maxcementmny;
	}

	public String getCementbalmny() {
		return cementbalmny;
	}

	public void setCementbalmny(String cementbalmny) {
		this.cementbalmny = cementbalmny;
	}

	public String getCemmny() {
		return cemmny;
	}

	public void setCemmny(String cemmny) {
		this.cemmny = cemmny;
	}

	public String getDepositbalmny() {
		return depositbalmny;
	}

	public void setDepositbalmny(String depositbalmny) {
		this.depositbalmny = depositbalmny;
	}

	/**
	 * These declarations sit below methods that use them; Java resolves fields across the whole
	 * class, so their position changes neither behaviour nor the initial values, which are all
	 * null.
	 */
	private String cemmny;
	private String depositbalmny;
	private String yesrecmny;
	private String forrecmny;
	private String realrecmny;
	private String totalforecmny;
	private String totalrealmny;
	private String totalrecmny;
	private String totalrecbalmny;
	private String flag;
	private String des;
	public String getYesrecmny() {
		return yesrecmny;
	}

	public void setYesrecmny(String yesrecmny) {
		this.yesrecmny = yesrecmny;
	}

	public String getForrecmny() {
		return forrecmny;
	}

	public void setForrecmny(String forrecmny) {
		this.forrecmny = forrecmny;
	}

	public String getRealrecmny() {
		return realrecmny;
	}

	public void setRealrecmny(String realrecmny) {
		this.realrecmny = realrecmny;
	}

	public String getTotalforecmny() {
		return totalforecmny;
	}

	public void setTotalforecmny(String totalforecmny) {
		this.totalforecmny = totalforecmny;
	}

	public String getTotalrealmny() {
		return totalrealmny;
	}

	public void setTotalrealmny(String totalrealmny) {
		this.totalrealmny = totalrealmny;
	}

	public String getTotalrecmny() {
		return totalrecmny;
	}

	public void setTotalrecmny(String totalrecmny) {
		this.totalrecmny = totalrecmny;
	}

	public String getTotalrecbalmny() {
		return totalrecbalmny;
	}

	public void setTotalrecbalmny(String totalrecbalmny) {
		this.totalrecbalmny = totalrecbalmny;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public String toString() {
		// maxcementmny is the one field not included in this text; the other twelve appear in the
		// order written here, starting with cementbalmny.
		return "MobileUser_ic [cementbalmny=" + cementbalmny + ", cemmny="
				+ cemmny + ", depositbalmny=" + depositbalmny + ", yesrecmny="
				+ yesrecmny + ", forrecmny=" + forrecmny + ", realrecmny="
				+ realrecmny + ", totalforecmny=" + totalforecmny
				+ ", totalrealmny=" + totalrealmny + ", totalrecmny="
				+ totalrecmny + ", totalrecbalmny=" + totalrecbalmny + ", flag="
				+ flag + ", des=" + des + "]";
	}

	
}
