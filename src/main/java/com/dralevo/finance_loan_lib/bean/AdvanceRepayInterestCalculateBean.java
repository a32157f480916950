/*
 * Groups four amounts, all kept as strings, and computes nothing itself: whatever sets repayTotal
 * and curRepayTotal decides how they relate to interest and overdueFee.
 */
package com.dralevo.finance_loan_lib.bean;

/** Interest to repay (all of it, or this period's), the overdue fee and the total. */
public class AdvanceRepayInterestCalculateBean {
    /**
     * Each field stays null until its setter runs, so readers must handle null as well as text
     * that does not parse as a number.
     */
    private String interest;
    private String overdueFee;
    private String repayTotal;
    private String curRepayTotal;

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public String getCurRepayTotal() {
        return curRepayTotal;
    }

    public void setCurRepayTotal(String curRepayTotal) {
        this.curRepayTotal = curRepayTotal;
    }
}
