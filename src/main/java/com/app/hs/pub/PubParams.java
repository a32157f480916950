/*
 * Holds app-wide session fields and a cache of user settings read from the private shared
 * preferences file named by cacheFileName. getSharedPreferences and getUserInfo each load once
 * into static fields. save writes a user back and clears both caches, so the next read reloads
 * them.
 */
package com.app.hs.pub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * 说明：全局变量
 */

public class PubParams {
	
	//应用配置的参数
	public static	String cacheFileName = "receiptappcache";
	
	public static	String sessionid;
	public static	String NCSession;
	
		
	/**
	 * These keys are read and written by getUserInfo, getSharedPreferences and save, and they
	 * match the names that UserVO.getValue and setValue handle.
	 */
	private static String[] cachitems = new String[] { "userid", "usercode",
		"username", "cubasid", "defurl", "password", "lastpkcorp",
		"lastccustomerid","lastcorpname"};
	
	private static HashMap<String, String> m_hp = null;
	private static UserVO m_uservo = null;
	
	//获取用户信息
	public static  UserVO getUserInfo(Context context){		
		if(m_uservo==null){
			m_uservo = new UserVO();
			for(String item: cachitems){
				m_uservo.setValue(item, PubParams.getSharedPreferences(context).get(item));
			}
		}
		return m_uservo;
	}
	
	
	public static HashMap<String,String> getSharedPreferences(Context context){
		if(m_hp==null){
			SharedPreferences settings = context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE);
			String username = settings.getString("username", "");
			
			m_hp = new HashMap<String,String>();
			// A blank stored username caches an empty map, so getUserInfo then sets every item to
			// null until save clears the cache.
			if(username==null || username.trim().length() == 0){			
				return m_hp;
			}
			
			for(String item: cachitems){
				m_hp.put(item, settings.getString(item, ""));
			}
		}
		
		return m_hp;
	}
	
	public static void save(Context context, UserVO uservo,String saveBody,String passwordScretKey){
		SharedPreferences.Editor editor = context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE).edit();
		for(String item: cachitems){
			editor.putString(item, uservo.getValue(item));
		}
		editor.commit();
		m_hp = null;
		m_uservo = null;
	}
	
	/**
	 * 自定义消息提示框
	 * @param context
	 * @param msg
	 */
	public static void showMessage(Context context ,String msg){
		new AlertDialog.Builder(context).setTitle("提示")
	   .setMessage(msg).setPositiveButton("确定", null).show();
	}
	
}
