/*
 * Holds one item row as ten String fields with paired getters and setters and no logic, so values
 * come back exactly as stored and are null when unset. It implements Serializable, and since every
 * field is a String, the object serializes as is.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

public class DiscountItemModel implements Serializable {
    /**
     * Names such as corp_name and pk_corp keep their underscores, and so do their accessors
     * (getCorp_name, getPk_corp). Any numeric value held here must be parsed by the caller.
     */
    private String bz;
    private String cbillcode;
    private String corp_name;
    private String custcode;
    private String docname;
    private String nsubmny;
    private String ntotalsubmny;
    private String pk_corp;
    private String tjdate;
    private String unitshortname;


    public String getUnitshortname() {
        return unitshortname;
    }

    public void setUnitshortname(String unitshortname) {
        this.unitshortname = unitshortname;
    }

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

    public String getCbillcode() {
        return cbillcode;
    }

    public void setCbillcode(String cbillcode) {
        this.cbillcode = cbillcode;
    }

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public String getNsubmny() {
        return nsubmny;
    }

    public void setNsubmny(String nsubmny) {
        this.nsubmny = nsubmny;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getNtotalsubmny() {
        return ntotalsubmny;
    }

    public void setNtotalsubmny(String ntotalsubmny) {
        this.ntotalsubmny = ntotalsubmny;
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
