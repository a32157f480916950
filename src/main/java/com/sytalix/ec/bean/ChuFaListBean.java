/*
 * Carries one penalty-list row: its id, type and status codes, company, goods, quantity, vehicle,
 * several times kept as text, and the amount. It is a getter/setter bean with no checks, so every
 * value is stored exactly as set.
 */
package com.sytalix.ec.bean;

/** 处罚单列表项；penaltyType "3" 为冲货处罚 */
public class ChuFaListBean {
    private String id;
    /**
     * Compare this code with equals, not ==, since it is a String and == tests identity.
     */
    private String penaltyType;
    /**
     * Status is an uninterpreted code string; nothing here maps it to a label.
     */
    private String status;
    private String affiliatedCompany;
    private String cementVarieties;
    private String cementQuantity;
    /**
     * Times here and below stay unparsed text, so sorting or comparing them needs parsing first.
     */
    private String bugsellTime;
    private String orderTime;
    private String transportVehicle;
    private String createTimeDesc;
    /**
     * Primitive double: an absent amount reads as 0.0, so a missing value and a real zero look
     * alike; binary floating point cannot hold most decimals exactly (0.1 + 0.2 gives
     * 0.30000000000000004), so round when formatting for display.
     */
    private double penaltyAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPenaltyType() {
        return penaltyType;
    }

    public void setPenaltyType(String penaltyType) {
        this.penaltyType = penaltyType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAffiliatedCompany() {
        return affiliatedCompany;
    }

    public void setAffiliatedCompany(String affiliatedCompany) {
        this.affiliatedCompany = affiliatedCompany;
    }

    public String getCementVarieties() {
        return cementVarieties;
    }

    public void setCementVarieties(String cementVarieties) {
        this.cementVarieties = cementVarieties;
    }

    public String getCementQuantity() {
        return cementQuantity;
    }

    public void setCementQuantity(String cementQuantity) {
        this.cementQuantity = cementQuantity;
    }

    public String getBugsellTime() {
        return bugsellTime;
    }

    public void setBugsellTime(String bugsellTime) {
        this.bugsellTime = bugsellTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getTransportVehicle() {
        return transportVehicle;
    }

    public void setTransportVehicle(String transportVehicle) {
        this.transportVehicle = transportVehicle;
    }

    public String getCreateTimeDesc() {
        return createTimeDesc;
    }

    public void setCreateTimeDesc(String createTimeDesc) {
        this.createTimeDesc = createTimeDesc;
    }

    public double getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(double penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }
}
