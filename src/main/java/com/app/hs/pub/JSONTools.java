/*
 * Turns the "mobileUser" array of a JSON object into nested Java lists and maps whose leaves are
 * strings, and keeps the last result in the static returnValue, which isEmpty checks. Conversion
 * recurses between the list and map helpers. Values that are not strings, arrays or objects, such
 * as numbers, booleans and JSON null, are dropped.
 */
package com.app.hs.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTools {
	public static List<Object> returnValue;
	public static String serviceCode, productid;

	/* 从JSONArray生成List */
	private static List<Object> parseFromStruct(JSONArray ja) {
		List<Object> ret = new ArrayList<Object>();
		parseStruct2List(ja, ret);
		return ret;
	}

	/**
	 * JSONArray ja 解析到 List<Object>，子项为String、List或Map
	 * 
	 * @param ja
	 * @param ret
	 */
	private static void parseStruct2List(JSONArray ja, List<Object> ret) {
		// Any exception ends the walk silently, leaving ret with the items added so far.
		try {
			Object t;
			for (int i = 0; i < ja.length(); i++) {
				t = ja.get(i);
				if (t instanceof String) {
					ret.add(t);
				} else if (t instanceof JSONArray) {
					List<Object> listit = new ArrayList<Object>();
					// The child list is added before it is filled, so ret keeps the same order as
					// ja.
					ret.add(listit);
					parseStruct2List((JSONArray) t, listit);
				} else if (t instanceof JSONObject) {
					Map<String, Object> mapit = new HashMap<String, Object>();
					ret.add(mapit);
					parseStruct2Map((JSONObject) t, mapit);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * JSONObject jo 解析到 Map<String, Object>，值为String、List或Map
	 * 
	 * @param jo
	 * @param ret
	 */
	private static void parseStruct2Map(JSONObject jo, Map<String, Object> ret) {
		try {
			Iterator<?> it = jo.keys();
			Object t;
			while (it.hasNext()) {
				String key = (String) it.next();

				t = jo.get(key);
				// A "downloaded" entry of any type is stored under the key "content" as its
				// toString text.
				if (key.equals("downloaded")) {
					ret.put("content", t == null ? null : t.toString());
				} else {
					if (t instanceof String) {
						ret.put(key, (String) t);
					} else if (t instanceof JSONArray) {
						List<Object> listit = new ArrayList<Object>();
						ret.put(key, listit);
						parseStruct2List((JSONArray) t, listit);
					} else if (t instanceof JSONObject) {
						Map<String, Object> mapit = new HashMap<String, Object>();
						ret.put(key, mapit);
						parseStruct2Map((JSONObject) t, mapit);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @描述:是否得到相应的具有数据的返回值。
	 * @return true 为没有得到数据。
	 * @return false 为得到数据。
	 * 
	 */
	public boolean isEmpty() {

		// This reads the static field, so it reflects the latest successful parseFromJSON,
		// whichever instance calls it.
		if (returnValue == null || returnValue.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @描述:从报文的"mobileUser"数组解析返回一个Map或List对象列表。
	 * @param referJsonObject
	 *            输入的JSONObject
	 * @return List<Object> 一个Map或List对象列表
	 */
	public static List<Object> parseFromJSON(JSONObject referJsonObject) {
		try {
			// A missing "mobileUser" key returns null and leaves returnValue from the previous
			// call unchanged.
			JSONArray ja = referJsonObject.getJSONArray("mobileUser");
			returnValue = parseFromStruct(ja);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return returnValue;
	}

}
