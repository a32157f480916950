/*
 * Holds one term's settings: three int codes, a status int and three amounts as strings; it
 * decodes none of the codes itself.
 */
package com.dralevo.finance_loan_lib.bean;

/** One term of a product: length (loanLengthType 0 months, else days), way of repaying (0 at the end, 1 equal instalments, 2 interest first), the amounts it is for and its annual rate. */
public class ProductDetailListBean {
    private String id;
    /**
     * Read together with loanLengthType: a record of 12 with type 0 is twelve months, and the same
     * 12 with any other type is twelve days.
     */
    private int loanLengthRecord;
    /**
     * All four ints default to 0 until set, so an unset term reads as type 0 and repay way 0
     * rather than as missing.
     */
    private int loanLengthType;
    private int repayType;
    private int status;
    /**
     * Min and max stay strings; nothing here checks that min is not above max or that annualRate
     * parses.
     */
    private String minApplyMoney;
    private String maxApplyMoney;
    private String annualRate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLoanLengthRecord() {
        return loanLengthRecord;
    }

    public void setLoanLengthRecord(int loanLengthRecord) {
        this.loanLengthRecord = loanLengthRecord;
    }

    public int getLoanLengthType() {
        return loanLengthType;
    }

    public void setLoanLengthType(int loanLengthType) {
        this.loanLengthType = loanLengthType;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMinApplyMoney() {
        return minApplyMoney;
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return maxApplyMoney;
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }
}
