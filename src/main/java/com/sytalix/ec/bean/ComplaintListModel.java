/*
 * Holds one complaint as read-only strings: type, title, content, time, progress code with its
 * description, result and handling time, plus the two extra contact fields.
 */
package com.sytalix.ec.bean;

/** 投诉：process "0" 待处理、"1" 处理中、其他为已处理；vdef1/vdef2 为联系人与电话 */
public class ComplaintListModel {
    private String id;
    private String complaintType;
    private String complaintTitle;
    private String complaintContent;
    private String complaintTime;
    /**
     * A string code, so test it with equals; under the rule above, null or any unexpected value
     * falls into the handled bucket.
     */
    private String process;
    private String processDesc;
    private String dealResult;
    private String dealTime;
    private String vdef1;
    /**
     * Every field has a getter only and no class member writes any of them, so each stays null
     * until filled from outside.
     */
    private String vdef2;

    public String getId() {
        return id;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getComplaintTitle() {
        return complaintTitle;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public String getComplaintTime() {
        return complaintTime;
    }

    public String getProcess() {
        return process;
    }

    public String getProcessDesc() {
        return processDesc;
    }

    public String getDealResult() {
        return dealResult;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getVdef1() {
        return vdef1;
    }

    public String getVdef2() {
        return vdef2;
    }
}
