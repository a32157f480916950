/*
 * Lets the user pick an administrative region one level at a time from server data.
 * selectprovinces holds the chain chosen so far and is shown in lv_area_selected, while provinces
 * holds the children of the last chosen entry and is shown in lv_area_select. Choosing a child
 * appends it and loads its children through getCityData, and tapping the chain cuts it back. The
 * screen starts from the top level, or with defaultLayer from the server's ancestors of a known
 * region. The title's right button needs at least grade levels: openType 1 submits the region
 * through setBaseData, and any other value can save it to SharedPreferences and returns it with
 * result code 115.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.adapter.AreaDialogSelectAdapter;
import com.sytalix.ec.adapter.AreaDialogSelectedAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Province;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class AddressSelectActivity extends BaseActivity implements View.OnClickListener{


	/**
	 * Shown in tv_area_now once in findView; later selections do not update it.
	 */
	private String areaInfo="";

	private ListView lv_area_selected,lv_area_select;
	private TextView tv_area_now;
	private AreaDialogSelectedAdapter dialogSelectedAdapter;
	private AreaDialogSelectAdapter dialogSelectAdapter;
	private int grade = 5;//需要选择几级地址
	private boolean save = true;//是否保存选择项到共享变量
	/**
	 * Holds the id of the most recently chosen region at whatever level; it is sent in requests
	 * and returned as the result.
	 */
	private String provinceId;
	private boolean defaultLayer;
	/**
	 * Each successful load replaces this reference with a new list, which is why setProvinces is
	 * called again after every load.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();//显示层
	/**
	 * The same instance is given to dialogSelectedAdapter, so changes only need
	 * notifyDataSetChanged to show.
	 */
	private ArrayList<Province> selectprovinces = new ArrayList<Province>();//选择显示层

	private int openType;//open type 1 表示提交修改地区  其他表示直接返回结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		// Without a bundle the defaults apply: grade 5, save true, openType 0, and defaultLayer
		// false, so the top-level list loads.
		if (this.bundle!=null) {
			areaInfo=this.bundle.getString("areaInfo");
			//初始地区id
			provinceId=this.bundle.getString("provinceId");
			//是否先加载上级地区
			defaultLayer = this.bundle.getBoolean("defaultLayer",false);
			save = this.bundle.getBoolean("save",true);
			openType=this.bundle.getInt("openType",0);
			grade = this.bundle.getInt("grade",5);
		}

		findView();
		if (defaultLayer) {
			getUpperRegionInfo();			
		}else {
			getProvinceData();	
		}
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("地区选择", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);

		dialogSelectedAdapter = new AreaDialogSelectedAdapter(this);
		dialogSelectAdapter = new AreaDialogSelectAdapter(this);

		tv_area_now = (TextView) findViewById(R.id.tv_area_now);
		lv_area_selected = (ListView) findViewById(R.id.lv_area_selected);
		lv_area_select = (ListView) findViewById(R.id.lv_area_select);
		lv_area_selected.setAdapter(dialogSelectedAdapter);
		lv_area_select.setAdapter(dialogSelectAdapter);


		tv_area_now.setText(areaInfo);

		lv_area_selected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// Row 0 clears the whole chain and reloads the top level.
				if (position == 0) {
					selectprovinces.clear();
					dialogSelectedAdapter.notifyDataSetChanged();
					getProvinceData();
				}else{
					// Removes the tapped entry and everything after it. For example, with
					// [A,B,C,D] and position 2, size-position is 2 removals at index 2, leaving
					// [A,B]; then B's children are loaded so that level can be chosen again.
					int size=selectprovinces.size();
					for (int i = 0; i < size-position; i++) {
						selectprovinces.remove(position);
					}
					provinceId = selectprovinces.get(position-1).getId();
					getCityData(selectprovinces.get(position-1).getId());
					dialogSelectedAdapter.notifyDataSetChanged();
				}
			}
		});


		lv_area_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// Each pick appends without checking grade; the level count is only checked when
				// the user confirms.
				provinceId=provinces.get(position).getId();
				getCityData(provinceId);
		
				selectprovinces.add(provinces.get(position));
				dialogSelectedAdapter.setProvinces(selectprovinces);
				dialogSelectedAdapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	public void onClick(View v) {
		int v_id=v.getId();
		if (v_id == com_title_one.getLeftId()) {//标题左边按钮
			finish();
		}
		else if (v_id == com_title_one.getRightId()) {

			// For example, grade 5 with three levels chosen shows "请选择5级地址" and nothing is
			// returned.
			if(selectprovinces.size()<grade){//已选层数不足
				ToastTools.showShort(context, "请选择"+grade+"级地址");
			}
			else{
				// Names are joined with a space after each, e.g. "A B C ", including a trailing
				// space.
				String address = "";
				for (Province province : selectprovinces) {
					address += province.getName() + " ";
				}
				if(openType == 1){
					setBaseData(address);
				}else {
					if(save){
						SharedPreferenceUtil.setInfoToShared("regionid", provinceId);
						SharedPreferenceUtil.setInfoToShared("regioninfo", address);
					}
					Intent data = new Intent();
					Bundle bundle = new Bundle();	
					bundle.putString("areaInfo", address);
					bundle.putString("provinceId", provinceId);
					data.putExtras(bundle);
					setResult(115,data);
					finish();
				}
			}

		}
	}

	/**
	 * 添加动画
	 */
	private void setAnimation() {
		// 创建一个平移动画
		TranslateAnimation ab = new TranslateAnimation(-500, 0, 0, 0);
		// 设置动画时间
		ab.setDuration(100);
		// 为ListView设置LayoutAnimationController
		LayoutAnimationController controller = new LayoutAnimationController(ab,
				0.5f);
		// 设置控制动画出现的顺序
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// Rows slide in from 500 px to the left over 100 ms; the 0.5 delay staggers each row by
		// half that duration, 50 ms.
		lv_area_select.setLayoutAnimation(controller);
		// 通知ListView更新列表
		dialogSelectAdapter.notifyDataSetChanged();
	}


	// 获得省列表
	private void getProvinceData() {
		// The dialog is dismissed on success; on failure the activity finishes instead.
		waitDialog.show();
		String url = G.address+G.PROVINCE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		Log.e("省","province");
		APPRestClient.post(context, url, params,
				new APPResponseHandler() {

					@Override
					public void onSuccess(String content, String message,
							int code) {
						waitDialog.dismiss();
						String state = JsonUtil.getJsontoString(content,
								"state");
						if (state.equals("success")) {
							String con = JsonUtil.getJsontoString(content,
									"content");
							provinces.clear();
							// clear only empties the old list, which the adapter holds until
							// setProvinces passes it the new one.
							provinces = JsonUtil.getObjectList(Province.class,
									con);
							dialogSelectAdapter.setProvinces(provinces);
							setAnimation();
						
						} else {
							ToastTools.showShort(context, "获取省列表信息失败，请重新获取");
						}
					}

					@Override
					public void onFailure(String statusCode, String message) {
						ToastTools.showShort(context, message);
						// Failure closes the screen without setResult, so the caller gets
						// RESULT_CANCELED.
						finish();
					}
				});
	}

	/**
	 * Fetches the children of the given id and shows them in lv_area_select, handling the response
	 * the same way getProvinceData does.
	 */
	public void getCityData(String provinceId) {//下一级
		waitDialog.show();
		String url = G.address+G.CITY;
		HSRequestParams params = new HSRequestParams(1);
		params.put("provinceId", provinceId);
		params.put("token", UserBean.token);
		Log.e("市","provinceId==="+provinceId);
		APPRestClient.post(context, url, params,
				new APPResponseHandler() {

					@Override
					public void onSuccess(String content, String message,
							int code) {
						lv_area_select.setEnabled(true);
						waitDialog.cancel();
						String state = JsonUtil.getJsontoString(content,
								"state");
						if (state.equals("success")) {
							String con = JsonUtil.getJsontoString(content,
									"content");
							provinces.clear();
							provinces = JsonUtil.getObjectList(Province.class,
									con);
							dialogSelectAdapter.setProvinces(provinces);
							setAnimation();
						} else {
							ToastTools.showShort(context, "获取省列表信息失败，请重新获取");
						}
					}

					@Override
					public void onFailure(String statusCode, String message) {
						ToastTools.showShort(context, message);
						finish();
					}
				});
	}

	/**
	 * Rebuilds the chain from the server's list of ancestors. It asks for provinceId when one was
	 * passed in, and otherwise for the region id stored under "saler_region_id". The dialog shown
	 * here stays up until the follow-up request started in onSuccess closes it.
	 */
	private void getUpperRegionInfo() {
		waitDialog.show();
		String url = G.address + G.GET_UPPER_REGIONINFO;
		HSRequestParams params = new HSRequestParams(1);
		String regionid = SharedPreferenceUtil.getInfoFromShared("saler_region_id");

		if(StringUtils.isEmpty(provinceId)){
			params.put("regionid", regionid);
			Log.e("区","regionid==="+regionid);
		}else{
			params.put("regionid", provinceId);
			Log.e("区","provinceId==="+provinceId);
		}
		params.put("token", UserBean.token);
		APPRestClient.post(context, url,params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int code) {
				String up_region_list = JsonUtil.getJsontoString(data, "up_region_list");
				ArrayList<Region> list = JsonUtil.getObjectList(Region.class, up_region_list);
				// The loop runs backwards so each removal shifts only entries already checked.
				for (int i = list.size()-1; i >=0 ; i--) {
					if (list.get(i).getRegionid().equals("")) {
						list.remove(i);
					}
				}
				// Entries come province first and are appended in that order; the children of the
				// last appended entry are loaded next.
				for (int j = 0; j < list.size(); j++) {
					Province pro = new Province();
					pro.setName(list.get(j).getRegionname());
					pro.setId(list.get(j).getRegionid());
					selectprovinces.add(pro);
				}

	
				if (selectprovinces.size() > 0) {
					provinceId = selectprovinces.get(selectprovinces.size() - 1).getId();
					getCityData(selectprovinces.get(selectprovinces.size() - 1).getId());
				} else {
					// No region to start from: the provinces, as AddressDialog does.
					getProvinceData();
				}
				dialogSelectedAdapter.setProvinces(selectprovinces);
				
				dialogSelectedAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				waitDialog.dismiss();
				ToastTools.showShort(context, message);
			}
		});
	}
	/**
	 * One entry of up_region_list; it is only read to build the Province entries for the chain.
	 */
	private class Region{
		String regionid;
		String regionname;
		public String getRegionid() {
			return regionid;
		}
		public void setRegionid(String regionid) {
			this.regionid = regionid;
		}
		public String getRegionname() {
			return regionname;
		}
		public void setRegionname(String regionname) {
			this.regionname = regionname;
		}
		
	}

	/**
	 * 设置基本信息
	 * @param address 提交的用户的地址
	 */
	public void setBaseData(final String address) {
		waitDialog.show();
		String url=G.address+G.BASE_DATA_EDIT;
		HSRequestParams params=new HSRequestParams(1);
		// Role "1" posts regionId to EDIT_USERINFO and expects state "success"; every other role
		// posts region_id to BASE_DATA_EDIT and expects res "Y".
		if (UserBean.role.equals("1")) {
			url=G.address+G.EDIT_USERINFO;
			params.put("regionId", provinceId);
		}else {
			params.put("region_id", provinceId);
		}
		params.put("type", UserBean.role);
		params.put("token", UserBean.token);
		APPRestClient.post(this,url,params,new APPResponseHandler() {

			@Override
			public void onSuccess(String content,
									 String message, int code) {
				waitDialog.cancel();
				// The body is inspected only when message is "success". Otherwise
				// message itself is shown.
				if(message.equals("success")){
					if (UserBean.role.equals("1")) {
						if(JsonUtil.getJsontoString(content, "state").equals("success")){
							ToastTools.showShort(context, "修改成功");
							Intent data = new Intent();
							Bundle bundle = new Bundle();	
							bundle.putString("areaInfo", address);
							bundle.putString("provinceId", provinceId);
							data.putExtras(bundle);
							setResult(115,data);
							finish();
						}else{
							ToastTools.showShort(context, "修改失败");
						}

					}else{
						if(JsonUtil.getJsontoString(content, "res").equals("Y")){
							ToastTools.showShort(context, "修改成功");
							Intent data = new Intent();
							Bundle bundle = new Bundle();	
							bundle.putString("areaInfo", address);
							bundle.putString("provinceId", provinceId);
							data.putExtras(bundle);
							setResult(115,data);
							finish();
						}else{
							ToastTools.showShort(context, "修改失败");
						}
					}
				}else{
					ToastTools.showShort(context, message);
				}

			}

			@Override
			public void onFailure(String statusCode, String message) {
				// On failure the screen stays open so the user can confirm again.
				ToastTools.showShort(context, message);
				waitDialog.cancel();
			}

		});
	}
}
