/*
 * Holds a service record and serializes lists of such records to a JSON array for upload.
 */
package com.sytalix.ec.copy.connect;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于上传服务信息的vo
 */
public class ServiceInfo  {
	public String groupid = null;
	public String productid = null;
	public String servicecode = null;
	public String usrid = null;
	public String sessiontoken = null;
	public String custid = null;
	public String custbasid56 = null;
	public String custname = null;
	
	/**
	 * Only servicecode, groupid, usrid and productid are written. org.json drops keys whose value
	 * is null. Any JSONException makes the whole result null rather than a partial array.
	 */
	public static JSONArray toJSONArray(List<ServiceInfo> list){
		JSONArray array = null;
		try {
			array = new JSONArray();
			for(ServiceInfo s : list){
				JSONObject json = new JSONObject();
				json.put("servicecode", s.servicecode);
				json.put("groupid", s.groupid);
				json.put("usrid", s.usrid);
				json.put("productid", s.productid);
				array.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return array;
	}
}
