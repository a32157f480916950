/*
 * Parcelable record of nine strings, so an instance can be passed between Android components. The
 * Parcel constructor and writeToParcel must agree on field order, since the parcel holds only the
 * values in sequence. Only name, id and id_card have getters; the other six fields can only be
 * set.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供应链借款的关联客户
 */
public class CutmosterBean implements Parcelable {
	private String name;
	private String create_time;
	private String delete_flag;
	private String front_user_id;
	private String id;
	private String id_card;
	private String id_card_back_url;
	private String id_card_front_url;
	private String update_time;

	public CutmosterBean() {
	}

	/**
	 * Reads the nine strings in the same order writeToParcel writes them. Parcel's readString
	 * returns null where a null was written, so null fields survive the round trip.
	 */
	protected CutmosterBean(Parcel in) {
		name = in.readString();
		create_time = in.readString();
		delete_flag = in.readString();
		front_user_id = in.readString();
		id = in.readString();
		id_card = in.readString();
		id_card_back_url = in.readString();
		id_card_front_url = in.readString();
		update_time = in.readString();
	}

	/**
	 * Android finds this field by the name CREATOR when it unparcels a CutmosterBean or an array
	 * of them.
	 */
	public static final Creator<CutmosterBean> CREATOR = new Creator<CutmosterBean>() {
		@Override
		public CutmosterBean createFromParcel(Parcel in) {
			return new CutmosterBean(in);
		}

		@Override
		public CutmosterBean[] newArray(int size) {
			return new CutmosterBean[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding or reordering a field here needs the same change in the Parcel constructor. Otherwise
	 * every later field is read into the wrong slot without any error.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(create_time);
		dest.writeString(delete_flag);
		dest.writeString(front_user_id);
		dest.writeString(id);
		dest.writeString(id_card);
		dest.writeString(id_card_back_url);
		dest.writeString(id_card_front_url);
		dest.writeString(update_time);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	public void setFront_user_id(String front_user_id) {
		this.front_user_id = front_user_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setId_card_back_url(String id_card_back_url) {
		this.id_card_back_url = id_card_back_url;
	}

	public void setId_card_front_url(String id_card_front_url) {
		this.id_card_front_url = id_card_front_url;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
