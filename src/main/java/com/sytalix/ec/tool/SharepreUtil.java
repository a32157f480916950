/*
 * Reads and writes strings in private preferences files: user data in "UserData", per-key files
 * through setAssessData and getAssessData, and Gson-serialized maps in "AssessData". The static
 * preferences field is reassigned on each call, so it holds whichever file was used last.
 * clearAssessData and the map methods share "AssessData", while setAssessData writes to the file
 * named by key, which is the same file only when key is "AssessData".
 */
package com.sytalix.ec.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class SharepreUtil {

	static SharedPreferences preferences;
	public static void setUserData(Context context,String key,String value){
		preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Returns "" for a missing key or any exception.
	 */
	public static String getUserData(Context context,String key){
		try {
			preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			return preferences.getString(key, "");
		} catch (Exception e) {
		
			return "";
		}
	}
	public static void clear(Context context){
		Editor editor = context.getSharedPreferences("UserData",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	public static void setAssessData(Context context,String key,String tag,String value){
		preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(tag, value);
		editor.commit();
	}
	public static String getAssessData(Context context,String key,String tag){
		try {
			preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			return preferences.getString(tag, "");
		} catch (Exception e) {
		
			return "";
		}
	}
	public static void clearAssessData(Context context){
		Editor editor = context.getSharedPreferences("AssessData",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * The whole map is stored as one JSON object string under key. apply saves in the background,
	 * unlike the commit used elsewhere here.
	 */
	public static <K, V> boolean putHashMapData(Context context,String key,Map<K, V> map){
		boolean result = false;
		Editor editor = context.getSharedPreferences("AssessData",
				Context.MODE_PRIVATE).edit();
		
		try {
			Gson gson = new Gson();
			String json = gson.toJson(map);
			editor.putString(key, json);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.apply();
		return result;
	}
	/**
	 * Expects a key written by putHashMapData whose values serialize as JSON objects, since each
	 * value is cast to JsonObject before Gson turns it into cls.
	 */
	public static <V>HashMap<String, V> getHashMapData(Context context,String key,Class<V> cls) {
		preferences = context.getSharedPreferences("AssessData",
				Context.MODE_PRIVATE);
		String json = preferences.getString(key, "");
		HashMap<String, V> map = new HashMap<String, V>();
		Gson gson = new Gson();
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
		for (Entry<String, JsonElement> entry : obj.entrySet()) {
			map.put(entry.getKey(), gson.fromJson((JsonObject)entry.getValue(), cls));
		}
		return map;
	}

}
