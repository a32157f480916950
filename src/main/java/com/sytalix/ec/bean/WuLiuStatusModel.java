/*
 * Describes one order's logistics: goods name, price, quantity and picture, bulk flag, vehicle,
 * start and end times, an overweight photo and the list of steps.
 */
package com.sytalix.ec.bean;

import java.util.List;

/** 物流状态：商品、车辆与各环节 */
public class WuLiuStatusModel {
    private String name;
    private String price;
    private String buynum;
    private String pic_url;
    /**
     * Raw text with no meaning stated here; compare with equals.
     */
    private String bulk;
    private String carno;
    private String start_time;
    private String end_time;
    /**
     * An address of a photo, null when none exists; check before loading.
     */
    private String overweightPhoto;
    /**
     * Steps in list order; may be null, so guard before binding a list to it.
     */
    private List<StatusModel> action_list;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getBuynum() {
        return buynum;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getBulk() {
        return bulk;
    }

    public String getCarno() {
        return carno;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getOverweightPhoto() {
        return overweightPhoto;
    }

    public List<StatusModel> getAction_list() {
        return action_list;
    }

    /** 一个物流环节；flag 为已到达 */
    public static class StatusModel {
        private String name;
        private String desc;
        /**
         * Primitive long: an absent time reads as 0, which a formatter would turn into the epoch
         * rather than "no time".
         */
        private long newTime;
        /**
         * Defaults to false, so a step whose flag is missing shows as not reached.
         */
        private boolean flag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getNewTime() {
            return newTime;
        }

        public void setNewTime(long newTime) {
            this.newTime = newTime;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
