/*
 * Holds one attribute name/value pair that Gson reads from the keys attrname and attrvalue. It is
 * Parcelable so it can travel between Android components, and the Parcel constructor and
 * writeToParcel must keep one field order.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttrB2C implements Parcelable {

	@Expose
	@SerializedName("attrname")
	private String attrname;

	@Expose
	@SerializedName("attrvalue")
	private String attrvalue;

	/**
	 * @return the attrname
	 */
	public String getAttrname() {
		return attrname;
	}

	/**
	 * @return the attrvalue
	 */
	public String getAttrvalue() {
		return attrvalue;
	}
	
	/**
	 * Reads the fields in the same order writeToParcel writes them; swapping either order would
	 * exchange the two values.
	 */
	private AttrB2C(Parcel in) {
		this.attrname = in.readString();
		this.attrvalue = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attrname);
		dest.writeString(attrvalue);
	}

	public static final Creator<AttrB2C> CREATOR = new Creator<AttrB2C>() {
		@Override
		public AttrB2C createFromParcel(Parcel source) {
			return new AttrB2C(source);
		}

		@Override
		public AttrB2C[] newArray(int size) {
			return new AttrB2C[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
