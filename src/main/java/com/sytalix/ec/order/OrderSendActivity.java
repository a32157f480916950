/*
 * Lets the user pick a vehicle for an order. On every resume it posts a car-list query for the
 * store and corp from the launch bundle, stores the result in cars, and passes it to SendAdapter
 * along with the previously chosen car id. Typing in the search box filters cars into carsSS on
 * the device. The right text button instead re-queries the server with the typed text. The title's
 * left button, the adapter's back callback and the back key all return result code 1 with the
 * adapter's selected model and id; a successful whitelist lookup returns a car built from its
 * response. The edit_state from the server decides which add screen opens and whether import and
 * deletion are offered, so the add button relies on a query having already set it.
 */
package com.sytalix.ec.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.adapter.SendAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Car;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.EmojiFilter;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择车辆
 */
public class OrderSendActivity extends BaseActivity implements View.OnClickListener,SendAdapter.Back{
	private ListView list;
	private LinearLayout loadCar;
	SendAdapter adapter;
	private TextView addCarTv;
	private EditText search_ed;
	private ImageView iv_search_space;
	private TitleLayoutOne mTitleLayoutOne;
    private TextView tv_null;
	private TextView right_txt;
	/**
	 * Trimmed search text. The clear icon resets it to an empty string.
	 */
	private String key = "";
	/**
	 * Set from each car-list response and also overwritten by the payment-code response. A value
	 * of "N" hides import and disables deletion.
	 */
	private String edit_state;
	/**
	 * Full list from the last successful query. carsSS holds the filtered subset, and the adapter
	 * is given one list or the other.
	 */
	private ArrayList<Car> cars = new ArrayList<Car>();
	private ArrayList<Car> carsSS = new ArrayList<Car>();
	private String storeId;
	private String pkcorp;
	/**
	 * Chosen car id from the launch bundle. It is cleared to an empty string when a reloaded list
	 * has no car with that id.
	 */
	private String selectCarId;
	private SharedPreferences sp;
	/**
	 * Never reassigned here, so the onResume, delete and import reloads all send an empty carNum.
	 */
	String cardNum = "";
	/**
	 * Defaults to "N" when absent from the bundle. "Y" adds the whitelist menu entry, and the
	 * value is forwarded to every query and add screen.
	 */
	protected String extra_is_monitor= "N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_send);
		// bundle is inherited and holds the launch extras; they are read only when it is present.
		if (bundle!=null) {
			pkcorp = bundle.getString("pkcorp");
			storeId = bundle.getString("storeId");
			selectCarId = bundle.getString("selectCarId");
			extra_is_monitor = bundle.getString("is_monitor","N");
		}
		findView();

	}

	private void findView() {
		mTitleLayoutOne = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
		TextView tv = mTitleLayoutOne
				.findViewById(R.id.title_text_name);
		mTitleLayoutOne.setRightImView(R.drawable.hide_more,OrderSendActivity.this);
		tv.setText("选择车辆");
		loadCar = (LinearLayout) findViewById(R.id.load_car);
		loadCar.setOnClickListener(this);
		mTitleLayoutOne.findViewById(R.id.title_im_left).setOnClickListener(this);
		iv_search_space = findViewById(R.id.iv_search_space);
		right_txt = findViewById(R.id.right_txt);
		search_ed = (EditText) findViewById(R.id.search_ed);
		search_ed.setFilters(new InputFilter[]{new EmojiFilter()});

		list = (ListView) findViewById(R.id.list);

		addCarTv = findViewById(R.id.id_tv_add_car);
		tv_null = findViewById(R.id.tv_null);
		// Delete callback: posts oper_type D with the car id and monitor flag. On success it
		// reloads the list so the removed car disappears. Codes 400 and 100 send the user to
		// login.
		adapter = new SendAdapter(context, new SendAdapter.IOrderOperateListener() {
			@Override
			public void deleteMonitorCar(String caor_id, String monitor) {
				// 网络请求
				String base_url = G.address + G.B2BORDER_CAROPER;
				HSRequestParams params = new HSRequestParams(1);
				params.put("token", UserBean.token);
				params.put("oper_type", "D");
				params.put("car_id", caor_id);
				params.put("is_monitor",monitor);
				APPRestClient.post(base_url, params, new APPResponseHandler() {
					@Override
					public void onSuccess(String response, String msg, int resultCode) {
						// Success is judged by msg equalling "success", not by resultCode.
						if (msg.equals("success")) {
							ToastTools.showShort(context, "删除成功");
							getB2bOrderconfirm(cardNum);
						} else {
							ToastTools.showShort(context, msg);
							if (resultCode == 400 || resultCode == 100) {
								setIntent(LoginActivity.class);
							}
						}
					}
					@Override
					public void onFailure(String result, String msg) {
						ToastTools.showShort(context, msg);
					}
				});
			}
		});
		adapter.setSelectCarId(selectCarId);
		list.setAdapter(adapter);
		iv_search_space.setOnClickListener(this);
		right_txt.setOnClickListener(this);
		addCarTv.setOnClickListener(this);
		search_ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds carsSS from cars on every edit. A car matches if key is a substring of
				// its car number, otherwise of its mobile number; the else-if keeps a car from
				// being added twice. An empty key matches every car, because indexOf("") returns
				// 0.
				key = s.toString().trim();
				carsSS.clear();
				for (Car app : cars) {
					if (app.getCar_no().indexOf(key) !=-1) {
						carsSS.add(app);
					}else if (app.getMobile_no().indexOf(key) !=-1) {
						carsSS.add(app);
					}
				}
				adapter.setCars(carsSS);
				adapter.notifyDataSetChanged();
			}
		});
		search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// On the IME send action or the Enter key, runs the same local filter but checks
				// engine number instead of mobile. Returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					key = v.getText().toString().trim();
					carsSS.clear();
					for (Car app : cars) {
						if (app.getCar_no().indexOf(key)!=-1) {
							carsSS.add(app);
						}else if (app.getEngine_no().indexOf(key)!=-1) {
							carsSS.add(app);
						}
					}
					adapter.setCars(carsSS);
					adapter.notifyDataSetChanged();
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The right title icon is checked first because its id comes from the title layout rather
		// than a fixed resource case.
		if (v.getId() == mTitleLayoutOne.getRightImId()){
			ArrayList<DialogTitleMenuAdapter.TitleMenu> titleMenus = new ArrayList<>();
			DialogTitleMenuAdapter.TitleMenu titleMenu = new DialogTitleMenuAdapter.TitleMenu("设备付款码", 0);
			DialogTitleMenuAdapter.TitleMenu titleMenu2 = new DialogTitleMenuAdapter.TitleMenu("白名单车辆", 0);
			titleMenus.add(titleMenu);
			// Position 0 is always the payment code. Position 1 exists only when is_monitor is
			// "Y", so the else branch can only be the whitelist entry.
			if (extra_is_monitor.equals("Y")) {
				titleMenus.add(titleMenu2);
			}
			dialogTools.showTitleMenu(context, "tm", titleMenus, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(position == 0){
						dialogTools.dismiss("tm");
						getEquipPay();
					}else{
						dialogTools.dismiss("tm");
						// The whitelist dialog hands back itself and the entered car text, and
						// both go to getWhiteList.
						final Dialog whiteDialog = DialogTools.whiteListedVehicles(OrderSendActivity.this, (view1, car)-> {
							getWhiteList(view1, car);
						});
						whiteDialog.show();
					}
				}
			},true);

		}else {
			switch (v.getId()) {
				case R.id.title_im_left:
					// Returns result 1 with the adapter's current model and selected id, the same
					// payload the back key sends.
					Intent intent = new Intent();
					Bundle mbundle = new Bundle();
					mbundle.putParcelable("model", adapter.getModel());
					mbundle.putString("selectCarId", adapter.getSelectCarId());
					intent.putExtras(mbundle);
					setResult(1, intent);
					finish();
					break;
				case R.id.id_tv_add_car://新增车辆
					// edit_state "N" opens OrderAddSendActivity; any other value opens
					// OrderAddSendCommonActivity. Both receive type "A", pkcorp and is_monitor.
					// The list then refreshes in onResume.
					if (edit_state.equals("N")) {
						Intent it = new Intent(this, OrderAddSendActivity.class);
						Bundle bd = new Bundle();
						bd.putString("type", "A");
						bd.putString("pkcorp", pkcorp);
						bd.putString("is_monitor", extra_is_monitor);
						it.putExtras(bd);
						startActivity(it);
					} else {
						Intent it1 = new Intent(this, OrderAddSendCommonActivity.class);
						Bundle bf = new Bundle();
						bf.putString("type", "A");
						bf.putString("pkcorp", pkcorp);
						bf.putString("is_monitor", extra_is_monitor);
						it1.putExtras(bf);
						startActivity(it1);
					}
					break;

				case R.id.load_car://导入车辆
					// Confirmation dialog tagged "daoru". Confirming dismisses it and starts the
					// import.
					dialogTools.showDialogDouble("daoru", "是否导入车辆信息", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogTools.dismiss("daoru");
							getNCCarInfo();
						}
					});
					break;
				case R.id.iv_search_space:
					// Clears the search and gives the adapter the full cars list again, without a
					// request.
					key = "";
					search_ed.setText("");
					adapter.setCars(cars);
					adapter.notifyDataSetChanged();
					break;
				case R.id.right_txt:
					// Unlike the text watcher, this sends the typed text to the server as carNum.
					key = search_ed.getText().toString().trim();
					getB2bOrderconfirm(key);

					break;

				default:
					break;
			}
		}

	}

	/**
	 * GETs with car and token. On code 200 it dismisses the whitelist dialog and reads car and
	 * mobile. Only when both are non-empty does it finish with result 1, a Car holding just those
	 * two fields, and an empty selectCarId. A JSON error is printed and the screen stays open.
	 */
	private void getWhiteList(Dialog dialog, String car) {
		RequestParams params = new RequestParams();
		params.put("car", car);
		params.put("token", UserBean.token);
		String url = G.address+G.takeEffectWhiteListTruck;
		APPRestClient.get(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int resultCode) {
				Log.i("responseString",response);
				if (resultCode == 200) {
					dialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(response);
						String car = jsonObject.getString("car");
						String mobile = jsonObject.getString("mobile");
						if (!TextUtils.isEmpty(car) && !TextUtils.isEmpty(mobile)) {
							Intent intent = new Intent();
							Bundle mbundle = new Bundle();
							Car car_ = new Car();
							car_.setCar_no(car);
							car_.setMobile_no(mobile);
							mbundle.putParcelable("model", car_);
							mbundle.putString("selectCarId", "");
							intent.putExtras(mbundle);
							setResult(1, intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(OrderSendActivity.this, msg);
				}
			}
			@Override
			public void onFailure(String result, String msg) {
				waitDialog.dismiss();
				ToastUtil.show(OrderSendActivity.this, msg);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Puts the adapter's model and selected id into the inherited bundle and returns result 1.
		Intent intent = new Intent();
		bundle.putParcelable("model", adapter.getModel());
		bundle.putString("selectCarId", adapter.getSelectCarId());
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the list after the add screens return.
		getB2bOrderconfirm(cardNum);
	}

	/**
	 * 查询车辆列表
	 */
	private void getB2bOrderconfirm(String cardNum) {
		// Posts token, storeId, carNum, pkcorp and is_monitor. On success it replaces cars with
		// car_list and applies edit_state. On a non-success reply, codes 400 and 100 go to login
		// and any other code closes the screen; a network failure also closes it.
		pd.show();
		String base_url = G.address + G.b2bqueryCars;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("storeId", storeId);
		params.put("carNum",cardNum);
		params.put("pkcorp",pkcorp);
		params.put("is_monitor",extra_is_monitor);
		APPRestClient.post(base_url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int resultCode) {
				pd.cancel();
				if (msg.equals("success")) {
					cars = JsonUtil.getObjectList(Car.class, JsonUtil.getJsontoString(response, "car_list"));
					edit_state = JsonUtil.getJsontoString(response, "edit_state");
					// "N" hides import, turns editing off and enables the monitor display. Any
					// other value disables the monitor display and turns editing on.
					if (edit_state.equals("N")) {
//						隐藏导入车辆
						loadCar.setVisibility(View.GONE);
//						无法删除车辆
						adapter.isEdit(false);
//						白名单车辆显示
						adapter.setMonitorCustom(true,extra_is_monitor);
					} else {
//						白名单车辆不显示
						adapter.setMonitorCustom(false,extra_is_monitor);
//						车辆可删除
						adapter.isEdit(true);
					}
					if (cars.size()>0) {
						tv_null.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						// Looks for the car whose id equals selectCarId. For example, selectCarId
						// "12" with list ids "10" and "11" leaves car01 null and clears
						// selectCarId to an empty string, so the adapter gets no model and no
						// selection.
						boolean hava = false;
						Car car01 = null;
						for (Car c : cars) {
							if (selectCarId != null && selectCarId.equals(c.getCar_id())) {
								car01 = c;
								hava = true;
							}
						}
						if (!hava) {
							selectCarId = "";
						}
						adapter.setCars(cars);
						adapter.setModel(car01);
						adapter.setSelectCarId(selectCarId);
						adapter.notifyDataSetChanged();
					} else {
						// An empty list shows tv_null and hides the list. The adapter keeps
						// whatever cars it had before.
						tv_null.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
					}

				} else {
					ToastTools.showShort(context, msg);
					if (resultCode == 400 || resultCode == 100) {
						setIntent(LoginActivity.class);
					}else {
						finish();
					}
				}
			}
			@Override
			public void onFailure(String result, String msg) {
				ToastTools.showShort(context, msg);
				finish();
			}
		});
	}

	@Override
	public void back() {
		onBackPressed();
	}

	/**
	 * 导入用户车辆
	 */
	private void getNCCarInfo() {
		// Posts only the token. On success it reloads the list. Codes 400 and 100 go to login and
		// close this screen, and a network failure also closes it.
		waitDialog.show();
		String base_url = G.address + G.NC_CARINFO;

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(base_url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int resultCode) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					ToastTools.showShort(context, "导入车辆信息成功");
					getB2bOrderconfirm(cardNum);
				} else {
					ToastTools.showShort(context, msg);
					if (resultCode == 400 || resultCode == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}
			@Override
			public void onFailure(String result, String msg) {
				ToastTools.showShort(context, msg);
				finish();
			}
		});
	}


	/**
	 * 设备付款码
	 */
	private void getEquipPay() {
		// Posts token and pkcorp. Payment fields are copied into a map under the keys
		// equipPayDialog reads, and car_list goes into a local list that leaves the cars field
		// unchanged. edit_state is overwritten by this response, and waitDialog is hidden after
		// either branch.
		waitDialog.show();
		String base_url = G.address + G.equipPay;

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pkcorp", pkcorp);
		APPRestClient.post(base_url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int resultCode) {
				if (msg.equals("success")) {
					ArrayList<Car> cars = JsonUtil.getObjectList(Car.class, JsonUtil.getJsontoString(response, "car_list"));
					edit_state = JsonUtil.getJsontoString(response, "edit_state");
					Map<String, Object>  map = new HashMap<>();
					map.put("url",JsonUtil.getJsontoString(response, "paymentCode"));
					map.put("renewalStandard",JsonUtil.getJsontoString(response, "renewalStandard"));
					map.put("countCarNumber",JsonUtil.getJsontoString(response, "countCarNumber"));
					map.put("totalCost",JsonUtil.getJsontoString(response, "totalCost"));
					map.put("corpName",JsonUtil.getJsontoString(response, "corpName"));
					map.put("accountBank",JsonUtil.getJsontoString(response, "accountBank"));
					map.put("account",JsonUtil.getJsontoString(response, "account"));
					map.put("remark",JsonUtil.getJsontoString(response, "remark"));
					Dialog dialog = DialogTools.equipPayDialog(OrderSendActivity.this, map, cars);
					dialog.show();
				} else {
					ToastTools.showShort(context, msg);
					if (resultCode == 400 || resultCode == 100) {
						setIntent(LoginActivity.class);
					}else {
						finish();
					}
				}
				waitDialog.hide();
			}
			@Override
			public void onFailure(String result, String msg) {
				waitDialog.hide();
			}
		});
	}

}
