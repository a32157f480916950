/*
 * Holds one month's statement as strings: the cycle id, opening, closing and paid balances, the
 * total, and the detail rows with date, item and amount.
 */
package com.sytalix.ec.bean;

import java.util.List;

/**
 * 红狮叫车对账单 of one month (queryLogiDZD's logiData): opening, closing and paid balances, the
 * total, and the rows.
 */
public class ZenrarenBillsModel {
    /**
     * Identifies the statement cycle; it is kept as text and never parsed here.
     */
    private String billCycleId;
    private String beforeMoney;
    private String afterMoney;
    private String depositMoney;
    /**
     * The total is kept as given; nothing checks it against the sum of the rows' amounts.
     */
    private String money;
    /**
     * Detail rows in list order; may be null when a month has none.
     */
    private List<BillModel> detailList;

    public String getBillCycleId() {
        return billCycleId;
    }

    public String getBeforeMoney() {
        return beforeMoney;
    }

    public String getAfterMoney() {
        return afterMoney;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public String getMoney() {
        return money;
    }

    public List<BillModel> getDetailList() {
        return detailList;
    }

    public static class BillModel {
        private String billDate;
        private String itemName;
        private String money;

        public String getBillDate() {
            return billDate;
        }

        public String getItemName() {
            return itemName;
        }

        public String getMoney() {
            return money;
        }
    }
}
