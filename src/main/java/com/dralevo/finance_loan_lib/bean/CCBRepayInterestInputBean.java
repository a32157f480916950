/*
 * Holds the input for a repayment request in the same shape as ABCRepayInterestInputBean, but
 * without the cert code and order id fields. It combines top-level payment data with a nested
 * interest part and a nested capital part, each filled through setters and read back unchanged.
 * Amounts, dates and ids are strings, and any parsing is left to callers. The nested classes are
 * separate types from the ones in ABCRepayInterestInputBean, so instances cannot be passed between
 * the two beans, even though their fields match.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * The fields are independent, and the bean does not check that they agree with each other or with
 * a repay type.
 */
public class CCBRepayInterestInputBean {
    /**
     * bankCardNumber : bankCardNumber
     * payPwd : payPwd
     * payType :
     * rechargeMoney : rechargeMoney
     * repayType : 1
     * repayInfoDto : RepayInfoDtoBean
     */

    private String bankCardNumber;
    private String payPwd;
    /**
     * Empty string rather than null until set, so getPayType returns "" for a freshly built bean.
     */
    private String payType = "";
    private String rechargeMoney;
    /**
     * Primitive int, so it reads 0 until a caller sets it.
     */
    private int repayType;
    /**
     * Null until set; this bean never builds a nested part on its own.
     */
    private RepayInfoDtoBean repayInfoDto;
    /**
     * Held and exposed like the interest part, and it may stay null when only the interest part is
     * used.
     */
    private RepayCapitalDtoBean repayCapitalDto;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public RepayInfoDtoBean getRepayInfoDto() {
        return repayInfoDto;
    }

    public void setRepayInfoDto(RepayInfoDtoBean repayInfoDto) {
        this.repayInfoDto = repayInfoDto;
    }

    public RepayCapitalDtoBean getRepayCapitalDto() {
        return repayCapitalDto;
    }

    public void setRepayCapitalDto(RepayCapitalDtoBean repayCapitalDto) {
        this.repayCapitalDto = repayCapitalDto;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public static class RepayInfoDtoBean {
        /**
         * cardNumber :
         * dataSource : 0
         * remark :
         * repayAccount :
         * repayAmount : 0(利息：0.00, 罚息：0.00 , 服务费：0.00)
         * repayDate : 20180726
         * repayInterest : 0.00
         * repayVoucher :
         * repaymentTarget : 0
         * loanRecordIdList : ["163082","175977"]
         */

        private String cardNumber;
        /**
         * dataSource and repaymentTarget start at 0, and remark and repayVoucher start as empty
         * strings; the other text fields and the id list start as null.
         */
        private int dataSource = 0;
        private String remark = "";
        private String repayAccount;
        private String repayAmount;
        private String repayDate;
        /**
         * Text, so a value such as "0.00" keeps its formatting exactly as the caller set it.
         */
        private String repayInterest;
        private String repayVoucher = "";
        private int repaymentTarget = 0;
        private String repayVoucer;
        /**
         * Ids as strings; null until set rather than an empty list.
         */
        private List<String> loanRecordIdList;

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

        public String getRepayVoucher() {
            return repayVoucher;
        }

        public void setRepayVoucher(String repayVoucher) {
            this.repayVoucher = repayVoucher;
        }

        public int getRepaymentTarget() {
            return repaymentTarget;
        }

        public void setRepaymentTarget(int repaymentTarget) {
            this.repaymentTarget = repaymentTarget;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getRepayInterest() {
            return repayInterest;
        }

        public void setRepayInterest(String repayInterest) {
            this.repayInterest = repayInterest;
        }

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        /**
         * Keeps the caller's list reference, not a copy, so later edits to that list show up here.
         */
        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }
    }

    /**
     * Its own static nested class, with the same fields as the capital part of the other repay
     * bean; all of its fields are null until set.
     */
    public static class RepayCapitalDtoBean {
        /**
         * cardNumber :
         * loanRecordIdList : ["1"]
         * repayAccount :
         * repayCapital : 1
         * repayTotal : 2.00
         */

        private String cardNumber;
        private String repayAccount;
        private String repayCapital;
        /**
         * Not derived from repayCapital or the interest part; the caller supplies it.
         */
        private String repayTotal;
        private List<String> loanRecordIdList;

        public String getRepayCapital() {
            return repayCapital;
        }

        public void setRepayCapital(String repayCapital) {
            this.repayCapital = repayCapital;
        }

        public String getRepayTotal() {
            return repayTotal;
        }

        public void setRepayTotal(String repayTotal) {
            this.repayTotal = repayTotal;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }
    }
}
