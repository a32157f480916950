/*
 * Carries one banner entry read from JSON, its order and URL both kept as strings and exposed
 * read-only.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
  @Expose
  @SerializedName("bannerorder")
  private String bannerorder;
  @Expose
  @SerializedName("bannerurl")
  private String bannerurl;

  public String getBannerorder() {
    return bannerorder;
  }
  
  public String getBannerurl() {
    return bannerurl;
  }
  
}
