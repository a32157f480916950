/*
 * Holds one address record read from JSON by Gson and makes it Parcelable so it can be passed
 * between Android components. writeToParcel and the private Parcel constructor cover all ten
 * fields, consignee through regionId, in the same fixed order, because a Parcel is read back by
 * position. CREATOR is what Android calls to rebuild an instance. The public no-argument
 * constructor leaves every field null.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record implements Parcelable {

	@Expose
	@SerializedName("consignee")
	private String consignee;
	@Expose
	@SerializedName("regionInfo")
	private String regionInfo;
	@Expose
	@SerializedName("detailAddress")
	private String detailAddress;
	@Expose
	@SerializedName("mobile")
	private String mobile;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("email")
	private String email;
	/**
	 * Kept as the raw JSON text rather than a boolean, so any check on it compares strings.
	 */
	@Expose
	@SerializedName("isdefault")
	private String isdefault;
	@Expose
	@SerializedName("saId")
	private String saId;
	@Expose
	@SerializedName("zipcode")
	private String zipcode;

	public String getRegionId() {
		return regionId;
	}

	@Expose
	@SerializedName("regionId")
	private String regionId;

	public String getConsignee() {
		return consignee;
	}

	public String getRegionInfo() {
		return regionInfo;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public String getSaId() {
		return saId;
	}

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * Reads the ten strings in the order writeToParcel writes them, with regionId last on both
	 * sides. A new field must be added at the same position in both methods.
	 */
	private Record(Parcel in) {
		consignee = in.readString();
		regionInfo = in.readString();
		detailAddress = in.readString();
		mobile = in.readString();
		phone = in.readString();
		email = in.readString();
		isdefault = in.readString();
		saId = in.readString();
		zipcode = in.readString();
		regionId = in.readString();

	}

	public Record() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(consignee);
		dest.writeString(regionInfo);
		dest.writeString(detailAddress);
		dest.writeString(mobile);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(isdefault);
		dest.writeString(saId);
		dest.writeString(zipcode);
		dest.writeString(regionId);
	}

	/** 必须添加此对象 */
	public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
		@Override
		public Record createFromParcel(Parcel in) {
			return new Record(in);
		}

		@Override
		public Record[] newArray(int size) {
			return new Record[size];
		}
	};
}
