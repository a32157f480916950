/*
 * Builds the home screen in two stages driven by server replies. onCreateView only inflates the
 * layout and requests the rate figures (code 22). When they arrive, initData is posted to the UI
 * thread; it creates the list with a banner header and a footer, fills four product rows with the
 * three rates, and then requests the classroom list (code 10), whose titles go into the footer.
 * onSuccess dispatches on the request code given to HttpTool.sendHttp, and the banner thread
 * started from the header runs until onDestroy sets isStop.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.MainAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.MainBean;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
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

public class MainFragment extends Fragment implements HttpTool.HttpResult {

    ListView listView;
    MainAdapter adapter;
    List<MainBean> data;
    View view, head, foot;
    ImageView im_read;
    private ViewPager viewPager;
    LinearLayout ly_right;
    TextView back_em;
    CircleViewPager circleViewPager;
    private LinearLayout llDotGroup;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.finance_fragment_main, container, false);

        sendYearIncomeHttp();

        return view;
    }

    /**
     * Sends the token with type 0. Code 22 routes the reply to the rate branch of onSuccess, which
     * is what eventually builds the views.
     */
    private void sendYearIncomeHttp() {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("token", BaseActivity.app.getToken());
        fb.add("type", "0");
        HttpTool.sendHttp((BaseActivity) getActivity(), 22, G.address + G.getHomeRate, fb, this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * listView, adapter, foot and the header banner are all created here, and in this class it is
     * called only from initData. None of them exist until the rate reply arrives. The adapter
     * wraps the same data list that initData then fills.
     */
    private void findView(View v) {

        listView = (ListView) v.findViewById(R.id.listView);
        ly_right = (LinearLayout) v.findViewById(R.id.ly_right);
        back_em = (TextView) v.findViewById(R.id.back_em);
        data = new ArrayList<MainBean>();

        adapter = new MainAdapter(getActivity(), data);

        // Inflating with a null parent lets the header and footer be added to the ListView
        // afterwards; initView on the header starts the banner and its scroll thread.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.finance_header_main_item, null);
        initView(head);
        listView.addHeaderView(head);
        foot = LayoutInflater.from(getActivity()).inflate(R.layout.finance_main_fragment_foot_item, null);
        im_read = (ImageView) foot.findViewById(R.id.im_read);
        // When url_23 is null, the footer image keeps what the layout gives it. Otherwise it is
        // loaded with index_4_icon as the placeholder option.
        if (ImageUrlBean.url_23 != null) {
            ImageLoader.getInstance().displayImage(ImageUrlBean.url_23, im_read, ImageLoaderTool.setImageOptions(R.mipmap.index_4_icon));
        }
        listView.addFooterView(foot);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions count the header as 0, so data rows start at 1. Position 1 is 活期 and
                // calls setPage(2, false), 2 is 定期 with setPage(2, true), 3 is 贷款 with setPage(3,
                // false), and 4, the fourth row built in initData, opens ClassRoomActivity. The
                // header and footer do nothing, and the casts require the host to be a
                // MainActivity.
                if (position == 1) {// 活期
                    ((MainActivity) getActivity()).setPage(position + 1, false);
                }
                if (position == 2) {// 定期
                    ((MainActivity) getActivity()).setPage(position, true);
                }
                if (position == 3) {// 贷款
                    ((MainActivity) getActivity()).setPage(position, false);
                }
                if (position == 4) {// 课堂
                    ((BaseActivity) getActivity()).setIntent(ClassRoomActivity.class, null);
                }

            }
        });

        ly_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity instead of the account list.
                if (!BaseActivity.app.IS_LOGIN()) {
                    ((BaseActivity) getActivity()).setIntent(LoginActivity.class, null);
                } else {
                    ((BaseActivity) getActivity()).setIntent(AccountListActivity.class, null);
                }
            }
        });

        back_em.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target is named by string, so startActivity throws ActivityNotFoundException
                // if com.sytalix.ec.MainActivity is not declared. This activity is finished right
                // after the launch.
                intent.setClassName(getActivity(), "com.sytalix.ec.MainActivity");
                startActivity(intent);
                getActivity().finish();
            }
        });

    }

    /**
     * Runs on the UI thread from the code 22 branch. The five arrays are read by the same index,
     * so each must keep four entries in the same product order. For example, live becomes the Ll
     * value of row 0 (活期), fixed that of row 1 and loan that of row 2.
     */
    private void initData(String live, String fixed, String loan) {
        findView(view);
        String[] name = new String[]{"活期", "定期", "贷款", "核心企业入驻"};
        String[] sm = new String[]{"随存随取", "基于供应链金融的稳健资产端", "在线申请，最快24小时到账", "免费获得金融增值服务"};
        String[] ll = new String[]{live, fixed, loan, ""};
        String[] day = new String[]{"预期年化收益率", "预期年化收益率", "预期年化贷款利率", "核心企业入驻"};
        int[] im = new int[]{R.mipmap.index_1_icon, R.mipmap.index_2_icon, R.mipmap.index_3_icon, R.mipmap.index_4_icon};
        for (int i = 0; i < 4; i++) {
            MainBean m = new MainBean();
            m.setName(name[i]);
            m.setSm(sm[i]);
            m.setLl(ll[i]);
            m.setDay(day[i]);
            m.setIm(im[i]);
            data.add(m);
        }
        adapter.notifyDataSetChanged();
        sendHttp();//课堂，写入initData建好的foot
    }

    private void startBannerScrollThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Same loop as the loan banner but with a 5000 ms interval. The stop flag is
                    // checked before each sleep, a detached fragment ends the thread, and each
                    // tick posts the page turn to the UI thread.
                    if (isStop) {
                        break;
                    }
                    // 下轮播图自行切换
                    SystemClock.sleep(scrollTimeOffset);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleViewPager.startBannerScrollThread(viewPager);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks for the first three classroom items (begin 0, rows 3); code 10 routes the reply to the
     * footer branch of onSuccess.
     */
    private void sendHttp() {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("token", BaseActivity.app.getToken());
        fb.add("begin", "0");
        fb.add("rows", "3");
        fb.add("programaId", "1");
        fb.add("userType", "21");

        HttpTool.sendHttp((BaseActivity) getActivity(), 10, G.address + G.getList, fb, this);
    }

    /**
     * Sends only the token; the code 11 reply stores headUrl into the shared G.headUrl_str.
     */
    private void sendImHttp() {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("token", BaseActivity.app.getToken());
        HttpTool.sendHttp((BaseActivity) getActivity(), 11, G.address + G.headUrl, fb, this);
    }

    private boolean isStop = false;
    private long scrollTimeOffset = 5000;

    @Override
    public void onDestroy() {
        isStop = true;
        super.onDestroy();
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        circleViewPager = new CircleViewPager();
        // The cast requires the host activity to be a BaseActivity; the banner images come from
        // ImageUrlBean.banner.
        circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.banner);
        startBannerScrollThread();
    }

    @Override
    public void onSuccess(int code, String t) {
        // Code 11 only writes the static G field and touches no views, so this branch uses no
        // runOnUiThread.
        if (code == 11) {
            // im头像地址
            G.headUrl_str = GsonTool.getValue(t, "headUrl");
            LogUtil.d("picAddress:" + G.address_im + "/" + G.headUrl_str);
        } else if (code == 22) {
            // Each rate is read from the reply by key. If getActivity() is null the method
            // returns, so a reply after detachment builds nothing.
            final String fixed = GsonTool.getValue(t, "fixed");
            final String live = GsonTool.getValue(t, "live");
            final String loan = GsonTool.getValue(t, "loan");
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData(live, fixed, loan);
                }
            });
        } else if (code == 10) {
            Gson gson = new Gson();
            // Gson parses the rows field into ClassRoomBean objects. A null or empty result, or a
            // detached fragment, skips the footer update.
            final List<ClassRoomBean> classRooms = gson.fromJson(GsonTool.getValue(t, "rows"), new TypeToken<List<ClassRoomBean>>() {
            }.getType());
            Activity activity = getActivity();
            if (classRooms != null && classRooms.size() > 0 && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One to three titles fill that many footer lines in order, each prefixed
                        // with [课堂]. For example, two rows set txt_one and txt_two and leave
                        // txt_three as laid out. foot is set by findView before sendHttp is
                        // called, so it is non-null here.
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
                    }
                });
            }
        }
    }

    @Override
    public void onFailure() {

    }


}
