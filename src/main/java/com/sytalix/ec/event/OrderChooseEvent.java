/*
 * Immutable filter message: all five fields are final and set only by the constructor, so a
 * receiver can keep it without it changing.
 */
package com.sytalix.ec.event;

/**
 * 订单筛选条件：由订单页发出，只有订单状态为 state 的分页采用。currentSelect 为筛选方式，num 为车牌号，
 * startTime/endTime 为下单时间范围。
 */
public class OrderChooseEvent {
    private final String state;
    private final int currentSelect;
    private final String num;
    private final String startTime;
    private final String endTime;

    /**
     * Values are stored exactly as given. No format check or null check is made here, so the time
     * strings keep whatever format the sender used.
     */
    public OrderChooseEvent(String state, int currentSelect, String num, String startTime, String endTime) {
        this.state = state;
        this.currentSelect = currentSelect;
        this.num = num;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public String getNum() {
        return num;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
