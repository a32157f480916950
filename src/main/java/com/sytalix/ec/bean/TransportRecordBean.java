/*
 * Describes one order's transport: dates, driver and vehicle, the start and end coordinates, a
 * trip flag, the track points and the step list. Everything is read-only, and the nested types
 * carry each track point and each step.
 */
package com.sytalix.ec.bean;

import java.util.List;

/** 运输记录：订单、司机车辆、起止坐标（"经度,纬度"）、轨迹与各环节 */
public class TransportRecordBean {
    private String osn;
    private String orderDate;
    private String arrivalDate;
    private String carName;
    private String carNum;
    private String carTel;
    /**
     * Both coordinates are single strings in longitude,latitude order, so after splitting on the
     * comma index 0 is longitude, e.g. "120.1,29.3" gives lng 120.1, lat 29.3; track points below
     * instead keep lat and lng separately.
     */
    private String corpCoordinate;
    private String villageCoordinate;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int ifTravel;
    /**
     * Track points in list order; may be null when no track exists, so guard before drawing.
     */
    private List<CarLocusBean> car_locus;
    /**
     * May also be null; each step marks via cur whether it is the current one.
     */
    private List<ActionListBean> action_list;

    public String getOsn() {
        return osn;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarTel() {
        return carTel;
    }

    public String getCorpCoordinate() {
        return corpCoordinate;
    }

    public String getVillageCoordinate() {
        return villageCoordinate;
    }

    public int getIfTravel() {
        return ifTravel;
    }

    public List<CarLocusBean> getCar_locus() {
        return car_locus;
    }

    public List<ActionListBean> getAction_list() {
        return action_list;
    }

    public static class CarLocusBean {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class ActionListBean {
        private String statusDes;
        private String time;
        private String msg;
        private String receiptPic;
        /**
         * Defaults to false, so a step without the value never counts as current.
         */
        private boolean cur;

        public String getStatusDes() {
            return statusDes;
        }

        public String getTime() {
            return time;
        }

        public String getMsg() {
            return msg;
        }

        public String getReceiptPic() {
            return receiptPic;
        }

        public boolean isCur() {
            return cur;
        }
    }
}
