/*
 * Holds five integer scores, a def string and a comment text for one assessment, each reached
 * through a plain getter and setter. Each score field starts at -1 until a setter assigns it, so
 * any other value means a setter stored it.
 */
package com.sytalix.ec.bean;

public class AssessBean {
    private int loadingService = -1;//装卸服务
    private int security = -1;//安全行为
    private int turnTicket = -1;//回转装卡
    private int uniformity = -1;//服装整齐
    private int freightService = -1;//运输服务
    /**
     * No initial value, so getDef returns null until setDef is called.
     */
    private String def;
    /**
     * Starts null, unlike the scores, which start at -1.
     */
    private String commentContent;//评论内容

    public int getLoadingService() {
        return loadingService;
    }

    public void setLoadingService(int loadingService) {
        this.loadingService = loadingService;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getTurnTicket() {
        return turnTicket;
    }

    public void setTurnTicket(int turnTicket) {
        this.turnTicket = turnTicket;
    }

    public int getUniformity() {
        return uniformity;
    }

    public void setUniformity(int uniformity) {
        this.uniformity = uniformity;
    }

    public int getFreightService() {
        return freightService;
    }

    public void setFreightService(int freightService) {
        this.freightService = freightService;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
