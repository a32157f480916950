/*
 * Order-entry screen for a product purchase. It reads the products, quantity, pickup way, region
 * and seller from the launch bundle and checks the user's saved addresses. It then requests an
 * order confirmation whose prices, seller details and allowed ship ways fill the list's header and
 * footer. The three radio buttons map to pickway codes "2", "1" and "3"; a click, whether from the
 * user or from performClick, stores the code, requests a fresh confirmation and relabels the
 * footer for pickup or delivery. Address, certificate, payment and invoice choices come back
 * through onActivityResult into fields that getAppb2cSubmitorder validates and posts. Each of the
 * three server calls opens the login screen when a non-success reply carries code 400 or 100.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductB2CAdapter;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.address.NewAddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderConfirmB2C;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 订单填写
 */
public class OrderWritePersonalActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Factory pickup (pickway "2"), store pickup ("1") and store delivery ("3"); setData blanks and
   * disables any button whose code is missing from the confirmation's ship ways.
   */
  private RadioButton rb_btn_1, rb_btn_2, rb_btn_3;
  private RelativeLayout rlayout_address, rlayout_thsm, rlayout_ztsj, rlayout_ztzjxx,
      rlayout_zffs, rlayout_fpxx;
  private TextView tv_sjr, tv_phone, tv_dz, tv_sff_num, tv_ok, ps_msg, ps_style, tv_ztdd, tv_ztsj,
      tv_ztzjxx, tv_ztdd_text, tv_ztsj_text, tv_ztzjxx_cph_text, tv_zffs_text, tv_fpxx_text,
      tv_spze_text, tv_yf_text, tv_zxf_text, tv_yfze_text, tv_dzht, tv_yf, tv_zxf;
  /**
   * Launch parameters forwarded unchanged to the confirmation, submit and electronic-contract
   * requests.
   */
  private String buyCount, productids, isDirect;
  private ImageView iv_more_ztzjxx, iv_more_zffs;
  private ListView lv_product;
  /**
   * pickway must be non-null, since onRestart, onClick and every response handler call equals on
   * it; salerid is overwritten by each confirmation, and regionid by address results.
   */
  private String pickway, regionid, salerid;
  /**
   * Set by each confirmation and by an address result; sent with the submit and the contract
   * screen.
   */
  private String saId;
  private String[] ways;
  /**
   * Shipping cost with a currency sign, shown in the place row while pickway is "3".
   */
  private String yunfei;
  /**
   * Copied from the latest confirmation; saleraddress is also the submit guard and is sent as both
   * factory and store address.
   */
  private String saleraddress, salername, salercontacts_begin, salerworktime_end, salercontacts,
      regioninfo;
  private ProductB2CAdapter productAdapter;
  private CheckBox cb_tyhssnsc;
  private EditText et_bz;
  /**
   * Stays "0" unless NewAddressActivity returns another value; while "0", every onRestart
   * re-requests the confirmation for the current pickway.
   */
  private String addstate = "0";

  /**
   * Bundle values are read before getReceivingAddress runs, because its response compares regionid
   * and switches on pickway.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_write_personal);
    if (bundle != null) {
      productids = bundle.getString("productids");
      buyCount = bundle.getString("buyCount");
      pickway = bundle.getString("pickway");
      regionid = bundle.getString("regionid");
      regioninfo = bundle.getString("regioninfo");
      isDirect = bundle.getString("isDirect");
      salerid = bundle.getString("salerid");
    }
    findView();
    // 获取收货地址列表
    getReceivingAddress();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Re-clicking the radio for the current pickway reruns getOrderConfirm, so returning from
    // another screen refreshes prices and labels.
    if (addstate.equals("0")) {
      if (pickway.equals("2")) {
        rb_btn_1.performClick();
      }
      if (pickway.equals("1")) {
        rb_btn_2.performClick();
      }
      if (pickway.equals("3")) {
        rb_btn_3.performClick();
      }
    }
  }

  /**
   * The adapter holds the product_list field itself, so setData refreshes rows by refilling that
   * same list and notifying, not by replacing it.
   */
  private void findView() {
    com_title_one = (TitleLayoutOne) findViewById(R.id.title);
    intiTitle_one("填写订单", this, View.GONE, R.string.app_order_detial);

    productAdapter = new ProductB2CAdapter(context);
    productAdapter.setProduct_list(product_list);
    lv_product = (ListView) findViewById(R.id.lv_product);
    lv_product.setAdapter(productAdapter);
    lv_product.addHeaderView(findHeaderView());
    lv_product.addFooterView(findBottomView());

    this.rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
    this.rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
    this.rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
    this.tv_sff_num = (TextView) findViewById(R.id.tv_sff_num);
    this.tv_ok = (TextView) findViewById(R.id.tv_ok);

    rb_btn_1.setOnClickListener(this);
    rb_btn_2.setOnClickListener(this);
    rb_btn_3.setOnClickListener(this);
    tv_ok.setOnClickListener(this);
  }

  /**
   * Inflates the address header; tapping it opens the address chooser.
   */
  private View findHeaderView() {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_order_write_per_listview_heard, null);
    rlayout_address = (RelativeLayout) view.findViewById(R.id.rlayout_address);

    tv_sjr = (TextView) view.findViewById(R.id.tv_sjr);
    tv_phone = (TextView) view.findViewById(R.id.tv_phone);
    tv_dz = (TextView) view.findViewById(R.id.tv_dz);

    rlayout_address.setOnClickListener(this);
    return view;
  }

  /**
   * Inflates the footer with the pickup/delivery rows, payment, invoice, remark, price totals,
   * agreement checkbox and contract link, and makes the rows clickable.
   */
  private View findBottomView() {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_order_write_per_listview_bottom, null);
    rlayout_thsm = (RelativeLayout) view.findViewById(R.id.rlayout_thsm);
    rlayout_ztsj = (RelativeLayout) view.findViewById(R.id.rlayout_ztsj);
    rlayout_ztzjxx = (RelativeLayout) view.findViewById(R.id.rlayout_ztzjxx);
    rlayout_zffs = (RelativeLayout) view.findViewById(R.id.rlayout_zffs);
    rlayout_fpxx = (RelativeLayout) view.findViewById(R.id.rlayout_fpxx);

    ps_msg = (TextView) view.findViewById(R.id.ps_msg);
    ps_style = (TextView) view.findViewById(R.id.ps_style);
    tv_ztdd = (TextView) view.findViewById(R.id.tv_ztdd);
    tv_ztsj = (TextView) view.findViewById(R.id.tv_ztsj);
    tv_ztzjxx = (TextView) view.findViewById(R.id.tv_ztzjxx);

    iv_more_ztzjxx = (ImageView) view.findViewById(R.id.iv_more_ztzjxx);
    iv_more_zffs = (ImageView) view.findViewById(R.id.iv_more_zffs);

    tv_ztdd_text = (TextView) view.findViewById(R.id.tv_ztdd_text);
    tv_ztsj_text = (TextView) view.findViewById(R.id.tv_ztsj_text);
    tv_ztzjxx_cph_text = (TextView) view.findViewById(R.id.tv_ztzjxx_cph_text);
    tv_zffs_text = (TextView) view.findViewById(R.id.tv_zffs_text);
    tv_fpxx_text = (TextView) view.findViewById(R.id.tv_fpxx_text);
    et_bz = (EditText) view.findViewById(R.id.et_bz);
    tv_spze_text = (TextView) view.findViewById(R.id.tv_spze_text);
    tv_yf = (TextView) view.findViewById(R.id.tv_yf);
    tv_yf_text = (TextView) view.findViewById(R.id.tv_yf_text);
    tv_zxf = (TextView) view.findViewById(R.id.tv_zxf);
    tv_zxf_text = (TextView) view.findViewById(R.id.tv_zxf_text);
    tv_yfze_text = (TextView) view.findViewById(R.id.tv_yfze_text);
    cb_tyhssnsc = (CheckBox) view.findViewById(R.id.cb_tyhssnsc);
    tv_dzht = (TextView) view.findViewById(R.id.tv_dzht);

    rlayout_thsm.setOnClickListener(this);
    rlayout_ztsj.setOnClickListener(this);
    rlayout_ztzjxx.setOnClickListener(this);
    rlayout_zffs.setOnClickListener(this);
    rlayout_fpxx.setOnClickListener(this);
    tv_dzht.setOnClickListener(this);

    return view;
  }

  /**
   * Radio clicks change pickway and refresh the confirmation; row clicks open choosers whose
   * results return through onActivityResult.
   */
  @Override
  public void onClick(View v) {
    int vID = v.getId();
    if (vID == com_title_one.getLeftId()) {
      finish();
    } else if (vID == R.id.rb_btn_1) {
      // pickway is set before the request so it carries the new code; the reply arrives later, so
      // setData overwrites the place and payment text written below.
      this.pickway = "2";
      getOrderConfirm();

      ps_msg.setText("自提信息");
      ps_style.setText("提货说明");
      tv_ztdd.setText("自提地点");
      tv_ztsj.setText("自提时间");
      tv_ztzjxx.setText("自提证件信息");
      iv_more_ztzjxx.setVisibility(View.VISIBLE);

      // Certificate type "0" shows the input prompt, "1" plate plus ID card, "2" plate plus
      // driving licence.
      if (certificateType.equals("0")) {
        tv_ztzjxx_cph_text.setText("请输入证件信息");
      }
      if (certificateType.equals("1")) {
        tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "身份证：" + certificatenumber);
      }
      if (certificateType.equals("2")) {
        tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "驾驶证：" + certificatenumber);
      }
      tv_ztdd_text.setGravity(Gravity.LEFT);
      tv_ztdd_text.setText(saleraddress);

      // Factory pickup turns store payment "1" or advance payment "5" into factory payment "2";
      // online payment "4" is kept.
      if (paymode.equals("1") || paymode.equals("5")) {
        paymode = "2";
      }
      tv_zffs_text.setText(getPaymodeName());
    } else if (vID == R.id.rb_btn_2) {
      this.pickway = "1";
      getOrderConfirm();

      ps_msg.setText("自提信息");
      ps_style.setText("提货说明");
      tv_ztdd.setText("自提地点");
      tv_ztsj.setText("自提时间");
      tv_ztzjxx.setText("自提证件信息");

      iv_more_ztzjxx.setVisibility(View.VISIBLE);

      if (certificateType.equals("0")) {
        tv_ztzjxx_cph_text.setText("请输入证件信息");
      }
      if (certificateType.equals("1")) {
        tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "身份证：" + certificatenumber);
      }
      if (certificateType.equals("2")) {
        tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "驾驶证：" + certificatenumber);
      }
      tv_ztdd_text.setGravity(Gravity.LEFT);

      // Store pickup turns factory payment "2" into store payment "1"; the payment label updates
      // when setData runs after the confirmation.
      if (paymode.equals("2")) {
        paymode = "1";
      }
    } else if (vID == R.id.rb_btn_3) {
      this.pickway = "3";
      getOrderConfirm();

      ps_msg.setText("配送信息");
      ps_style.setText("配送说明");
      tv_ztdd.setText("配送运费");
      tv_ztsj.setText("配送时间");
      tv_ztzjxx.setText("配送门店");
      // Hiding this arrow also disables the certificate row, whose click handler checks its
      // visibility.
      iv_more_ztzjxx.setVisibility(View.INVISIBLE);

      tv_ztdd_text.setGravity(Gravity.RIGHT);

      // Delivery always forces online payment.
      paymode = "4";
    } else if (vID == R.id.rlayout_address) {
      // 选择收货地址
      Intent intent = new Intent(context, AddressActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("isResult", "Activity");
      intent.putExtras(bundle);
      startActivityForResult(intent, 1);
    } else if (vID == R.id.rlayout_thsm) {

      String title = "提货说明";

      if (pickway.equals("3")) {
        title = "配送说明";
      }

      // Title follows pickway, but the notice text is the same for pickup and delivery.
      dialogTools.showDialogSingle("thsm", title, "乙方在支付成功之后，如遇示例商城价格调整，乙方必须在48小时提货，结算价格不作调整，超出48小时，已调整后价格为准。", "朕知道了",
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialogTools.dismiss("thsm");
            }
          }
          , true);
    } else if (vID == R.id.rlayout_ztsj) {
      // Text written by the picker is "day start 至 end"; splitting on spaces gives four tokens,
      // e.g. "D 9:00 至 17:00" yields start "9:00" at index 1 and end "17:00" at index 3.
      // Placeholder text starting with the prompt character keeps 9:00 to 17:00 and an empty day.
      String time = tv_ztsj_text.getText().toString().trim();
      String startTime, start_hour = "9:00", end_hour = "17:00";
      if (time.startsWith("请")) {
        startTime = "";
      } else {
        String time_array[] = time.split(" ");
        startTime = time_array[0];
        start_hour = time_array[1];
        end_hour = time_array[3];
      }
      MyDialog.PickDateDialog(context, startTime, start_hour, end_hour, "时间格式不正确，请核对后在选择",
          new MyDialog.PickDateComplete() {
            @Override
            public void sucess(String day, String startTime, String endTime) {
              // 把选择的结果拼接给textView显示
              tv_ztsj_text.setText(day + " " + startTime + " " + "至" + " " + endTime);
            }
          });
    } else if (vID == R.id.rlayout_ztzjxx) {// 自提证件信息
      // Opens only while the arrow is visible, i.e. not for delivery; its result is matched by
      // result code 2.
      if (iv_more_ztzjxx.getVisibility() == View.VISIBLE) {
        Intent intent = new Intent(context, DocumentInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carnumber", carnumber);
        bundle.putString("certificateType", certificateType);
        bundle.putString("certificatenumber", certificatenumber);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
      }

    } else if (vID == R.id.rlayout_zffs) {
      if (iv_more_zffs.getVisibility() == View.VISIBLE) {
        // The chooser receives the current pickway and paymode; its result comes back under
        // request code 3.
        Intent intent = new Intent(context, ModeOfPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pickway", pickway);
        bundle.putString("paymode", paymode);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
      }

    } else if (vID == R.id.rlayout_fpxx) {
      // Current invoice type and id are passed in; the result is read under request code 4.
      Intent intent = new Intent(context, InvoiceInfoActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("invtype", invtype);
      bundle.putString("invoiceid", invoiceid);
      intent.putExtras(bundle);
      startActivityForResult(intent, 4);

    } else if (vID == R.id.tv_dzht) {
      // The contract screen gets the confirmation parameters plus saId.
      Bundle bundle = new Bundle();
      bundle.putString("productids", productids);
      bundle.putString("said", saId);
      bundle.putString("pickway", pickway);
      bundle.putString("salerid", salerid);
      bundle.putString("regionid", regionid);
      bundle.putString("isDirect", isDirect);
      bundle.putString("buyCount", buyCount);
      setIntent(ElectronicContractActivity.class, bundle);
    } else if (vID == R.id.tv_ok) {
      getAppb2cSubmitorder();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Address and certificate results are matched by result code; payment, invoice and new-address
    // results by request code.
    if (resultCode == 1) {
      Bundle extras = data.getExtras();
      if (extras != null) {
        this.regionid = extras.getString("regionid");
        saId = extras.getString("saId");
        String regioninfo = extras.getString("regioninfo");
        String consignee = extras.getString("consignee");
        String mobile = extras.getString("mobile");
        tv_sjr.setText("收件人：" + consignee);
        tv_phone.setText("电话：" + mobile);
        tv_dz.setText("地址：" + regioninfo);
        // Clearing isDe makes later setData calls keep this chosen address instead of the
        // confirmation's default.
        isDe =false;
        // Refreshes prices for the new region.
        getOrderConfirm();
      }
    }
    if (resultCode == 2) {
      Bundle extras = data.getExtras();
      if (extras != null) {
        carnumber = extras.getString("carnumber");
        certificateType = extras.getString("certificateType");
        certificatenumber = extras.getString("certificatenumber");
        // Same three-way certificate text as the radio handlers.
        if (certificateType.equals("0")) {
          tv_ztzjxx_cph_text.setText("请输入证件信息");
        }
        if (certificateType.equals("1")) {
          tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "身份证：" + certificatenumber);
        }
        if (certificateType.equals("2")) {
          tv_ztzjxx_cph_text.setText("车牌号：" + carnumber + "\n" + "驾驶证：" + certificatenumber);
        }
      }
    }
    if (requestCode == 3) {
      if (data == null) {
        return;
      }
      Bundle extras = data.getExtras();
      if (extras != null) {
        paymode = extras.getString("paymode");
      }
      // Updated even when extras are null, showing the unchanged paymode.
      tv_zffs_text.setText(getPaymodeName());
    }
    if (requestCode == 4) {
      if (data == null) {
        return;
      }
      Bundle extras = data.getExtras();
      if (extras != null) {
        invtype = extras.getString("invtype");
        invoiceid = extras.getString("invoiceid");
        invcontent = extras.getString("invcontent");
      }
      // Invoice type "1" is ordinary, "2" value-added, "0" none.
      if (invtype.equals("1")) {
        tv_fpxx_text.setText("普通发票");
      }
      if (invtype.equals("2")) {
        tv_fpxx_text.setText("增值税发票");
      }
      if (invtype.equals("0")) {
        tv_fpxx_text.setText("不开发票");
      }
    }

    if (requestCode == 102) {
      if (data == null) {
        return;
      }
      Bundle extras = data.getExtras();
      if (extras != null) {
        addstate = extras.getString("addstate");
        // "0" falls back to the profile's region; any other value takes the region returned by the
        // new-address screen.
        if (addstate.equals("0")) {
          this.regionid = UserManager.getInstance().getUserInfo().getRegionid();
        } else {
          this.regionid = extras.getString("regionId");
        }
        // Re-clicking the current pickway's radio requests a confirmation for that region.
        if (pickway.equals("2")) {
          rb_btn_1.performClick();
        }
        if (pickway.equals("1")) {
          rb_btn_2.performClick();
        }
        if (pickway.equals("3")) {
          rb_btn_3.performClick();
        }
      }
    }
  }

  /**
   * Uses paymode as an index, e.g. "4" gives online payment; positions 0 and 3 hold blank entries,
   * and paymode must parse to 0 through 5.
   */
  public String getPaymodeName() {
    String paymode_array[] = {"", "到店支付", "到厂支付", "", "在线支付", "垫付"};
    String payname = paymode_array[Integer.parseInt(paymode)];
    return payname;
  }

  /**
   * Shows the wait dialog, posts the token and order parameters, and on success hands the parsed
   * confirmation to setData.
   */
  private void getOrderConfirm() {
    waitDialog.show();
    String url = G.address + G.ORDER_CONFIRM;
    HSRequestParams params = new HSRequestParams(1);
    params.put("token", UserBean.token);
    params.put("productids", productids);
    params.put("buyCount", buyCount);
    params.put("pickway", pickway);
    params.put("regionid", regionid);
    params.put("isDirect", isDirect);
    params.put("salerid", salerid);

    APPRestClient.post(url, params, new APPResponseHandlerObj<OrderConfirmB2C>(OrderConfirmB2C.class) {
      @Override
      public void onSuccess(OrderConfirmB2C order_Confirm, final String status, final int code) {
        waitDialog.cancel();
        if (status.equals("success")) {
          setData(order_Confirm);
        } else {
          // A non-success reply toasts its status, then opens login for codes 400 and 100 or
          // closes the screen for any other code.
          ToastTools.showShort(context, status);
          if (code == 400 || code == 100) {
            setIntent(LoginActivity.class);
          } else {
            finish();
          }
        }
      }

      @Override
      public void onFailure(final String date, final String message) {
        // A transport failure also closes the screen, since no order can be built without a
        // confirmation.
        ToastTools.showShort(context, message);
        waitDialog.cancel();
        finish();
      }
    });
  }

  /**
   * Shared with productAdapter since findView; it must be refilled in place, not reassigned.
   */
  private ArrayList<ProductB2C> product_list = new ArrayList<ProductB2C>();

  /**
   * True until an address is chosen in AddressActivity; while true, setData fills the header from
   * the confirmation.
   */
  private boolean isDe = true;

  private void setData(OrderConfirmB2C order_Confirm) {
    if(isDe){
    tv_sjr.setText("收件人：" + order_Confirm.getConsignee());
    tv_phone.setText("电话：" + order_Confirm.getMobile());
    tv_dz.setText("地址：" + order_Confirm.getRegionInfo() + order_Confirm.getDetailAddress());
    }
    // A null product list keeps the rows already shown.
    ArrayList<ProductB2C> product_list = order_Confirm.getProduct_list();
    if (product_list != null) {
      this.product_list.clear();
      this.product_list.addAll(product_list);
      productAdapter.notifyDataSetChanged();
    }
    salername = order_Confirm.getSalername();
    saleraddress = order_Confirm.getSaleraddress();
    salercontacts_begin = order_Confirm.getSalercontacts_begin();
    salerworktime_end = order_Confirm.getSalerworktime_end();
    salercontacts = order_Confirm.getSalercontacts();
    // 配送方式、自提
    ways = order_Confirm.getShip_ways().split(",");
    // Each loop disables its button on every non-matching entry and re-enables it on a match, then
    // breaks. With "1,3", the first loop never matches and leaves rb_btn_1 blank; the third
    // disables rb_btn_3 at "1", then enables it at "3".
    for (int i = 0; i < ways.length; i++) {
      if (ways[i].equals("2")) {
        rb_btn_1.setText("工厂自提");
        rb_btn_1.setClickable(true);
        break;
      } else {
        rb_btn_1.setText("");
        rb_btn_1.setClickable(false);
      }
    }
    for (int i = 0; i < ways.length; i++) {
      if (ways[i].equals("1")) {
        rb_btn_2.setText("门店自提");
        rb_btn_2.setClickable(true);
        break;
      } else {
        rb_btn_2.setText("");
        rb_btn_2.setClickable(false);
      }
    }
    for (int i = 0; i < ways.length; i++) {
      if (ways[i].equals("3")) {
        rb_btn_3.setText("门店配送");
        rb_btn_3.setClickable(true);
        break;
      } else {
        rb_btn_3.setText("");
        rb_btn_3.setClickable(false);
      }
    }
    yunfei = "￥" + order_Confirm.getShipcost();

    tv_spze_text.setText("￥" + order_Confirm.getProductTotalPrice());
    tv_yf_text.setText("￥" + order_Confirm.getShipcost());
    tv_zxf_text.setText("￥" + order_Confirm.getHandcost());
    tv_yfze_text.setText("￥" + order_Confirm.getOrderTotalPrice());
    tv_sff_num.setText("￥" + order_Confirm.getOrderTotalPrice());
    // Later submit and contract calls use the seller and saId from this confirmation.
    salerid = order_Confirm.getSalerid();
    saId = order_Confirm.getSaId();
    // Delivery shows freight in the place row and the seller name in the certificate row, which is
    // labelled as the delivering store.
    if (pickway.equals("3")) {
      tv_ztdd_text.setText(yunfei);
      tv_ztzjxx_cph_text.setText(salername);
    } else {
      tv_ztdd_text.setText(saleraddress);
    }
    // Shows whatever paymode the radio handler set before this reply arrived.
    tv_zffs_text.setText(getPaymodeName());
  }

  private String carnumber = "";
  /**
   * Pickup details sent on submit; carnumber must be non-empty for pickup orders.
   */
  private String certificateType = "0";// 证件号类型：0请选择,1身份证，2驾驶证
  private String certificatenumber = "";
  /**
   * The default factory payment matches the factory pickup radio.
   */
  private String paymode = "2";// 支付方式: 1到店支付，2到厂支付，4在线支付，5垫付
  private String invtype = "0";// 发票类型：0不开发票,1普通发票，2增值发票
  private String invoiceid = "-1";
  private String invcontent = "水泥";
  private String invtitle = "";
  private String invrectype = "2";
  /**
   * Replaced by each getReceivingAddress reply.
   */
  private ArrayList<Record> records = new ArrayList<Record>();

  /**
   * Validates in order (seller address, time, vehicle details for pickup, agreement, each
   * quantity) and returns after the first failure with a toast or dialog, before anything is
   * posted.
   */
  private void getAppb2cSubmitorder() {
    if (pickway.equals("2")) {
      if (StringUtils.isEmpty(saleraddress)) {
        ToastTools.showShort(context, "该区域没有工厂，无法添加或购买");
        return;
      }
    } else {// 自提和配送
      if (StringUtils.isEmpty(saleraddress)) {
        ToastTools.showShort(context, "该区域没有经销商，无法添加或购买");
        return;
      }
    }
    String ztsj = tv_ztsj_text.getText().toString().trim();// 自提时间
    // Matches only the exact placeholder text.
    if (ztsj.equals("请选择时间")) {
      ToastTools.showShort(context, "请选择时间");
      return;
    }
    // Same four-token split as the time picker; indices 0, 1 and 3 are sent as day, begin and end.
    String array[] = ztsj.split(" ");
    if (!pickway.equals("3")) {// 配送时不需要判断
      if (StringUtils.isEmpty(carnumber)) {
        ToastTools.showShort(context, "请选输入车辆信息和证件号");
        return;
      }
    }
    if (!cb_tyhssnsc.isChecked()) {
      ToastTools.showShort(context, "请同意示例商城《电子合同》！");
      return;
    }
    // An empty item count counts as 0; e.g. a count of 5 with limits 10 to 100 fails, so the
    // dialog names the product and its range.
    for (ProductB2C pb2c : product_list) {
      double num = 0;
      String productnum = pb2c.getItemcount();
      if (!StringUtils.isEmpty(productnum)) {
        num = Double.parseDouble(productnum);
      }
      if (num < pb2c.getBuynumMin() || num > pb2c.getBuynumMax()) {
        String cont = pb2c.getPname() + "\n" + "的购买数量不在其" + pb2c.getBuynumMin() + "至" + pb2c.getBuynumMax() + "的购买区间内，请重新选择购买数量。";
        dialogTools.showDialogSingle("numError", cont);
        return;
      }
    }
    waitDialog.show();
    String url = G.address + G.APPB2C_SUBMITORDER;
    HSRequestParams params = new HSRequestParams(1);
    params.put("token", UserBean.token);
    params.put("pickdate", array[0]);
    params.put("begintime", array[1]);
    params.put("endtime", array[3]);
    params.put("buyerremark", et_bz.getText().toString().trim());
    // The same seller address fills both the factory and store fields whatever the pickway.
    params.put("factoryaddress", saleraddress);
    params.put("storeaddress", saleraddress);
    params.put("productids", productids);
    params.put("regionid", regionid);
    params.put("saId", saId);
    params.put("salerid", salerid);
    params.put("picktype", pickway);
    params.put("carnumber", carnumber);//车辆信息车牌号
    params.put("certificatenumber", certificatenumber);// 证件号
    params.put("certificate_type", certificateType);//证件号类型：0请选择,1身份证，2驾驶证
    params.put("invcontent", invcontent);
    params.put("invtype", invtype);//发票类型：0不开发票,1普通发票，2增值发票
    params.put("invoiceid", invoiceid);
    params.put("invrectype", invrectype);
    params.put("invtitle", invtitle);//发票抬头信息
    params.put("isDirect", isDirect);
    params.put("buyCount", buyCount);
    params.put("paymode", paymode);

    APPRestClient.post(context, url, params, new APPResponseHandler() {
      @Override
      public void onSuccess(final String response, final String status, final int code) {
        waitDialog.cancel();
        // The HTTP-level status and the body's own state must both be "success" before the order
        // number is shown; otherwise the body's message is toasted.
        if (status.equals("success")) {
          // json解析
          String cont = JsonUtil.getJsontoString(response, "state");
          if (cont.equals("success")) {
            String msg = "您的订单提交成功，正在审核中。请记住您的订单号：\n" + JsonUtil.getJsontoString(response, "osn") + "\n您选定的配送方式为："
                + JsonUtil.getJsontoString(response, "pickTypeName") + "\n您选定的支付方式为："
                + JsonUtil.getJsontoString(response, "payTypeName") + "\n您的应付金额为:\u00a5"
                + JsonUtil.getJsontoString(response, "orderTotalPrice");
            // Both buttons close this screen; the first one opens the order list first.
            dialogTools.showDialogDouble("Appb2cSubmitorder", "温馨提示", msg, "查看我的订单", "继续购物",
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalOrderListActivity.class);
                    startActivity(intent);
                    dialogTools.dismiss("Appb2cSubmitorder");
                    finish();
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialogTools.dismiss("Appb2cSubmitorder");
                    finish();
                  }
                }
            , false);
          } else {
            ToastTools.showShort(context, JsonUtil.getJsontoString(response, "msg"));
          }
        } else {
          ToastTools.showShort(context, status);
          // Codes 400 and 100 open login and close this screen; other non-success codes only
          // toast.
          if (code == 400 || code == 100) {
            setIntent(LoginActivity.class);
            finish();
          }
        }
      }

      @Override
      public void onFailure(final String data, final String info) {
        ToastTools.showShort(context, info);
        waitDialog.cancel();
        finish();
      }
    });
  }

  /**
   * 获取收货地址列表
   */
  private void getReceivingAddress() {
    // Loads saved addresses; a match on regionid triggers the confirmation through the radio
    // click, and otherwise the user picks between the profile region and adding an address.
    waitDialog.show();
    String url = G.address + G.RECEIVING_ADDRESS;
    HSRequestParams params = new HSRequestParams(1);
    params.put("token", UserBean.token);
    APPRestClient.post(url, params, new APPResponseHandler() {
      @Override
      public void onSuccess(final String data, final String state, final int responseCode) {
        waitDialog.cancel();
        if (state.equals("success")) {
          String record_list_str = JsonUtil.getJsontoString(data, "record_list");
          records = JsonUtil.getObjectList(Record.class, record_list_str);
          boolean state_dz = false;
          // The first address whose regionId equals regionid selects the current pickway's radio;
          // each branch calls equals on a record region, so it must be non-null.
          for (Record r : records) {
            String regionId = r.getRegionId();
            if (regionId.equals(regionid)) {
              if (pickway.equals("2")) {
                rb_btn_1.performClick();
              }
              if (pickway.equals("1")) {
                rb_btn_2.performClick();
              }
              if (pickway.equals("3")) {
                rb_btn_3.performClick();
              }
              state_dz = true;
              break;
            }
          }
          // No saved address in this region: the confirmation is deferred until the user answers
          // the dialog.
          if (!state_dz) {
            String txt = "您的地址列表中没有相应的收货地址，需要添加新的收货地址！";
            dialogTools.showDialogDouble("add_address", txt, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Falls back to the profile's region and requests the confirmation with it.
                regionid = UserManager.getInstance().getUserInfo().getRegionid();
                dialogTools.dismiss("add_address");
                if (pickway.equals("2")) {
                  rb_btn_1.performClick();
                }
                if (pickway.equals("1")) {
                  rb_btn_2.performClick();
                }
                if (pickway.equals("3")) {
                  rb_btn_3.performClick();
                }
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialogTools.dismiss("add_address");
                // Opens the new-address form preset to the launch region; its reply arrives under
                // request code 102.
                Intent intent = new Intent(context, NewAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("regionid", regionid);
                bundle.putString("regioninfo", regioninfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
              }
            }, false);
          }
        } else {
          // Same failure rule as getOrderConfirm: login for codes 400 and 100, otherwise the
          // screen closes.
          ToastTools.showShort(context, state);
          if (responseCode == 400 || responseCode == 100) {
            setIntent(LoginActivity.class);
          } else {
            finish();
          }
        }
      }

      @Override
      public void onFailure(final String data, final String info) {
        ToastTools.showShort(context, info);
        waitDialog.cancel();
        finish();
      }
    });
  }
}
