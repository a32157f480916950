/*
 * Holds one bank card record, filled field by field from the server's card JSON, with the account
 * number, password and identity number already decoded to plain text. It is Serializable so that a
 * list of cards can travel in an Intent extra, and its toString hides those three values.
 */
package com.app.hs.activity.bank.beans;

import java.io.Serializable;

public class BankCardInfo implements Serializable {
	/**
	 * Fixed at 1L; keep it unchanged when fields change, so that serialized cards stay readable.
	 */
	private static final long serialVersionUID = 1L;
	private String cubasdoc56;//客商主键
	
	private String accountcode;//银行账号
	private String banktypename;//银行名称
	
	private String khbankname;
	private String curtypename;//币种
	private String accountproperty;//账号属性
	private String bankflag;
	private String vpassword;//密码
	private String vcarduser;//户名
	private String vcardphone;//电话
	private String vcardidenti;
	/**
	 * The parsing in UserInfoActivity does not set this, so it stays false unless a caller uses
	 * setIsWhiteNumber.
	 */
	private boolean isWhiteNumber;
	public String getCubasdoc56() {
		return cubasdoc56;
	}
	public void setCubasdoc56(String cubasdoc56) {
		this.cubasdoc56 = cubasdoc56;
	}
	public String getAccountcode() {
		return accountcode;
	}
	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}
	public String getBanktypename() {
		return banktypename;
	}
	public void setBanktypename(String banktypename) {
		this.banktypename = banktypename;
	}
	public String getKhbankname() {
		return khbankname;
	}
	public void setKhbankname(String khbankname) {
		this.khbankname = khbankname;
	}
	public String getCurtypename() {
		return curtypename;
	}
	public void setCurtypename(String curtypename) {
		this.curtypename = curtypename;
	}
	public String getAccountproperty() {
		return accountproperty;
	}
	public void setAccountproperty(String accountproperty) {
		this.accountproperty = accountproperty;
	}
	public String getBankflag() {
		return bankflag;
	}
	public void setBankflag(String bankflag) {
		this.bankflag = bankflag;
	}
	public String getVpassword() {
		return vpassword;
	}
	public void setVpassword(String vpassword) {
		this.vpassword = vpassword;
	}
	public String getVcarduser() {
		return vcarduser;
	}
	public void setVcarduser(String vcarduser) {
		this.vcarduser = vcarduser;
	}
	public String getVcardphone() {
		return vcardphone;
	}
	public void setVcardphone(String vcardphone) {
		this.vcardphone = vcardphone;
	}
	public String getVcardidenti() {
		return vcardidenti;
	}
	public void setVcardidenti(String vcardidenti) {
		this.vcardidenti = vcardidenti;
	}
	public void setIsWhiteNumber(boolean isWhiteNumber) {
		this.isWhiteNumber = isWhiteNumber;
	}
	public boolean getIsWhiteNumber() {
		return isWhiteNumber;
	}
	@Override
	public String toString() {
		// Lists every field for logging, but passes accountcode, vpassword and vcardidenti through
		// mask.
		return "BankCardInfo [cubasdoc56=" + cubasdoc56 + ", accountcode="
				+ mask(accountcode) + ", banktypename=" + banktypename
				+ ", khbankname=" + khbankname + ", curtypename=" + curtypename
				+ ", accountproperty=" + accountproperty + ", bankflag="
				+ bankflag + ", vpassword=" + mask(vpassword) + ", vcarduser="
				+ vcarduser + ", vcardphone=" + vcardphone + ", vcardidenti="
				+ mask(vcardidenti) + "]";
	}
	/**
	 * Null stays null; any other value becomes the same six asterisks, so neither its content nor
	 * its length shows. Both "6222" and a 19-digit number print "******".
	 */
	private static String mask(String value) {
		return value == null ? null : "******";
	}
	/**
	 * Static accessor for the constant; it plays no part in serialization.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
