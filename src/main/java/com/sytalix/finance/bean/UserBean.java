/*
 * Mutable account snapshot of thirty-two string fields with no logic of its own. Seven fields have
 * getters only, eight have setters only and the other seventeen have both. Whether a value can be
 * written in, read out, or both through this class therefore depends on the field.
 */
package com.sytalix.finance.bean;

public class UserBean {
	/**
	 * Amounts in this class, such as balance, frozenMoney and yesterdayIncome, are Strings.
	 * Nothing checks their format, so code doing arithmetic must parse them and handle null or
	 * non-numeric text.
	 */
	private String allAccount;
	private String balance;
	private String financeMoney;
	private String frozenMoney;
	/**
	 * id, idCard, loginName, phone, token, type and userStatus have getters but no setters. They
	 * hold null unless the private fields are written directly, for example by reflection.
	 */
	private String id;
	private String idCard;
	/**
	 * Flag-like fields such as isInfo and isPayPwd are Strings rather than booleans. Each caller
	 * must compare them against the text values the data source uses.
	 */
	private String isInfo;
	private String isPayPwd;
	private String loginName;
	private String mxLoanMoney;
	private String name;
	private String noLoanMoney;
	private String phone;
	private String rechargeTotal;
	private String suppType;
	private String token;
	private String totalFinanceMoney;
	private String type;
	private String userStatus;
	/**
	 * username, name, loginName and nickName are separate fields; setting one never changes
	 * another.
	 */
	private String username;
	private String walletFinanceMoney;
	private String withdrawIng;
	private String withdrawSuccess;
	private String yesterdayIncome;
	/**
	 * email, isBankCard, isBuyHand, isCard, isRegularChange, isWagesChange, nickName and
	 * totalIncome can be set but have no getters. Their values cannot be read back through this
	 * class's methods.
	 */
	private String email;
	private String isBankCard;
	private String isBuyHand;
	private String isCard;
	private String isRegularChange;
	private String isWagesChange;
	private String nickName;
	private String totalIncome;

	public String getAllAccount() {
		return allAccount;
	}

	public String getBalance() {
		return balance;
	}

	public String getFinanceMoney() {
		return financeMoney;
	}

	public String getFrozenMoney() {
		return frozenMoney;
	}

	public String getId() {
		return id;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIsInfo() {
		return isInfo;
	}

	public String getIsPayPwd() {
		return isPayPwd;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMxLoanMoney() {
		return mxLoanMoney;
	}

	public String getName() {
		return name;
	}

	public String getNoLoanMoney() {
		return noLoanMoney;
	}

	public String getPhone() {
		return phone;
	}

	public String getRechargeTotal() {
		return rechargeTotal;
	}

	public String getSuppType() {
		return suppType;
	}

	public String getToken() {
		return token;
	}

	public String getTotalFinanceMoney() {
		return totalFinanceMoney;
	}

	public String getType() {
		return type;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public String getUsername() {
		return username;
	}

	public String getWalletFinanceMoney() {
		return walletFinanceMoney;
	}

	public String getWithdrawIng() {
		return withdrawIng;
	}

	public String getWithdrawSuccess() {
		return withdrawSuccess;
	}

	public String getYesterdayIncome() {
		return yesterdayIncome;
	}

	/**
	 * Setters store the argument as given, null included, and do no trimming or validation.
	 */
	public void setAllAccount(String allAccount) {
		this.allAccount = allAccount;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFinanceMoney(String financeMoney) {
		this.financeMoney = financeMoney;
	}

	public void setFrozenMoney(String frozenMoney) {
		this.frozenMoney = frozenMoney;
	}

	public void setIsBankCard(String isBankCard) {
		this.isBankCard = isBankCard;
	}

	public void setIsBuyHand(String isBuyHand) {
		this.isBuyHand = isBuyHand;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public void setIsInfo(String isInfo) {
		this.isInfo = isInfo;
	}

	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}

	public void setIsRegularChange(String isRegularChange) {
		this.isRegularChange = isRegularChange;
	}

	public void setIsWagesChange(String isWagesChange) {
		this.isWagesChange = isWagesChange;
	}

	public void setMxLoanMoney(String mxLoanMoney) {
		this.mxLoanMoney = mxLoanMoney;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNoLoanMoney(String noLoanMoney) {
		this.noLoanMoney = noLoanMoney;
	}

	public void setRechargeTotal(String rechargeTotal) {
		this.rechargeTotal = rechargeTotal;
	}

	public void setSuppType(String suppType) {
		this.suppType = suppType;
	}

	public void setTotalFinanceMoney(String totalFinanceMoney) {
		this.totalFinanceMoney = totalFinanceMoney;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWalletFinanceMoney(String walletFinanceMoney) {
		this.walletFinanceMoney = walletFinanceMoney;
	}

	public void setWithdrawIng(String withdrawIng) {
		this.withdrawIng = withdrawIng;
	}

	public void setWithdrawSuccess(String withdrawSuccess) {
		this.withdrawSuccess = withdrawSuccess;
	}

	public void setYesterdayIncome(String yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
}
