/*
 * Holds one region entry parsed by Gson: id, name and layer, plus ProvinceId, CityId, CountyId and
 * StreetId. It also keeps a local isSelect flag that marks whether the entry is chosen. id, name,
 * layer and isSelect can also be set directly.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Province {

	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("layer")
	private String layer;
	@Expose
	@SerializedName("CountyId")
	private String CountyId;
	public String getCountyId() {
		return CountyId;
	}

	@Expose
	@SerializedName("ProvinceId")
	private String ProvinceId;
	@Expose
	@SerializedName("CityId")
	private String CityId;
	@Expose
	@SerializedName("StreetId")
	private String StreetId;
	public String getProvinceId() {
		return ProvinceId;
	}

	public String getCityId() {
		return CityId;
	}

	public String getStreetId() {
		return StreetId;
	}

	/**
	 * Not annotated, so it is not filled from JSON; it starts false and changes only through
	 * setSelect.
	 */
	private boolean isSelect;// 判断当前位置是否被选中

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getLayer() {
		return layer;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public void setName(String name) {
		this.name = name;
	}
}
