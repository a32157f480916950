/*
 * Holds one order entry: id and status, truck spec and carriage, goods name, amount, weight and
 * volume, three prices, a unit price, a creation time, and send and receive county ids and
 * addresses. Many values come in pairs of a raw field and a display field, such as
 * status/statusText, truckLength/truckLengthText, gmtCreate/gmtCreateStr and
 * goodsAmountUnit/goodsAmountUnitText. Each setter touches only its own field, so callers must
 * fill both halves. The class inherits Serializable from RzAuthorizeCommonBean and declares no
 * serialVersionUID, so the JVM derives one from the class shape. Adding or removing a field
 * changes it, and instances serialized before that no longer deserialize.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/**
 * description: 授权单元
 */

public class RzAuthorizeOrderItemBean extends RzAuthorizeCommonBean implements Serializable {

    private String id;//订单id
    private String status;//状态
    private String truckLengthText;//车辆规格
    private String truckCarriageText;//车辆载运

    /**
     * All three prices are Strings with no parsing here, so the estimated, agreed and actual
     * prices can disagree or be blank.
     */
    private String estimatePrice;//预估总价格

    private String customizePrice;//商定价格

    private String actualPrice;//实际总价格
    /**
     * Defaults to the text "0", so getGmtCreate returns "0" rather than null on a bean never set.
     * Every other field starts as null.
     */
    private String gmtCreate = "0";//提交时间
    private String goodsName;//货物名称
    private String goodsAmount;//总装量
    private String goodsAmountUnit;//计量方式
    private String truckLength;//车辆规格值
    private String truckCarriage;//载运
    private String unitPrice;//单价
    private String goodsWeight;//重量
    private String goodsVolume;//体积
    /**
     * Set separately from gmtCreate; nothing here formats one into the other.
     */
    private String gmtCreateStr;
    /**
     * unitPriceStr and amountStr are separate text fields. No method derives them from unitPrice
     * or goodsAmount.
     */
    private String unitPriceStr;
    private String amountStr;
    private String goodsAmountUnitText;

    /**
     * County ids and addresses are stored as given. Nothing checks that an id matches its address.
     */
    private String sendCountyId;
    private String sendAddress;
    private String receivedCountyId;
    private String receivedAddress;
    private String statusText;

    /**
     * The accessors do not follow field order. Each one reads or writes only its own field.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitPriceStr() {
        return unitPriceStr;
    }

    public void setUnitPriceStr(String unitPriceStr) {
        this.unitPriceStr = unitPriceStr;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getGoodsAmountUnitText() {
        return goodsAmountUnitText;
    }

    public void setGoodsAmountUnitText(String goodsAmountUnitText) {
        this.goodsAmountUnitText = goodsAmountUnitText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * statusText is never computed from status here, so an old text stays until setStatusText is
     * called again.
     */
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSendCountyId() {
        return sendCountyId;
    }

    public void setSendCountyId(String sendCountyId) {
        this.sendCountyId = sendCountyId;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReceivedCountyId() {
        return receivedCountyId;
    }

    public void setReceivedCountyId(String receivedCountyId) {
        this.receivedCountyId = receivedCountyId;
    }

    public String getReceivedAddress() {
        return receivedAddress;
    }

    public void setReceivedAddress(String receivedAddress) {
        this.receivedAddress = receivedAddress;
    }

    public String getTruckLength() {
        return truckLength;
    }

    public void setTruckLength(String truckLength) {
        this.truckLength = truckLength;
    }

    public String getTruckLengthText() {
        return truckLengthText;
    }

    public void setTruckLengthText(String truckLengthText) {
        this.truckLengthText = truckLengthText;
    }

    public String getTruckCarriage() {
        return truckCarriage;
    }

    public void setTruckCarriage(String truckCarriage) {
        this.truckCarriage = truckCarriage;
    }

    public String getTruckCarriageText() {
        return truckCarriageText;
    }

    public void setTruckCarriageText(String truckCarriageText) {
        this.truckCarriageText = truckCarriageText;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    /**
     * Returns the text as set, possibly null. Callers parse it if they need a number.
     */
    public String getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(String estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public String getCustomizePrice() {
        return customizePrice;
    }

    public void setCustomizePrice(String customizePrice) {
        this.customizePrice = customizePrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Accepts null, which replaces the "0" default, so code that relies on a non-null value must
     * not pass null.
     */
    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getGoodsAmountUnit() {
        return goodsAmountUnit;
    }

    public void setGoodsAmountUnit(String goodsAmountUnit) {
        this.goodsAmountUnit = goodsAmountUnit;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }
}
