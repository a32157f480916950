/*
 * Holds one item row as fourteen String fields, each with a getter and setter and no other logic.
 * Every value is text, so any number, date or flag it carries must be parsed by the caller. Each
 * getter returns null for a field never set. It implements Serializable, and since all fields are
 * Strings, the whole object can be serialized as is.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

public class DiliverGoodsItemModel implements Serializable{
    /**
     * Field names mix underscores (corp_name, pk_corp) with plain lower case, and the accessors
     * follow them, as in getCorp_name. Renaming a field here therefore renames the accessor every
     * caller uses.
     */
    private String cbatchcode;
    private String corp_name;
    private String custcode;
    private String cvehicle;
    private String ifFreight;
    private String invcode;
    private String invname;
    private String noutnum;
    private String pk_corp;
    private String tjdate;
    private String tmaketime;
    private String vdef4;
    private String vnote;
    private String vsourcebillcode;

    /**
     * ifFreight is a String, not a boolean, so a test on it compares text, and a null value must
     * be handled before calling methods on it.
     */
    public String getIfFreight() {
        return ifFreight;
    }

    public void setIfFreight(String ifFreight) {
        this.ifFreight = ifFreight;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCbatchcode() {
        return cbatchcode;
    }

    public void setCbatchcode(String cbatchcode) {
        this.cbatchcode = cbatchcode;
    }

    public String getVdef4() {
        return vdef4;
    }

    public void setVdef4(String vdef4) {
        this.vdef4 = vdef4;
    }

    public String getInvname() {
        return invname;
    }

    public void setInvname(String invname) {
        this.invname = invname;
    }

    public String getCustcode() {
        return custcode;
    }

    public void setCustcode(String custcode) {
        this.custcode = custcode;
    }

    public String getCvehicle() {
        return cvehicle;
    }

    public void setCvehicle(String cvehicle) {
        this.cvehicle = cvehicle;
    }

    public String getInvcode() {
        return invcode;
    }

    public void setInvcode(String invcode) {
        this.invcode = invcode;
    }

    public String getNoutnum() {
        return noutnum;
    }

    public void setNoutnum(String noutnum) {
        this.noutnum = noutnum;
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

    public String getTmaketime() {
        return tmaketime;
    }

    public void setTmaketime(String tmaketime) {
        this.tmaketime = tmaketime;
    }

    public String getVnote() {
        return vnote;
    }

    public void setVnote(String vnote) {
        this.vnote = vnote;
    }

    public String getVsourcebillcode() {
        return vsourcebillcode;
    }

    public void setVsourcebillcode(String vsourcebillcode) {
        this.vsourcebillcode = vsourcebillcode;
    }
}
