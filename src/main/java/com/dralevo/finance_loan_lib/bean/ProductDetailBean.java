/*
 * Describes one product: scalar terms at the top, a MoneySourceBean for the lender, a list of
 * LoanProtocolVosBean entries and a list of ProductDetailListBean terms. The nested classes are
 * static, so each can be built without an outer instance. Nothing here computes or checks values;
 * the least amount and step are doubles, and the other values are strings.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** A loan product's terms: least amount and step, repayment day of the month, who lends, its agreements and its terms (length, way of repaying, amounts, rates). */
public class ProductDetailBean {
    private String id;
    /**
     * Both default to 0.0 until set. As doubles, values such as 0.1 are not exact, so amounts
     * built from them by repeated adding can drift (0.1 added ten times gives 0.9999999999999999).
     */
    private double minLoanMoney;
    private double incrementMoney;
    private String perMonthRepaymentDay;
    /**
     * Null until set; getMoneySource().getName() throws a NullPointerException when the lender
     * object is missing.
     */
    private MoneySourceBean moneySource;
    private List<LoanProtocolVosBean> loanProtocolVos;
    /**
     * Elements are ProductDetailListBean, the top-level class in the same package, not a nested
     * type.
     */
    private List<ProductDetailListBean> loanTimetypeVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMinLoanMoney() {
        return minLoanMoney;
    }

    public void setMinLoanMoney(double minLoanMoney) {
        this.minLoanMoney = minLoanMoney;
    }

    public double getIncrementMoney() {
        return incrementMoney;
    }

    public void setIncrementMoney(double incrementMoney) {
        this.incrementMoney = incrementMoney;
    }

    public String getPerMonthRepaymentDay() {
        return perMonthRepaymentDay;
    }

    public void setPerMonthRepaymentDay(String perMonthRepaymentDay) {
        this.perMonthRepaymentDay = perMonthRepaymentDay;
    }

    public MoneySourceBean getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(MoneySourceBean moneySource) {
        this.moneySource = moneySource;
    }

    public List<LoanProtocolVosBean> getLoanProtocolVos() {
        return loanProtocolVos;
    }

    public void setLoanProtocolVos(List<LoanProtocolVosBean> loanProtocolVos) {
        this.loanProtocolVos = loanProtocolVos;
    }

    public List<ProductDetailListBean> getLoanTimetypeVoList() {
        return loanTimetypeVoList;
    }

    public void setLoanTimetypeVoList(List<ProductDetailListBean> loanTimetypeVoList) {
        this.loanTimetypeVoList = loanTimetypeVoList;
    }

    /** Who lends the money. */
    public static class MoneySourceBean {
        /**
         * A single name string, null until set.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** An agreement the borrower agrees to (read in FLAgreementActivity). */
    public static class LoanProtocolVosBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
