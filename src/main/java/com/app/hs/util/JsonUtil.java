package com.app.hs.util;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.beans.MobileUser_ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static MobileUser_ad getMobileUser_ad(String jsonString,String [] fields){
		MobileUser_ad mobileUser = new MobileUser_ad();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject mobileUserObject = jsonObject.getJSONObject("mobileUser");	
			if(mobileUserObject.has("BILLS")){
				JSONArray billsJsonArray = mobileUserObject.getJSONArray("BILLS");
				List<Bills> billsList = new ArrayList<Bills>();
				Bills bills = null;
				JSONObject billsJsonObject = null;
				
				for(int i=0;i<billsJsonArray.length();i++){
					billsJsonObject = billsJsonArray.getJSONObject(i);
					bills=new Bills();
					
					billsList.add(bills);
					for(String field:fields){
						if(billsJsonObject.has(field)){
							bills.setValue(field, billsJsonObject.getString(field));
						}
					}
					
				}
				 
				mobileUser.setBILLS(billsList);
				
			}
			
			mobileUser.setFlag(mobileUserObject.getString("flag")); 
			try {
				if(mobileUserObject.has("des")){
					mobileUser.setDesc(mobileUserObject.getString("des"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			mobileUser.setFlag("1");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}
	
}
