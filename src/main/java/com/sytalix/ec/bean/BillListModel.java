/*
 * Data binding model for one statement row, fed from JSON through fastjson and shown through
 * Android data binding. Two boolean flags carry explicit @JSONField names, and the other fields
 * are Strings with plain accessors. Setters only assign and none calls notifyPropertyChanged, so
 * views bound to an instance see a new value only when they bind again.
 */
package com.sytalix.ec.bean;

import android.databinding.BaseObservable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 对账单bean
 */

public class BillListModel extends BaseObservable {
    private String userId;                                  // 当前登录的用户id
    /**
     * Fixes the JSON key as "isJump", whereas the accessors getJump and setJump on their own
     * suggest the property name "jump".
     */
    @JSONField(name = "isJump")
    private boolean isJump;
    /**
     * Same as isJump: the key is fixed as "isShow" while the accessors are getShow and setShow.
     */
    @JSONField(name = "isShow")
    private boolean isShow;
    private String remake;                                  // 该订单备注
    private String id;                                      // 订单id
    /**
     * No comment in the source; it is held separately from id and is only stored and returned.
     */
    private String reconciliationId;
    /**
     * Amounts are Strings, so numeric formatting and sums happen outside this class.
     */
    private String actualPrice;                             // 订单总金额
    private String orderAmount;                             // 订单数量
    private String carriageEarlyPrice;                             // 赔付金额
    private String carriageLaterPrice;                     // 运费抵扣
    private String carriagePaidPrice;                           // 合计金额
    private String comfirmStatus;                           // 确认状态
    private String comfirmStatusText;                       // 确认状态文字
    private String moneyUintText;                           // 金额单位
    private String reconDesc;                               // 对账内容
    private String reconRange;                              // 对账日期


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns a primitive boolean, which is false when the JSON lacked the key.
     */
    public boolean getJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public boolean getShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReconciliationId() {
        return reconciliationId;
    }

    public void setReconciliationId(String reconciliationId) {
        this.reconciliationId = reconciliationId;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCarriageEarlyPrice() {
        return carriageEarlyPrice;
    }

    public void setCarriageEarlyPrice(String carriageEarlyPrice) {
        this.carriageEarlyPrice = carriageEarlyPrice;
    }

    public String getCarriageLaterPrice() {
        return carriageLaterPrice;
    }

    public void setCarriageLaterPrice(String carriageLaterPrice) {
        this.carriageLaterPrice = carriageLaterPrice;
    }

    public String getCarriagePaidPrice() {
        return carriagePaidPrice;
    }

    public void setCarriagePaidPrice(String carriagePaidPrice) {
        this.carriagePaidPrice = carriagePaidPrice;
    }

    public String getComfirmStatus() {
        return comfirmStatus;
    }

    public void setComfirmStatus(String comfirmStatus) {
        this.comfirmStatus = comfirmStatus;
    }

    public String getComfirmStatusText() {
        return comfirmStatusText;
    }

    public void setComfirmStatusText(String comfirmStatusText) {
        this.comfirmStatusText = comfirmStatusText;
    }

    public String getMoneyUintText() {
        return moneyUintText;
    }

    public void setMoneyUintText(String moneyUintText) {
        this.moneyUintText = moneyUintText;
    }

    public String getReconDesc() {
        return reconDesc;
    }

    public void setReconDesc(String reconDesc) {
        this.reconDesc = reconDesc;
    }

    public String getReconRange() {
        return reconRange;
    }

    public void setReconRange(String reconRange) {
        this.reconRange = reconRange;
    }
}
