/*
 * Holds a store's name, address, phone, contacts and working hours as read from JSON, and makes
 * them Parcelable. writeToParcel and the private Parcel constructor handle all five strings in the
 * same order, which must stay matched because a Parcel is read back by position. CREATOR rebuilds
 * instances for Android.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreInfo implements Parcelable {

	@Expose
	@SerializedName("storename")
	private String storename;

	public String getStorename() {
		return storename;
	}

	/**
	 * Starts as an empty string rather than null. The Parcel constructor overwrites it with
	 * whatever was written, including null.
	 */
	@Expose
	@SerializedName("storeaddress")
	private String storeaddress = "";

	@Expose
	@SerializedName("storetel")
	private String storetel;

	@Expose
	@SerializedName("storecontacts")
	private String storecontacts;

	public String getStoreaddress() {
		return storeaddress;
	}

	public String getStoretel() {
		return storetel;
	}

	public String getStorecontacts() {
		return storecontacts;
	}

	public String getStoreworktime() {
		return storeworktime;
	}

	@Expose
	@SerializedName("storeworktime")
	private String storeworktime;

	private StoreInfo(Parcel in) {
		storename = in.readString();
		storeaddress = in.readString();
		storetel = in.readString();
		storecontacts = in.readString();
		storeworktime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(storename);
		dest.writeString(storeaddress);
		dest.writeString(storetel);
		dest.writeString(storecontacts);
		dest.writeString(storeworktime);
	}

	/** 必须添加此对象 */
	public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
		@Override
		public StoreInfo createFromParcel(Parcel in) {
			return new StoreInfo(in);
		}

		@Override
		public StoreInfo[] newArray(int size) {
			return new StoreInfo[size];
		}
	};

}
