/*
 * Holds one delivery time slot. It has only getters, so nothing in this class sets its fields.
 */
package com.sytalix.ec.bean;

/** 配送时间段：日期、名称（如 "08:00-12:00"）、起止时间 */
public class AddressTimeBean {
    private String date;
    private String name;
    private String beginTime;
    private String endTime;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
