/*
 * Pairs a count with a list of repayment rows; the count is its own int, so it need not equal
 * list.size().
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** A page of repayments. */
public class RepayRecordsListBean {
    private int total;
    /**
     * Stored and returned as the same list object, and null until set.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One repayment: amount, date and state. */
    public static class ListBean {
        /**
         * All three row values are strings, and none is parsed here.
         */
        private String repayAmount;
        private String repayDate;
        /**
         * displayStatus is free text, not a code, and the class checks it against nothing.
         */
        private String displayStatus;

        public String getRepayAmount() {
            return repayAmount;
        }

        public void setRepayAmount(String repayAmount) {
            this.repayAmount = repayAmount;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(String displayStatus) {
            this.displayStatus = displayStatus;
        }
    }
}
