/*
 * Wraps a list of per-product credit rows; the outer object holds only the list, and each
 * ResultListBean carries names, a product type code and three credit amounts as strings.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/** The user's credit by product. */
public class ListProductCreditBean {
    /**
     * Null until set; the getter returns the same list instance the setter stored, so callers
     * share it.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /** Credit with one product: total, used, left (creditTotal "-1": no limit). */
    public static class ResultListBean {
        private String productName;
        /**
         * An int code that defaults to 0 until set; this class gives no meaning to its values.
         */
        private int productType;
        private String relatedCompanyName;
        /**
         * Nothing here checks that creditUsed and creditResidue add up to creditTotal; all three
         * are plain strings and may be null.
         */
        private String creditTotal;
        private String creditUsed;
        private String creditResidue;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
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

        public String getCreditUsed() {
            return creditUsed;
        }

        public void setCreditUsed(String creditUsed) {
            this.creditUsed = creditUsed;
        }

        public String getCreditResidue() {
            return creditResidue;
        }

        public void setCreditResidue(String creditResidue) {
            this.creditResidue = creditResidue;
        }
    }
}
