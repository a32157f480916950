/*
 * Carries one brand read from JSON: id, name, display order and picture URL. All are kept as
 * strings with getters only, so the values come from the parser.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Brand {
  @Expose
  @SerializedName("brandid")
  private String brandid;
  @Expose
  @SerializedName("brandname")
  private String brandname;
  @Expose
  @SerializedName("displayorder")
  private String displayorder;
  @Expose
  @SerializedName("pictureurl")
  private String pictureurl;
  
  public String getBrandid() {
    return brandid;
  }
  
  public String getBrandname() {
    return brandname;
  }
  
  public String getDisplayorder() {
    return displayorder;
  }
  
  public String getPictureurl() {
    return pictureurl;
  }
}
