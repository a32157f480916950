package com.sytalix.ec.bean;

/**
 * Pairs a boolean marking whether a step is reached with its status text; the constructor sets
 * both, and the setters can change either later.
 */
public class DealProgressBean {
    private boolean hasAchieved;
    private String dealStatusStr;

    public DealProgressBean(boolean hasAchieved, String dealStatusStr) {
        this.hasAchieved = hasAchieved;
        this.dealStatusStr = dealStatusStr;
    }

    public boolean isHasAchieved() {
        return hasAchieved;
    }

    public void setHasAchieved(boolean hasAchieved) {
        this.hasAchieved = hasAchieved;
    }

    public String getDealStatusStr() {
        return dealStatusStr;
    }

    public void setDealStatusStr(String dealStatusStr) {
        this.dealStatusStr = dealStatusStr;
    }
}
