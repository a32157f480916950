/*
 * Shows the message centre, a list of message categories (Mt entries), and opens
 * MessageContentActivity for the tapped category with its name and code. The list starts from the
 * extras when type is "home", and it is fetched again from MESSAGE_CENTER on every onResume, so it
 * refreshes after returning from a category. The right title text posts MSG_HAVE_READ_ALL and
 * reloads the centre when that succeeds. On code 400 or 100 the fetch asks ToContinue for a new
 * token, and repeatPost, from ToContinue.RepeatPost, runs the fetch again.
 */
package com.sytalix.ec.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.MessageAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.appclient.ToContinue;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.MessageCenter;
import com.sytalix.ec.entity.Mt;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

/**
 * 消息中心
 *
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
        ToContinue.RepeatPost {
    private MessageAdapter m_adapter;
    private ListView message_Listview;
    /**
     * The click handler uses ListView positions as indexes into this list, so it must always be
     * replaced together with m_adapter.setMts.
     */
    private ArrayList<Mt> mts = new ArrayList<Mt>();
    /**
     * This defaults to "home"; onCreate overwrites it from the bundle when there is one, and the
     * value "ProduceDetial" starts a fetch inside onCreate.
     */
    private String type = "home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // When the extras give type "home", the caller's categories are shown at once. Other types
        // start from the empty list until the server replies.
        if (bundle != null) {
            type = bundle.getString("type");
            if (type.equals("home")) {
                mts = bundle.getParcelableArrayList("mts");
            }
        }
        findView();
        if (type.equals("ProduceDetial")) {
            getMessageCenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user comes back from a child
        // screen, so the categories are reloaded every time this screen returns to the front.
        getMessageCenter();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        // The right title text gets the mark-as-read label, and onClick handles its taps by the id
        // R.id.title_text_right.
        intiTitle_one(R.string.app_message_center, this, View.VISIBLE,
                R.string.string_msg_haveRead_flag);
        m_adapter = new MessageAdapter(this);
        m_adapter.setMts(mts);
        m_adapter.setNoMenu(true);
        message_Listview = (ListView) findViewById(R.id.message_Listview);
        message_Listview.setAdapter(m_adapter);
        message_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes mts, which stays in step with the adapter because
                // getMessageCenter always sets both together.
                m_adapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageActivity.this,
                        MessageContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mt_name", mts.get(position).getMt_name());
                bundle.putString("mt_code", mts.get(position).getMt_code());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Each line keeps the earlier result unless its name matches, so the last matching name wins;
     * a name that matches none of them gives 0.
     */
    private int setIcon(String name) {
        int icon = 0;
        icon = name.equals("订单管理") ? R.drawable.user_order : icon;
        icon = name.equals("资金管理") ? R.drawable.user_funds : icon;
        icon = name.equals("系统消息") ? R.drawable.setting_icon : icon;
        icon = name.equals("日程消息") ? R.drawable.my_active : icon;
        icon = name.equals("招聘消息") ? R.drawable.my_active : icon;
        icon = name.equals("培训消息") ? R.drawable.my_active : icon;
        icon = name.equals("理财消息") ? R.drawable.my_active : icon;
        icon = name.equals("考勤消息") ? R.drawable.my_active : icon;
        icon = name.equals("小贷审批消息") ? R.drawable.my_active : icon;
        return icon;
    }

    @Override
    public void onClick(View v) {
        // These ids are the layout ids that TitleLayoutOne.getLeftId and getRightId return.
        switch (v.getId()) {
            case R.id.title_ry_left:
                finish();
                break;
            case R.id.title_text_right:
                TagMsgHaveRead();
                break;
            default:
                break;
        }
    }

    /**
     * On code 200 the dialog shown here is not dismissed; the next getMessageCenter sees it is
     * already showing and cancels it when its own reply arrives.
     */
    private void TagMsgHaveRead() {
        waitDialog.show();
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(this, G.address
                + G.MSG_HAVE_READ_ALL, params,
                new APPResponseHandler() {

                    public void onSuccess(String respanse, String resultDesc,
                                          int resultCode) {
                        Log.i("msg_read_all:", respanse);
                        if (resultCode == 200) {
                            getMessageCenter();
                        } else if (resultCode == 400 || resultCode == 100) {
                            waitDialog.dismiss();
                            Intent intent = new Intent(MessageActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {

                            waitDialog.dismiss();
                            ToastTools.showShort(MessageActivity.this,
                                    resultDesc);
                        }
                    }

                    public void onFailure(String status, String body) {
                        waitDialog.dismiss();
                        ToastTools.showShort(MessageActivity.this, "" + body);
                    }
                });
    }

    /**
     * 获取消息中心
     */
    private void getMessageCenter() {
        // The null and isShowing checks avoid showing the dialog a second time when TagMsgHaveRead
        // has already opened it.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        String url = G.address + G.MESSAGE_CENTER;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(context, url, params,
                new APPResponseHandlerObj<MessageCenter>(MessageCenter.class) {

                    public void onSuccess(MessageCenter respanse,
                                          String resultDesc, int resultCode) {
                        waitDialog.cancel();
                        // Success is judged by resultDesc being "success", not by resultCode; any
                        // other description goes on to the code checks.
                        if (resultDesc.equals("success")) {
                            // The list is replaced rather than added to, and the adapter gets the
                            // new reference, so rows and click positions match.
                            mts = respanse.getMt_list();
                            m_adapter.setMts(mts);
                            m_adapter.notifyDataSetChanged();
                        } else if (resultCode == 400 || resultCode == 100) {
                            // ToContinue is created with code 1, but repeatPost ignores the code
                            // and simply fetches again.
                            ToContinue toContinue = new ToContinue(context, 1);
                            toContinue.getToken();
                        } else {
                            ToastTools.showShort(context, resultDesc);
                        }
                    }

                    // A network failure shows the body text and then closes the screen.
                    public void onFailure(String error, String body) {
                        ToastTools.showShort(context, body);
                        waitDialog.cancel();
                        finish();
                    }
                });
    }

    @Override
    public void repeatPost(int code) {
        getMessageCenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here means a dialog still shown for a pending request does not outlive the
        // Activity window.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
}
