/*
 * Builds a JSON array from an ordered list of strings, nested lists and value objects, converting
 * nested lists recursively so callers can compose arrays of any depth.
 */
package com.aldelin.agencyfin.connect.param;

import com.sytalix.ec.copy.param.NetValueObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NetVALUEList {
	private ArrayList valueList;

	public NetVALUEList() {
		valueList = new ArrayList();		
	}
	
	private void addItem0(Object obj) {
		valueList.add(obj);
	}

	public void addItem(NetVALUEList valueList) {
		addItem0(valueList);

	}

	public void addItem(NetValueObject valueObject) {
		addItem0(valueObject);
	}
	
	public void addString(String str){
		addItem0(str);
	}

	public JSONArray toJSONArray() throws JSONException {
		JSONArray ja = new JSONArray();
		// Items keep insertion order; anything that is not one of the three accepted types is
		// skipped, and a nested list is serialized through its own toJSONArray.
		for (int i = 0; i < valueList.size(); i++) {
			Object obj = valueList.get(i);
			if (obj instanceof String) {
				String str = (String) obj;
				ja.put(str);
			}
			if (obj instanceof NetVALUEList) {
				NetVALUEList vList = (NetVALUEList) obj;
				ja.put(vList.toJSONArray());
			}
			else if (obj instanceof NetValueObject) {
				NetValueObject vObj = (NetValueObject) obj;
				ja.put(vObj.toJSONObject());
			}
			
		}
		return ja;
	}

}
