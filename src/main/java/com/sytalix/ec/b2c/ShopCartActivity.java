/*
 * Shows the signed-in user's B2C cart, tracks which lines are picked for checkout, and hands the
 * picked lines to the order-writing screen. Two lists drive everything: shopCarProducts mirrors
 * the server cart and backs the adapter, while scProducts holds the selected subset that the total
 * and the settlement count are computed from. The adapter reports selection, deletion and quantity
 * changes through scCallBack, and each branch redraws the list and recomputes the footer from
 * scProducts. getB2CCartlist both reloads the cart (empty pid) and deletes one product (non-empty
 * pid), and the pid decides which update runs on the reply.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.GWCAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.ShopCarProduct;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * @ClassName: ShopCartActivity
 * @Description: 购物车
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, GWCAdapter.ShopCarCallBack {

    /**
     * 购物车适配器
     */
    private GWCAdapter gwcAdapter;
    /**
     * 底部全选
     */
    private LinearLayout llayout_shop_quanxuan;
    private ImageView iv_quanxuan;
    private ListView lv_shop;

    private TextView tv_num_hj;
    private TextView tv_settlement;

    /**
     * Mirrors the select-all icon: it is turned on when every cart line is selected and cleared by
     * any deselect or reload.
     */
    private boolean isQuanXuan = false; //是否全选


    /**
     * 此变量用于判断 是否再点一次退出程序
     */
    private boolean isExit = false;

    /**
     * Clears the exit flag when the delayed message from onBackPressed arrives, so a second back
     * press counts only within that window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    @Override
    public void onBackPressed() {
        // A first press arms the flag and schedules the reset 3000 ms later; a second press before
        // then exits the app through SystemUtils, otherwise the cycle starts over.
        if (!isExit) {
            isExit = true;
            ToastTools.showShort(context, "再次返回，退出应用");
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            SystemUtils systemUtils = new SystemUtils(context);
            systemUtils.exit();
        }
    }


    /**
     * 存放选中购物车的商品列表 子列表 用于获取结算数量 与总价
     */
    private ArrayList<ShopCarProduct> scProducts = new ArrayList<>();

    /**
     * 购物车内所有商品
     */
    private ArrayList<ShopCarProduct> shopCarProducts = new ArrayList<>();

    private String username;
    private String account;
    private String regionid; //所在地区ID
    private String regioninfo; //所在地区信息
    private String type;
    /**
     * Filled by setData on each cart reload and forwarded at settlement; it stays null until the
     * first reload reply arrives.
     */
    private String salerid; //供货商

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
        regionid = SharedPreferenceUtil.getInfoFromShared("regionid");
        regioninfo = SharedPreferenceUtil.getInfoFromShared("regioninfo");
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When UserBean.deBug is false the method returns here and no cart request is made on
        // resume; otherwise the cart is refetched each time the screen returns to the front, with
        // an empty pid meaning a plain reload.
        if (!UserBean.deBug) {
            return;
        }
        getB2CCartlist("");
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("购物车", this, View.GONE, R.string.app_order_detial);
        com_title_one.setLeftView(View.GONE);

        llayout_shop_quanxuan = (LinearLayout) findViewById(R.id.llayout_shop_quanxuan);
        iv_quanxuan = (ImageView) findViewById(R.id.iv_quanxuan);
        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        tv_num_hj = (TextView) findViewById(R.id.tv_num_hj);
        lv_shop = (ListView) findViewById(R.id.lv_shop);

        //创建用户的购物车列表界面
        gwcAdapter = new GWCAdapter(context);
        // The adapter gets the same list object that reloads clear and refill, which is why
        // notifyDataSetChanged alone is enough to redraw after each change.
        gwcAdapter.setShopCarProducts(shopCarProducts);
        lv_shop.setAdapter(gwcAdapter);

        llayout_shop_quanxuan.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        } else if (v.getId() == tv_settlement.getId()) {
            // Settlement needs at least one selected line; the selected lines are then checked in
            // order, and the first zero quantity or non-buyable product stops the whole checkout.
            if (scProducts.size() == 0) {
                ToastTools.showShort(context, "请选择结算商品");
                return;
            }
            for (ShopCarProduct product : scProducts) {
                // Quantity is compared as text, so only the exact strings "0" and "0.0" are caught
                // here.
                if (product.getPcount().equals("0") || product.getPcount().equals("0.0")) {
                    ToastTools.showShort(context, "请选择商品个数");
                    return;
                }
                if (product.getIscanbuy().equals("1")) {
                    String msg = product.getPname() + "\n不可购买";
                    dialogTools.showDialogSingle("Iscanbuy", msg);
                    return;
                }
            }

            // Builds two parallel comma lists in selection order, e.g. pids "a","b" with counts
            // "2","3" give productids "a,b" and buyCount "2,3"; position i in one list matches
            // position i in the other.
            String productids = scProducts.get(0).getPid();
            String buyCount = scProducts.get(0).getPcount();
            for (int i = 1; i < scProducts.size(); i++) {
                productids = productids + "," + scProducts.get(i).getPid();
                buyCount = buyCount + "," + scProducts.get(i).getPcount();
            }
            bundle = new Bundle();
            bundle.putString("productids", productids);
            bundle.putString("buyCount", buyCount);
            bundle.putString("pickway", "2");
            bundle.putString("regionid", regionid);
            bundle.putString("regioninfo", regioninfo);
            bundle.putString("isDirect", "");
            bundle.putString("salerid", salerid);
            setIntent(OrderWritePersonalActivity.class, bundle);
        } else if (v.getId() == llayout_shop_quanxuan.getId()) {
            // Select-all toggles every cart line's selected flag, then rebuilds scProducts to
            // match (emptied, or a full copy of the cart) before redrawing the list and footer.
            if (isQuanXuan) {
                isQuanXuan = false;
                iv_quanxuan.setImageResource(R.drawable.check_box_unselect);
                for (ShopCarProduct product : shopCarProducts) {
                    product.setSelected(0);
                }
                scProducts.clear();
                gwcAdapter.notifyDataSetChanged();
                tv_num_hj.setText("￥0.00");
                tv_settlement.setText("结算(0)");
            } else {
                isQuanXuan = true;
                iv_quanxuan.setImageResource(R.drawable.check_box_select);
                for (ShopCarProduct product : shopCarProducts) {
                    product.setSelected(1);
                }
                scProducts.clear();
                scProducts.addAll(shopCarProducts);
                gwcAdapter.notifyDataSetChanged();
                tv_num_hj.setText("￥" + getTotalprice());
                tv_settlement.setText("结算(" + scProducts.size() + ")");
            }
        }
    }

    @Override
    public void scCallBack(int what, ShopCarProduct shopCarProduct) {
        // Codes come from the adapter: 1 selects a line, 2 deselects it, 3 asks to delete it, 4
        // reports a quantity change.
        switch (what) {
            case 1: //选中了商品
                scProducts.add(shopCarProduct);
                gwcAdapter.notifyDataSetChanged(); //更新列表UI
                tv_num_hj.setText("￥" + getTotalprice());
                tv_settlement.setText("结算(" + scProducts.size() + ")");
                // Selecting the last unselected line turns the select-all icon on, e.g. a 3-line
                // cart with 3 selected.
                if (scProducts.size() == shopCarProducts.size()) {
                    isQuanXuan = true;
                    iv_quanxuan.setImageResource(R.drawable.check_box_select);
                }
                break;
            case 2: //取消了选中
                scProducts.remove(shopCarProduct);
                gwcAdapter.notifyDataSetChanged(); //更新列表UI
                tv_num_hj.setText("￥" + getTotalprice());
                tv_settlement.setText("结算(" + scProducts.size() + ")");
                // Any deselect clears select-all unconditionally, since at least one line is now
                // unselected.
                isQuanXuan = false;
                iv_quanxuan.setImageResource(R.drawable.check_box_unselect);
                break;
            case 3: //删除购物车
                // The request is sent only after the user confirms; the product's pid then drives
                // the deletion branch of getB2CCartlist.
                dialogTools.showDialogDouble("del_shop", "是否确认删除商品，此操作为不可逆操作！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("del_shop");
                        getB2CCartlist(shopCarProduct.getPid());
                    }
                });
                break;
            case 4: //增减商品数量
                gwcAdapter.notifyDataSetChanged();
                tv_num_hj.setText("￥" + getTotalprice());
                tv_settlement.setText("结算(" + scProducts.size() + ")");
                break;
        }
    }

    /**
     * 计算选中商品总价的方法
     */
    private Double getTotalprice() {
        // Sums price times quantity over selected lines only, parsing both strings as doubles; a
        // line with an empty price or count adds nothing, e.g. "12.5"×"2" plus "3"×"" gives 25.0,
        // shown in Double's own text form rather than the "0.00" form used on reset.
        Double sum = 0.0;
        for (ShopCarProduct product : scProducts) {
            String priceStr = product.getItemMarketpriceA();
            String countStr = product.getPcount();
            if (!StringUtils.isEmpty(priceStr) && !StringUtils.isEmpty(countStr)) {
                double price = Double.parseDouble(priceStr);
                double count = Double.parseDouble(countStr);
                sum += price * count;
            }
        }
        return sum;
    }

    /**
     * 请求接口 请求购物车列表
     */
    private void getB2CCartlist(final String pid) {
        waitDialog.show();
        HSRequestParams params = new HSRequestParams(1);
        String url = G.address + G.B2C_CARTLIST;
        params.put("token", UserBean.token);
        params.put("regionid", regionid);
        params.put("pid", pid);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int errorCode) {
                waitDialog.dismiss();
                if (msg.equals("success")) {
                    // An empty pid means the whole cart came back and replaces local state;
                    // otherwise the server has deleted that pid and only the local copies are
                    // trimmed.
                    if (pid.equals("")) {
                        setData(result);
                    } else {
                        ArrayList<ShopCarProduct> list = new ArrayList<>();
                        // Every cart line with the deleted pid is collected, and removeAll then
                        // drops all of them from both lists, so the total and count are recomputed
                        // without that product.
                        for (ShopCarProduct item : shopCarProducts) {
                            if (item.getPid().equals(pid)) {
                                list.add(item); //待删除的商品
                                scProducts.add(item); //待删除的商品 也放入结算列表内
                            }
                        }
                        shopCarProducts.removeAll(list);
                        scProducts.removeAll(list);
                        gwcAdapter.notifyDataSetChanged();
                        tv_num_hj.setText("￥" + String.valueOf(getTotalprice()));
                        tv_settlement.setText("结算(" + scProducts.size() + ")");
                    }
                } else {
                    // Codes 400 and 100 send the user to the login screen; any other failure
                    // reason is only shown as a toast.
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        ToastTools.showShort(context, msg);
                    }
                }
            }

            @Override
            public void onFailure(String content, String exceptionMsg) {
                waitDialog.dismiss();
                ToastTools.showShort(context, exceptionMsg);
            }
        });
    }

    private void setData(String result) {
        // salerid is taken before the list is checked, so it updates even when the cart list
        // cannot be parsed.
        salerid = JsonUtil.getJsontoString(result, "salerid");
        String totalprice = JsonUtil.getJsontoString(result, "totalprice");
        String totalcount = JsonUtil.getJsontoString(result, "totalcount");
        String shopLists = JsonUtil.getJsontoString(result, "cart_list");
        ArrayList<ShopCarProduct> shopCarProductsList = JsonUtil.getObjectList(ShopCarProduct.class, shopLists);
        // If parsing yields null, the current list, selection and footer are kept; otherwise all
        // selection is cleared and the cart replaced, with totalprice and totalcount read but not
        // used for the footer.
        if (shopCarProductsList != null) {
            isQuanXuan = false;
            iv_quanxuan.setImageResource(R.drawable.check_box_unselect);
            scProducts.clear();
            shopCarProducts.clear();
            shopCarProducts.addAll(shopCarProductsList);
            gwcAdapter.notifyDataSetChanged();
            tv_num_hj.setText("￥0.00");
            tv_settlement.setText("结算(" + 0 + ")");
        }
    }

}
