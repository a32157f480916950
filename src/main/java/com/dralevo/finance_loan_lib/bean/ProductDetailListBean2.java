/*
 * Describes one loan product term with its amount limits and an ordered list of rate tiers, built
 * from a ProductDetailListBean. The constructor copies the term fields and seeds the tier list
 * with one tier taken from that source bean, and addActualList appends more tiers.
 * getActualListBean picks the tier whose half-open range [min, max) holds a given amount, and
 * falls back to the first tier otherwise. The amount getters return "0" for values that
 * StringUtils.isEmptyString reports as empty, which gives the numeric parse in getActualListBean a
 * number to read.
 */
package com.dralevo.finance_loan_lib.bean;

import app.share.com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailListBean2 {
    /**
     * loanLengthRecord : 6
     * loanLengthType : 3
     * repayType : 2
     * status : 1
     * actualList : [{"annualRate":"9.00","id":"3719","maxApplyMoney":"10000.00","minApplyMoney":"5000.00"},{"annualRate":"10.00","id":"3720","maxApplyMoney":"15000.00","minApplyMoney":"10000.00"}]
     * minApplyMoney : 1.00
     * maxApplyMoney : 15000.00
     */

    private int loanLengthRecord;
    private int loanLengthType;
    private int repayType;
    private int status;
    private String minApplyMoney;
    private String maxApplyMoney;
    /**
     * Order matters: index 0 is what getActualListBean returns for empty input or when no range
     * matches.
     */
    private List<ActualListBean> actualList = new ArrayList<>();

    /**
     * The bean argument must not be null; the tier list holds exactly one entry when construction
     * ends.
     */
    public ProductDetailListBean2(ProductDetailListBean bean) {
        loanLengthRecord = bean.getLoanLengthRecord();
        loanLengthType = bean.getLoanLengthType();
        repayType = bean.getRepayType();
        status = bean.getStatus();
        minApplyMoney = bean.getMinApplyMoney();
        maxApplyMoney = bean.getMaxApplyMoney();
        actualList = new ArrayList<>();
        actualList.add(new ActualListBean(bean.getId(), bean.getMinApplyMoney(), bean.getMaxApplyMoney(), bean.getAnnualRate()));
    }

    public int getLoanLengthRecord() {
        return loanLengthRecord;
    }

    public void setLoanLengthRecord(int loanLengthRecord) {
        this.loanLengthRecord = loanLengthRecord;
    }

    public int getLoanLengthType() {
        return loanLengthType;
    }

    public void setLoanLengthType(int loanLengthType) {
        this.loanLengthType = loanLengthType;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActualListBean> getActualList() {
        return actualList;
    }

    public void setActualList(List<ActualListBean> actualList) {
        this.actualList = actualList;
    }
    /**
     * Appends without checking for overlap with existing tiers; where ranges overlap,
     * getActualListBean returns the earliest match.
     */
    public void addActualList(ActualListBean actualListBean) {
        actualList.add(actualListBean);
    }

    public String getMinApplyMoney() {
        return StringUtils.isEmptyString(minApplyMoney) ? "0" : minApplyMoney;
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return StringUtils.isEmptyString(maxApplyMoney) ? "0" : maxApplyMoney;
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }

    /**
     * Example with tiers 5000–10000 at 9.00 and 10000–15000 at 10.00: "10000" fails 10000 < 10000
     * in the first tier and matches the second; "15000" matches neither because max is exclusive,
     * so the first tier is returned, and "3000" also falls back to the first.
     */
    public ActualListBean getActualListBean(String money) {
        // Empty input skips parsing; if the list is empty, get(0) throws IndexOutOfBoundsException
        // here and at the final fallback.
        if (StringUtils.isEmptyString(money)) {
            return actualList.get(0);
        }
        for (int i = 0; i < actualList.size(); i++) {
            // Double.valueOf throws NumberFormatException for non-numeric text in a bound or in
            // money; an empty bound reads as "0", so [0, 0) matches nothing.
            Double min = Double.valueOf(actualList.get(i).getMinApplyMoney());
            Double max = Double.valueOf(actualList.get(i).getMaxApplyMoney());
            Double moneyD = Double.valueOf(money);
            if (min <= moneyD && moneyD < max) {
                return actualList.get(i);
            }
        }
        // Also reached for amounts below every min or at or above every max.
        return actualList.get(0);
    }

    /**
     * One rate tier: an amount range and its annual rate, all held as text.
     */
    public static class ActualListBean {
        /**
         * annualRate : 9.00
         * id : 3719
         * maxApplyMoney : 10000.00
         * minApplyMoney : 5000.00
         */

        private String id;
        private String minApplyMoney;
        private String maxApplyMoney;
        private String annualRate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * An empty lower bound reads as "0", so the tier's range starts at zero.
         */
        public String getMinApplyMoney() {
            return StringUtils.isEmptyString(minApplyMoney) ? "0" : minApplyMoney;
        }

        public void setMinApplyMoney(String minApplyMoney) {
            this.minApplyMoney = minApplyMoney;
        }

        public String getMaxApplyMoney() {
            return StringUtils.isEmptyString(maxApplyMoney) ? "0" : maxApplyMoney;
        }

        public void setMaxApplyMoney(String maxApplyMoney) {
            this.maxApplyMoney = maxApplyMoney;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        /**
         * Stores the four values as given; empty bounds still read as "0" through the getters.
         */
        public ActualListBean(String id, String minApplyMoney, String maxApplyMoney, String annualRate) {
            this.id = id;
            this.minApplyMoney = minApplyMoney;
            this.maxApplyMoney = maxApplyMoney;
            this.annualRate = annualRate;
        }
    }
}
