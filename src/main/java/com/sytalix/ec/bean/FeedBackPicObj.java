/*
 * Pairs a local file path and an upload URL with an isAddIcon flag, all set by the single
 * constructor and changeable later through setters.
 */
package com.sytalix.ec.bean;

public class FeedBackPicObj {
  private boolean isAddIcon;
  private String fileLocalPath;
  private String fileUploadUrl;

  /**
   * The only constructor, so every instance must be given all three values; arguments come in the
   * order path, URL, flag, and there is no no-argument form.
   */
  public FeedBackPicObj(String fileLocalPath, String fileUploadUrl, boolean isAddIcon){
        this.fileLocalPath=fileLocalPath;
    this.fileUploadUrl=fileUploadUrl;
    this.isAddIcon=isAddIcon;
    }

  public boolean isAddIcon() {
    return isAddIcon;
  }

  public void setAddIcon(boolean addIcon) {
    isAddIcon = addIcon;
  }

  public String getFileLocalPath() {
    return fileLocalPath;
  }

  public void setFileLocalPath(String fileLocalPath) {
    this.fileLocalPath = fileLocalPath;
  }

  public String getFileUploadUrl() {
    return fileUploadUrl;
  }

  public void setFileUploadUrl(String fileUploadUrl) {
    this.fileUploadUrl = fileUploadUrl;
  }

}
