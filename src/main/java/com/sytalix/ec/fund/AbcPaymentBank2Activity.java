/*
 * Shows the account's bank cards, fetched from the server with the session token, and lets the
 * user pick one or act on one. A fetch (request type 0) fills mList and builds a new adapter. A
 * long press opens a dialog whose second action sends an update request (type 1) for that card,
 * and a successful update fetches the list again. Both replies arrive in onSuccess, which tells
 * them apart by the type number given to MyHttp.sendHttp. A tap returns the chosen card's number
 * and bank name to the caller and closes the screen.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.AddAbcBank2Adapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.BankCardModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyTools;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AbcPaymentBank2Activity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {

    private final String CARDS_URL = G.address + "/app/getABCCards.do?";
    /**
     * Rows only appear once onSuccess sets the adapter together with this list, so the click
     * handlers can index it by row position.
     */
    private List<BankCardModel> mList;
    private ListView listView;
    private AddAbcBank2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcpayment_bank);
        findView();
        // The fetch starts after findView so that listView exists when the reply sets its adapter.
        sendHttp();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("我的银行卡", this, View.VISIBLE, R.string.app_add_abc_bank);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                    long id) {

                // The first dialog action opens ChangePhoneActivity, and the second sends the
                // update request for the pressed row's card.
                MyDialog.BankItemDialog(AbcPaymentBank2Activity.this,
                        "请选择为卡号" + mList.get(position).getCard_no() + "更改银行卡手机号或者解绑银行卡",
                        new MyDialog.ResultDoing() {

                            @Override
                            public void doing() {
                                setIntent(ChangePhoneActivity.class);
                            }


                        }, new MyDialog.ResultDoing() {
                            @Override
                            public void doing() {
                                sendBinldHttp(position);

                            }
                        });

                // Returning true consumes the long press, so the item click listener does not also
                // fire and close the screen.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * listView的点击事件 parent 这个类似listView的getadapter view view的布局 position 点击的位置
             **/
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("num", mList.get(position).getCard_no());
                intent.putExtra("name", mList.get(position).getBank_name());
                // The result code is 1, not RESULT_OK (-1), so the caller must check for 1 before
                // reading the "num" and "name" extras.
                setResult(1, intent);
                finish();
            }

        });
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        // The view id is matched against the title bar's left and right ids: left closes the
        // screen and right opens AddAbcBankActivity.
        if (ids == com_title_one.getLeftId()) {
            finish();
        } else if (ids == com_title_one.getRightId()) {
            setIntent(AddAbcBankActivity.class);
        }
    }

    private void sendHttp() {
        RequestParams params = new RequestParams();
        params.put("token", UserBean.token);
        // Type 0 routes the reply to the list-fetch branch of onSuccess.
        MyHttp.sendHttp(this, 0, CARDS_URL, params, this);
    }

    private void sendBinldHttp(int position) {
        RequestParams params = new RequestParams();
        params.put("token", UserBean.token);
        params.put("card_no", mList.get(position).getCard_no());
        params.put("up_flag", "1");
        // Type 1 routes the reply to the update branch of onSuccess, and the card is identified by
        // its number from the current mList.
        MyHttp.sendHttp(this, 1, G.address + G.updateBankCard, params,
                this);
    }

    @Override
    public void onSuccess(int type, String result) {
        if (type == 0) {
            // A "200" flag replaces both the list and the adapter, "100" or "400" opens
            // LoginActivity, and any other flag leaves the screen unchanged for a fetch.
            if (JsonUtil.getJsontoString(result, "flag").equals("200")) {

                mList = JsonUtil.getObjectList(BankCardModel.class,
                        JsonUtil.getJsontoJsontoString(result, "rsObj", "bankCards"));
                adapter = new AddAbcBank2Adapter(this, mList);
                listView.setAdapter(adapter);
            }

            if (JsonUtil.getJsontoString(result, "flag").equals("100") || JsonUtil
                    .getJsontoString(result, "flag").equals("400")) {
                setIntent(LoginActivity.class);
            }
        }
        // On a "200" reply to the update, a toast is shown and the list is fetched again so it
        // reflects the change. Login flags open LoginActivity, and any other flag shows the
        // server's "msg" text.
        if (type == 1) {
            Log.d("网络数据", result);
            if (JsonUtil.getJsontoString(result, "flag").equals("200")) {
                MyTools.toMSG(this, "解绑成功");
                sendHttp();
            } else if (JsonUtil.getJsontoString(result, "flag").equals("100") || JsonUtil
                    .getJsontoString(result, "flag").equals("400")) {
                setIntent(LoginActivity.class);
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
            }
        }
    }

    @Override
    public void onFailure(int type, String error) {

    }

}
