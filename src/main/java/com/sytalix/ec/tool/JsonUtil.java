/*
 * Reads single values out of JSON text with org.json, turning a missing key or a parse error into
 * a fallback (false, "", -1 or an empty array) instead of an exception, and maps JSON to typed
 * objects with Gson. resultCode reacts to a server result code in the UI with toasts, a jump to
 * LoginActivity or finishing the screen. Each getter parses the whole text again, so reading
 * several keys repeats the parse.
 */
package com.sytalix.ec.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalix.ec.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


	public static List<Object> returnValue;


	/**
	 * Only "200" returns true. "100" and "400" show a toast and start LoginActivity. "300" shows
	 * msg and finishes the screen. Any other code returns false with no UI. resultcode must not be
	 * null, and for "300" context must be an Activity because of the cast.
	 */
	public static boolean resultCode(Context context,String resultcode,String msg) {
		if (resultcode.equals("100")) {
			MyTools.toMSG(context, "登录信息失效，需要重新登录");
			context.startActivity(new Intent(context,LoginActivity.class));
		}
		if (resultcode.equals("200")) {
			return true;
		}
		if (resultcode.equals("300")) {
			MyTools.toMSG(context,msg);
			((Activity) context).finish();
		}
		if (resultcode.equals("400")) {
			MyTools.toMSG(context,"token失效");
			context.startActivity(new Intent(context,LoginActivity.class));
		}
		return false;
	}

	/**
	 * Returns false both for a missing key and for a value getBoolean rejects, since the
	 * JSONException is caught and value keeps its initial false.
	 */
	public static boolean getJsontoBoolean(String json, String key) {
		boolean value = false;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				value = obj.getBoolean(key);
			} else {
				value = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getJsontoString(String json, String key) {
		String value = "";
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				value = obj.getString(key);
			} else {
				value = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Missing keys and unreadable values both give -1, so a stored -1 can't be told apart from a
	 * failure.
	 */
	public static int getJsontoInt(String json, String key) {
		int value = -1;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				value = obj.getInt(key);
			} else {
				value = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Unlike getJsontoString, a JSON null comes back as "" because org.json's getString yields the
	 * text "null" for it. For example, {"a":null} with key "a" gives "". A real string "null" is
	 * also turned into "".
	 */
	public static String getJsontoStringN(String json, String key) {
		String value = "";
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				String str = obj.getString(key);
				if (!str.equals("null")) {
					value = obj.getString(key);
				} else {
					value = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Reads json[key1][key2]. A missing key at either level, or a key1 value that is not an
	 * object, gives "".
	 */
	public static String getJsontoJsontoString(String json, String key1,
											   String key2) {
		String value = "";
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key1)) {
				JSONObject o = obj.getJSONObject(key1);
				if (o.has(key2)) {
					value = o.getString(key2);
				}
			} else {
				value = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns null when key1 is absent, but an empty array when key2 is absent or parsing fails,
	 * so callers must check for null.
	 */
	public static JSONArray getJsontoJsontoArray(String json, String key1,
												 String key2) {
		JSONArray fromObject = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key1)) {
				JSONObject o = obj.getJSONObject(key1);
				if (o.has(key2)) {
					fromObject = o.getJSONArray(key2);
				} else {
					fromObject = new JSONArray();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fromObject = new JSONArray();
		}
		return fromObject;
	}

	/**
	 * An index outside the array, or an element that is not an object, throws inside the try and
	 * gives "".
	 */
	public static String getJsonArraytoString(JSONArray jaray, int i,
											  String key) {
		String str = "";
		JSONObject obj;
		try {
			obj = jaray.getJSONObject(i);
			if (obj.has(key)) {
				str = obj.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String getJsonArraytoJsontoString(JSONArray jaray, int i,
													String key1, String key2) {
		String str = "";
		JSONObject obj;
		try {
			obj = jaray.getJSONObject(i);
			if (obj.has(key1)) {
				JSONObject obj2 = obj.getJSONObject(key1);
				if (obj2.has(key2)) {
					str = obj2.getString(key2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static JSONArray getJsonArray(String json, String key) {
		JSONArray fromObject = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				fromObject = obj.getJSONArray(key);
			} else {
				fromObject = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fromObject = new JSONArray();
		}
		return fromObject;
	}

	public static JSONArray getJsonArray(String json) {
		JSONArray fromObject = null;
		try {
			fromObject = new JSONArray(json);

		} catch (JSONException e) {
			e.printStackTrace();
			fromObject = new JSONArray();
		}
		return fromObject;
	}

	/**
	 * Unlike the other readers, this has no catch: malformed text or a top level that is not an
	 * object throws to the caller.
	 */
	public static <T> T getObject(Class<T> type, String json) {
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
		return new Gson().fromJson(obj, type);
	}

	/**
	 * Each element is turned back into text with getString and parsed again by Gson into cls. A
	 * JSONException stops the loop, so the caller gets the elements read so far, or an empty list
	 * if the text is not an array.
	 */
	public static <T> ArrayList<T> getObjectList(Class<T> cls, String json) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			JSONArray jsonArr = new JSONArray(json);
			for (int i = 0; i < jsonArr.length(); i++) {
				String str = jsonArr.getString(i);
				list.add(new Gson().fromJson(str, cls));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
