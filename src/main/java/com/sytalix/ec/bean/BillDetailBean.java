/*
 * Models a work order detail as one BillBean record plus a list of PicsBean attachments, with the
 * two nested types declared static so they can be built without an outer instance. The outer class
 * only stores and returns these two references. BillBean carries the order's parties, goods,
 * handling and status fields; PicsBean carries one picture's id, URL and add time. All accessors
 * store or return values unchanged.
 */
package com.sytalix.ec.bean;

import java.util.List;

//    工单详情bean

public class BillDetailBean {

    /**
     * Null until setBill runs.
     */
    private BillBean bill;
    /**
     * Null until setPics runs; an order without pictures can therefore come back as null rather
     * than an empty list.
     */
    private List<PicsBean> pics;

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    /**
     * Returns the stored list itself, so changes made by a caller to the list show up in this
     * bean.
     */
    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * One order's fields as flat values: names, dates and notes as Strings, and billType, flag,
     * id, uid and vbillstatus as ints that default to 0 when never set.
     */
    public static class BillBean {

        private String areaclName;
        /**
         * An int here, whereas ChonghuoModel keeps a field of the same name as a String; its
         * comments list the codes 1 to 4.
         */
        private int billType;
        private String carNum;
        private String cementNumber;
        private String corpName;
        private String custname;
        private String dealResults;
        private String dealTime;
        private String dealer;
        /**
         * ChonghuoModel's comments list 0 and 1 for its field of the same name; here an unset
         * value also reads as 0.
         */
        private int flag;
        /**
         * Numeric here, while ChonghuoModel stores id as a String.
         */
        private int id;
        private String impactGoodsCust;
        /**
         * Dates are kept as Strings, so formats are whatever the sender supplies.
         */
        private String impactGoodsDate;
        private String impactGoodsLocation;
        private String impactGoodsNum;
        private String makeDate;
        private String pkCorp;
        private String psnName;
        private String specification;
        private int uid;
        /**
         * ChonghuoModel's comments list 0, 1 and 2 for its field of the same name; since 0 is also
         * the unset default, an unset order reads as the first of those codes.
         */
        private int vbillstatus;
        private String vnote;


        public String getAreaclName() {
            return areaclName;
        }

        public void setAreaclName(String areaclName) {
            this.areaclName = areaclName;
        }

        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getCementNumber() {
            return cementNumber;
        }

        public void setCementNumber(String cementNumber) {
            this.cementNumber = cementNumber;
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

        public String getDealResults() {
            return dealResults;
        }

        public void setDealResults(String dealResults) {
            this.dealResults = dealResults;
        }

        public String getDealTime() {
            return dealTime;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImpactGoodsCust() {
            return impactGoodsCust;
        }

        public void setImpactGoodsCust(String impactGoodsCust) {
            this.impactGoodsCust = impactGoodsCust;
        }

        public String getImpactGoodsDate() {
            return impactGoodsDate;
        }

        public void setImpactGoodsDate(String impactGoodsDate) {
            this.impactGoodsDate = impactGoodsDate;
        }

        public String getImpactGoodsLocation() {
            return impactGoodsLocation;
        }

        public void setImpactGoodsLocation(String impactGoodsLocation) {
            this.impactGoodsLocation = impactGoodsLocation;
        }

        public String getImpactGoodsNum() {
            return impactGoodsNum;
        }

        public void setImpactGoodsNum(String impactGoodsNum) {
            this.impactGoodsNum = impactGoodsNum;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public void setMakeDate(String makeDate) {
            this.makeDate = makeDate;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getPsnName() {
            return psnName;
        }

        public void setPsnName(String psnName) {
            this.psnName = psnName;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getVbillstatus() {
            return vbillstatus;
        }

        public void setVbillstatus(int vbillstatus) {
            this.vbillstatus = vbillstatus;
        }

        public String getVnote() {
            return vnote;
        }

        public void setVnote(String vnote) {
            this.vnote = vnote;
        }
    }

    /**
     * One attached picture with plain accessors; its int fields default to 0 when absent.
     */
    public static class PicsBean {

        private String addTime;
        private int dr;
        private int id;
        /**
         * An int identifier held next to the picture's own id; nothing in this class links it to
         * BillBean.
         */
        private int tableDataId;
        /**
         * Stored exactly as given; nothing here joins it with a host or checks it.
         */
        private String url;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getDr() {
            return dr;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTableDataId() {
            return tableDataId;
        }

        public void setTableDataId(int tableDataId) {
            this.tableDataId = tableDataId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
