/*
 * Holds seven strings read from JSON under mt_ keys and can travel between Android components as a
 * Parcelable. The fields have getters only. The private Parcel constructor and writeToParcel move
 * them in one fixed order, mt_code first and mt_last_time last.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mt implements Parcelable {

  @Expose
  @SerializedName("mt_code")
  private String mt_code;

  @Expose
  @SerializedName("mt_name")
  private String mt_name;

  @Expose
  @SerializedName("mt_desc")
  private String mt_desc;

  @Expose
  @SerializedName("mt_pic")
  private String mt_pic;

  @Expose
  @SerializedName("mt_cnt")
  private String mt_cnt;

  @Expose
  @SerializedName("mt_noread_cnt")
  private String mt_noread_cnt;

  @Expose
  @SerializedName("mt_last_time")
  private String mt_last_time;

  public String getMt_code() {
    return mt_code;
  }
  public String getMt_name() {
    return mt_name;
  }
  public String getMt_desc() {
    return mt_desc;
  }
  public String getMt_pic() {
    return mt_pic;
  }
  public String getMt_cnt() {
    return mt_cnt;
  }
  public String getMt_noread_cnt() {
    return mt_noread_cnt;
  }
  public String getMt_last_time() {
    return mt_last_time;
  }


  /**
   * The only constructor, and it is private. Field values are matched by position, so a change to
   * the read order here must be mirrored in writeToParcel, or every later field shifts.
   */
  private Mt(Parcel p) {
    mt_code = p.readString();
    mt_name = p.readString();
    mt_desc = p.readString();
    mt_pic = p.readString();
    mt_cnt = p.readString();
    mt_noread_cnt = p.readString();
    mt_last_time = p.readString();
  }

  /**
   * Android uses this CREATOR to rebuild Mt instances and typed arrays, for example when a list of
   * them is read back from a Parcel.
   */
  public static final Parcelable.Creator<Mt> CREATOR = new Parcelable.Creator<Mt>() {
    @Override
    public Mt createFromParcel(Parcel p) {
      return new Mt(p);
    }

    @Override
    public Mt[] newArray(int size) {
      return new Mt[size];
    }
  };

  /**
   * Zero declares that no file descriptors are carried in the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mt_code);
    dest.writeString(mt_name);
    dest.writeString(mt_desc);
    dest.writeString(mt_pic);
    dest.writeString(mt_cnt);
    dest.writeString(mt_noread_cnt);
    dest.writeString(mt_last_time);
  }

}
