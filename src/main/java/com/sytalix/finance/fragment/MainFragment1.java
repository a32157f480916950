/*
 * Builds the finance home page: a list with a banner header, four product rows and a footer
 * showing classroom titles, all filled from server responses. onCreateView only sends the rate
 * request (code 22). Its response runs initData on the UI thread, which builds the list through
 * findView, adds the rows and then sends the classroom request (code 10), whose response fills the
 * footer. onSuccess dispatches on the request code passed to HttpTool.sendHttp. A background
 * thread steps the banner until isStop is set, which onDestroyView and onDestroy do.
 */
package com.sytalix.finance.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.MainAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.MainBean;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.event.FinanceMainPageEvent;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 **/
public class MainFragment1 extends Fragment implements HttpTool.HttpResult {
    View view;
    private ViewPager viewPager;
    private LinearLayout llDotGroup;
    /**
     * Shared with the banner thread; set true to end its loop, and reset to false in onCreateView
     * so a recreated view can scroll again.
     */
    private boolean isStop = false;
    private long scrollTimeOffset = 5000;
    CircleViewPager circleViewPager;
    TextView back_em;
    LinearLayout ly_right;

    ListView listView;
    MainAdapter adapter;
    View head, foot;
    /**
     * The same list is handed to MainAdapter, so rows added here appear after
     * notifyDataSetChanged.
     */
    List<MainBean> data;
    ImageView im_read;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_main, container, false);
        // Cleared here because onDestroyView of an earlier view may have left it true while the
        // fragment instance is reused.
        isStop = false;
        sendYearIncomeHttp();//获取后台年收益率
        return view;
    }

    private void sendYearIncomeHttp() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("token", BaseActivity.app.getToken());
        formBody.add("type", "2");
        // Request code 22 routes the reply to the rate branch of onSuccess; list setup waits for
        // that reply.
        HttpTool.sendHttp((BaseActivity) getActivity(), 22, G.address + G.getHomeRate, formBody, this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //实例化
    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        ly_right = (LinearLayout) view.findViewById(R.id.ly_right);
        back_em = (TextView) view.findViewById(R.id.back_em);

        // A fresh list and adapter are built each time findView runs, so each call to initData
        // starts from an empty list rather than appending to the old rows.
        data = new ArrayList<>();
        adapter = new MainAdapter(getActivity(), data);

        head = LayoutInflater.from(getActivity()).inflate(R.layout.finance_header_main_item, null);
        // initView assigns viewPager before the banner thread starts, so the thread captures the
        // pager of this header.
        initView(head);
        listView.addHeaderView(head);
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.finance_main_fragment_foot_item, null);
        im_read = (ImageView) foot.findViewById(R.id.im_read);
        // The footer image loads only once ImageUrlBean.url_23 is set; the options name
        // index_4_icon.
        if (ImageUrlBean.url_23 != null) {
            ImageLoader.getInstance().displayImage(ImageUrlBean.url_23, im_read, ImageLoaderTool.setImageOptions(R.mipmap.index_4_icon));
        }
        listView.addFooterView(foot);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The header takes position 0, so positions 1 to 3 are data rows 0 to 2; position
                // 4 (the fourth row) and the footer do nothing.
                if (position == 1) {
                    EventBus.getDefault().post(new FinanceMainPageEvent(1, 1));
                }
                if (position == 2) {
                    EventBus.getDefault().post(new FinanceMainPageEvent(1, -2));
                }
                if (position == 3) {
                    ((BaseActivity) getActivity()).setIntent(ClassRoomActivity.class, null);
                }
            }
        });
        ly_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the login screen for a logged-out user, and the account list otherwise.
                if (!BaseActivity.app.IS_LOGIN()) {
                    ((BaseActivity) getActivity()).setIntent(LoginActivity.class, null);
                } else {
                    ((BaseActivity) getActivity()).setIntent(AccountListActivity.class, null);
                }
            }
        });
        back_em.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Guarded because findView can run more than once; greenrobot EventBus only accepts a
        // subscriber with an @Subscribe method, which onEvent provides.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //设置数据源
    private void initData(String live, String fixed, String loan) {
        // Builds the views before filling data, so the adapter and footer exist when sendHttp's
        // reply arrives.
        findView(view);

        String[] name = new String[]{"活期", "定期", "贷款", "核心企业入驻"};
        String[] sm = new String[]{"随存随取", "基于供应链金融的稳健资产端", "在线申请，最快24小时到账","免费获得金融增值服务"};
        // Rates come from the server in the order live, fixed, loan; the fourth row has no rate,
        // so its entry is an empty string.
        String[] ll = new String[]{live, fixed, loan,""};
        String[] day = new String[]{"预期年化收益率", "预期年化收益率", "预期年化贷款利率","核心企业入驻"};
        int[] im = new int[]{R.mipmap.index_1_icon, R.mipmap.index_2_icon, R.mipmap.index_3_icon,R.mipmap.index_4_icon};
        // The five arrays are index-aligned; entry i of each forms row i, so changing one array
        // means changing all five in step.
        for (int i = 0; i < 4; i++) {
            MainBean bean = new MainBean();
            bean.setName(name[i]);
            bean.setSm(sm[i]);
            bean.setLl(ll[i]);
            bean.setDay(day[i]);
            bean.setIm(im[i]);
            data.add(bean);
        }
        adapter.notifyDataSetChanged();
        sendHttp();//课堂，写入initData建好的foot
    }

    private void startBannerScrollThread() {
        // Captured copies let the loop detect replacement: if findView runs again, viewPager
        // points to a new pager and this thread exits at its next check.
        final ViewPager pager = viewPager;
        final CircleViewPager banner = circleViewPager;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps the banner every scrollTimeOffset ms (5000 = 5 s). The loop ends when
                // isStop is set, the view is replaced or the fragment is detached.
                while (true) {
                    if (isStop || pager != viewPager) {
                        break;
                    }
                    SystemClock.sleep(scrollTimeOffset);
                    final FragmentActivity activity = getActivity();
                    // Checked again after the sleep, since the fragment may have been detached or
                    // stopped during those five seconds.
                    if (activity == null || isStop || pager != viewPager) {
                        break;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            banner.startBannerScrollThread(pager);
                        }
                    });
                }
            }
        }).start();
    }

    private void sendHttp() {
        FormBody.Builder form = new FormBody.Builder();
        form.add("token", BaseActivity.app.getToken());
        form.add("begin", "0");
        // Three rows are requested to match the three footer text views filled in onSuccess.
        form.add("rows", "3");
        form.add("programaId", "1");
        form.add("userType", "21");
        HttpTool.sendHttp((BaseActivity) getActivity(), 10, G.address + G.getList, form, this);
    }

    private void sendImHttp() {
        FormBody.Builder form = new FormBody.Builder();
        form.add("token", BaseActivity.app.getToken());
        HttpTool.sendHttp((BaseActivity) getActivity(), 11, G.address + G.headUrl, form, this);
    }

    @Override
    public void onDestroy() {
        // The banner thread is told to stop here and in onDestroyView.
        isStop = true;
        super.onDestroy();
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        circleViewPager = new CircleViewPager();
        // The banner is set up from ImageUrlBean.banner as it is when this header is built.
        circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.banner);
        startBannerScrollThread();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int requestCode, String res) {
        if (requestCode == 11) {
            // Stores the headUrl value in G.headUrl_str for use elsewhere; this branch does not
            // touch any view.
            String headUrl = GsonTool.getValue(res, "headUrl");
            G.headUrl_str = headUrl;
            LogUtil.d("picAddress:" + G.address_im + "/" + headUrl);
        } else if (requestCode == 22) {
            final String fixed = GsonTool.getValue(res, "fixed");//定期
            final String live = GsonTool.getValue(res, "live");//活期
            final String loan = GsonTool.getValue(res, "loan");//贷款
            // A null activity means the fragment is detached; the reply is then dropped and no
            // rows are built.
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData(live, fixed, loan);
                }
            });
        } else if (requestCode == 10) {//获取课堂列表
            String rows = GsonTool.getValue(res, "rows");
            final List<ClassRoomBean> classRooms = new Gson().fromJson(rows, new TypeToken<List<ClassRoomBean>>() {
            }.getType());
            // An empty or missing rows array leaves the footer text views as they were inflated.
            if (classRooms == null || classRooms.size() <= 0) return;
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The count chooses how many text views are set: with two titles, txt_one
                        // and txt_two change and txt_three keeps its layout text; a list longer
                        // than three matches no branch.
                        if (classRooms.size() == 1) {
                            TextView txt_one = (TextView) foot.findViewById(R.id.txt_one);
                            txt_one.setText("[课堂]" + classRooms.get(0).getTitle());
                        } else if (classRooms.size() == 2) {
                            TextView txt_one = (TextView) foot.findViewById(R.id.txt_one);
                            txt_one.setText("[课堂]" + classRooms.get(0).getTitle());
                            TextView txt_two = (TextView) foot.findViewById(R.id.txt_two);
                            txt_two.setText("[课堂]" + classRooms.get(1).getTitle());
                        } else if (classRooms.size() == 3) {
                            TextView txt_one = (TextView) foot.findViewById(R.id.txt_one);
                            txt_one.setText("[课堂]" + classRooms.get(0).getTitle());
                            TextView txt_two = (TextView) foot.findViewById(R.id.txt_two);
                            txt_two.setText("[课堂]" + classRooms.get(1).getTitle());
                            TextView txt_three = (TextView) foot.findViewById(R.id.txt_three);
                            txt_three.setText("[课堂]" + classRooms.get(2).getTitle());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner thread and unregisters from EventBus along with the view; findView
        // registers again when a new view is built.
        isStop = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinanceMainPageEvent event) {
    }

}
