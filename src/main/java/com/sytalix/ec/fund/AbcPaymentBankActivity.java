/*
 * Lists the bank cards bound to the account. Depending on the "lauchType" extra, the screen either
 * just manages them or lets the user pick one to return to the caller. The data list is created
 * once in findView and shared with the adapter, so every refresh clears and refills that same list
 * and calls notifyDataSetChanged instead of replacing the adapter. The list fetch (request type 0)
 * and the card update (type 1) both answer through onSuccess. A successful update, or a RESULT_OK
 * return from the add-card screen, triggers a fresh fetch. A tap selects a card only in the two
 * choosing modes, and only for cards whose usable_state is "1".
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.AddAbcBankAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ChooseABCBankModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**支付  绑定银行卡列表*/

public class AbcPaymentBankActivity extends BaseActivity implements View.OnClickListener , MyHttp.HttpResult {

   /**
    * These are the launch modes read from the "lauchType" extra. In mode 0 taps do nothing, modes
    * 1 and 2 return the tapped card, and mode 2 also adds payType=1 to the list request.
    */
   public  static int TYPE_BANK_LIST_MANAGE = 0;
   public  static int TYPE_NOT_LOGISTICS_BANK = 1;
   public  static int TYPE_LOGISTICS_BANK = 2;
    /**
     * This is the request code passed to startActivityForResult when AddAbcBankActivity is opened
     * from the title bar image.
     */
    private final int request_add_bank = 1;

    protected int lauchType = 0;
    private boolean fromFinancePage = false;
	ListView listView;
	AddAbcBankAdapter adapter;
	List<ChooseABCBankModel.BankListBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcpayment_bank);
        // initData must run before the fetch because sendHttp reads lauchType for the payType
        // parameter. findView must also come first so that data and adapter exist when sendHttp
        // clears them.
        initData();
        findView();
        sendHttp(lauchType);
    }

    private void initData() {
        Intent intent = getIntent();
        lauchType = intent.getIntExtra("lauchType",TYPE_BANK_LIST_MANAGE);
        // fromFinancePage is only forwarded as an extra to AddAbcBankActivity.
        boolean isLoaded = intent.getBooleanExtra("fromFinancePage", false);
        fromFinancePage = isLoaded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For either request code the list is refreshed only on RESULT_OK, so a cancelled return
        // keeps the current rows.
        switch (requestCode){
            case request_add_bank:
                if(resultCode == RESULT_OK){
                    //进行增加银行卡刷新
                    sendHttp(lauchType);
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    sendHttp(lauchType);
                }
                break;
        }
    }

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		// The title's built-in right item is hidden with View.GONE and an image button is added
		// instead. That is why onClick matches R.id.title_im_right rather than a title bar id.
		intiTitle_one("我的银行卡", this, View.GONE, R.string.app_add_abc_bank);
        com_title_one.setRightImView(R.drawable.icon_bank_add,this);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter reads this same list object, so it is only mutated in place (clear, addAll)
		// and never reassigned.
		data = new ArrayList<ChooseABCBankModel.BankListBean>();
		adapter = new AddAbcBankAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				MyDialog.BankItemDialog(AbcPaymentBankActivity.this,
						"请选择为卡号" + data.get(position).getCard_no() + "解绑银行卡",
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
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/** listView的点击事件 parent 这个类似listView的getadapter view view的布局 position 点击的位置 **/
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                /*选择银行卡，获取完相关内容后进行返回*/
                if(lauchType == TYPE_NOT_LOGISTICS_BANK||lauchType == TYPE_LOGISTICS_BANK){
                    // In modes 1 and 2 the card is returned only when usable_state equals "1". For
                    // example, a card with "0" only shows a toast and the screen stays open.
                    ChooseABCBankModel.BankListBean bankListBean = data.get(position);
                    Log.i("选择银行卡第几项:",""+position);
                    if(bankListBean.getUsable_state().equals("1")){
                        Intent intent = new Intent();
                        intent.putExtra("num", data.get(position).getCard_no());
                        intent.putExtra("name", data.get(position).getBank_name());
                        // The result code is 1, not RESULT_OK, and the card number and bank name
                        // go in the "num" and "name" extras.
                        setResult(1, intent);
                        finish();
                    } else {
                        //当前银行卡不可用
                        ToastTools.showShort(AbcPaymentBankActivity.this,"当前银行卡不可用");
                    }
                }
			}

		});
	}

	@Override
	public void onClick(View v) {
		int ids = v.getId();
		if (ids == com_title_one.getLeftId()) {
			finish();
		} else if (ids == R.id.title_im_right) {
            Intent intent = new Intent(this,AddAbcBankActivity.class);
            intent.putExtra("fromFinancePage",fromFinancePage);
            startActivityForResult(intent,request_add_bank);
		}
	}



	private void sendHttp(int display_type) {
		// Clearing before the request means a failed or non-200 reply leaves the list empty
		// instead of showing old cards.
		if(data!=null){
            data.clear();
            adapter.notifyDataSetChanged();
        }
		RequestParams params = new RequestParams();
		params.put("token", UserBean.token);
        String url = G.address + G.bankCardList;
        // Only mode 2 adds payType "1"; modes 0 and 1 fetch without it.
        if(lauchType == TYPE_LOGISTICS_BANK){
            /**请求参数 1表示 物流类银行卡*/
            params.put("payType","1");
        }
		MyHttp.sendHttp(this, 0, url, params, this);
	}
	
	private void sendBinldHttp(int position) {
		RequestParams params = new RequestParams();
		params.put("token", UserBean.token);
		params.put("card_no", data.get(position).getCard_no());
		params.put("up_flag", "1");
		MyHttp.sendHttp(this, 1, G.address
				+ G.updateBankCard, params, this);
	}

	@Override
	public void onSuccess(int type, String result) {
		Log.i("bank_list:",result);
		if (type == 0) {
			if (JsonUtil.getJsontoString(result, "flag").equals("200")) {
				
				// The "rsObj" object is parsed with Gson, and its bank_list is copied into data.
				// If bank_list is null, the already-cleared list stays empty but is still redrawn.
				String json = JsonUtil.getJsontoString(result, "rsObj");
				Gson gson = new Gson();
				ChooseABCBankModel obj = gson.fromJson(json, ChooseABCBankModel.class);
				List<ChooseABCBankModel.BankListBean> bankListBean = obj.getBank_list();
				if (bankListBean!=null) {
                    data.clear();
                    data.addAll(bankListBean);
				}
				adapter.notifyDataSetChanged();
			}

			// Flags "100" and "400" send the user to LoginActivity here, and the update branch
			// below does the same.
			if (JsonUtil.getJsontoString(result, "flag").equals("100")
					|| JsonUtil.getJsontoString(result, "flag").equals("400")) {
				setIntent(LoginActivity.class);
			}
		}
		if (type == 1) {
			Log.d("网络数据", result);
			if (JsonUtil.getJsontoString(result, "flag").equals("200")) {
				MyTools.toMSG(this, "解绑成功");
				// After a successful update the list is fetched again in the same launch mode, so
				// the change shows in the list.
				sendHttp(lauchType);
			} else if (JsonUtil.getJsontoString(result, "flag").equals("100")
					|| JsonUtil.getJsontoString(result, "flag").equals("400")) {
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
