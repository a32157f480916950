/*
 * Holds one product's data as Gson reads it from JSON, each @SerializedName giving the key a field
 * comes from, and lets the object pass between Android components as a Parcelable. writeToParcel
 * and the private Parcel constructor must handle the same ten string fields in the same order,
 * because a Parcel is read back purely by position. CREATOR is the entry point Android uses to
 * rebuild an instance. Fields outside those ten are not carried across a parcel.
 */
package com.sytalix.ec.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 商品基本信息 实体bean
 * 此处实现Parcelable接口
 * 
 */
public class ProductB2C implements Parcelable {

	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Expose
	@SerializedName("itemcount")
	private String itemcount;
	@Expose
	@SerializedName("itemMarketprice")
	private String itemMarketprice;// 市场价
	@Expose
	@SerializedName("itemprice")
	private String itemprice;// 售价
	@Expose
	@SerializedName("pname")
	private String pname;// 产品名称
	@Expose
	@SerializedName("showimg")
	private String showimg;
	@Expose
	@SerializedName("shipprice")
	private String shipprice;
	@Expose
	@SerializedName("itemcost")
	private String itemcost;
	@Expose
	@SerializedName("handprice")
	private String handprice;
	@Expose
	@SerializedName("itemunitflag")
	private String itemunitflag;
	@Expose
	@SerializedName("itemunitdesc")
	private String itemunitdesc;

	@Expose
	@SerializedName("brandname")
	private String brandname;

	public String getBrandname() {
		return brandname;
	}

	@Expose
	@SerializedName("pid")
	private String pid;

	public String getPid() {
		return pid;
	}

	public String getItemcount() {
		return itemcount;
	}

	public String getPname() {
		return pname;
	}

	public String getItemMarketprice() {
		return itemMarketprice;
	}

	public String getItemprice() {

		return itemprice;
	}

	public String getShowimg() {
		return showimg;
	}

	public String getShipprice() {
		return shipprice;
	}

	public String getItemcost() {
		return itemcost;
	}

	public String getHandprice() {
		return handprice;
	}

	public String getItemunitflag() {
		return itemunitflag;
	}

	public String getItemunitdesc() {
		return itemunitdesc;
	}

	@SerializedName("addtime")
	@Expose
	private String addtime;

	public String getAddtime() {
		return addtime;
	}

	@SerializedName("favoriteid")
	@Expose
	private String favoriteid;

	public String getFavoriteid() {
		return favoriteid;
	}

	/**
	 * Read from JSON numbers into doubles; with no matching key they stay 0.0. Neither value is
	 * written to the parcel.
	 */
	@SerializedName("buynumMin")
	@Expose
	private double buynumMin;
	@SerializedName("buynumMax")
	@Expose
	private double buynumMax;

	public double getBuynumMin() {
		return buynumMin;
	}

	public double getBuynumMax() {
		return buynumMax;
	}

	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Reads the ten strings in exactly the order writeToParcel wrote them. Swapping two reads
	 * would silently move one value into another field, for example the sale price into
	 * itemMarketprice. price, unit, brandname, pid, addtime, favoriteid and state come back null,
	 * and buynumMin and buynumMax come back 0.0.
	 */
	private ProductB2C(Parcel in) {
		itemcount = in.readString();
		itemMarketprice = in.readString();
		itemprice = in.readString();
		pname = in.readString();
		showimg = in.readString();
		shipprice = in.readString();
		itemcost = in.readString();
		handprice = in.readString();
		itemunitflag = in.readString();
		itemunitdesc = in.readString();
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the same ten strings that the Parcel constructor reads, in the same order; flags is
	 * not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemcount);
		dest.writeString(itemMarketprice);
		dest.writeString(itemprice);
		dest.writeString(pname);
		dest.writeString(showimg);
		dest.writeString(shipprice);
		dest.writeString(itemcost);
		dest.writeString(handprice);
		dest.writeString(itemunitflag);
		dest.writeString(itemunitdesc);
	}

	/** 必须添加此对象 */
	public static final Parcelable.Creator<ProductB2C> CREATOR = new Parcelable.Creator<ProductB2C>() {
		@Override
		public ProductB2C createFromParcel(Parcel in) {
			return new ProductB2C(in);
		}

		@Override
		public ProductB2C[] newArray(int size) {
			return new ProductB2C[size];
		}
	};

}
