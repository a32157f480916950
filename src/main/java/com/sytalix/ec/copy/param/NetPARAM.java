/*
 * Wraps a key with a value of one of several shapes and turns that value into a JSON object
 * holding it under "value". Strings, string lists, NetVALUEList trees and NetValueObject instances
 * are each converted, and getRetObject hands strings back unchanged instead of wrapping them.
 */
package com.sytalix.ec.copy.param;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络参数
 */
public class NetPARAM {
	public String key = null;

	public Object value = null;

	public NetPARAM(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Object getRetObject() {
		if (value instanceof String) {
			return (String) value;
		} else {
			return getJSON();
		}
	}

	/**
	 * Any other value type, including null, yields an empty object with no "value" entry. A
	 * failing put for a string or a NetVALUEList returns null. Failures for lists and
	 * NetValueObject are caught inside, and the object is still returned.
	 */
	public JSONObject getJSON() {
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();
			if (value instanceof String) {
				jsonReq.put("value", (String) value);
			} else if (value instanceof List) {
				try {
					if(value == null){
						jsonReq.put("value", null);
					}else{
						JSONArray arr = new JSONArray();
						// Each element is cast to String, so the list must hold only strings.
						for (String str : (List<String>) value) {
							arr.put(str);
						}
						jsonReq.put("value", arr);
					}
					
				} catch (JSONException e) {

				}
			} else if (value instanceof NetVALUEList) {
				jsonReq.put("value", ((NetVALUEList) value).toJSONArray());
			} else if (value instanceof NetValueObject) {
				try {
					jsonReq.put("value", ((NetValueObject) value).toJSONObject());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("ERROR", e.getMessage());
			return null;
		}

		return jsonReq;
	}

}
