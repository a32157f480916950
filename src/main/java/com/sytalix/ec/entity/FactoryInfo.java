/*
 * Holds contact data for one factory, read from JSON and passable between Android components as a
 * Parcelable. Its five strings have getters only. writeToParcel and the private Parcel constructor
 * move them in the same order.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FactoryInfo implements Parcelable {
  
  @Expose
  @SerializedName("factoryname")
  private String factoryname;
  
  /**
   * Starts as an empty string, but the Parcel constructor replaces it with the value read, which
   * is null if a null was written.
   */
  @Expose
  @SerializedName("factoryaddress")
  private String factoryaddress = "";
  
  @Expose
  @SerializedName("factorytel")
  private String factorytel;
  
  @Expose
  @SerializedName("factorycontacts")
  private String factorycontacts;
  
  @Expose
  @SerializedName("factoryworktime")
  private String factoryworktime;
  
  /**
   * The only declared constructor is private and reads a Parcel, so other classes cannot call new
   * FactoryInfo. They obtain parcelled copies through CREATOR.
   */
  private FactoryInfo(Parcel source) {
    this.factoryname = source.readString();
    this.factoryaddress = source.readString();
    this.factorytel = source.readString();
    this.factorycontacts = source.readString();
    this.factoryworktime = source.readString();
  }
  
  public String getFactoryname() {
    return factoryname;
  }
  
  public String getFactoryaddress() {
    return factoryaddress;
  }
  
  public String getFactorytel() {
    return factorytel;
  }
  
  public String getFactorycontacts() {
    return factorycontacts;
  }
  
  public String getFactoryworktime() {
    return factoryworktime;
  }
  
  /**
   * Android looks up this static field to rebuild a FactoryInfo from a Parcel and to allocate
   * typed arrays.
   */
  public static final Parcelable.Creator<FactoryInfo> CREATOR = new Parcelable.Creator<FactoryInfo>() {
    
    @Override
    public FactoryInfo createFromParcel(Parcel source) {
      return new FactoryInfo(source);
    }
    
    @Override
    public FactoryInfo[] newArray(int size) {
      return new FactoryInfo[size];
    }
  };
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(factoryname);
    dest.writeString(factoryaddress);
    dest.writeString(factorytel);
    dest.writeString(factorycontacts);
    dest.writeString(factoryworktime);
  }
  
  /**
   * Zero means no file descriptors are carried in the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
