/*
 * Holds a list of loan entries, each carrying a record id, an amount, a fee and a date as text;
 * the outer object only wraps the list, and each entry is a plain value holder with no logic.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** Overdue loans and their fees. */
public class AdvanceRepayInterestBean {
    /**
     * Stays null until set; the getter hands back the same list object the setter received, with
     * no copy, so edits made through either reference show up in both.
     */
    private List<DetailVoListBean> detailVoList;

    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    /** An overdue loan: its record, amount and overdue fee. */
    public static class DetailVoListBean {
        private String loanRecordId;
        private String applyMoney;
        private String overdueFee;
        private String repayDate;

        public String getLoanRecordId() {
            return loanRecordId;
        }

        public void setLoanRecordId(String loanRecordId) {
            this.loanRecordId = loanRecordId;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getOverdueFee() {
            return overdueFee;
        }

        public void setOverdueFee(String overdueFee) {
            this.overdueFee = overdueFee;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }
    }
}
