/*
 * A five-level address picker dialog (province, city, area, street, community) that shows one
 * level at a time in a grid, under a row of five tabs. Tapping a grid item stores that level's
 * name and id, clears every deeper level, and moves to the next level. It then fetches that
 * level's children from the server. The integer level is shared by the click handlers and the
 * response callbacks. It decides which cached list the grid shows and where a response is stored.
 * OK passes all ten name/id values to the CallBack, and only once a community id is set.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.AddressDialogAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.RegionModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Province;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择对话框
 * 
 */
public class AddressDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Per-tab decorations: the underline marks the active tab, and the vertical separators are
	 * shown between tabs that already hold a choice.
	 */
	private View mOneLine, mTwoLine, mThreeLine, mFourLine, mFiveLine;
	private View mOneVerLine, mTwoVerLine, mThreeVerLine, mFourVerLine;
	private TextView mOneTV, mTwoTV, mThreeTV, mFourTV, mFiveTV, mCancelTV,
			mOkTV;
	private GridView mGridView;
	private Context mContext;
	/**
	 * Active tab, from 1 (province) to 5 (community). It selects which list grid taps index into
	 * and which list a getCityData response fills.
	 */
	private int level = 1;
	/**
	 * Red marks the tab being chosen; black marks a tab whose value is already picked or that is
	 * no longer active.
	 */
	private int red, black;// 选中颜色，未选中颜色

	/**
	 * Cached lists, one per level, so switching back to a tab reuses its list instead of
	 * refetching. Each stays null until its first successful load.
	 */
	private List<Province> mProvinceList, mCityList, mAreaList, mStreetList,
			mCommunityList;
	/**
	 * Receives the ten name/id values when OK is pressed with a community chosen.
	 */
	private CallBack mCallBack;

	/**
	 * Start from a saved region id: onCreate rebuilds the chosen path from it through
	 * getUpperRegionInfo, or shows provinces if it is empty.
	 */
	public AddressDialog(Context context, int theme, CallBack callBack, String lastAddressId) {
		super(context, theme);
		this.mContext = context;
		this.mCallBack = callBack;
		this.lastAddressId = lastAddressId;
	}
	
	/**
	 * Start with all ten values preset; lastAddressId stays null, so onCreate loads provinces and
	 * highlights provinceId. If communityId is non-empty, OK can return these presets right away.
	 */
	public AddressDialog(Context context, int theme, CallBack callBack, String province, String provinceId,
			String city, String cityId, String area, String aresId, String street, String streetId, String community, String communityId) {
		super(context, theme);
		this.mContext = context;
		this.mCallBack = callBack;
		this.province = province;
		this.provinceId = provinceId;
		this.city = city;
		this.cityId = cityId;
		this.area = area;
		this.aresId = aresId;
		this.street = street;
		this.streetId = streetId;
		this.community = community;
		this.communityId = communityId;
	}

	/**
	 * Name/id pair for each level. Picking a level resets every deeper pair to "", so a stale
	 * deeper choice is never returned with a new parent.
	 */
	private String province, provinceId, city, cityId, area, aresId, street,
			streetId, community, communityId, lastAddressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address);
		setCanceledOnTouchOutside(true);
		mCancelTV = (TextView) findViewById(R.id.cancel_text);
		mOkTV = (TextView) findViewById(R.id.ok_text);
		mOneTV = (TextView) findViewById(R.id.one_text);
		mTwoTV = (TextView) findViewById(R.id.two_text);
		mThreeTV = (TextView) findViewById(R.id.three_text);
		mFourTV = (TextView) findViewById(R.id.four_text);
		mFiveTV = (TextView) findViewById(R.id.five_text);

		mOneLine = findViewById(R.id.one_line);
		mTwoLine = findViewById(R.id.two_line);
		mThreeLine = findViewById(R.id.three_line);
		mFourLine = findViewById(R.id.four_line);
		mFiveLine = findViewById(R.id.five_line);

		mOneVerLine = findViewById(R.id.one_vertical_line);
		mTwoVerLine = findViewById(R.id.two_vertical_line);
		mThreeVerLine = findViewById(R.id.three_vertical_line);
		mFourVerLine = findViewById(R.id.four_vertical_line);

		mGridView = (GridView) findViewById(R.id.grid_view);

		red = ContextCompat.getColor(mContext, R.color.theme_red);
		black = ContextCompat.getColor(mContext, R.color.theme_black);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each case from 1 to 4 follows the same steps: record the tapped item, mark it
				// selected, turn its tab black and show its separator, open the next tab in red
				// with a prompt, hide deeper tabs, clear deeper values, and fetch the children.
				switch (level) {// 界面跳转
				case 1:
					// The grid is disabled before level changes, because until the new list
					// arrives the grid still shows the parent list. A tap then would be read
					// against the next level's list. getCityData enables it again on success.
					mGridView.setEnabled(false);
					level = 2;
					province = mProvinceList.get(position).getName();
					provinceId = mProvinceList.get(position).getId();
					cancelSelect(mProvinceList);
					mProvinceList.get(position).setSelect(true);
					mOneTV.setText(province);
					mOneTV.setTextColor(black);
					mOneLine.setVisibility(View.GONE);
					mOneVerLine.setVisibility(View.VISIBLE);

					mTwoTV.setVisibility(View.VISIBLE);
					mTwoTV.setTextColor(red);
					mTwoLine.setVisibility(View.VISIBLE);
					mTwoTV.setText("请选择");
					mTwoVerLine.setVisibility(View.GONE);

					mThreeVerLine.setVisibility(View.GONE);
					mFourVerLine.setVisibility(View.GONE);

					mThreeTV.setVisibility(View.GONE);
					mFourTV.setVisibility(View.GONE);
					mFiveTV.setVisibility(View.GONE);
					city = "";
					cityId = "";
					area = "";
					aresId = "";
					street = "";
					streetId = "";
					community = "";
					communityId = "";
					// level is already 2 here, so getCityData records 2 as its request level and
					// stores the result in mCityList.
					getCityData(provinceId);
					break;
				case 2:
					mGridView.setEnabled(false);
					level = 3;
					city = mCityList.get(position).getName();
					cityId = mCityList.get(position).getId();
					cancelSelect(mCityList);
					mCityList.get(position).setSelect(true);
					mTwoTV.setText(city);
					mTwoTV.setTextColor(black);
					mTwoLine.setVisibility(View.GONE);
					mTwoVerLine.setVisibility(View.VISIBLE);

					mThreeTV.setVisibility(View.VISIBLE);
					mThreeTV.setTextColor(red);
					mThreeLine.setVisibility(View.VISIBLE);
					mThreeTV.setText("请选择");
					mThreeVerLine.setVisibility(View.GONE);

					mFourVerLine.setVisibility(View.GONE);
					mFourTV.setVisibility(View.GONE);
					mFiveTV.setVisibility(View.GONE);

					area = "";
					aresId = "";
					street = "";
					streetId = "";
					community = "";
					communityId = "";
					getCityData(cityId);
					break;
				case 3:
					mGridView.setEnabled(false);
					level = 4;
					area = mAreaList.get(position).getName();
					aresId = mAreaList.get(position).getId();
					cancelSelect(mAreaList);
					mAreaList.get(position).setSelect(true);
					mThreeTV.setText(area);
					mThreeTV.setTextColor(black);
					mThreeLine.setVisibility(View.GONE);
					mThreeVerLine.setVisibility(View.VISIBLE);

					mFourTV.setVisibility(View.VISIBLE);
					mFourTV.setText("请选择");
					mFourTV.setTextColor(red);
					mFourLine.setVisibility(View.VISIBLE);
					mFourVerLine.setVisibility(View.GONE);

					mFiveTV.setVisibility(View.GONE);
					street = "";
					streetId = "";
					community = "";
					communityId = "";
					getCityData(aresId);
					break;
				case 4:
					mGridView.setEnabled(false);
					level = 5;
					street = mStreetList.get(position).getName();
					streetId = mStreetList.get(position).getId();
					cancelSelect(mStreetList);
					mStreetList.get(position).setSelect(true);
					mFourTV.setText(street);
					mFourTV.setTextColor(black);
					mFourLine.setVisibility(View.GONE);
					mFourVerLine.setVisibility(View.VISIBLE);

					mFiveTV.setVisibility(View.VISIBLE);
					mFiveTV.setTextColor(red);
					mFiveLine.setVisibility(View.VISIBLE);
					mFiveTV.setText("请选择");
					community = "";
					communityId = "";
					getCityData(streetId);
					break;
				case 5:
					// Level 5 is the last one, so level stays 5 and nothing is fetched. Only the
					// choice is recorded.
					community = mCommunityList.get(position).getName();
					communityId= mCommunityList.get(position).getId();
					mFiveTV.setText(community);
					cancelSelect(mCommunityList);
					mCommunityList.get(position).setSelect(true);
					// A fresh adapter is set so the grid redraws with the new selection flag.
					mGridView.setAdapter(new AddressDialogAdapter(mContext,
							mCommunityList));
					break;
				}
			}
		});
		// A saved region id takes priority: its ancestors are fetched to restore the earlier path;
		// otherwise browsing starts at provinces.
		if(TextUtils.isEmpty(lastAddressId)){
			getProvinceData();
		}else{
			getUpperRegionInfo(lastAddressId);
		}
		
		mCancelTV.setOnClickListener(this);
		mOkTV.setOnClickListener(this);
		mOneTV.setOnClickListener(this);
		mTwoTV.setOnClickListener(this);
		mThreeTV.setOnClickListener(this);
		mFourTV.setOnClickListener(this);
		mFiveTV.setOnClickListener(this);
	}

	/**
	 * 循环，清除所有选中
	 */
	private void cancelSelect(List<Province> list) {
		// Used before marking a tapped item, so at most that one item in the list is flagged.
		for (Province p : list) {
			p.setSelect(false);
		}
	}

	private void setSelect(List<Province> list, String id){
		// Marks every item whose id equals the given id, without clearing other flags. Callers use
		// it on freshly parsed lists to highlight a previous choice.
		for(Province p: list){
			if(p.getId().equals(id)){
				p.setSelect(true);
			}
		}
	}
	
	/***
	 * 改变选项标题颜色，取消下划线
	 */
	private void changeTag() {
		// Must run while level still holds the tab being left, because it restyles that tab as
		// inactive before onClick changes level.
		switch (level) {
		case 1:
			mOneTV.setTextColor(black);
			mOneLine.setVisibility(View.GONE);
			break;
		case 2:
			mTwoTV.setTextColor(black);
			mTwoLine.setVisibility(View.GONE);
			break;
		case 3:
			mThreeTV.setTextColor(black);
			mThreeLine.setVisibility(View.GONE);
			break;
		case 4:
			mFourTV.setTextColor(black);
			mFourLine.setVisibility(View.GONE);
			break;
		case 5:
			mFiveTV.setTextColor(black);
			mFiveLine.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_text:
			dismiss();
			break;
		case R.id.ok_text:
			// A non-empty community id is the sign that all five levels were picked; otherwise a
			// toast asks for a complete address and the dialog stays open.
			if (!TextUtils.isEmpty(communityId)) {
				mCallBack.data(province, provinceId, city, cityId, area, aresId,
						street, streetId, community, communityId);
				dismiss();
			} else {
				ToastTools.showShort(mContext, "请选择五级地址");
			}
			break;
		case R.id.one_text:
			// Tapping a tab re-opens that level without clearing deeper choices. Tapping the
			// active tab does nothing.
			if (level != 1) {
				changeTag();
				mOneTV.setTextColor(red);
				mOneLine.setVisibility(View.VISIBLE);
				level = 1;
				// The cached list is reused if it has entries; an empty or never-loaded list
				// triggers a fresh request instead.
				if (mProvinceList != null && mProvinceList.size() != 0) {
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mProvinceList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					getProvinceData();
				}
			}
			break;
		case R.id.two_text:
			if (level != 2) {
				changeTag();
				mTwoTV.setTextColor(red);
				mTwoLine.setVisibility(View.VISIBLE);
				level = 2;
				if (mCityList != null && mCityList.size() != 0) {
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mCityList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					// Levels 2 to 5 reload through getCityData with the parent level's id. For
					// example, the city tab uses provinceId.
					getCityData(provinceId);
				}
			}
			break;
		case R.id.three_text:
			if (level != 3) {
				changeTag();
				mThreeTV.setTextColor(red);
				mThreeLine.setVisibility(View.VISIBLE);
				level = 3;
				if (mAreaList != null && mAreaList.size() != 0) {
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mAreaList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					getCityData(cityId);
				}
			}
			break;
		case R.id.four_text:
			if (level != 4) {
				changeTag();
				mFourTV.setTextColor(red);
				mFourLine.setVisibility(View.VISIBLE);
				level = 4;
				if (mStreetList != null && mStreetList.size() != 0) {
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mStreetList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					getCityData(aresId);
				}
			}
			break;
		case R.id.five_text:
			if (level != 5) {
				changeTag();
				mFiveTV.setTextColor(red);
				mFiveLine.setVisibility(View.VISIBLE);
				level = 5;
				if (mCommunityList != null && mCommunityList.size() != 0) {
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mCommunityList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					getCityData(streetId);
				}
			}
			break;
		}
	}

	/**
	 * 获取省数据
	 */
	@SuppressWarnings("unchecked")
	private void getProvinceData() {
		// Loads the top level. Only the token is sent, and the result always goes to
		// mProvinceList, whatever the current level is.
		String url = G.address + G.PROVINCE;
		HSRequestParams params = new HSRequestParams(1);
		 params.put("token", UserBean.token);
		APPRestClient.post(mContext, url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String message, int code) {
				// The response body must carry state equal to "success"; its "content" field holds
				// the JSON array parsed into Province objects.
				if (JsonUtil.getJsontoString(response, "state").equals(
						"success")) {
					String content = JsonUtil.getJsontoString(response,
							"content");
					mProvinceList = JsonUtil.getObjectList(Province.class,
							content);
					// Highlights a province chosen earlier, such as one preset by the constructor
					// or restored by getUpperRegionInfo.
					if (!TextUtils.isEmpty(provinceId)) {
						setSelect(mProvinceList, provinceId);
					}
					AddressDialogAdapter adapter = new AddressDialogAdapter(
							mContext, mProvinceList);
					mGridView.setAdapter(adapter);
					mGridView.setEnabled(true);
				} else {
					ToastTools.showShort(mContext, "获取信息失败，请重新获取");
				}
			}

			// On failure an empty adapter clears the grid, while mProvinceList keeps its previous
			// value.
			@Override
			public void onFailure(String response, String message) {
				ToastTools.showShort(mContext, message);
				List<Province> list = new ArrayList<Province>();
				AddressDialogAdapter adapter = new AddressDialogAdapter(
						mContext, list);
				mGridView.setAdapter(adapter);
			}
		});
	}

	/**
	 * 获取市数据
	 */
	@SuppressWarnings("unchecked")
	private void getCityData(String parentId) {
		// Loads the children of parentId for whichever level is active when called. Callers must
		// set level first, because the response is stored by that level.
		String url = G.address + G.CITY;
		HSRequestParams params = new HSRequestParams(1);
		// The same "provinceId" key carries the parent id at every level, whether it is a
		// province, city, area or street id.
		params.put("provinceId", parentId);
		// Captured at send time so the callback can compare it with level when the response
		// arrives.
		final int requestLevel = level;
		 params.put("token", UserBean.token);
		APPRestClient.post(mContext, url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String message, int code) {
				if (JsonUtil.getJsontoString(response, "state").equals(
						"success")) {
					String content = JsonUtil.getJsontoString(response,
							"content");
					List<Province> list = JsonUtil.getObjectList(
							Province.class, content);
					// The response is used only if the level that sent it is still active; if the
					// user switched tabs while the request was pending, it is dropped.
					if (level != requestLevel) {
						return;
					}
					// Stores the list in the cache for the active level and highlights that
					// level's previously chosen id, if any.
					switch (level) {
					case 1:
						mProvinceList = list;
						if (!TextUtils.isEmpty(provinceId)) {
							setSelect(mProvinceList, provinceId);
						}
						mGridView.setAdapter(new AddressDialogAdapter(mContext,
								mProvinceList));
						break;
					case 2:
						mCityList = list;
						if (!TextUtils.isEmpty(cityId)) {
							setSelect(mCityList, cityId);
						}
						mGridView.setAdapter(new AddressDialogAdapter(mContext,
								mCityList));
						break;
					case 3:
						mAreaList = list;
						if (!TextUtils.isEmpty(aresId)) {
							setSelect(mAreaList, aresId);
						}
						mGridView.setAdapter(new AddressDialogAdapter(mContext,
								mAreaList));
						break;
					case 4:
						mStreetList = list;
						if (!TextUtils.isEmpty(streetId)) {
							setSelect(mStreetList, streetId);
						}
						mGridView.setAdapter(new AddressDialogAdapter(mContext,
								mStreetList));
						break;
					case 5:
						mCommunityList= list;
						if (!TextUtils.isEmpty(communityId)) {
							setSelect(mCommunityList, communityId);
						}
						mGridView.setAdapter(new AddressDialogAdapter(mContext,
								mCommunityList));
						break;
					}
					// Re-enables the grid that the item click disabled while the request was
					// pending.
					mGridView.setEnabled(true);
				} else {
					ToastTools.showShort(mContext, "获取信息失败，请重新获取");
				}
			}

			@Override
			public void onFailure(String response, String message) {
				ToastTools.showShort(mContext, message);
				List<Province> list = new ArrayList<Province>();
				AddressDialogAdapter adapter = new AddressDialogAdapter(
						mContext, list);
				mGridView.setAdapter(adapter);
			}
		});
	}
	
	/**
	 * 获取上级所有的地区列表信息
	 * @param regionid 传递个地区//只能是改地区的上级得到全部省市区
	 */
	@SuppressWarnings("unchecked")
	private void getUpperRegionInfo(String regionid){
		// Rebuilds the chosen path from one region id. The server returns its ancestor chain under
		// "up_region_list", and the size of that chain decides which level opens next.
		String requestUrl = G.address + G.GET_UPPER_REGIONINFO;
		HSRequestParams requestparams = new HSRequestParams(1);
		requestparams.put("regionid", regionid);
		Log.e("AddressDialog", "lastAddressId==" + regionid);
		requestparams.put("token", UserBean.token);
		APPRestClient.post(mContext, requestUrl, requestparams, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String message, int code) {
				Log.e("AddressDialog", response);
				List<RegionModel> regionList = JsonUtil.getObjectList(RegionModel.class, JsonUtil.getJsontoString(response, "up_region_list"));
				if(regionList != null && regionList.size() > 0){
					int i = 0;
					// The list position gives the level: index 0 fills province, 1 city, 2 area, 3
					// street, 4 community. i is declared outside the loop, so it ends equal to the
					// list size.
					for(i = 0;i < regionList.size(); i ++){
						RegionModel rm = regionList.get(i);
						// Entries with an empty region id are skipped, and that level keeps
						// whatever value it already had.
						if(!TextUtils.isEmpty(rm.getRegionid())){
							switch (i) {
							case 0:
								province = rm.getRegionname();
								provinceId = rm.getRegionid();
								break;
							case 1:
								city = rm.getRegionname();
								cityId = rm.getRegionid();
								break;
							case 2:
								area = rm.getRegionname();
								aresId = rm.getRegionid();
								break;
							case 3:
								street = rm.getRegionname();
								streetId =rm.getRegionid();
								break;
							case 4:
								community = rm.getRegionname();
								communityId = rm.getRegionid();
								break;
							}
						}
					}
					//设置显示  index来判断显示几级列表
					mOneTV.setTextColor(black);
					mOneLine.setVisibility(View.GONE);
					mOneTV.setText(province);
					mTwoTV.setText(city);
					mThreeTV.setText(area);
					mFourTV.setText(street);
					mFiveTV.setText(community);
					// i is the number of ancestors returned. For example, three entries (province,
					// city, area) give i = 3. That sets level 4, shows tabs two to four with their
					// separators, puts a red prompt on tab four, and fetches streets for aresId.
					// Sizes above five match no case, so level stays 1 and nothing is fetched.
					switch (i) {
					case 0:
						level = 1;
						getProvinceData();
						break;
					case 1:
						level = 2;
						mTwoTV.setText("请选择");
						mTwoTV.setTextColor(red);
						mTwoTV.setVisibility(View.VISIBLE);
						mTwoLine.setVisibility(View.VISIBLE);
						mOneVerLine.setVisibility(View.VISIBLE);
						getCityData(provinceId);
						break;
					case 2:
						level = 3;
						mThreeTV.setText("请选择");
						mThreeTV.setTextColor(red);
						mTwoTV.setVisibility(View.VISIBLE);
						mThreeTV.setVisibility(View.VISIBLE);
						mThreeLine.setVisibility(View.VISIBLE);
						mOneVerLine.setVisibility(View.VISIBLE);
						mTwoVerLine.setVisibility(View.VISIBLE);
						getCityData(cityId);
						break;
					case 3:
						level = 4;
						mFourTV.setText("请选择");
						mFourTV.setTextColor(red);
						mTwoTV.setVisibility(View.VISIBLE);
						mThreeTV.setVisibility(View.VISIBLE);
						mFourTV.setVisibility(View.VISIBLE);
						mFourLine.setVisibility(View.VISIBLE);
						mOneVerLine.setVisibility(View.VISIBLE);
						mTwoVerLine.setVisibility(View.VISIBLE);
						mThreeVerLine.setVisibility(View.VISIBLE);
						getCityData(aresId);
						break;
					case 4:
						level = 5;
						mFiveTV.setText("请选择");
						mFiveTV.setTextColor(red);
						mTwoTV.setVisibility(View.VISIBLE);
						mThreeTV.setVisibility(View.VISIBLE);
						mFourTV.setVisibility(View.VISIBLE);
						mFiveTV.setVisibility(View.VISIBLE);
						mFiveLine.setVisibility(View.VISIBLE);
						mOneVerLine.setVisibility(View.VISIBLE);
						mTwoVerLine.setVisibility(View.VISIBLE);
						mThreeVerLine.setVisibility(View.VISIBLE);
						mFourVerLine.setVisibility(View.VISIBLE);
						getCityData(streetId);
						break;
					// All five levels are known, so tab five keeps the community name instead of a
					// prompt. communityId is set, so OK works at once, while the street's
					// communities are still loaded for re-picking.
					case 5:
						level = 5;
						mFiveTV.setTextColor(red);
						mTwoTV.setVisibility(View.VISIBLE);
						mThreeTV.setVisibility(View.VISIBLE);
						mFourTV.setVisibility(View.VISIBLE);
						mFiveTV.setVisibility(View.VISIBLE);
						mFiveLine.setVisibility(View.VISIBLE);
						mOneVerLine.setVisibility(View.VISIBLE);
						mTwoVerLine.setVisibility(View.VISIBLE);
						mThreeVerLine.setVisibility(View.VISIBLE);
						mFourVerLine.setVisibility(View.VISIBLE);
						getCityData(streetId);
						break;
					}
				}else{
					// An empty or unparsable ancestor list falls back to plain province browsing.
					getProvinceData();
				}
			}

			@Override
			public void onFailure(String response, String message) {
				ToastTools.showShort(mContext, message);
				// A failed lookup also falls back to province browsing after showing the server
				// message.
				getProvinceData();
			}
		});
	}
	
	/**
	 * Called once per successful OK, with each level's name followed by its id in order from
	 * province to community.
	 */
	public interface CallBack {
		void data(String province, String provinceId, String city,
				String cityId, String area, String aresId, String street,
				String streetId, String community, String communityId);
	}
}
