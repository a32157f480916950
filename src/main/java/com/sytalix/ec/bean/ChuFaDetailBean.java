/*
 * Holds one penalty detail record as a plain Serializable data object. It has top-level fields for
 * amounts, types, times, flags and appeal state, plus three nested object references: the appeal,
 * the cement verification record and a flow-monitor entry. No method does more than read or write
 * its own field, so values come back exactly as stored, null included, and no total or flag is
 * ever recomputed from the others. Money amounts are split between boxed Double fields and String
 * fields, and the yes/no flags are Strings, so callers must parse or compare them themselves.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;
import java.util.List;

public class ChuFaDetailBean implements Serializable {

    /**
     * addressDetail : 地址详情（水泥处罚信息）
     * addressKeyId : 数据主键（车辆处罚信息）
     * areaType : String 区域类型
     * areaTypeDesc : 区域类型
     * basicPenalty : 基础罚款
     * cancelPriceDifference : 销项退补差价
     * createTime : 创建时间
     * debitTime : 处罚时间
     * goodsConflictTimes : 入厂超量/用量超过额定次数
     * id : 数据主键（水泥处罚信息）
     * penaltyAppealInfoVo : 水泥处罚申述信息（水泥处罚信息）
     * penaltyAppealInfoVo : 车辆处罚申述信息（车辆处罚信息）
     * penaltyType : 处罚类型
     * penaltyTypeDesc : 处罚类型
     * remark : 备注（水泥处罚信息）
     * tenTimesPriceDifference : 十倍返点差价
     * tonConcessions : String 吨让步
     */

    private String addressDetail;
    private String addressKeyId;
    private String areaType;
    private String areaTypeDesc;
    /**
     * basicPenalty is a boxed Double, so it stays null when no value was set. Unboxing it into a
     * double, for example in an arithmetic expression, then throws NullPointerException.
     */
    private Double basicPenalty;
    /**
     * Unlike basicPenalty, this amount is a String, so combining the two needs a parse step first.
     * Empty or non-numeric text would then fail with NumberFormatException from
     * Double.parseDouble.
     */
    private String cancelPriceDifference;
    private String createTime;
    private String debitTime;
    private String goodsConflictTimes;
    private String id;
    /**
     * Nested appeal object, null until setPenaltyAppealInfoVo stores one; its presence is not
     * checked against the String flags further down.
     */
    private PenaltyAppealInfoVoBean penaltyAppealInfoVo;
    private String penaltyType;
    private String penaltyTypeDesc;
    private String remark;
    private Double tenTimesPriceDifference;
    private String tonConcessions;
    /**
     * Verification record with its own address, time, remark and attachments. These are separate
     * from the top-level addressDetail and remark, and setting one never changes the other.
     */
    private CementVerifyRecordVoBean cementVerifyRecordVo;
    /**
     * The bean never computes this total; it stores whatever setTotalPenalty receives. For
     * instance, with basicPenalty 100.0 and cancelPriceDifference "20" set, getTotalPenalty still
     * returns null until the total is set explicitly.
     */
    private Double totalPenalty;//	case 依据罚则的时候为罚款总金额，罚款总金额 = 基础罚款+销项退补差价 case 依据区域的时候
    // 为
    // 异地销量罚款总金额，异地销量罚款总金额 = 基础罚款+异地绩效保证金冻结+专项消减金额
    private String regionalPriceDifference;// 异地差价（依据罚则为spec,依据区域为min_price_tons）
    private String transregionalSalesNumberDesc;//异地单量情况描述
    /**
     * Flag kept as a String rather than a boolean, so tests on it compare text. hasTenPriceDesc
     * beside it is a second, independent String, and nothing keeps the two in step.
     */
    private String hasTenPrice;// 是否开启十倍返点
    private String hasTenPriceDesc;// 是否开启十倍返点
    private Double originalPenaltyAmount;//其余罚款 (车辆处罚原罚款)
    private String transregionalSalesTime;
    private String transregionalPerformanceBond;// 异地绩效保证金冻结
    /**
     * Its type is declared inside PenaltyAppealInfoVoBean, hence the qualified name, yet the field
     * sits on this top-level record and not on the appeal object.
     */
    private PenaltyAppealInfoVoBean.CementFlowMonitorVO cementFlowMonitorVO;//对象。水泥流向异常情况
    /**
     * penaltyId and the two String flags below are stored independently. Nothing here ties them to
     * each other or to penaltyAppealInfoVo being non-null, so whoever fills the record must set
     * each one.
     */
    private String penaltyId;//申述主键（判断是否已申述）
    private String hasPenaltyAppealInfoVo;//（是否已申述）bool
    private String hasAppealable;//bool  是否可申述,已申述情况下需要
    /**
     * Boxed Double like totalPenalty, while the per-record cancelPriceDifference is a String; the
     * two values are stored separately and never reconciled here.
     */
    private Double totalCancelPriceDifference;//总销项退补差价

    public String getTransregionalSalesTime() {
        return transregionalSalesTime;
    }

    public void setTransregionalSalesTime(String transregionalSalesTime) {
        this.transregionalSalesTime = transregionalSalesTime;
    }

    public String getTransregionalSalesNumberDesc() {
        return transregionalSalesNumberDesc;
    }

    public void setTransregionalSalesNumberDesc(String transregionalSalesNumberDesc) {
        this.transregionalSalesNumberDesc = transregionalSalesNumberDesc;
    }

    public String getCancelPriceDifference() {
        return cancelPriceDifference;
    }

    public void setCancelPriceDifference(String cancelPriceDifference) {
        this.cancelPriceDifference = cancelPriceDifference;
    }

    public Double getTotalCancelPriceDifference() {
        return totalCancelPriceDifference;
    }

    public void setTotalCancelPriceDifference(Double totalCancelPriceDifference) {
        this.totalCancelPriceDifference = totalCancelPriceDifference;
    }

    public Double getOriginalPenaltyAmount() {
        return originalPenaltyAmount;
    }

    public void setOriginalPenaltyAmount(Double originalPenaltyAmount) {
        this.originalPenaltyAmount = originalPenaltyAmount;
    }

    public String getDebitTime() {
        return debitTime;
    }

    public void setDebitTime(String debitTime) {
        this.debitTime = debitTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsConflictTimes() {
        return goodsConflictTimes;
    }

    public void setGoodsConflictTimes(String goodsConflictTimes) {
        this.goodsConflictTimes = goodsConflictTimes;
    }

    public String getTransregionalPerformanceBond() {
        return transregionalPerformanceBond;
    }

    public void setTransregionalPerformanceBond(String transregionalPerformanceBond) {
        this.transregionalPerformanceBond = transregionalPerformanceBond;
    }

    public String getPenaltyType() {
        return penaltyType;
    }

    public void setPenaltyType(String penaltyType) {
        this.penaltyType = penaltyType;
    }

    public String getPenaltyTypeDesc() {
        return penaltyTypeDesc;
    }

    public void setPenaltyTypeDesc(String penaltyTypeDesc) {
        this.penaltyTypeDesc = penaltyTypeDesc;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up on this
     * record.
     */
    public PenaltyAppealInfoVoBean.CementFlowMonitorVO getCementFlowMonitorVO() {
        return cementFlowMonitorVO;
    }

    public void setCementFlowMonitorVO(PenaltyAppealInfoVoBean.CementFlowMonitorVO cementFlowMonitorVO) {
        this.cementFlowMonitorVO = cementFlowMonitorVO;
    }

    public String getPenaltyId() {
        return penaltyId;
    }

    public void setPenaltyId(String penaltyId) {
        this.penaltyId = penaltyId;
    }

    /**
     * Returns the flag text as stored; it is not derived from penaltyId or from
     * penaltyAppealInfoVo.
     */
    public String getHasPenaltyAppealInfoVo() {
        return hasPenaltyAppealInfoVo;
    }

    public void setHasPenaltyAppealInfoVo(String hasPenaltyAppealInfoVo) {
        this.hasPenaltyAppealInfoVo = hasPenaltyAppealInfoVo;
    }

    public String getHasAppealable() {
        return hasAppealable;
    }

    public void setHasAppealable(String hasAppealable) {
        this.hasAppealable = hasAppealable;
    }

    /**
     * Returns the boxed value as stored, so a caller assigning it to a primitive double must check
     * for null first.
     */
    public Double getTotalPenalty() {
        return totalPenalty;
    }

    public void setTotalPenalty(Double totalPenalty) {
        this.totalPenalty = totalPenalty;
    }

    public String getRegionalPriceDifference() {
        return regionalPriceDifference;
    }

    public void setRegionalPriceDifference(String regionalPriceDifference) {
        this.regionalPriceDifference = regionalPriceDifference;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressKeyId() {
        return addressKeyId;
    }

    public void setAddressKeyId(String addressKeyId) {
        this.addressKeyId = addressKeyId;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaTypeDesc() {
        return areaTypeDesc;
    }

    public void setAreaTypeDesc(String areaTypeDesc) {
        this.areaTypeDesc = areaTypeDesc;
    }

    public Double getBasicPenalty() {
        return basicPenalty;
    }

    public void setBasicPenalty(Double basicPenalty) {
        this.basicPenalty = basicPenalty;
    }

    public CementVerifyRecordVoBean getCementVerifyRecordVo() {
        return cementVerifyRecordVo;
    }

    public void setCementVerifyRecordVo(CementVerifyRecordVoBean cementVerifyRecordVo) {
        this.cementVerifyRecordVo = cementVerifyRecordVo;
    }

    public String getHasTenPrice() {
        return hasTenPrice;
    }

    public void setHasTenPrice(String hasTenPrice) {
        this.hasTenPrice = hasTenPrice;
    }

    public String getHasTenPriceDesc() {
        return hasTenPriceDesc;
    }

    public void setHasTenPriceDesc(String hasTenPriceDesc) {
        this.hasTenPriceDesc = hasTenPriceDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the live nested object, so a caller editing its appeal fields changes this record
     * too.
     */
    public PenaltyAppealInfoVoBean getPenaltyAppealInfoVo() {
        return penaltyAppealInfoVo;
    }

    public void setPenaltyAppealInfoVo(PenaltyAppealInfoVoBean penaltyAppealInfoVo) {
        this.penaltyAppealInfoVo = penaltyAppealInfoVo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getTenTimesPriceDifference() {
        return tenTimesPriceDifference;
    }

    public void setTenTimesPriceDifference(Double tenTimesPriceDifference) {
        this.tenTimesPriceDifference = tenTimesPriceDifference;
    }

    public String getTonConcessions() {
        return tonConcessions;
    }

    public void setTonConcessions(String tonConcessions) {
        this.tonConcessions = tonConcessions;
    }

    /**
     * Appeal details: remark, status code with its display text, time and an attachment list.
     * Fields are plain with no checks, so the status and its text can disagree if they are set
     * separately.
     */
    public static class PenaltyAppealInfoVoBean implements Serializable {
        /**
         * appealRemark : 申诉备注
         * appealStatus : 申诉状态
         * appealStatusDesc : 申诉状态
         * appealTime : 申诉时间
         * attachmentFileVoList : 附件
         */

        private String appealRemark;
        private String appealStatus;
        private String appealStatusDesc;
        private String appealTime;
        /**
         * The list reference is stored and returned as given, not copied, so edits to the list
         * through any holder change this bean's list; it is null until set.
         */
        private List<UpLoadImg> attachmentFileVoList;

        public String getAppealRemark() {
            return appealRemark;
        }

        public void setAppealRemark(String appealRemark) {
            this.appealRemark = appealRemark;
        }

        public String getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public String getAppealStatusDesc() {
            return appealStatusDesc;
        }

        public void setAppealStatusDesc(String appealStatusDesc) {
            this.appealStatusDesc = appealStatusDesc;
        }

        public String getAppealTime() {
            return appealTime;
        }

        public void setAppealTime(String appealTime) {
            this.appealTime = appealTime;
        }

        public List<UpLoadImg> getAttachmentFileVoList() {
            return attachmentFileVoList;
        }

        public void setAttachmentFileVoList(List<UpLoadImg> attachmentFileVoList) {
            this.attachmentFileVoList = attachmentFileVoList;
        }

        /**
         * Flow-monitor entry of three String fields set and read independently; the top-level
         * record holds it directly through cementFlowMonitorVO.
         */
        public static class CementFlowMonitorVO implements Serializable {
            private String material;
            private String osn;
            private String statisticsTime;

            public String getMaterial() {
                return material;
            }

            public void setMaterial(String material) {
                this.material = material;
            }

            public String getStatisticsTime() {
                return statisticsTime;
            }

            public void setStatisticsTime(String statisticsTime) {
                this.statisticsTime = statisticsTime;
            }

            public String getOsn() {
                return osn;
            }

            public void setOsn(String osn) {
                this.osn = osn;
            }
        }

        /**
         * Holds one file's name, path and key as Strings, each set and read independently with no
         * checks.
         */
        public static class AttachmentFileVoListBean implements Serializable {
            /**
             * fileName : 文件名
             * fileUrl : 文件路径
             * id : 主键
             */

            private String fileName;
            private String fileUrl;
            private String id;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }


    /**
     * Verification record with its own address, creation time, key, remark and attachment list. It
     * shares field names with the top-level record but keeps separate values.
     */
    public static class CementVerifyRecordVoBean implements Serializable {
        /**
         * addressDetail : 地址详情
         * attachmentFileVoList : 附件
         * createTime : 创建时间
         * id : 主键
         * remark : 备注
         */

        private String addressDetail;
        private String createTime;
        private String id;
        private String remark;
        /**
         * Like the appeal's list, this reference is shared as given rather than copied and stays
         * null until the setter runs.
         */
        private List<UpLoadImg> attachmentFileVoList;

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public List<UpLoadImg> getAttachmentFileVoList() {
            return attachmentFileVoList;
        }

        public void setAttachmentFileVoList(List<UpLoadImg> attachmentFileVoList) {
            this.attachmentFileVoList = attachmentFileVoList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Has the same three fields as the class of this name inside PenaltyAppealInfoVoBean but
         * is a distinct type, so an instance of one cannot be assigned to the other.
         */
        public static class AttachmentFileVoListBean implements Serializable {
            /**
             * fileName : 文件名
             * fileUrl : 文件路径
             * id : 主键
             */

            private String fileName;
            private String fileUrl;
            private String id;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }


    }
}
