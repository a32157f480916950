/*
 * Carries four company strings and implements Parcelable, so an instance can be passed between
 * Android components. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order; the parcel holds only the values, not their names.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业资料：名称、信用代码、行业(JSON数组)、关联核心企业(JSON数组)
 */
public class CompanyBean implements Parcelable {
	private String compName;
	private String creditCode;
	private String compTrade;
	private String userCompInfo;

	public CompanyBean() {
	}

	/**
	 * Reads must follow the exact order of writeToParcel. Swapping two lines here would, for
	 * example, put the creditCode value into compName without raising any error.
	 */
	protected CompanyBean(Parcel in) {
		compName = in.readString();
		creditCode = in.readString();
		compTrade = in.readString();
		userCompInfo = in.readString();
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
		@Override
		public CompanyBean createFromParcel(Parcel in) {
			return new CompanyBean(in);
		}

		@Override
		public CompanyBean[] newArray(int size) {
			return new CompanyBean[size];
		}
	};

	/**
	 * Returning zero tells Android that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding a field means adding a write here and a matching read at the same position in the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(compName);
		dest.writeString(creditCode);
		dest.writeString(compTrade);
		dest.writeString(userCompInfo);
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public String getCompTrade() {
		return compTrade;
	}

	public void setCompTrade(String compTrade) {
		this.compTrade = compTrade;
	}

	public String getUserCompInfo() {
		return userCompInfo;
	}

	public void setUserCompInfo(String userCompInfo) {
		this.userCompInfo = userCompInfo;
	}
}
