/*
 * Wraps the cancel-order page's data in a single rsObj holder that carries shipping-fee and
 * pick-up messages, price, unit and quantity.
 */
package com.sytalix.ec.bean;

/** 取消订单页的数据 */
public class CancelOrderBean {
    /**
     * No setter: nothing in the class writes this, so it stays null until filled from outside.
     */
    private RsObjBean rsObj;

    public RsObjBean getRsObj() {
        return rsObj;
    }

    public static class RsObjBean {
        private String ship_fee_msg;
        private String pick_up_bag_str;
        private String pick_up_bulk_str;
        /**
         * Price and quantity are strings, so any arithmetic must parse them and handle null or
         * non-numeric text.
         */
        private String price;
        private String unit;
        private String buynum;

        public String getShip_fee_msg() {
            return ship_fee_msg;
        }

        public String getPick_up_bag_str() {
            return pick_up_bag_str;
        }

        public String getPick_up_bulk_str() {
            return pick_up_bulk_str;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getBuynum() {
            return buynum;
        }
    }
}
