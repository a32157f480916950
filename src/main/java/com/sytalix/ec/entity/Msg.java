/*
 * Carries one message read from JSON in ten string fields bound to fixed keys. Only msg_id,
 * msg_type_code and punish_id have setters. The other seven are set only by the parser and read
 * through getters.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Msg {
  
  @Expose
  @SerializedName("msg_id")
  private String msg_id;
  @Expose
  @SerializedName("msg_title")
  private String msg_title;
  @Expose
  @SerializedName("msg_content")
  private String msg_content;
  @Expose
  @SerializedName("msg_time")
  private String msg_time;
  @Expose
  @SerializedName("read_cnt")
  private String read_cnt;
  @Expose
  @SerializedName("msg_type")
  private String msg_type;
  @Expose
  @SerializedName("msg_source")
  private String msg_source;
  @Expose
  @SerializedName("osn")
  private String osn;
  
  @Expose
  @SerializedName("msg_type_code")
  private String msg_type_code;
  public String getMsg_type_code() {
    return msg_type_code;
  }
  /**
   * Replaces the parsed value. Nothing ties it to msg_type, which keeps its own value.
   */
  public void setMsg_type_code(String msg_type_code) {
    this.msg_type_code = msg_type_code;
  }
  public void setMsg_id(String msg_id) {
    this.msg_id = msg_id;
  }

  /**
   * Declared after the first setters, yet Gson binds it the same way as the fields above, since a
   * field's place in the class does not affect key matching.
   */
  @Expose
  @SerializedName("punish_id")
  private String punish_id;public String getPunish_id() {
    return punish_id;
  }
  public void setPunish_id(String punish_id) {
    this.punish_id = punish_id;
  }
  public String getMsg_id() {
    return msg_id;
  }
  public String getMsg_title() {
    return msg_title;
  }
  public String getMsg_content() {
    return msg_content;
  }
  public String getMsg_time() {
    return msg_time;
  }
  public String getRead_cnt() {
    return read_cnt;
  }
  public String getMsg_type() {
    return msg_type;
  }
  public String getMsg_source() {
    return msg_source;
  }
  public String getOsn() {
    return osn;
  }
  
}
