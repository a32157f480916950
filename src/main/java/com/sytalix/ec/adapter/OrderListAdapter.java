/*
 * Shows a list of orders as order_item rows, using a ViewHolder cached in each row's tag so
 * recycled rows skip the view lookups. getView fills in the text, image and icon for each order,
 * then builds that order's action buttons from its button list. Each button stores its code in its
 * tag, and a click on it opens a screen or posts a request to the server. setOrderB2Bs must be
 * called before rows can appear. The RefreshCallBack is how a delivery confirmation asks the
 * owning fragment to reload.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.OrderCustomLikeActivity;
import com.sytalix.ec.activity.OrderFragment;
import com.sytalix.ec.activity.WuLiuStatusActivity;
import com.sytalix.ec.activity.WuLiuStatusNewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.OrderButtonModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.dialog.HintDialog;
import com.sytalix.ec.entity.OrderB2B;
import com.sytalix.ec.fund.ConfirmPaymentActivity;
import com.sytalix.ec.order.OrderCancelActivity;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.order.UploadActivity;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Set through setOrderType; no other method shown here reads it.
     */
    private int orderType = 0;

    /**
     * Used to inflate rows, resolve resources, start activities and send requests, so it must be
     * able to start activities.
     */
    private Context context;
    /**
     * Held by reference, not copied, and may be null; getCount reports 0 until a list is set.
     */
    private ArrayList<OrderB2B> orderB2Bs;
    /**
     * Called when the user confirms delivery and again when the server accepts it.
     */
    private OrderFragment.RefreshCallBack mCallBack;

    public OrderListAdapter(Context context, OrderFragment.RefreshCallBack callBack) {
        this.context = context;
        mCallBack = callBack;
    }

    public void setOrderType(int type) {
        orderType = type;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setOrderB2Bs(ArrayList<OrderB2B> orderB2Bs) {
        this.orderB2Bs = orderB2Bs;
    }

    @Override
    public int getCount() {
        if (orderB2Bs == null)
            return 0;
        return orderB2Bs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the boxed position, not the OrderB2B; callers read orders from the list they passed
     * in.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled row; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
            holder = new ViewHolder();
            holder.ry_detial = (RelativeLayout) convertView.findViewById(R.id.ry_detial);
            //标题
            holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.tv_car_no = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.title_right = (TextView) convertView.findViewById(R.id.title_right);
            holder.title_right_2 = (TextView) convertView.findViewById(R.id.title_right_2);
            //金额
            holder.title_right_fk = (TextView) convertView.findViewById(R.id.title_right_fk);
            //图片
            holder.im_one = (ImageView) convertView.findViewById(R.id.im_one);

            holder.mOrderTypeIcon = (ImageView) convertView.findViewById(R.id.order_type_icon);

            holder.order_button_layout = (LinearLayout) convertView.findViewById(R.id.order_button_layout);

            holder.orderIdTV = (TextView) convertView.findViewById(R.id.order_id_text);
            holder.yunFeiTV = (TextView) convertView.findViewById(R.id.yun_fei_text);
            holder.carNumberLay = (LinearLayout) convertView.findViewById(R.id.car_number_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each listener below captures this order, so a click acts on the order that was bound,
        // even if the row is later reused.
        final OrderB2B model = orderB2Bs.get(position);

        //点击订单详情
        holder.ry_detial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderB2Bs is read at click time, so if a shorter list has been set since
                // binding, a stale position is dropped instead of being acted on.
                if (position > orderB2Bs.size() - 1)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("osn", model.getOsn());
                setIntent(OrderDetialActivity.class, bundle);
            }
        });
        holder.title_time.setText(model.getCreate_time());
        holder.title_txt.setText(model.getName());

        // Prefers car_no, falls back to customCar, and hides the whole car number row only when
        // both are empty.
        if (TextUtils.isEmpty(model.getCar_no())) {
            if (TextUtils.isEmpty(model.getCustomCar())) {
                holder.carNumberLay.setVisibility(View.GONE);
            } else {
                holder.carNumberLay.setVisibility(View.VISIBLE);
                holder.tv_car_no.setText(model.getCustomCar());
            }
        } else {
            holder.carNumberLay.setVisibility(View.VISIBLE);
            holder.tv_car_no.setText(model.getCar_no());
        }

        // For example, price "12" and buynum "3" give "¥ 12 × 3".
        String priceStr = String.format("¥ %s × %s", model.getPrice(), model.getBuynum());
        holder.price.setText(priceStr);
        holder.title_right.setText(model.getOrder_state_desc());
        String buynum = model.getBuynum();
        String money = model.getMoney();
        // The tail of this line is built exactly like substring below, so Utils.setText gets a
        // substring that really occurs in the full text.
        String string = "共" + buynum + model.getUnit() + "商品，货款:¥" + money;

        String substring = "¥" + money;
        Utils.setText(context, string, substring, holder.title_right_fk, R.color.theme_red);

        // Freight is per unit, so it is multiplied by the quantity: freight "2.5" and buynum "4"
        // give 10.0, which goes to CommonUtils.numberN with 2. Both strings must parse as doubles,
        // or Double.parseDouble throws NumberFormatException from getView.
        double yunFeiDouble = Double.parseDouble(model.getFreight()) * Double.parseDouble(buynum);
        String yunFei = CommonUtils.numberN(yunFeiDouble, 2);
        holder.yunFeiTV.setText(String.format("(运费¥%s)", yunFei));
        holder.orderIdTV.setText(model.getOsn());

        // The same state "0" test also picks which logistics screen the code "4" button opens.
        String state = model.getState();
        if ("0".equals(state))
            holder.mOrderTypeIcon.setImageResource(R.drawable.gongchang_icon);
        else
            holder.mOrderTypeIcon.setImageResource(R.drawable.zenraren_icon);

        List<OrderButtonModel> list = model.getButtons();
        // getButtons must not return null, because size() is called on it directly.
        if (list.size() > 0) {
            holder.order_button_layout.setVisibility(View.VISIBLE);
            // A recycled row still holds the buttons of the order it showed before, so they are
            // cleared before new ones are added.
            holder.order_button_layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final TextView textView = new TextView(context);
                // Width and height come from dimension resources, but the margins set next are raw
                // pixel counts.
                LayoutParams params = new LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.width_65), context.getResources().getDimensionPixelOffset(R.dimen.height_19));
                params.setMargins(10, 10, 10, 10);
                textView.setGravity(Gravity.CENTER);
                // Using COMPLEX_UNIT_PX passes the pixel offset through as-is, so the dimension is
                // not scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.height_10));
                // Four specific names get the red outlined style; every other button gets the
                // white outlined, light gray style.
                if (list.get(i).getName().equals("立即支付") || list.get(i).getName().equals("上传回单") || list.get(i).getName().equals("到货确认")
                        || list.get(i).getName().equals("评价")) {
                    textView.setBackgroundResource(R.drawable.shape_rectangle_200_red_stroke);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                }
                textView.setText(list.get(i).getName());
                // The code stored as the tag, not the button's label, decides what the click does.
                textView.setTag(list.get(i).getCode());
                textView.setLayoutParams(params);
                holder.order_button_layout.addView(textView);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same stale position guard as the row click.
                        if (position > orderB2Bs.size() - 1)
                            return;
                        if (textView.getTag().equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("osn", model.getOsn());
                            setIntent(OrderCancelActivity.class, bundle);
                            // Each branch records a motion event named after the button's label.
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("2")) {
                            orderPay(model.getOsn());
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("3")) {
                            // pro_state 1 shows the order's message as a toast instead of opening
                            // the product; any other value opens product detail by pid.
                            int pro_state = model.getPro_state();
                            Log.i("prostate:", "" + pro_state);
                            if (pro_state == 1) {
                                String msg = model.getMsg();
                                ToastTools.showShort(context, msg);
                                Log.i("msg:", msg);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("pid", model.getPid());
                                setIntent(ProduceDetialActivity.class, bundle);
                            }
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("4")) {
                            // State "0" opens WuLiuStatusActivity; any other state, including
                            // null, opens WuLiuStatusNewActivity.
                            Intent intent = new Intent(context, TextUtils.equals("0", model.getState()) ? WuLiuStatusActivity.class : WuLiuStatusNewActivity.class);
                            intent.putExtra("osn", model.getOsn());
                            context.startActivity(intent);
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("5")) {
                            // The fragment is asked to refresh right away, and orderArrive asks
                            // again after the server replies with success.
                            mCallBack.refreshCallBack();
                            orderArrive(model.getOsn());
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("6")) {
                            Intent intent = new Intent(context, UploadActivity.class);
                            intent.putExtra("osn", model.getOsn());
                            // The whole order is passed along as an extra, so OrderB2B must be
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("orderBean", model);
                            context.startActivity(intent);
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("7")) {
                            // Codes "7" and "8" open the same screen with the same extras and
                            // differ only in flag, 0 or 1.
                            Intent intent = new Intent(context, OrderCustomLikeActivity.class);
                            intent.putExtra("id", model.getOsn());
                            intent.putExtra("flag", 0);
                            intent.putExtra("orderBean", model);
                            context.startActivity(intent);
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        } else if (textView.getTag().equals("8")) {
                            Intent intent = new Intent(context, OrderCustomLikeActivity.class);
                            intent.putExtra("id", model.getOsn());
                            intent.putExtra("flag", 1);
                            intent.putExtra("orderBean", model);
                            context.startActivity(intent);
                            Utils.addMotion(context, "订单列表-" + textView.getText().toString());
                        }
                    }
                });
            }
        } else {
            // The row's earlier buttons stay in the layout but are hidden, since it is not cleared
            // here.
            holder.order_button_layout.setVisibility(View.GONE);
        }


        //图片
        Glide.with(context).load(G.address + model.getPic_url()).placeholder(R.drawable.n_default_img).into(holder.im_one);
        // Glide loads the picture from G.address plus the order's pic_url, showing n_default_img
        // until it is ready.
        return convertView;
    }

    /**
     * Holds the views of one inflated row so getView can reuse them without calling findViewById
     * again.
     */
    static class ViewHolder {
        LinearLayout carNumberLay;
        RelativeLayout ry_detial;
        //标题
        TextView title_txt;
        TextView tv_car_no;
        TextView title_time;
        TextView price;
        //状态
        TextView title_right, title_right_2;
        //金额
        TextView title_right_fk;
        //图片
        ImageView im_one;
        TextView orderIdTV;
        TextView yunFeiTV;
        //订单类型图标
        ImageView mOrderTypeIcon;
        /**
         * Filled by getView with one TextView for each button the order has.
         */
        LinearLayout order_button_layout;
    }

    /**
     * Starts cls from the adapter's context, with the bundle's entries copied in as extras.
     */
    public void setIntent(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but without extras; getView never calls this one.
     */
    public void setIntent(Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * Posts the token and order number to tell the server the goods have arrived; the dialog shown
     * on success keeps the order number through setOid.
     */
    private void orderArrive(final String osn) {
        String url = G.address + G.rderArrive;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", osn);
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String message, int flag) {
                // Success is decided by the message text "success", not by flag.
                if ("success".equals(message)) {
                    mCallBack.refreshCallBack();
                    HintDialog mHintDialog = new HintDialog(context, R.style.hint_dialog, "我确认货已收到！", "提示：如果您忘记确认，出库后三天将自动到货签收！", "", 4);
                    mHintDialog.setOid(osn);
                    mHintDialog.setBtnText("查看订单详情");
                    mHintDialog.show();
                } else {
                    // Flags 400 and 100 send the user to the login screen without a toast. Every
                    // other failure toasts the message.
                    if (flag == 400 || flag == 100) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                // Transport level failures only show the message; they never open the login
                // screen.
                ToastTools.showShort(context, message);
            }
        });
    }

    /**
     * Asks the server for payment details for one order, then opens ConfirmPaymentActivity with
     * the corp name, pay type, amount and order number it returns.
     */
    private void orderPay(final String osn2s) {
        String url = G.address + "/app/payInfo.do";
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", osn2s);
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String message, int flag) {
                // Unlike orderArrive, success here does not call the refresh callback.
                if ("success".equals(message)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String amount = jsonObject.optString("payMoney");
                        // corp_list and paytype_list are read as strings and parsed again. If
                        // either is missing, optString returns "", new JSONObject("") throws, and
                        // the catch below shows the failure toast.
                        JSONObject corpObject = new JSONObject(jsonObject.optString("corp_list"));
                        String corp_name = corpObject.optString("corp_name");
                        JSONObject payTypeObject = new JSONObject(jsonObject.optString("paytype_list"));
                        String pay_type = payTypeObject.optString("pay_type_name");
                        // The order number passed on comes from the response, not from the osn2s
                        // argument.
                        String osn = jsonObject.optString("osn");
                        Bundle paymentData = new Bundle();
                        paymentData.putString("corp_name", corp_name);
                        paymentData.putString("pay_type", pay_type);
                        paymentData.putString("amount", amount);
                        paymentData.putString("osn", osn);
                        setIntent(ConfirmPaymentActivity.class, paymentData);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        ToastTools.showShort(context, "获取支付信息失败");
                    }

                } else {
                    // Same rule as orderArrive: flags 400 and 100 open login without a toast, and
                    // any other failure shows the message.
                    if (flag == 400 || flag == 100) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                ToastTools.showShort(context, message);
            }
        });
    }
}
