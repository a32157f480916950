/*
 * Parses server JSON replies into response beans with org.json. getMobileUser_ad reads bills
 * nested under a mobileUser object. Each report method reads a top-level flag, desc and rows array
 * and hands the rows to getReportRows, which fills one row bean per element through its
 * setValue(String, String). The fields array chooses which keys are copied. Parse errors are
 * caught: the advance parser reports flag "1" and the report parsers report flag "NO", each with
 * the exception message as desc.
 */
package com.app.hs.util;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.report.beans.CDJP_VO;
import com.app.hs.activity.report.beans.DealerFinishERatioVO;
import com.app.hs.activity.report.beans.FundVO;
import com.app.hs.activity.report.beans.InvoicesVO;
import com.app.hs.activity.report.beans.MobileUser_BZJ;
import com.app.hs.activity.report.beans.MobileUser_CDJP;
import com.app.hs.activity.report.beans.MobileUser_FH;
import com.app.hs.activity.report.beans.MobileUser_FP;
import com.app.hs.activity.report.beans.MobileUser_WCL;
import com.app.hs.activity.report.beans.MobileUser_YH;
import com.app.hs.activity.report.beans.MobileUser_fund;
import com.app.hs.activity.report.beans.PledgeMoneyVO;
import com.app.hs.activity.report.beans.PreferentialVO;
import com.app.hs.activity.report.beans.SendCommidityVO;
import com.app.hs.beans.MobileUser_ad;

import java.lang.reflect.Method;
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
			// The reply must wrap everything in a mobileUser object; without it a JSONException
			// sets flag 1.
			JSONObject mobileUserObject = jsonObject.getJSONObject("mobileUser");	
			if(mobileUserObject.has("BILLS")){
				JSONArray billsJsonArray = mobileUserObject.getJSONArray("BILLS");
				List<Bills> billsList = new ArrayList<Bills>();
				Bills bills = null;
				JSONObject billsJsonObject = null;
				
				for(int i=0;i<billsJsonArray.length();i++){
					billsJsonObject = billsJsonArray.getJSONObject(i);
					bills=new Bills();
					
					// The bill is added before its fields are set, which is harmless because the
					// list holds the same reference.
					billsList.add(bills);
					// Only keys named in fields are copied, each as a string; a key missing from a
					// bill leaves that setter uncalled.
					for(String field:fields){
						if(billsJsonObject.has(field)){
							bills.setValue(field, billsJsonObject.getString(field));
						}
					}
					
				}
				 
				mobileUser.setBILLS(billsList);
				
			}
			
			// flag is required; if it is missing, the JSONException path sets flag 1 even though
			// BILLS may already be set.
			mobileUser.setFlag(mobileUserObject.getString("flag")); 
			try {
				// des is optional, and any error reading it is printed without changing flag.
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
	

	/**
	 * 报表返回 {flag:"YES", desc, rows:[{...}], total}：rows 的每行按 fields 取值，交给行对象的 setValue
	 */
	private static <T> List<T> getReportRows(JSONObject jsonObject, String[] fields, Class<T> cls) throws Exception {
		List<T> list = new ArrayList<T>();
		// A missing rows key, or one that isn't an array, gives null, which the loop condition
		// turns into an empty list.
		JSONArray rows = jsonObject.optJSONArray("rows");
		// cls needs a public setValue(String, String) and a public no-arg constructor; otherwise
		// reflection throws and the caller reports flag NO.
		Method setValue = cls.getMethod("setValue", String.class, String.class);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			T vo = cls.newInstance();
			for (String field : fields) {
				if (row.has(field)) {
					// Example: fields {"A", "B"} and row {"A": "1", "C": "2"} call setValue("A",
					// "1") only.
					setValue.invoke(vo, field, row.getString(field));
				}
			}
			list.add(vo);
		}
		return list;
	}

	/** 交款明细 */
	public static MobileUser_fund getMobileUser_fund(String jsonString, String[] fields) {
		MobileUser_fund mobileUser = new MobileUser_fund();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// flag is read first and is required, so a reply without it fails before any row is
			// read.
			mobileUser.setFlag(jsonObject.getString("flag"));
			// optString gives an empty string when desc is absent.
			mobileUser.setDesc(jsonObject.optString("desc"));
			mobileUser.setFundlist(getReportRows(jsonObject, fields, FundVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			// On failure fundlist is left unset, and desc carries the exception message.
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 发货明细 */
	public static MobileUser_FH getMobileUser_FH(String jsonString, String[] fields) {
		MobileUser_FH mobileUser = new MobileUser_FH();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			// Rows become SendCommidityVO beans and are stored through setFundlist, like the other
			// reports.
			mobileUser.setFundlist(getReportRows(jsonObject, fields, SendCommidityVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 发票明细 */
	public static MobileUser_FP getMobileUser_FP(String jsonString, String[] fields) {
		MobileUser_FP mobileUser = new MobileUser_FP();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			// All seven report parsers share getReportRows, so a change to the row handling there
			// affects every one of them.
			mobileUser.setFundlist(getReportRows(jsonObject, fields, InvoicesVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 优惠明细 */
	public static MobileUser_YH getMobileUser_YH(String jsonString, String[] fields) {
		MobileUser_YH mobileUser = new MobileUser_YH();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			// As in each report, a rows value of another type reads as null and gives an empty
			// list.
			mobileUser.setFundlist(getReportRows(jsonObject, fields, PreferentialVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 承兑奖赔明细 */
	public static MobileUser_CDJP getMobileUser_CDJP(String jsonString, String[] fields) {
		MobileUser_CDJP mobileUser = new MobileUser_CDJP();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			mobileUser.setFundlist(getReportRows(jsonObject, fields, CDJP_VO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 保证金测点 */
	public static MobileUser_BZJ getMobileUser_BZJ(String jsonString, String[] fields) {
		MobileUser_BZJ mobileUser = new MobileUser_BZJ();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			mobileUser.setFundlist(getReportRows(jsonObject, fields, PledgeMoneyVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}

	/** 经销商完成率 */
	public static MobileUser_WCL getMobileUser_WCL(String jsonString, String[] fields) {
		MobileUser_WCL mobileUser = new MobileUser_WCL();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mobileUser.setFlag(jsonObject.getString("flag"));
			mobileUser.setDesc(jsonObject.optString("desc"));
			// A row that isn't an object makes getJSONObject throw, so the whole report fails with
			// flag NO.
			mobileUser.setFundlist(getReportRows(jsonObject, fields, DealerFinishERatioVO.class));
		} catch (Exception e) {
			e.printStackTrace();
			mobileUser.setFlag("NO");
			mobileUser.setDesc(e.getMessage());
		}
		return mobileUser;
	}
}
