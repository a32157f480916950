/*
 * Holds an account balance record that Gson parses from JSON and that Android components pass to
 * each other as a Parcelable. Gson fills the five string fields by their serialized names.
 * writeToParcel and the private Parcel constructor copy those same five strings, and CREATOR
 * connects that constructor to Android's unparcelling.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * NC账户余额信息 
 *
 */
public class NCBalance implements Parcelable{

	@Expose
	@SerializedName("bond")
	private String bond;
	@Expose
	@SerializedName("balance")
	private String balance;
	@Expose
	@SerializedName("corp")
	private String corp;
	@Expose
	@SerializedName("pay_goods")
	private String pay_goods;
	@Expose
	@SerializedName("temp_credit")
	private String temp_credit;
	
	public String getBond() {
		return bond;
	}
	public String getBalance() {
		return balance;
	}
	public String getCorp() {
		return corp;
	}
	public String getPay_goods() {
		return pay_goods;
	}
	public String getTemp_credit(){
		return temp_credit;
	}
	
	
	/**
	 * Reads in exactly the order writeToParcel writes: bond, balance, corp, pay_goods,
	 * temp_credit. Adding or reordering a field means changing both places, or values shift into
	 * the wrong fields.
	 */
	private NCBalance(Parcel parcel){
		bond = parcel.readString();
		balance = parcel.readString();
		corp = parcel.readString();
		pay_goods = parcel.readString();
		temp_credit = parcel.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bond);
		dest.writeString(balance);
		dest.writeString(corp);
		dest.writeString(pay_goods);
		dest.writeString(temp_credit);
	}
	
	public static final Creator<NCBalance> CREATOR = new Creator<NCBalance>() {
		@Override
		public NCBalance createFromParcel(Parcel source) {
			return new NCBalance(source);
		}

		@Override
		public NCBalance[] newArray(int size) {
			return new NCBalance[size];
		}
	};
}
