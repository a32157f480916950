/*
 * Serializable summary of one work order for list display, so it can be passed in Intent extras or
 * a Bundle. The field comments give the codes: vbillstatus 0, 1 or 2, billType 1 to 4, flag 0 or
 * 1. Each field has a plain getter and setter with no checks, so out-of-range codes are stored as
 * given.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

public class ChonghuoModel implements Serializable {

    private String id;
    /**
     * An int that defaults to 0, the first listed code, when never set.
     */
    private int vbillstatus;//状态 0 待处理,1已处理但是没结束,2客户确认，结束

    /**
     * Held as a String even though its codes are numbers, so comparisons must use text such as
     * "1", not the int 1.
     */
    private String billType;//单据类型,1二次发货，2补货单,3理赔处理，4仓储工单
    private String areaclName;//通知,区域经理
    private String corpName;//供应商,公司名字
    private String custname;//客户,客户名字
    private String makeDate;//提交,申请时间
    /**
     * Defaults to 0 when never set, which matches the unpaid code.
     */
    private int flag;// 是否支付  0未支付，1支付
    private String psnName;//文员
    private String impactGoodsDate;//供货日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getAreaclName() {
        return areaclName;
    }

    public void setAreaclName(String areaclName) {
        this.areaclName = areaclName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getImpactGoodsDate() {
        return impactGoodsDate;
    }

    public void setImpactGoodsDate(String impactGoodsDate) {
        this.impactGoodsDate = impactGoodsDate;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getPsnName() {
        return psnName;
    }

    public void setPsnName(String psnName) {
        this.psnName = psnName;
    }

    public int getVbillstatus() {
        return vbillstatus;
    }

    public void setVbillstatus(int vbillstatus) {
        this.vbillstatus = vbillstatus;
    }
}
