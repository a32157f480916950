/*
 * Holds one goods category with its display text and rate, all as strings that Gson maps by the
 * annotated keys. Unlike the read-only entities around it, this class has setters, so a caller can
 * build or change an instance itself. rate stays a string, so any numeric use needs parsing.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodGoodsRateVO {
	@Expose
	@SerializedName("goodCategory")
	private String goodCategory;
	
	@Expose
	@SerializedName("goodCategoryTxt")
	private String goodCategoryTxt;
	
	@Expose
	@SerializedName("rate")
	private String rate;

	public String getGoodCategory() {
		return goodCategory;
	}

	public void setGoodCategory(String goodCategory) {
		this.goodCategory = goodCategory;
	}

	public String getGoodCategoryTxt() {
		return goodCategoryTxt;
	}

	public void setGoodCategoryTxt(String goodCategoryTxt) {
		this.goodCategoryTxt = goodCategoryTxt;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
	
	
}
