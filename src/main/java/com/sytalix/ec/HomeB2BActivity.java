/*
 * Builds the B2B home screen: an advert banner, a product grid, shortcut tiles to other screens,
 * and a queue of pop-up dialogs. Every time the screen comes to the front it makes two requests.
 * One fetches an index object that fills the banner and drives the pop-ups. The other fetches the
 * first page of products for the grid. Several things limit the pop-ups: static flags in
 * WholeConstants, day-of-month tags saved through SharepreUtil, and a per-response DialogManage
 * that decides whether the review reminder appears now or later through noDialogShow.
 */
package com.sytalix.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.hs.activity.MyAccountsActivity;
import com.app.hs.constants.WholeConstants;
import com.app.hs.fragment.CustomLikeFragment;
import com.app.hs.fragment.TransRegionalResearchFragment;
import com.app.hs.util.DialogManage;
import com.app.hs.util.FormatDateUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.sytalix.ec.activity.ComplaintActivity;
import com.sytalix.ec.activity.CustomerServiceActivity;
import com.sytalix.ec.activity.OrderActivity;
import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.Advertisement;
import com.sytalix.ec.entity.B2bIndex;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharepreUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.EmptyPageView;
import com.sytalix.ec.view.NetWorkImageHolderView;
import com.sytalix.ec.view.gridview.ScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.axis.utils.StringUtils;
import static app.share.com.utils.StringUtils.getNotNullString;

/**
 * Passes itself to each DialogManage built in getB2bIndex, so that object can call back into
 * noDialogShow.
 */
public class HomeB2BActivity extends BaseActivity implements View.OnClickListener, DialogManage.NoDialogShow {
    private ConvenientBanner mCB;
    private ScrollGridView gv;
    private EmptyPageView empty_page;

    private LinearLayout mMyOrderLay;

    private LinearLayout mMyBillLay;

    private LinearLayout mCollectLay;

    private LinearLayout mRechargeLay1;

    private Button mComplaintBtn;

    /**
     * Banner adverts from the last index response. The banner click listener indexes into this
     * list, so it must match the image list given to mCB.
     */
    private ArrayList<Advertisement> advertList;

    /**
     * The whole list is replaced by getData, and the grid click handler reads the pid at the
     * tapped position from whichever list is current at that moment.
     */
    private ArrayList<Product> products = new ArrayList<Product>();

    private HomeGdAdapter homeGdAdapter;

    /**
     * Last successful index response. showAssessDialog reads its number field, and onSuccess
     * assigns it before any path that can reach showAssessDialog.
     */
    B2bIndex b2bIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the banner, pop-ups and grid refresh on each
        // return. Repeat pop-ups are held back only by the static flags and the per-day tags.
        getB2bIndex();
        getData();
    }

    private void findView() {
        mCB = (ConvenientBanner) findViewById(R.id.cb_banner);
        gv = (ScrollGridView) findViewById(R.id.gv);
        mMyOrderLay = (LinearLayout) findViewById(R.id.my_order_layout);
        empty_page = (EmptyPageView) findViewById(R.id.empty_page);
        mMyBillLay = (LinearLayout) findViewById(R.id.my_bill_layout);
        mCollectLay = (LinearLayout) findViewById(R.id.collect_layout);
        mComplaintBtn = (Button) findViewById(R.id.complaint_btn);
        homeGdAdapter = new HomeGdAdapter(context);
        gv.setAdapter(homeGdAdapter);
        // The position maps straight into products, and the product's pid is passed to the detail
        // screen under the key "pid".
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", products.get(position).getPid());
                setIntent(ProduceDetialActivity.class, bundle);
            }
        });

        mMyOrderLay.setOnClickListener(this);
        mMyBillLay.setOnClickListener(this);
        mCollectLay.setOnClickListener(this);
        mComplaintBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile or button opens its own screen. Any other view id falls to default and does
        // nothing.
        int id = v.getId();
        switch (id) {
            case R.id.my_order_layout:  //消费汇总
                setIntent(OrderActivity.class);
                break;
            case R.id.my_bill_layout: //我的账单
                setIntent(MyAccountsActivity.class);
                break;
            case R.id.collect_layout: //客服热线
                setIntent(CustomerServiceActivity.class);
                break;
            case R.id.complaint_btn:  //客户投诉
                setIntent(ComplaintActivity.class);
                break;
            default:
                break;
        }
    }

    private void getB2bIndex() {
        // The wait dialog is cancelled on both success and failure.
        waitDialog.show();
        String url = G.address + G.b2bIndex;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(url, params, new APPResponseHandlerObj<B2bIndex>(B2bIndex.class) {

            @Override
            public void onSuccess(B2bIndex data, String msg, int flag) {
                waitDialog.cancel();
                // Only the exact message "success" counts as success. Any other message, including
                // a null one, goes to the else branch.
                if ("success".equals(msg)) {
                    b2bIndex = data;
                    // A fresh DialogManage is made for each response. It collects the pop-ups
                    // added below with their type numbers, and haveNoDialog later asks it whether
                    // any were added.
                    DialogManage dialogManage = new DialogManage(HomeB2BActivity.this);
                    //显示商家广告
                    advertList = data.getAdvert_list();
                    //显示后台广告
                    String ad_pic = data.getAd_picurl_eject();
                    //是否弹出设置
                    if ("1".equals(data.getAd_popup_eject()) && !WholeConstants.HAS_OPEN_TRANSREGION) {
                        //调查问卷广告属性设置
                        String rgmid = data.getRgmid();
                        // The regional survey opens only while HAS_OPEN_TRANSREGION is false.
                        // showTransRegionDialog sets that flag to true, so later responses skip
                        // it.
                        String extField5 = data.getAd_extfield5_eject();
                        showTransRegionDialog(rgmid, extField5);
                    }
                    // Stored on MyApplication as a static field, so other screens read the value
                    // from the latest index response.
                    MyApplication.authorityBuyYsk = data.getAuthorityBuyYsk();
                    // isShowAdver is cleared once the advert has been queued, so the pop-up advert
                    // appears once until something sets the flag back to true.
                    if (WholeConstants.isShowAdver) {
                        if (!StringUtils.isEmpty(ad_pic)) {
                            //显示广告数据
                            if (HomeB2BActivity.this != null && !HomeB2BActivity.this.isFinishing()) {
                                int type = 4;
                                dialogManage.addDialog(dialogTools.showAdvertisement(context, "adver", ad_pic,
                                        getNotNullString(data.getAd_title_eject()), data.getAd_jumpurl_eject()), type);
                                WholeConstants.isShowAdver = false;
                            }
                        }

                    }
                    //理财弹窗控制
                    Calendar calendar = Calendar.getInstance();
                    String ad_popup_financing = data.getAd_popup_financing();
                    Log.i("是否弹出理财窗口:", "" + ad_popup_financing);
                    // The tags hold only the day of the month. For example, on the 15th the stored
                    // tag becomes "15", and a second resume that day finds it equal and skips this
                    // block.
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    if (!SharepreUtil.getUserData(HomeB2BActivity.this, "financeAdTag").equals("" + day)) {
                        if (!TextUtils.isEmpty(ad_popup_financing) && ad_popup_financing.equals("1")) {
                            //是否显示理财客户体验广告
                            if (HomeB2BActivity.this != null && !HomeB2BActivity.this.isFinishing()) {
                                String adFinancingPicUrl = data.getAd_picurl_financing();
                                Log.i("理财广告图:", "" + adFinancingPicUrl);
                                String adFinancingJumpUrl = data.getAd_jumpurl_financing();
                                Log.i("理财网页:", "" + adFinancingJumpUrl);
                                int type = 5;
                                dialogManage.addDialog(dialogTools.showAdvertisement(context, "cus-adver", adFinancingPicUrl,
                                        getNotNullString(data.getAd_title_eject()), adFinancingJumpUrl), type);
                                // The tag is written only after the dialog is queued. On a day
                                // when the flag is not "1", later resumes check again.
                                SharepreUtil.setUserData(HomeB2BActivity.this, "financeAdTag", "" + day);
                            }
                        }
                    }

                    //显示公告
                    if (!SharepreUtil.getUserData(HomeB2BActivity.this, "NoticeAdTag").equals("" + day)) {
                        // Each notice in the list is queued as its own dialog.
                        if (HomeB2BActivity.this != null && HomeB2BActivity.this != null && !HomeB2BActivity.this.isFinishing()) {
                            if (data.getMessage_list() != null && data.getMessage_list().size() > 0) {
                                for (int i = 0; i < data.getMessage_list().size(); i++) {
                                    B2bIndex.MessageListBean messageListBean = data.getMessage_list().get(i);
                                    // Notice i gets 3000 + i*1000 and type 99 - i. So the first
                                    // notice gets 3000 and 99, and the second gets 4000 and 98.
                                    dialogManage.addDialog(dialogTools.showMainPageNotice(HomeB2BActivity.this,
                                            messageListBean.getType(), messageListBean.getContent(), messageListBean.getUrl(), 3000 + i * 1000), 99 - i);

                                }
                                // The notice tag is saved only when at least one notice was
                                // queued. An empty list leaves the day open for another try.
                                SharepreUtil.setUserData(HomeB2BActivity.this, "NoticeAdTag", "" + day);
                            }
                        }
                    }

                    //客户满意度测评展示
                    String ad_popup_survey = data.getAd_popup_survey();
                    Log.i("是否显示客户满意度:", "" + ad_popup_survey);
                    // The survey advert shows once, while isShowSurveyAdver is true. If it is not
                    // shown and nothing else was queued, the review reminder opens at once.
                    // Otherwise the reminder waits for noDialogShow.
                    if (WholeConstants.isShowSurveyAdver && !TextUtils.isEmpty(ad_popup_survey) && ad_popup_survey.equals("1")
                            && !HomeB2BActivity.this.isFinishing()) {
                        String adFinancingPicUrl = data.getAd_picurl_survey();
                        Log.i("满意度广告图:", "" + adFinancingPicUrl);
                        String adFinancingJumpUrl = data.getAd_jumpurl_survey();
                        Log.i("满意度网页:", "" + adFinancingJumpUrl);
                        int type = 6;
                        dialogManage.addDialog(dialogTools.showAdvertisement(context, "cus-adver", adFinancingPicUrl,
                                getNotNullString(data.getAd_title_survey()), adFinancingJumpUrl), type);
                        WholeConstants.isShowSurveyAdver = false;
                    } else if (dialogManage.haveNoDialog()) {
                        showAssessDialog();
                    }

                    // The banner is rebuilt only when the response carries an advert list. A null
                    // list leaves the previous pages in place.
                    if (advertList != null) {
                        List<String> networkImages = new ArrayList<String>();
                        for (Advertisement advertisement : advertList) {
                            networkImages.add(advertisement.getPicurl());
                        }
                        // ConvenientBanner turns pages automatically every 4000 ms.
                        mCB.startTurning(4000);
                        // A single advert is neither looped nor given an indicator. Two or more
                        // loop and show the gray and red page marks.
                        if (advertList.size() == 1) {
                            mCB.setCanLoop(false);
                        } else {
                            mCB.setCanLoop(true);
                            mCB.setPageIndicator(new int[]{R.drawable.shape_line_gray, R.drawable.shape_line_red});
                        }
                        mCB.setPages(new CBViewHolderCreator<NetWorkImageHolderView>() {
                            @Override
                            public NetWorkImageHolderView createHolder() {
                                return new NetWorkImageHolderView(true);
                            }
                        }, networkImages).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The modulo folds the reported position into the list's range.
                                // For example, with 3 adverts, position 4 maps to advert 1.
                                Advertisement bean = advertList.get(position % advertList.size());
                                int open_type = bean.getOpen_type();
                                // Types 1 to 3 open the advert URL in WebViewActivity without a
                                // token. Type 4 sends message 2 to the parent MainActivity's
                                // handler. Type 5 opens the product detail screen. Any other type
                                // is ignored.
                                switch (open_type) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title_name", bean.getTitle());
                                        bundle.putString("url", bean.getUrl());
                                        bundle.putBoolean("needToken", false);
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                        break;
                                    case 4:
                                        // The cast requires this activity to be hosted as a child
                                        // of MainActivity, because getParent must return that
                                        // MainActivity.
                                        MainActivity mainActivity = (MainActivity) ((Activity) context).getParent();
                                        mainActivity.handler.sendEmptyMessage(2);
                                        break;
                                    case 5:
                                        Bundle bundle1 = new Bundle();
                                        // For type 5, the advert's url field carries the product
                                        // pid rather than a web address.
                                        bundle1.putString("pid", bean.getUrl());
                                        Intent intent1 = new Intent(context, ProduceDetialActivity.class);
                                        intent1.putExtras(bundle1);
                                        context.startActivity(intent1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    ToastTools.showShort(context, msg);
                    // Both branches open LoginActivity, so any message other than "success" sends
                    // the user to the login screen after the toast.
                    if (flag == 400 || flag == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        setIntent(LoginActivity.class);
                    }

                }
            }


            @Override
            public void onFailure(String statusCode, String responseString) {
                ToastTools.showShort(context, responseString);
                waitDialog.cancel();
                // A failed index request closes the home screen as well as showing the error.
                finish();
            }

        });
    }


    /**
     * Both are set by showAssessDialog. assessString keeps the last positive pending-review count.
     */
    boolean showAssessFlag;
    String assessString = "";

    /**
     * Shows the pending-review reminder at most once per day for each user. It needs b2bIndex to
     * be set already.
     */
    private void showAssessDialog() {
        Calendar calendar = Calendar.getInstance();
        String assess = SharepreUtil.getAssessData(this, UserBean.user_id, "AssessAdTag");
        // For example, number "3" with a stored tag of "14" on the 15th passes this check. An
        // empty number, zero, or a tag of "15" does not.
        if (!TextUtils.isEmpty(b2bIndex.getNumber()) && Integer.parseInt(b2bIndex.getNumber()) > 0 && !assess.equals("" + calendar.get(Calendar.DAY_OF_MONTH))) {
            showAssessFlag = true;
            assessString = b2bIndex.getNumber();
        } else {
            showAssessFlag = false;
        }


        if (showAssessFlag && !this.isFinishing()) {
            // The first %s takes the current date from FormatDateUtil, and the second takes the
            // pending-review count.
            String content = "尊敬的用户您好\n" + "      截止%s，您还有%s条订单尚未评价,为提高公司服务质量，期待您的真诚评价，谢谢";
            CustomLikeFragment.newInstance(String.format(content, FormatDateUtil.getDateYMD2(), assessString),
                    "11111111").show(getFragmentManager(), "transRegionResearch");
            // The tag is keyed by UserBean.user_id, so each user on the device has their own
            // once-per-day limit.
            SharepreUtil.setAssessData(this, UserBean.user_id, "AssessAdTag", "" + calendar.get(Calendar.DAY_OF_MONTH));

        }
    }

    private void showTransRegionDialog(String rgmid, String extField5) {
        // The flag is set right after the fragment is shown, which stops onSuccess from opening it
        // again.
        TransRegionalResearchFragment.newInstance(extField5, rgmid).show(getFragmentManager(), "transRegionResearch");
        WholeConstants.HAS_OPEN_TRANSREGION = true;
    }

    private void getData() {
        // Uses the params field inherited from BaseActivity, not a local object. These puts
        // overwrite its token, page number and keyword on each call.
        params.put("token", UserBean.token);
        params.put("page_num", 1 + "");
        params.put("keyword", "");
        setHttp(0, G.address + G.b2bsaleProductList, params, new MyHttp.HttpResult() {

            @Override
            public void onSuccess(int what, String result) {
                // resultCode is given the response's flag and msg, and the list is read only when
                // it returns true.
                boolean flag = JsonUtil.resultCode(HomeB2BActivity.this,
                        JsonUtil.getJsontoString(result, "flag"), JsonUtil.getJsontoString(result, "msg"));
                if (flag) {
                    String data = JsonUtil.getJsontoJsontoString(result, "rsObj", "product_list");
                    // rsObj.product_list is parsed into a new list that replaces products. The
                    // grid click handler then reads this new list.
                    products = JsonUtil.getObjectList(Product.class, data);
                    // A null or empty result hides the grid and shows the empty page instead.
                    if (products == null || products.size() == 0) {
                        empty_page.setVisibility(View.VISIBLE);
                        gv.setVisibility(View.GONE);
                    } else {
                        empty_page.setVisibility(View.GONE);
                        gv.setVisibility(View.VISIBLE);
                        // findView always creates the adapter first, so the usual path updates it
                        // in place and refreshes the grid.
                        if (homeGdAdapter == null) {
                            homeGdAdapter = new HomeGdAdapter(HomeB2BActivity.this, products);
                            gv.setAdapter(homeGdAdapter);
                        } else {
                            homeGdAdapter.setProducts(products);
                            homeGdAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int what, String msg) {

            }
        });
    }

    @Override
    public void noDialogShow() {
        // The callback does nothing once the activity is finishing, so no fragment is shown on a
        // closing screen.
        if (this.isFinishing()) {
            return;
        }
        showAssessDialog();
    }
}
