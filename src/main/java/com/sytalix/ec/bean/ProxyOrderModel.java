/*
 * Describes one order: its number, store, state, goods name and picture, price, quantity, unit and
 * the credit amount it used, all kept as strings through plain getters and setters.
 */
package com.sytalix.ec.bean;

/**
 * An order a sub-agent placed through my agency: goods, price, quantity and the credit it used.
 */
public class ProxyOrderModel {
    private String osn;
    private String sname;
    /**
     * State is a raw code string; nothing here maps it to text, and it must be compared with
     * equals.
     */
    private String order_state;
    private String name;
    private String pic_url;
    /**
     * Price, quantity and use_amount are strings; totals such as price × quantity need parsing,
     * e.g. "12.5" and "4" give 50.0, and fail on null or non-numeric text.
     */
    private String price;
    private String buynum;
    private String unit;
    /**
     * Set independently of price and quantity; nothing checks that it matches their product.
     */
    private String use_amount;

    public String getOsn() {
        return osn;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuynum() {
        return buynum;
    }

    public void setBuynum(String buynum) {
        this.buynum = buynum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUse_amount() {
        return use_amount;
    }

    public void setUse_amount(String use_amount) {
        this.use_amount = use_amount;
    }
}
