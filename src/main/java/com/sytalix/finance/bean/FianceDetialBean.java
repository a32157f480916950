/*
 * Plain mutable holder for one loan listing's detail values, with one getter and setter per field
 * and no validation, conversion or logic linking fields. Except deadline and totalInvestMan, which
 * are ints, every value is stored as a String exactly as given. Callers must therefore parse
 * amounts, rates and times themselves, and they get null back for anything never set. Setters may
 * be called in any order, since nothing is computed from other fields.
 */
package com.sytalix.finance.bean;

public class FianceDetialBean {
	/**
	 * Held as text like the other money fields here; setting it does not touch startInvestMoney or
	 * maxInvestMoney.
	 */
	private String increaselMoney;//递增金额
	private String expectedIncome;//预期收益
	private String loanUnit;//借款单位
	private String introductions;//标简介
	private String showName;//标名称
	private String loanId;//标id
	/**
	 * Only stored; nothing in this class applies it to investRate or expectedIncome.
	 */
	private String rateCalculateType;//收益计算方式
	private String maxInvestMoney;
	private String startInvestTime;
	private String investRate;//投资利率
	private String loanStatus;//标的状态
	private String loanElem;
	/**
	 * Stored as text, so any numeric use of the progress needs parsing by the caller.
	 */
	private String biddingProgress;
	private String realIncome;
	private String repayType;
	private String type;
	private String dealId;
	private String couldInvest;
	private String startInvestMoney;
	/**
	 * Kept separately from loanId and dealId; none of the three is derived from another.
	 */
	private String investId;
	private String completeTime;
	private String expectTime;
	/**
	 * A String rather than a boolean, so whatever text is set is kept as is and comparison is left
	 * to callers.
	 */
	private String isWallet;
	private String startInterestTime;
	
	
	
	/**
	 * Returns the stored string unchanged, with no date parsing or formatting, and returns null if
	 * the setter was never called.
	 */
	public String getStartInterestTime() {
		return startInterestTime;
	}
	public void setStartInterestTime(String startInterestTime) {
		this.startInterestTime = startInterestTime;
	}
	public String getIsWallet() {
		return isWallet;
	}
	public void setIsWallet(String isWallet) {
		this.isWallet = isWallet;
	}
	public String getExpectTime() {
		return expectTime;
	}
	public void setExpectTime(String expectTime) {
		this.expectTime = expectTime;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	public String getInvestId() {
	        return investId;
	}

	public void setInvestId(String investId) {
	        this.investId = investId;
	}
	/**
	 * Stores the reference unchanged; there is no check against maxInvestMoney or increaselMoney.
	 */
	public void setStartInvestMoney(String startInvestMoney) {
	        this.startInvestMoney = startInvestMoney;
	}
	public String getStartInvestMoney() {
	        return this.startInvestMoney;
	}
	public void setCouldInvest(String couldInvest) {
	        this.couldInvest = couldInvest;
	}
	public String getCouldInvest() {
	        return this.couldInvest;
	}
	public void setDealId(String dealId) {
	        this.dealId = dealId;
	}
	public String getDealId() {
	        return this.dealId;
	}
	public void setType(String type) {
	        this.type = type;
	}
	public String getType() {
	        return this.type;
	}
	public void setRepayType(String repayType) {
	        this.repayType = repayType;
	}
	public String getRepayType() {
	        return this.repayType;
	}
	public void setRealIncome(String realIncome) {
	        this.realIncome = realIncome;
	}
	public String getRealIncome() {
	        return this.realIncome;
	}
	/**
	 * Declared among the accessors instead of with the other fields; with no initializer, its
	 * position has no effect.
	 */
	private String loanMoney;
	public void setLoanMoney(String loanMoney) {
	        this.loanMoney = loanMoney;
	}
	public String getLoanMoney() {
	        return this.loanMoney;
	}
	public void setBiddingProgress(String biddingProgress) {
	        this.biddingProgress = biddingProgress;
	}
	public String getBiddingProgress() {
	        return this.biddingProgress;
	}
	public void setStartInvestTime(String startInvestTime) {
	        this.startInvestTime = startInvestTime;
	}
	public String getStartInvestTime() {
	        return this.startInvestTime;
	}
	public void setMaxInvestMoney(String maxInvestMoney) {
	        this.maxInvestMoney = maxInvestMoney;
	}
	public String getMaxInvestMoney() {
	        return this.maxInvestMoney;
	}
	public void setLoanElem(String loanElem) {
	        this.loanElem = loanElem;
	}
	public String getLoanElem() {
	        return this.loanElem;
	}
	public void setInvestRate(String investRate) {
	        this.investRate = investRate;
	}
	public String getInvestRate() {
	        return this.investRate;
	}
	public void setLoanStatus(String loanStatus) {
	        this.loanStatus = loanStatus;
	}
	public String getLoanStatus() {
	        return this.loanStatus;
	}
	public void setIncreaselMoney(String increaselMoney) {
	        this.increaselMoney = increaselMoney;
	}
	public String getIncreaselMoney() {
	        return this.increaselMoney;
	}
	public void setExpectedIncome(String expectedIncome) {
	        this.expectedIncome = expectedIncome;
	}
	public String getExpectedIncome() {
	        return this.expectedIncome;
	}
	public void setLoanUnit(String loanUnit) {
	        this.loanUnit = loanUnit;
	}
	public String getLoanUnit() {
	        return this.loanUnit;
	}
	/**
	 * Primitive int, so an unset deadline reads back as 0, which cannot be told apart from an
	 * explicit zero.
	 */
	private int deadline;
	public void setDeadline(int deadline) {
	        this.deadline = deadline;
	}
	public int getDeadline() {
	        return this.deadline;
	}
	public void setIntroductions(String introductions) {
	        this.introductions = introductions;
	}
	public String getIntroductions() {
	        return this.introductions;
	}
	public void setShowName(String showName) {
	        this.showName = showName;
	}
	public String getShowName() {
	        return this.showName;
	}
	private String remainMoney;
	public void setRemainMoney(String remainMoney) {
	        this.remainMoney = remainMoney;
	}
	public String getRemainMoney() {
	        return this.remainMoney;
	}
	/**
	 * Also a primitive int, defaulting to 0 until set.
	 */
	private int totalInvestMan;//总投资人数
	public void setTotalInvestMan(int totalInvestMan) {
	        this.totalInvestMan = totalInvestMan;
	}
	public int getTotalInvestMan() {
	        return this.totalInvestMan;
	}
	public void setLoanId(String loanId) {
	        this.loanId = loanId;
	}
	public String getLoanId() {
	        return this.loanId;
	}
	public void setRateCalculateType(String rateCalculateType) {
	        this.rateCalculateType = rateCalculateType;
	}
	public String getRateCalculateType() {
	        return this.rateCalculateType;
	}
	/**
	 * Independent of loanUnit and companyShortName; no setter keeps these in step.
	 */
	private String companyName;

	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	private String companyShortName;

	public String getCompanyShortName() {
		return companyShortName;
	}
	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

}
