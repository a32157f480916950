/*
 * Serializable holder for one deposit list entry, so it can travel in Intent extras or a Bundle.
 * Every field, including amounts and dates, is a String, so any parsing or arithmetic is left to
 * the caller. Fields come in numbered pairs (caution_money1/2, point1/2, detection1/2) alongside
 * company, customer code and date fields, each with a plain getter and setter.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/**
 * 保证金单个item模型
 */

public class BaoZhengJinItemModel implements Serializable {

    /**
     * Declared together as one line, so every field here starts null until its setter runs.
     */
    private String pk_corp, custcode, corp_name, caution_money1, caution_money2, point1, point2,
            detection1, detection2, tjdate, lowest_date;

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCaution_money1() {
        return caution_money1;
    }

    public void setCaution_money1(String caution_money1) {
        this.caution_money1 = caution_money1;
    }

    public String getCaution_money2() {
        return caution_money2;
    }

    public void setCaution_money2(String caution_money2) {
        this.caution_money2 = caution_money2;
    }

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public String getDetection1() {
        return detection1;
    }

    public void setDetection1(String detection1) {
        this.detection1 = detection1;
    }

    public String getDetection2() {
        return detection2;
    }

    public void setDetection2(String detection2) {
        this.detection2 = detection2;
    }

    public String getLowest_date() {
        return lowest_date;
    }

    public void setLowest_date(String lowest_date) {
        this.lowest_date = lowest_date;
    }

    public String getPk_corp() {
        return pk_corp;
    }

    public void setPk_corp(String pk_corp) {
        this.pk_corp = pk_corp;
    }

    public String getPoint1() {
        return point1;
    }

    public void setPoint1(String point1) {
        this.point1 = point1;
    }

    public String getPoint2() {
        return point2;
    }

    public void setPoint2(String point2) {
        this.point2 = point2;
    }

    public String getTjdate() {
        return tjdate;
    }

    public void setTjdate(String tjdate) {
        this.tjdate = tjdate;
    }

}
