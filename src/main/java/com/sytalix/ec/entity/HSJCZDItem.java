/*
 * Keeps one bill period as ten text fields and carries it between screens through a Parcel.
 * writeToParcel writes the strings in a fixed order. CREATOR calls the Parcel constructor, which
 * reads them back in that same order. There are no setters, so an item only gets values from a
 * parcel or from outside this class.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One period of the freight e-bill (活塑绩差账单): its dates (millis as text), totals and status
 * ("0" waiting for the dealer's answer, "1" agreed, "2" disputed). Parcelable, because the list
 * screen hands the whole list to the detail screen.
 */
public class HSJCZDItem implements Parcelable {
	private String billCycleId;
	private String beginDate;
	private String endDate;
	private String status;
	private String statusTxt;
	private String count;
	private String amount;
	private String weightUnit;
	private String money;
	private String moneyUnit;

	public HSJCZDItem() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
	 * only one of the two shifts every later value into the wrong field.
	 */
	protected HSJCZDItem(Parcel in) {
		billCycleId = in.readString();
		beginDate = in.readString();
		endDate = in.readString();
		status = in.readString();
		statusTxt = in.readString();
		count = in.readString();
		amount = in.readString();
		weightUnit = in.readString();
		money = in.readString();
		moneyUnit = in.readString();
	}

	/**
	 * Parcel.writeString accepts null, so an unset field is written as null and comes back as
	 * null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(billCycleId);
		dest.writeString(beginDate);
		dest.writeString(endDate);
		dest.writeString(status);
		dest.writeString(statusTxt);
		dest.writeString(count);
		dest.writeString(amount);
		dest.writeString(weightUnit);
		dest.writeString(money);
		dest.writeString(moneyUnit);
	}

	@Override
	public int describeContents() {
		// No file descriptors are among the contents, so no content flags are reported.
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild items. newArray sizes the array when a
	 * whole list is unparcelled.
	 */
	public static final Creator<HSJCZDItem> CREATOR = new Creator<HSJCZDItem>() {
		@Override
		public HSJCZDItem createFromParcel(Parcel in) {
			return new HSJCZDItem(in);
		}

		@Override
		public HSJCZDItem[] newArray(int size) {
			return new HSJCZDItem[size];
		}
	};

	public String getBillCycleId() {
		return billCycleId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusTxt() {
		return statusTxt;
	}

	public String getCount() {
		return count;
	}

	public String getAmount() {
		return amount;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public String getMoney() {
		return money;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}
}
