/*
 * Holds a type id and name with a choice flag. The flag is a primitive boolean, is read through
 * isIsChoose and defaults to false.
 */
package com.sytalix.finance.bean;

public class LoanTypeMode {
	private String typeId;
	private String typeName;
	private boolean isChoose;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isIsChoose() {
		return isChoose;
	}

	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
