/*
 * Holds one uploaded attachment's file name and address; being Serializable it can be passed
 * between screens in an Intent.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/** 已上传的附件：文件名与地址 */
public class UpLoadImg implements Serializable {
    private String fileName;
    /**
     * The address the file can be loaded from; nothing here checks that it is a valid URL.
     */
    private String fileUrl;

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
}
