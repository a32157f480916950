/*
 * Holds one credit row: a sub_sname, its sub_sid and two amounts. All four are Strings, with no
 * parsing or checks.
 */
package com.sytalix.ec.bean;

/**
 * Description:授信实体类
 */
public class ProxyManagerModel {
    private String sub_sname;
    private String sub_sid;
    /**
     * Both amounts are text, and nothing here keeps use_amount at or below loan_amount.
     */
    private String loan_amount;
    private String use_amount;

    public String getSub_sname() {
        return sub_sname;
    }

    public void setSub_sname(String sub_sname) {
        this.sub_sname = sub_sname;
    }

    public String getSub_sid() {
        return sub_sid;
    }

    public void setSub_sid(String sub_sid) {
        this.sub_sid = sub_sid;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public String getUse_amount() {
        return use_amount;
    }

    public void setUse_amount(String use_amount) {
        this.use_amount = use_amount;
    }
}
