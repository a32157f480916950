/*
 * Holds one early-repayment calculation: six money values kept as Strings, plus one double, each
 * with a getter and setter. No field is computed from another.
 */
package com.dralevo.finance_loan_lib.bean;

/** What repaying an amount of principal costs: principal, interest due, overdue fee, fee for repaying early, excess, total; and the least principal a loan may keep. */
public class AdvanceRepayCapitalCalculateBean {
    private String capital;
    private String needRepayInterest;
    private String overdueFee;
    private String preRepayFee;
    private String overMoney;
    /**
     * Stored on its own, so it need not equal the sum of the other amounts; a caller that wants
     * that sum must parse and add the parts itself.
     */
    private String repayTotal;
    /**
     * The only numeric field: a double that is 0.0 when unset, so it can be compared directly,
     * while the String amounts need parsing first.
     */
    private double minLoaningMoney;

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getNeedRepayInterest() {
        return needRepayInterest;
    }

    public void setNeedRepayInterest(String needRepayInterest) {
        this.needRepayInterest = needRepayInterest;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(String overMoney) {
        this.overMoney = overMoney;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public double getMinLoaningMoney() {
        return minLoaningMoney;
    }

    public void setMinLoaningMoney(double minLoaningMoney) {
        this.minLoaningMoney = minLoaningMoney;
    }
}
