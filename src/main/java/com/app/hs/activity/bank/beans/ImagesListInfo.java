/*
 * Holds an image-list reply as the setters give it: a check result, an error text, and two lists,
 * one of image data strings and one of image names.
 */
package com.app.hs.activity.bank.beans;

import java.util.List;

public class ImagesListInfo {
	private String checkResult;
	private String error;
	/**
	 * Nothing here keeps this list the same length or order as appImagenameList; callers that pair
	 * them by index rely on the source for that.
	 */
	private List<String> appImageDataList;
	private List<String> appImagenameList;
	
	
	public void setAppImagenameList(List<String> appImagenameList) {
		this.appImagenameList = appImagenameList;
	}
	public List<String> getAppImagenameList() {
		return appImagenameList;
	}
	public String getCheckResult() {
		return checkResult;
	}
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public List<String> getAppImageDataList() {
		return appImageDataList;
	}
	public void setAppImageDataList(List<String> appImageDataList) {
		this.appImageDataList = appImageDataList;
	}
	
	@Override
	public String toString() {
		// Prints both lists in full, so large image data strings make this text large.
		return "ImagesListInfo [checkResult=" + checkResult + ", error=" + error
				+ ", appImageDataList=" + appImageDataList + ", appImagenameList="
				+ appImagenameList + "]";
	}
}
