/*
 * Pairs a total count with one page of results; total is a separate int, so it can exceed the
 * number of entries in result when only part of the set is held.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** A page of loan records and how many there are. */
public class LoanRecordsListBean {
    private int total;
    /**
     * The list is stored and returned as the same object, with no copy, and is null until set.
     */
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One loan: amount, when applied, state (approval, approval_fail, wait_giving_money, wait_giving_money_fail, using, overdue, complete). */
    public static class ResultBean {
        private String id;
        private String applyMoney;
        private String gmtCreate;
        /**
         * The state is free text; the class does not check it against any set of values, so
         * comparisons must match the exact strings.
         */
        private String loanStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }
    }
}
