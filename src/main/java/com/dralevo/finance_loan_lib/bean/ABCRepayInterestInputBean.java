/*
 * Holds the input for a repayment request as plain mutable fields: top-level payment data plus two
 * nested parts, one for the interest repayment and one for the capital repayment. Callers fill it
 * through setters, and each getter returns the stored value unchanged, with no validation or
 * conversion. Amounts, dates and ids are kept as strings, so any parsing or formatting is left to
 * the code that fills or reads the bean. A few fields start as empty strings or zero, so they read
 * as those values until set, while the rest start as null.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * Nothing ties the fields together: a caller may leave either nested part null, and the bean
 * neither checks nor rejects that.
 */
public class ABCRepayInterestInputBean {
    /**
     * bankCardNumber : bankCardNumber
     * certCode : certCode
     * orderId : orderId
     * payPwd : payPwd
     * payType :
     * rechargeMoney : rechargeMoney
     * repayInfoDto : RepayInfoDtoBean
     * repayCapitalDto : RepayCapitalDtoBean
     * repayType : 1
     */

    private String bankCardNumber;
    private String certCode;
    private String orderId;
    private String payPwd;
    /**
     * Starts as an empty string rather than null, so getPayType returns "" until a caller sets
     * another value; setPayType can still store null.
     */
    private String payType = "";
    /**
     * Kept as text, not a number, so no rounding or parsing happens in this bean.
     */
    private String rechargeMoney;
    /**
     * Null until set; the interest part and the capital part are separate objects, and this bean
     * does not check that both are present or that their amounts agree.
     */
    private RepayInfoDtoBean repayInfoDto;
    private RepayCapitalDtoBean repayCapitalDto;
    /**
     * Primitive int, so it reads 0 until set and can never be null.
     */
    private int repayType;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    /**
     * Returns the nested object itself, so changes made through it change the data this bean
     * carries.
     */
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

    /**
     * Static nested class, so it can be created without an outer instance and then attached with
     * setRepayInfoDto.
     */
    public static class RepayInfoDtoBean {
        /**
         * cardNumber :
         * dataSource : 0
         * loanRecordIdList : ["2","3"]
         * remark :
         * repayAccount :
         * repayAmount : 1(利息：0.00, 罚息：0.00 , 服务费：1.00)
         * repayDate : 20180718
         * repayInterest : 0.00
         * repayVoucher :
         * repaymentTarget : 0
         */

        private String cardNumber;
        /**
         * Defaults: dataSource and repaymentTarget start at 0, and remark and repayVoucher start
         * as empty strings; the remaining text fields and the id list stay null until set.
         */
        private int dataSource = 0;
        private String remark = "";
        private String repayAccount;
        private String repayAmount;
        private String repayDate;
        /**
         * Kept as text like the amount, so callers must format the value before setting it.
         */
        private String repayInterest;
        private String repayVoucher = "";
        private int repaymentTarget = 0;
        /**
         * Null until set, not an empty list, so readers that iterate it must handle null.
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
         * Stores the caller's list reference, not a copy, so later changes to that list show up
         * here too.
         */
        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }
    }

    /**
     * Capital counterpart of the interest part, with the same card, account and record-id fields
     * plus capital and total amounts; it has no defaults, so every field is null until set.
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
         * Set independently of repayCapital; nothing here computes the total from the capital and
         * the interest part.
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
            // Like the interest part, keeps the caller's list reference rather than a copy.
            this.loanRecordIdList = loanRecordIdList;
        }
    }
}
