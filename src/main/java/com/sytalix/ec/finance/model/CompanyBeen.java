package com.sytalix.ec.finance.model;

/**
 * A company the return-shipping-fee allowance can be applied at, with the most that may be
 * refunded there (an amount as a String).
 */
public class CompanyBeen {
    private String companycode;
    private String companyname;
    private String maxmoney;

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getMaxmoney() {
        return maxmoney;
    }

    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }
}
