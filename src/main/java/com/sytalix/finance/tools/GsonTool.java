/*
 * Static helpers that turn JSON text into beans, lists, maps and single strings with Gson or
 * org.json, and turn a map back into JSON text. The parsing helpers catch their exceptions and
 * return a default, such as null from getBean, an empty list or array, or an empty string, so
 * callers have to read those defaults as failure.
 */
package com.sytalix.finance.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonTool {
	/**
	 * Returns null when the text cannot be bound to classTO.
	 */
	public static <T> T getBean(String json, Class<T> classTO) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, classTO);
		} catch (Exception e) {
		}
		return t;
	}

	/**
	 * The type given to Gson is built from classTO. fromJsonArray binds each element to
	 * classTO.
	 */
	public static <T> List<T> getBeans(String json, Class<T> classTO) {
		// Stays an empty list if Gson throws.
		List<T> lt = new ArrayList<T>();
		try {
			Gson gson = new Gson();
			lt = gson.fromJson(json, TypeToken.getParameterized(List.class, classTO).getType());
		} catch (Exception e) {
		}
		return lt;
	}

	/**
	 * Elements are bound one by one, so if the third element fails, the first two are still
	 * returned.
	 */
	public static <T> List<T> fromJsonArray(String json, Class<T> classTO) {
		List<T> tList = new ArrayList<T>();
		try {
			JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
			JsonElement jsonElement = null;
			Iterator<JsonElement> it = jsonArray.iterator();
			while (it.hasNext()) {
				jsonElement = it.next();
				Gson gson = new Gson();
				T t = gson.fromJson(jsonElement, classTO);
				tList.add(t);
			}
		} catch (Exception e) {
		}
		return tList;
	}

	/**
	 * With Object as the value type, Gson yields numbers as Double, so 3 comes back as 3.0.
	 */
	public static List<Map<String, Object>> listKeyMaps(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Gson gson = new Gson();
			list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
			}.getType());
		} catch (Exception e) {
		}
		return list;
	}

	public static <T> String getToString(T t) {
		String json = "";
		Gson gson = new Gson();
		json = gson.toJson(t);
		return json;
	}

	/**
	 * Returns an empty string when the key is absent, the text is not a JSON object, or the value
	 * is JSON null, which getString gives back as the text "null"; non-string values come back as
	 * text, for example 5 becomes "5".
	 */
	public static String getValue(String json, String key) {
		String value = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has(key)) {
				value = jsonObject.getString(key);
				if ("null".equals(value)) {
					value = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Never returns null: a missing key, a non-array value or bad text all give an empty array.
	 */
	public static JSONArray getArray(String json, String key) {
		JSONArray value = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has(key)) {
				value = jsonObject.getJSONArray(key);
			} else {
				value = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			value = new JSONArray();
		}

		return value;
	}

	/**
	 * Returns the first element as a string, so {"url_5":["a","b"]} with key url_5 gives "a"; any
	 * other case gives an empty string.
	 */
	public static String getArrayTostr(String json, String key) {
		String value = "";
		JSONArray valArr = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has(key)) {
				valArr = jsonObject.getJSONArray(key);
			} else {
				valArr = new JSONArray();
			}
			if (valArr.length() > 0) {
				value = valArr.getString(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			valArr = new JSONArray();
		}

		return value;
	}

	/**
	 * An index out of range or a non-object element gives an empty string; unlike the
	 * single-object overload, a JSON null is not turned into an empty string here.
	 */
	public static String getValue(JSONArray jsonArray, int index, String key) {
		String value = "";
		try {
			JSONObject jsonObject = jsonArray.getJSONObject(index);
			if (jsonObject.has(key)) {
				value = jsonObject.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Every value is written as a quoted string from its toString, so a map of a to 1 gives
	 * {"a":"1"}.
	 */
	public static String hashMapToJson(HashMap map) {
		String json = "{";
		Iterator<Entry> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = iterator.next();
			json += "\"" + entry.getKey() + "\":";
			json += "\"" + entry.getValue() + "\",";
		}
		// 去掉末尾的逗号（空map时没有逗号）
		int lastComma = json.lastIndexOf(",");
		if (lastComma >= 0) {
			json = json.substring(0, lastComma);
		}
		json += "}";
		return json;
	}
}
