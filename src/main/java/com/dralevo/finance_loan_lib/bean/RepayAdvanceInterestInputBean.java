/*
 * Collects the values for one repayment request; it only stores them, and any checking or
 * conversion happens in the code that fills it.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** A repayment of interest as it is sent. */
public class RepayAdvanceInterestInputBean {
    /**
     * The list is kept by reference: the getter returns the same object the setter got, so
     * changing it after the call changes this bean too.
     */
    private List<String> loanRecordIdList;
    /**
     * The amount and date are strings, so their format is whatever the caller puts in.
     */
    private String repayAmount;
    /**
     * Both int codes, dataSource and repaymentTarget, default to 0 until set; the class gives none
     * of their values a meaning.
     */
    private int dataSource;
    private String remark;
    private String repayVoucher;
    private String repayDate;
    private int repaymentTarget;

    public List<String> getLoanRecordIdList() {
        return loanRecordIdList;
    }

    public void setLoanRecordIdList(List<String> loanRecordIdList) {
        this.loanRecordIdList = loanRecordIdList;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepayVoucher() {
        return repayVoucher;
    }

    public void setRepayVoucher(String repayVoucher) {
        this.repayVoucher = repayVoucher;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public int getRepaymentTarget() {
        return repaymentTarget;
    }

    public void setRepaymentTarget(int repaymentTarget) {
        this.repaymentTarget = repaymentTarget;
    }
}
