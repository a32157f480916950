/*
 * Serializable holder for one document list row, so it can be placed in Intent extras or a Bundle.
 * All nine fields are Strings, including the amount mny and the date tjdate, so formatting and
 * parsing fall to the code that reads them. Each field has a plain getter and setter.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/**
 * 单据单个item模型
 */

public class BillListItemModel implements Serializable {

    /**
     * All nine start null until set.
     */
    private String pk_corp, corp_name, bz, custcode, balname, custname, djcode, mny, tjdate;

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public String getBalname() {
        return balname;
    }

    public void setBalname(String balname) {
        this.balname = balname;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getDjcode() {
        return djcode;
    }

    public void setDjcode(String djcode) {
        this.djcode = djcode;
    }

    public String getMny() {
        return mny;
    }

    public void setMny(String mny) {
        this.mny = mny;
    }

    public String getPk_corp() {
        return pk_corp;
    }

    public void setPk_corp(String pk_corp) {
        this.pk_corp = pk_corp;
    }

    public String getTjdate() {
        return tjdate;
    }

    public void setTjdate(String tjdate) {
        this.tjdate = tjdate;
    }


}
