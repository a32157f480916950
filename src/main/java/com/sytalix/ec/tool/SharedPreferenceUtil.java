/*
 * Stores strings, booleans and string lists in one private preferences file, while write and
 * readString reach any other file by name. Lists are kept as JSON array text under a single key.
 * Because preferences is opened when the class is first loaded, MyApplication.getmApp() must
 * already return the application at that point.
 */
package com.sytalix.ec.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.aq.AES256EncryptUtil;
import com.sytalix.ec.aq.GetCode;

import java.util.ArrayList;

import org.json.JSONArray;

public class SharedPreferenceUtil {
    public static final String SP_NAME = "SP_HSSNEC_INFO_2";
    private static SharedPreferences preferences = MyApplication.getmApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

    /**
     * 获取值
     */
    public static String getInfoFromShared(String key) {
        return getInfoFromShared(key, "");
    }

    /**
     * 获取值，有默认值
     */
    public static String getInfoFromShared(String key, String defValue) {
        // An empty stored string counts as missing: a stored "" with defValue "x" gives "x".
        // Otherwise the stored text is returned.
        String stored = preferences.getString(key, "");
        if (stored.equals("")) {
            return defValue;
        }
        return preferences.getString(key, defValue);
    }

    /**
     * 获取boolean值，有默认值
     */
    public static boolean getInfoFromShared(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 获取列表
     */
    public static ArrayList<String> getInfoFromSharedList(String key) {
        ArrayList<String> list = new ArrayList<String>();

        try {
            // A missing key reads as "", which JSONArray rejects. The exception is caught and an
            // empty list comes back, as it does for any text that is not an array.
            JSONArray json = new JSONArray(getInfoFromShared(key));
            for (int i = 0; i < json.length(); i++) {
                list.add(json.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 插入值
     */
    public static boolean setInfoToShared(String key, String value) {
        // commit writes synchronously, but its result is ignored, so this always returns true.
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
        return true;
    }
    /**
     * 插入值
     */
    public static boolean setInfoToShared(String key, boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
        return true;
    }

    /**
     * 插入列列表
     */
    public static boolean setInfoToSharedList(String key, ArrayList<String> list) {
        // ["a", "b"] is stored as the text ["a","b"], which getInfoFromSharedList reads back into
        // the same list.
        JSONArray jsonArray = new JSONArray();
        for (String value : list) {
            jsonArray.put(value);
        }
        setInfoToShared(key, jsonArray.toString());
        return true;
    }

    private static String encrypt(String src) {
        return AES256EncryptUtil
                .getInstance(GetCode.getCode(MyApplication.getmApp()))
                .encrypt(src);
    }

    private static String decrypt(String src) {
        return AES256EncryptUtil
                .getInstance(GetCode.getCode(MyApplication.getmApp()))
                .decrypt(src);
    }

    /**
     * 写入
     *
     * @param key 的key
     * @param val 的值
     */
    public static void write(String FILE_NAME, String key, String val) {

        // Opens the named file on every call. It is separate from SP_NAME unless the same name is
        // passed.
        SharedPreferences pref = MyApplication.getmApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * 读取
     *
     * @param key 的key
     * @return val 的值
     */
    public static String readString(String FILE_NAME, String key,
                                    String defaultValue) {

        SharedPreferences pref = MyApplication.getmApp().getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);

    }
}
