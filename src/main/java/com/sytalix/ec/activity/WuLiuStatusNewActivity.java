/*
 * Shows the logistics status of the order whose number arrives in the "osn" intent extra. It fills
 * a header with order, arrival and driver details, draws the route between the start and
 * destination points on an AMap map, and lists the order's action history in a bottom sheet.
 * onCreate builds the views and the adapter, then requestPermission either starts the map and the
 * data load at once or waits for onRequestPermissionsResult. getData's success callback parses the
 * response and rebuilds mOriginList, then initMapLine draws from it. The bottom sheet's onSlide
 * reads the same list to reframe the camera, and each lifecycle callback is passed on to the
 * MapView.
 */
package com.sytalix.ec.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.utils.PathSmoothTool;
import app.share.com.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.ServiceSettings;
import com.app.hs.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.WuLiuHistoryAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.TransportRecordBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WuLiuStatusNewActivity extends BaseActivity implements AMapLocationListener {

    private final String TAG = "WuLiuStatusActivity";
    /**
     * Endpoint for the status request; getData supplies the token and osn values through the
     * shared params.
     */
    private final String URL = G.address + "/app/getWLStateNewest.do?";

    private MapView mMapView = null;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Checked as a group: if any one of these is missing, all five are requested, and the load
     * only proceeds when every one is granted.
     */
    private String[] permission = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int OPEN_SET_REQUEST_CODE = 100;
    private AMap aMap;
    private LatLng startLatLng;
    private LatLng endLatLng;
    /**
     * Order number sent with each status request; read again in onNewIntent so the screen can
     * switch orders. It stays null when the extra is absent.
     */
    private String osn;
    private PathSmoothTool mpathSmoothTool;
    /**
     * Route points shared by the drawing code and the camera framing. getData clears and refills
     * it on each successful load, always with the start point first.
     */
    private List<LatLng> mOriginList = new ArrayList<>();
    private Polyline mOriginPolyline;
    private Polyline mkalmanPolyline;

    private ImageView iv_back;
    private TextView tv_order_code;
    private TextView tv_order_time;
    private ImageView iv_copy;
    private TextView tv_expected_time;
    private CircleImageView civ_person;
    private TextView tv_person_name;
    private TextView tv_person_phone;
    private ImageView iv_phone;
    private RecyclerView recyclerView;
    private LinearLayout ll_expand;
    private TextView tv_expand;
    private ImageView iv_expand;
    private NestedScrollView scrollView;
    private LinearLayout wu_liu_layout;
    private LinearLayout ll_bottom_container;
    private LinearLayout ll_estimated_delivery;
    private RelativeLayout rl_container;

    private WuLiuHistoryAdapter wuLiuHistoryAdapter;
    /**
     * True means the adapter shows only three history entries. ll_expand flips it, and that toggle
     * row is shown only when there are more than three actions.
     */
    private boolean mIsShowOnlyThree = true;

    /**
     * Last parsed response, kept after getData returns.
     */
    private TransportRecordBean mStatusModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu_status_new);
        // Passing the saved state to the MapView lets the map restore itself; this must happen
        // before getMap is used in initMap.
        mMapView = findViewById(R.id.map);
        //获取地图控件引用
        mMapView.onCreate(savedInstanceState);
        if (getIntent() != null) {
            osn = getIntent().getStringExtra("osn");
        }

        // Order matters: initRecyclerView uses scrollView found by initView, and the adapter must
        // exist before requestPermission, because that call can start getData straight away.
        initView();
        initRecyclerView();
        requestPermission();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_order_code = findViewById(R.id.tv_order_code);
        tv_order_time = findViewById(R.id.tv_order_time);
        iv_copy = findViewById(R.id.iv_copy);
        tv_expected_time = findViewById(R.id.tv_expected_time);
        civ_person = findViewById(R.id.civ_person);
        tv_person_name = findViewById(R.id.tv_person_name);
        tv_person_phone = findViewById(R.id.tv_person_phone);
        iv_phone = findViewById(R.id.iv_phone);
        recyclerView = findViewById(R.id.recyclerView);
        ll_expand = findViewById(R.id.ll_expand);
        tv_expand = findViewById(R.id.tv_expand);
        iv_expand = findViewById(R.id.iv_expand);
        wu_liu_layout = findViewById(R.id.wu_liu_layout);
        scrollView = findViewById(R.id.scrollView);
        ll_bottom_container = findViewById(R.id.ll_bottom_container);
        ll_estimated_delivery = findViewById(R.id.ll_estimated_delivery);
        rl_container = findViewById(R.id.rl_container);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the order-code view shows, so it copies an empty string until a
                // load has filled it.
                cmb.setText(tv_order_code.getText().toString());
                ToastUtil.show(WuLiuStatusNewActivity.this, "复制成功");
            }
        });

        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_person_phone.getText().toString()));
                startActivity(intent);
            }
        });

        ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the flip, false means the full list is showing, so the label offers to
                // collapse it; true restores the expand label and arrow.
                mIsShowOnlyThree = !mIsShowOnlyThree;
                wuLiuHistoryAdapter.setShowOnlyThree(mIsShowOnlyThree);

                if (!mIsShowOnlyThree) {
                    tv_expand.setText("收起完整物流信息");
                    iv_expand.setImageResource(R.drawable.ic_arrow_shouqi);
                } else {
                    tv_expand.setText("查看完整物流信息");
                    iv_expand.setImageResource(R.drawable.ic_arrow_xiala);
                }
            }
        });
        wu_liu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title_name", "示例运输简介");
                bundle.putString("url", "http://www.logistics.example/webapp/dissertation/index.html");
                setIntent(WebViewActivity.class, bundle);
            }
        });
    }

    private void initRecyclerView() {
        // The scroll view holding the history list acts as a bottom sheet over the map.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(scrollView);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Cap is the screen height minus 60dp in pixels. For example, on a 1920-pixel
                // screen where 60dp is 180px, the cap is 1740px, which keeps a strip of the map
                // visible.
                int maxScrollViewHeight = DisplayUtil.getScreen(WuLiuStatusNewActivity.this).heightPixels - DisplayUtil.dip2px(WuLiuStatusNewActivity.this, 60);


                // Only shrinks a sheet that has grown past the cap; a shorter sheet keeps its own
                // height.
                if (view.getHeight() > maxScrollViewHeight) {
                    layoutParams.height = maxScrollViewHeight;
                    view.setLayoutParams(layoutParams);
                }

                Log.i(TAG, "onStateChanged: " + i + "   " + view);
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // aMap is null until initMap runs, which waits for permissions, so sliding before
                // then does nothing.
                if (aMap == null) {
                    return;
                }
                // Padding grows with the slide offset: 200px when collapsed (0), 350px halfway
                // (0.5) and 500px when expanded (1). This keeps the route framed in the part of
                // the map the sheet leaves uncovered.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mOriginList), 200 + (int) (v * 300)));
            }
        };
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        wuLiuHistoryAdapter = new WuLiuHistoryAdapter(R.layout.item_send_order_status_new);
        wuLiuHistoryAdapter.setShowOnlyThree(mIsShowOnlyThree);
        wuLiuHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the receipt button is handled; clicks on other child views are ignored.
                int viewID = view.getId();
                switch (viewID) {
                    case R.id.tv_see_receipt:
                        // A null item is skipped, so a stale position opens no dialog.
                        TransportRecordBean.ActionListBean actionListBean = wuLiuHistoryAdapter.getItem(position);
                        if (actionListBean != null) {
                            ImgsViewDialog imgsViewDialog = new ImgsViewDialog(WuLiuStatusNewActivity.this);
                            // Builds the receipt image address by prefixing the picture host to
                            // the stored path.
                            imgsViewDialog.setImgUrls(G.hs_pic_address + actionListBean.getReceiptPic());
                            imgsViewDialog.show();
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(wuLiuHistoryAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // The adapter swaps its data without changing the RecyclerView's own size, so fixed size
        // holds while the bottom sheet controls the height.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initMap() {
        // 更新隐私合规状态
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // The map is fetched once and reused, so a second initMap call only reapplies the UI
        // settings.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(-100);
    }

    /**
     * Removes all previous overlays, then adds the start and end markers. With no track, the
     * camera just frames the points in mOriginList with 200px padding; otherwise it draws the
     * route and animates a truck icon along it.
     */
    private void initMapLine(boolean notLocus, boolean travelling) {
        aMap.clear();
        addMarker(startLatLng, "水泥厂", "start", 0);
        addMarker(endLatLng, "收货地", "end", 1);
        if (notLocus) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mOriginList), 200));
        } else {
            addLocpath(travelling);

            SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.img_truck));
            // Guards the get(0) below; addLocpath has already drawn nothing when the list is
            // empty.
            if (mOriginList.size() == 0) return;
            LatLng drivePoint = mOriginList.get(0);
            // Finds the route position closest to drivePoint. Since drivePoint is the list's own
            // first point, the search lands at the start, so the truck runs from the beginning of
            // the route.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(mOriginList, drivePoint);
            // Overwrites the closest point with drivePoint so the animated path starts exactly at
            // that point.
            mOriginList.set(pair.first, drivePoint);
            // The sublist is a view backed by mOriginList, not a copy.
            List<LatLng> subList = mOriginList.subList(pair.first, mOriginList.size());

            // 设置滑动的轨迹坐标点
            smoothMarker.setPoints(subList);
            // 设置滑动的总时间
            smoothMarker.setTotalDuration(3);
            // 开始滑动
            smoothMarker.startSmoothMove();
            smoothMarker.getMarker().setClickable(false);
        }
    }

    private void addLocpath(boolean travelling) {
        mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(4);


        mpathSmoothTool.pathOptimize(mOriginList);
        // Dark blue draws a recorded track. The lighter blue marks a travelling order, whose line
        // runs only from the start point to the destination.
        if (mOriginList != null && mOriginList.size() > 0) {
            String color = "#0070F5";
            if (travelling) {
                color = "#80BAFF";
            }
            mOriginPolyline = aMap.addPolyline(new PolylineOptions().addAll(mOriginList)
                    .color(Color.parseColor(color)));
            // Frames every route point with 200px padding around the edges.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mOriginList), 200));
        }
    }

    /**
     * Places two markers at the same spot: the inflated label view, and a coloured dot anchored at
     * 0.6,0.6 over it. Type 0 uses the blue start icons; any other type uses the red destination
     * icons.
     */
    private Marker addMarker(LatLng startMarLat, String text, String name, int type) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(startMarLat);//位置
        markerOptions.icon(BitmapDescriptorFactory.fromView(createMarkerView(text, type))).draggable(false);

        aMap.addMarker(markerOptions);

        MarkerOptions markerOptions2 = new MarkerOptions().position(startMarLat)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(this.getResources(), type == 0 ? R.drawable.img_blue : R.drawable.img_red)))
                .draggable(false);
        markerOptions2.anchor(0.6f, 0.6f);//可调整小红点的位置

        aMap.addMarker(markerOptions2);
        return null;
    }

    /**
     * 自定义显示的marker
     */
    private View createMarkerView(String text, int type) {
        // Inflated without a parent, because the view is only rendered into a marker bitmap and
        // never attached to a layout.
        View markerContainer = LayoutInflater.from(this).inflate(R.layout.view_address_marker, null);
        TextView tv_address = (TextView) markerContainer.findViewById(R.id.tv_address);
        ImageView image = (ImageView) markerContainer.findViewById(R.id.iv_img);
        ImageView iv_point = (ImageView) markerContainer.findViewById(R.id.iv_point);
        tv_address.setText(text);
        // Type 0 is the start point (blue); every other value gives the destination styling (red).
        if (type == 0) {
            image.setImageResource(R.drawable.img_zhuang);
            iv_point.setImageResource(R.drawable.img_blue);
        } else {
            image.setImageResource(R.drawable.img_shou);
            iv_point.setImageResource(R.drawable.img_red);
        }
        return markerContainer;
    }


    /**
     * Request code 100 matches the code checked in onRequestPermissionsResult. If every permission
     * is already held, the map is set up before the data load starts.
     */
    private void requestPermission() {
        if (lacksPermission(permission)) {
            ActivityCompat.requestPermissions(this, permission, 100);
        } else {
            initMap();
            getData();

        }
    }

    /**
     * Returns true as soon as any entry is not granted; an empty array returns false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permiss : permissions) {
            if (ContextCompat.checkSelfPermission(context, permiss)
                    != PackageManager.PERMISSION_GRANTED) { // 只要有一个权限没有被授予, 则直接返回 true
                return true;
            }
        }
        return false;
    }

    private void initLocation() {

    }

    /**
     * 根据自定义内容获取视角范围
     */
    private LatLngBounds getBounds(List<LatLng> mapList) {

        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mapList == null) {
            return b.build();
        }
        // Each point widens the box. For example, points (30,120) and (31,121) give bounds from 30
        // to 31 in latitude and from 120 to 121 in longitude.
        for (int i = 0; i < mapList.size(); i++) {
            b.include(mapList.get(i));
        }
        return b.build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new extras, so the
        // reload uses the new order number.
        setIntent(intent);
        if (getIntent() != null) {
            osn = getIntent().getStringExtra("osn");
            getData();
        }
    }


    private void getData() {
        // The request carries the login token and the current order number.
        params.put("token", UserBean.token);
        params.put("osn", osn);
        Log.e(TAG, "osn==" + osn);
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int code, String string) {
                // On failure only the progress dialog closes; the views keep whatever an earlier
                // load showed.
                pd.cancel();
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    pd.cancel();
                    Log.e(TAG, data);

                    String rsObj = JsonUtil.getJsontoString(data, "rsObj");

                    // An empty or "{}" result leaves every view untouched.
                    if (TextUtils.isEmpty(rsObj) || TextUtils.equals("{}", rsObj)) {
                        return;
                    }
                    mStatusModel = JsonUtil.getObject(TransportRecordBean.class, rsObj);
                    if (mStatusModel == null) {
                        return;
                    }
                    tv_order_code.setText(Utils.emptyString(mStatusModel.getOsn()));
                    tv_order_time.setText(Utils.emptyString(mStatusModel.getOrderDate()));
                    tv_expected_time.setText(Utils.emptyString(mStatusModel.getArrivalDate()));


                    // Driver name and vehicle number are joined with a hyphen, so an empty pair
                    // shows just "-".
                    tv_person_name.setText(Utils.emptyString(mStatusModel.getCarName()) + "-" + Utils.emptyString(mStatusModel.getCarNum()));
                    tv_person_phone.setText(Utils.emptyString(mStatusModel.getCarTel()));

                    tv_expected_time.setText(Utils.emptyString(mStatusModel.getArrivalDate()));

                    // Without actions, the header text is filled in but the map, the list and the
                    // visibility toggles are left unchanged.
                    if (mStatusModel.getAction_list() == null || mStatusModel.getAction_list().size() == 0) {
                        return;
                    }

                    // Coordinates are stored as "longitude,latitude", so index 1 becomes the
                    // latitude. For example, "116.40,39.90" gives LatLng(39.90, 116.40).
                    String[] startLatLngStr = Utils.splitString(mStatusModel.getCorpCoordinate(), ",");//水泥厂的经纬度
                    String[] endLatLngStr = Utils.splitString(mStatusModel.getVillageCoordinate(), ",");//收货地的经纬度
                    startLatLng = new LatLng(Double.parseDouble(startLatLngStr[1]), Double.parseDouble(startLatLngStr[0]));
                    endLatLng = new LatLng(Double.parseDouble(endLatLngStr[1]), Double.parseDouble(endLatLngStr[0]));
                    // Cleared before rebuilding so that repeated loads do not append to the old
                    // route.
                    mOriginList.clear();
                    boolean notlocus = false;
                    boolean travelling = false;
                    // ifTravel 0 with track points gives the start point followed by each track
                    // point, with no destination point added. ifTravel 0 without points gives
                    // start and destination and skips the animation. Any other value gives start
                    // and destination drawn in the lighter colour.
                    if (mStatusModel.getIfTravel() == 0) {
                        if (mStatusModel.getCar_locus() == null || mStatusModel.getCar_locus().size() <= 0) {
                            mOriginList.add(startLatLng);
                            mOriginList.add(endLatLng);
                            notlocus = true;
                        } else {
                            mOriginList.add(startLatLng);
                            for (int i = 0; i < mStatusModel.getCar_locus().size(); i++) {
                                TransportRecordBean.CarLocusBean carLocusBean = mStatusModel.getCar_locus().get(i);
                                // Track points store latitude and longitude as separate strings,
                                // unlike the comma-joined endpoint coordinates.
                                LatLng latLng = new LatLng(Double.parseDouble(carLocusBean.getLat()), Double.parseDouble(carLocusBean.getLng()));
                                mOriginList.add(latLng);
                            }
                            travelling = false;
                        }
                    } else {
                        travelling = true;
                        mOriginList.add(startLatLng);
                        mOriginList.add(endLatLng);
                    }

                    initMapLine(notlocus, travelling);

                    // More than three actions means the collapsed list hides some entries, so the
                    // expand row is shown.
                    if (mStatusModel.getAction_list().size() > 3) {
                        ll_bottom_container.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom_container.setVisibility(View.GONE);
                    }

                    // These sections are only made visible here; when the value is empty they keep
                    // the layout's visibility.
                    if (!TextUtils.isEmpty(mStatusModel.getArrivalDate())) {
                        ll_estimated_delivery.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(mStatusModel.getCarName())) {
                        rl_container.setVisibility(View.VISIBLE);
                    }

                    List<TransportRecordBean.ActionListBean> actionList = mStatusModel.getAction_list();
                    // Reverses the model's own list in place before handing it to the adapter, so
                    // mStatusModel now holds the reversed order too.
                    Collections.reverse(actionList);
                    wuLiuHistoryAdapter.setNewData(actionList);
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.cancel();
                }
            }
        });
    }


    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted; the first denial shows a toast and stops without loading.
        if (requestCode == 100) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "请打开定位权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                getData();
                initMap();
            } else {
                Toast.makeText(context, "请打开定位权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on to the MapView so the map pauses, resumes, saves
        // and releases along with the activity.
        mMapView.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
