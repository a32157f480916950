package com.sytalix.ec.bean;

import java.math.BigDecimal;

/**
 * A customer's money at one unit (refund/getCustAbleMoney): the deposit account, the contract
 * deposit, the unfrozen payments, the rebates, and what may be refunded or moved now.
 */
public class CustAbleMoneyModel {
    /** 保证金账户 */
    private BigDecimal securityMoney;
    /** 合同保证金 */
    private BigDecimal contractMoney;
    /** 非冻结金额 */
    private BigDecimal paymentMoney;
    /** 返利优惠 */
    private BigDecimal discountMoney;
    /** 可退金额 */
    private BigDecimal ableMoney;

    public BigDecimal getSecurityMoney() {
        return securityMoney;
    }

    public void setSecurityMoney(BigDecimal securityMoney) {
        this.securityMoney = securityMoney;
    }

    public BigDecimal getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(BigDecimal contractMoney) {
        this.contractMoney = contractMoney;
    }

    public BigDecimal getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(BigDecimal paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public BigDecimal getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(BigDecimal discountMoney) {
        this.discountMoney = discountMoney;
    }

    public BigDecimal getAbleMoney() {
        return ableMoney;
    }

    public void setAbleMoney(BigDecimal ableMoney) {
        this.ableMoney = ableMoney;
    }
}
