/*
 * Holds one car record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. All eight fields are strings, and each has a getter and a setter. writeToParcel and
 * the private Parcel constructor move them in the same fixed order, car_id first and tips last.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Car implements Parcelable{
	
	@Expose
	@SerializedName("car_id")
	private String car_id ;
	
	@Expose
	@SerializedName("car_no")
	private String car_no ;
	
	@Expose
	@SerializedName("engine_no")
	private String engine_no ;
	
	@Expose
	@SerializedName("mobile_no")
	private String mobile_no ;
	
	@Expose
	@SerializedName("tel_no")
	private String tel_no ;
	
	@Expose
	@SerializedName("zip_no")
	private String zip_no ;
	
	@Expose
	@SerializedName("delete_state")
	private String delete_state ;
  @Expose
  @SerializedName("tips")
  private String tips;
  
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}
	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public void setTel_no(String tel_no) {
		this.tel_no = tel_no;
	}
	public void setZip_no(String zip_no) {
		this.zip_no = zip_no;
	}
	public String getCar_id() {
		return car_id;
	}
	public String getCar_no() {
		return car_no;
	}
	public String getEngine_no() {
		return engine_no;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public String getTel_no() {
		return tel_no;
	}
	public String getZip_no() {
		return zip_no;
	}
	public String getDelete_state() {
		return delete_state;
	}
	public void setDelete_state(String delete_state) {
		this.delete_state = delete_state;
	}
	
	public String getTips() {
    return tips;
  }
  public void setTips(String tips) {
    this.tips = tips;
  }

  /**
   * The public no-arg constructor lets callers build an empty Car and fill it with the setters.
   */
  public Car()
	{
	}
	
	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. A value is matched only
	 * by its position, so reordering or adding a field on one side alone shifts every later value.
	 */
	private Car(Parcel p)
	{
		car_id = p.readString();
		car_no = p.readString();
	    engine_no = p.readString();
	    mobile_no = p.readString();
	    tel_no = p.readString();
	    zip_no = p.readString();
	    delete_state = p.readString();
	    tips=p.readString();
	}
	
	/**
	 * Android uses this static CREATOR field to rebuild Car objects and typed arrays when
	 * unparcelling.
	 */
	public static final Creator<Car> CREATOR = new Creator<Car>()
	{
		@Override
		public Car createFromParcel(Parcel p)
		{
			return new Car(p);
		}

		@Override
		public Car[] newArray(int size)
		{
			return new Car[size];
		}
	};
	
	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(car_id);
		dest.writeString(car_no);
		dest.writeString(engine_no);
		dest.writeString(mobile_no);
		dest.writeString(tel_no);
		dest.writeString(zip_no);
		dest.writeString(delete_state);
		dest.writeString(tips);
	}
	
}
