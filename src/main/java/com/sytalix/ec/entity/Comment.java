/*
 * Carries one evaluation entry read from JSON: its text, score, time, the user's nickname and an
 * anonymity marker. The score and the marker are strings, so any number or flag must be parsed by
 * the caller. All fields have getters only.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {
  @Expose
  @SerializedName("evaluatecomment")
  private String evaluatecomment;
  @Expose
  @SerializedName("evaluatescore")
  private String evaluatescore;
  @Expose
  @SerializedName("evaluatetime")
  private String evaluatetime;
  @Expose
  @SerializedName("usernick")
  private String usernick;
  @Expose
  @SerializedName("isanonymous")
  private String isanonymous;
  
  public String getEvaluatecomment() {
    return evaluatecomment;
  }
  public String getEvaluatescore() {
    return evaluatescore;
  }
  public String getEvaluatetime() {
    return evaluatetime;
  }
  public String getUsernick() {
    return usernick;
  }
  public String getIsanonymous() {
    return isanonymous;
  }
  
}
