/*
 * Carries a message summary read from JSON: a total count and an unread count, both as strings,
 * and a list of Mt entries.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageCenter {
  
  @Expose
  @SerializedName("total_cnt")
  private String total_cnt;
  @Expose
  @SerializedName("total_noread_cnt")
  private String total_noread_cnt;
  @Expose
  @SerializedName("mt_list")
  private ArrayList<Mt> mt_list;

  public String getTotal_cnt() {
    return total_cnt;
  }
  public String getTotal_noread_cnt() {
    return total_noread_cnt;
  }
  /**
   * Returns the held list itself, or null if the key was absent from the JSON.
   */
  public ArrayList<Mt> getMt_list() {
    return mt_list;
  }
  
}
