/*
 * Holds one page of credit detail for an entry named by sub_sname: a phone, three loan amounts as
 * text, an ext1 string, an int last-page flag and a list of ProxyOrderModel orders. Each field is
 * set and read on its own. Nothing ties the used and rest amounts to the total.
 */
package com.sytalix.ec.bean;

import java.util.List;

/**
 * Description:授信明细
 */
public class ProxyDetaisModel {

    private String ext1;
    private int is_last_page;
    private String sub_sname;
    private String reg_phone;
    /**
     * Amounts stay Strings, so any arithmetic on used versus rest amounts needs the caller to
     * parse them and handle null or non-numeric text.
     */
    private String loan_amount;
    private String used_loan_amount;
    private String rest_loan_amount;
    /**
     * Null until set. The getter returns the same list object, so adding a page of orders means
     * changing it in place or replacing it.
     */
    private List<ProxyOrderModel> agentOrderList;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public int getIs_last_page() {
        return is_last_page;
    }

    public void setIs_last_page(int is_last_page) {
        this.is_last_page = is_last_page;
    }

    public String getSub_sname() {
        return sub_sname;
    }

    public void setSub_sname(String sub_sname) {
        this.sub_sname = sub_sname;
    }

    public String getReg_phone() {
        return reg_phone;
    }

    public void setReg_phone(String reg_phone) {
        this.reg_phone = reg_phone;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public String getUsed_loan_amount() {
        return used_loan_amount;
    }

    public void setUsed_loan_amount(String used_loan_amount) {
        this.used_loan_amount = used_loan_amount;
    }

    public String getRest_loan_amount() {
        return rest_loan_amount;
    }

    public void setRest_loan_amount(String rest_loan_amount) {
        this.rest_loan_amount = rest_loan_amount;
    }

    public List<ProxyOrderModel> getAgentOrderList() {
        return agentOrderList;
    }

    public void setAgentOrderList(List<ProxyOrderModel> agentOrderList) {
        this.agentOrderList = agentOrderList;
    }
}
