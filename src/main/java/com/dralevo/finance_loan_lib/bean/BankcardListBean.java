/*
 * Describes one payment source as text fields plus an int flag and does no checks; implementing
 * Serializable lets instances go through Java object serialization with all eight fields.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

/** A bank card (or the wallet, issueBankName "钱包余额"): whether it can pay (canUse 1) and why not (reason). */
public class BankcardListBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or renaming a field changes it, and older serialized copies stop reading back.
     */
    private String id;
    private String cardNumber;
    private String issueBankName;
    private String imgUrl;
    private String phoneNum;
    private String timeMessage;
    private String reason;
    /**
     * An int that defaults to 0 until set, so a card never given a value reads as not usable,
     * since only 1 means usable.
     */
    private int canUse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIssueBankName() {
        return issueBankName;
    }

    public void setIssueBankName(String issueBankName) {
        this.issueBankName = issueBankName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTimeMessage() {
        return timeMessage;
    }

    public void setTimeMessage(String timeMessage) {
        this.timeMessage = timeMessage;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }
}
