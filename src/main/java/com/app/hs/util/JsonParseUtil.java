/*
 * Turns JSON text into beans with Gson and unwraps response beans into their user, company and
 * bill parts. getObject and getObjectList return null or an empty list when parsing fails, and
 * listKeyMaps gives a list of maps. The getList overloads pick one element by index.
 */
package com.app.hs.util;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.beans.AdvancedInfo;
import com.app.hs.beans.Company;
import com.app.hs.beans.IncomeInfo;
import com.app.hs.beans.LoginInfo;
import com.app.hs.beans.MobileUser;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.beans.MobileUser_ic;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * json解析工具类
 */
public class JsonParseUtil{

	/**
	 * json字符串转化成对象
	 * @param josnstr
	 * @return
	 */
	public static <T>T getObject(String josnstr,Class<T> class1){
		T result = null;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(josnstr, class1);
			return result;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * json字符串转化成列表
	 * @param str
	 * @return
	 */
	public static List<Map<String,Object>>listKeyMaps(String str) {
		List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<List<Map<String,Object>>>(){}.getType();
			// Any failure is silently ignored and the empty list made above is returned; Gson
			// reads JSON numbers in these maps as Double.
			listMap = gson.fromJson(str, type);
		} catch (Exception e) {
		}
		return listMap;
	}
	/**
	 * 获取登录用户信息
	 * @param loginInfo
	 * @return
	 */
	public static MobileUser getObject(LoginInfo loginInfo){
		return loginInfo.getMobileUser();
	}
	/**
	 * 公司列表
	 * @param user
	 * @return
	 */
	public static List<Company> getList(MobileUser user){
		return user.getCorpList();
	}
	/**
	 * 按下标获取公司，越界返回null
	 * @param list
	 * @param index
	 * @return
	 */
	public static Company getList(List<Company> list,int index){
		Company company = null;
		// Only an index at or past the end yields null; a negative index still reaches list.get.
		if(list.size()>=index+1){
			company = list.get(index);
		}
		return company;
	}
	/**
	 * object列表
	 * @param json
	 * @param class1
	 * @return
	 */
	public static <T>List<T> getObjectList(String json,Class<T>class1){
		List<T> list = new ArrayList<T>();
			try {
				Gson gson = new Gson();
				// A zero-length array of class1 supplies the T[] type that Gson needs to read a
				// JSON array.
				T[] array = gson.fromJson(json, (Type) Array.newInstance(class1, 0).getClass());
				// The array is copied into an ArrayList because Arrays.asList is fixed-size; a
				// null array gives a null list.
				list = array == null ? null : new ArrayList<T>(Arrays.asList(array));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		return list;	
		}
	/**
	 * 获取预收数据信息
	 * @param info
	 * @return
	 */
	public static MobileUser_ic getObject(IncomeInfo info){
		return info.getMobileUser();
	}
	/**
	 * 获取预付数据信息
	 * @param info
	 * @return
	 */
	public static MobileUser_ad getObject(AdvancedInfo info){
		return info.getMobileUser();
	
	}
	/**
	 * 获取列表
	 * @param mobileUser_ad
	 * @param index
	 * @return
	 */
	public static Bills getList(MobileUser_ad mobileUser_ad ,int index){
		List<Bills> bills  = mobileUser_ad.getBILLS();
		Bills bill =null;
		// Same bounds rule as the Company overload: an index past the end gives null.
		if(bills.size()>=(index+1)){
			bill =	bills.get(index);
		}
		return bill;
	}

}
