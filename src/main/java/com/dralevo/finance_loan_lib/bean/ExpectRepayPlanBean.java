/*
 * Carries a plan summary and its per-period rows: the outer object holds the totals and a list of
 * PeriodBean rows, and neither class calculates anything. Amounts and dates are kept as strings,
 * and the period number is the only int.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** The repayment plan of an amount: total interest, the first repayment and every period. */
public class ExpectRepayPlanBean {
    private String repayInterest;
    /**
     * Kept as separate fields: nothing here derives the first date or total from periodList, so
     * the two can disagree if the data sets them differently.
     */
    private String firstPeriodRepayDate;
    private String firstPeriodRepayTotal;
    /**
     * The getter returns the stored list itself, not a copy; it is null until set.
     */
    private List<PeriodBean> periodList;

    public String getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }

    public String getFirstPeriodRepayDate() {
        return firstPeriodRepayDate;
    }

    public void setFirstPeriodRepayDate(String firstPeriodRepayDate) {
        this.firstPeriodRepayDate = firstPeriodRepayDate;
    }

    public String getFirstPeriodRepayTotal() {
        return firstPeriodRepayTotal;
    }

    public void setFirstPeriodRepayTotal(String firstPeriodRepayTotal) {
        this.firstPeriodRepayTotal = firstPeriodRepayTotal;
    }

    public List<PeriodBean> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<PeriodBean> periodList) {
        this.periodList = periodList;
    }

    /** One period: its date, principal, interest and total. */
    public static class PeriodBean {
        /**
         * Defaults to 0 until set, so a row missing its number cannot be told apart from one
         * numbered zero.
         */
        private int period;
        private String repayDate;
        private String capital;
        private String interest;
        private String total;

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
