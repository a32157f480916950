/*
 * Wraps the detail_list of one company's refund-fee answer. The nested DetailListBean holds one
 * bill's id, date and amounts as text, plus a select flag the list screen toggles on the same
 * objects it shows.
 */
package com.sytalix.ec.finance.model;

import java.util.List;

/**
 * The outstanding return-shipping-fee items of one company. Each item can be picked for refund
 * unless its type holds "2" (refused, with errorMes telling why).
 */
public class RefundFeeBean {
    /**
     * May be null if never set. The getter returns it as is, so callers iterating it should check
     * first.
     */
    private List<DetailListBean> detail_list;

    public List<DetailListBean> getDetail_list() {
        return detail_list;
    }

    public void setDetail_list(List<DetailListBean> detail_list) {
        this.detail_list = detail_list;
    }

    public static class DetailListBean {
        private String arsubid;
        /** 单据日期 */
        private String billdate;
        /** 总金额 */
        private String zcje;
        /** 余额: the part that can be refunded */
        private String ye;
        /**
         * Kept as text, so the check for a refused item is a string test, not a numeric one.
         */
        private String type;
        private String errorMes;
        /**
         * Starts false for every item. Through setSelect it carries the user's pick on the item
         * itself, so the list and any total built from it must read the same objects.
         */
        private boolean select;

        public String getArsubid() {
            return arsubid;
        }

        public void setArsubid(String arsubid) {
            this.arsubid = arsubid;
        }

        public String getBilldate() {
            return billdate;
        }

        public void setBilldate(String billdate) {
            this.billdate = billdate;
        }

        public String getZcje() {
            return zcje;
        }

        public void setZcje(String zcje) {
            this.zcje = zcje;
        }

        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getErrorMes() {
            return errorMes;
        }

        public void setErrorMes(String errorMes) {
            this.errorMes = errorMes;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
