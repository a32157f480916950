/*
 * Holds one application's bill number, type and status codes, amount, apply date and time, and a
 * ready-made text about days, as a plain getter/setter bean. No member checks or derives anything,
 * so codes outside the documented ranges pass through unchanged.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One refund or transfer application. businessType: 1 goods-payment refund, 2 deposit refund,
 * 3 deposit moved to goods payment. billStatus: 1 under review, 2 bank transfer, 3 done.
 * Serializable: the list hands it to RefundDetailsActivity.
 */
public class ApplyRecordBean implements Serializable {
    private String billNo;
    /**
     * Boxed Integer, so an absent value stays null; comparing it with == against an int literal
     * unboxes it and throws on null.
     */
    private Integer businessType;
    private Integer billStatus;
    /**
     * BigDecimal keeps the amount exact; compare amounts with compareTo rather than equals, since
     * equals also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal money;
    private String applyDate;
    private String applyTime;
    /**
     * Kept as text ready to show; nothing here computes it from the dates.
     */
    private String needDayText;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getNeedDayText() {
        return needDayText;
    }

    public void setNeedDayText(String needDayText) {
        this.needDayText = needDayText;
    }
}
