/*
 * Carries the fields of one loan application as a plain bean, with a getter and setter per field.
 * Nothing here validates or converts any value, so amounts stay as text. The two int fields are 0
 * when they are never set.
 */
package com.dralevo.finance_loan_lib.bean;

/** A loan application as it is sent. */
public class AddLoanRecordInputBean {
    private String creditId;
    /**
     * loanableLimit and applyMoney are both Strings, so checking a request against the limit means
     * parsing both first; this class does no such check.
     */
    private String loanableLimit;
    private String applyMoney;
    private String loanProductId;
    private String bankCardId;
    /**
     * repayType and loaner are ints that default to 0 and accept any value; the codes they use are
     * not defined in this class.
     */
    private int repayType;
    private String loanPeriodId;
    private String paypwd;
    private String applyLocation;
    /**
     * agentName and phone are free text; no format check happens here.
     */
    private String agentName;
    private String phone;
    /**
     * cardNo is a separate field from bankCardId, and nothing here keeps the two consistent.
     */
    private String cardNo;
    private String loanExplain;
    private int loaner;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanableLimit() {
        return loanableLimit;
    }

    public void setLoanableLimit(String loanableLimit) {
        this.loanableLimit = loanableLimit;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getLoanPeriodId() {
        return loanPeriodId;
    }

    public void setLoanPeriodId(String loanPeriodId) {
        this.loanPeriodId = loanPeriodId;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getApplyLocation() {
        return applyLocation;
    }

    public void setApplyLocation(String applyLocation) {
        this.applyLocation = applyLocation;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLoanExplain() {
        return loanExplain;
    }

    public void setLoanExplain(String loanExplain) {
        this.loanExplain = loanExplain;
    }

    public int getLoaner() {
        return loaner;
    }

    public void setLoaner(int loaner) {
        this.loaner = loaner;
    }
}
