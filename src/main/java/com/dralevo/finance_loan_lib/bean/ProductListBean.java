/*
 * Holds one product entry as seven strings with no logic; it implements Serializable, so instances
 * can be written out through Java object serialization.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

/** A loan product the user has credit for: how much of it is left (creditTotal "-1": no limit), its day rate and lender. */
public class ProductListBean implements Serializable {
    /**
     * No serialVersionUID is declared, so one is computed from the class structure; changing the
     * fields changes it, and earlier serialized copies no longer read back.
     */
    private String creditId;
    private String loanProductId;
    private String productName;
    private String relatedCompanyName;
    /**
     * creditTotal and creditResidue are plain strings that may be null; no check ties the residue
     * to the total.
     */
    private String creditTotal;
    private String creditResidue;
    /**
     * dayRate is text as well, so any rate arithmetic starts with parsing it.
     */
    private String dayRate;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRelatedCompanyName() {
        return relatedCompanyName;
    }

    public void setRelatedCompanyName(String relatedCompanyName) {
        this.relatedCompanyName = relatedCompanyName;
    }

    public String getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }

    public String getCreditResidue() {
        return creditResidue;
    }

    public void setCreditResidue(String creditResidue) {
        this.creditResidue = creditResidue;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }
}
