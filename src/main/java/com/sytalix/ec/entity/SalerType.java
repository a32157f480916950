package com.sytalix.ec.entity;

/** A dealer type of G.GET_SALER_TYPE's salerTypeList: the name shown and the value sent on registration. */
public class SalerType {

	private String dictName;
	private String dictValue;

	public String getDictName() {
		return dictName;
	}

	public String getDictValue() {
		return dictValue;
	}
}
