/*
 * Carries one picture entry, an order and a URL as strings, filled from JSON and read through
 * getters.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelPic {
  
  @Expose
  @SerializedName("pic_order")
  private String pic_order;
  
  @Expose
  @SerializedName("pic_url")
  private String pic_url;
  
  public String getPic_order() {
    return pic_order;
  }
  
  public String getPic_url() {
    return pic_url;
  }
  
}
