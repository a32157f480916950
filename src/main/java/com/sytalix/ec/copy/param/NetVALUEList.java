/*
 * Builds an ordered list of strings, nested NetVALUELists and NetValueObjects through typed add
 * methods, then turns it into a JSON array. It recurses into nested lists and objects, so a tree
 * of values becomes nested JSON.
 */
package com.sytalix.ec.copy.param;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网络参数
 */
public class NetVALUEList {

	private ArrayList valueList = new ArrayList();

	public NetVALUEList() {
	}

	/**
	 * Only the typed public adders reach this method, so every element is one of the three types
	 * toJSONArray handles.
	 */
	private void addItem0(Object item) {
		valueList.add(item);
	}

	public void addItem(NetVALUEList item) {
		addItem0(item);
	}

	public void addItem(NetValueObject item) {
		addItem0(item);
	}

	public void addString(String title) {
		addItem0(title);
	}

	public JSONArray toJSONArray() throws JSONException {
		JSONArray arr = new JSONArray();
		for (int i = 0; i < valueList.size(); i++) {
			Object item = valueList.get(i);
			if (item instanceof String) {
				arr.put((String) item);
			}

			if (item instanceof NetVALUEList) {
				arr.put(((NetVALUEList) item).toJSONArray());
			} else if (item instanceof NetValueObject) {
				arr.put(((NetValueObject) item).toJSONObject());
			}
		}

		return arr;
	}
}
