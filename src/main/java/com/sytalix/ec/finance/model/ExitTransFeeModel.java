package com.sytalix.ec.finance.model;

import java.util.List;

/**
 * Reply of backshipfee/getAvaliableMoneyList: the companies with their refundable maximum, the
 * rate the refunded amount is paid out at, and the dealer's id in the finance module.
 */
public class ExitTransFeeModel {
    private List<CompanyBeen> data;
    private double backRate;
    private String frontUserId;

    public List<CompanyBeen> getData() {
        return data;
    }

    public void setData(List<CompanyBeen> data) {
        this.data = data;
    }

    public double getBackRate() {
        return backRate;
    }

    public void setBackRate(double backRate) {
        this.backRate = backRate;
    }

    public String getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(String frontUserId) {
        this.frontUserId = frontUserId;
    }
}
