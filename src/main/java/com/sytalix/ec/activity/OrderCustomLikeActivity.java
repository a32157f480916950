/*
 * Shows one order's details and lets the user rate it in up to five radio groups, or shows a
 * rating saved earlier without allowing changes. onCreate calls initView, which reads the "flag"
 * and "orderBean" intent extras, wires the submit checks and builds the reason tags. It then calls
 * getData, which fills the order views and picks a mode: flag 0 leaves the buttons enabled and the
 * submit area shown, while any other flag disables them and loads the saved rating through
 * getAssess. DealAssess turns each chosen button into a score of 0, 5, 8 or 10 for upAssess to
 * post, and getAssess maps scores back to buttons. The check flags in flowLayoutBeans are shared
 * by the tag click handler, the rg5 listener, getAssess and upAssess, and the last tag decides
 * whether set_comment is shown.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.AssessBean;
import com.sytalix.ec.bean.FlowLayoutBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderB2B;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.CircleImageView;
import com.sytalix.ec.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs an OrderB2B in the "orderBean" extra: getSerializableExtra returns null when it is absent,
 * and getData would then throw a NullPointerException on its first orderB2B call.
 */
public class OrderCustomLikeActivity extends BaseActivity {

    private TitleLayoutOne mTitleView;
    TextView tv_goodsname, tv_money, tv_cardno, tv_orderid, tv_psfw;
    CircleImageView iv_goods;
    LinearLayout carNumberLay,ll_zczqd,ll_bottom;
    Button submitBtn;
    ShapeEditText set_comment;
    RadioGroup rg1, rg2, rg3, rg4, rg5;
    FlowLayout flowLayout;
    FrameLayout bottomFram;
    /**
     * The six reason tags in a fixed order. Index i is sent as the number i + 1 in "def", and
     * getAssess maps those numbers back by the same order, so reordering the list changes what
     * saved ratings mean. The last entry is the free-text option.
     */
    private List<FlowLayoutBean> flowLayoutBeans = new ArrayList<>();
    /**
     * 0 means an editable rating form and any other value means read-only. getIntExtra also yields
     * 0 when the extra is missing.
     */
    int flag;
    OrderB2B orderB2B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_custom_like);
        initView();
        getData();
    }

    private void initView() {
        // The extras are read before any view work because getData uses orderB2B and flag right
        // after initView returns.
        flag = getIntent().getIntExtra("flag", 0);
        orderB2B = (OrderB2B) getIntent().getSerializableExtra("orderBean");
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setTitleText("订单评价");
        tv_goodsname = findViewById(R.id.tv_goods_name);
        tv_money = findViewById(R.id.tv_money);
        iv_goods = findViewById(R.id.iv_goods);
        tv_cardno = findViewById(R.id.tv_car_no);
        tv_orderid = findViewById(R.id.order_id_text);
        carNumberLay = findViewById(R.id.car_number_lay);
        rg1 = findViewById(R.id.group_1);
        rg2 = findViewById(R.id.group_2);
        rg3 = findViewById(R.id.group_3);
        rg4 = findViewById(R.id.group_4);
        rg5 = findViewById(R.id.group_5);
        ll_bottom =findViewById(R.id.ll_bottom);
        tv_psfw =findViewById(R.id.tv_psfw);
        bottomFram = findViewById(R.id.bottom_fl);
        submitBtn = findViewById(R.id.btn_submit);
        flowLayout = findViewById(R.id.flowLayout);
        set_comment = findViewById(R.id.set_comment);
        ll_zczqd =findViewById(R.id.ll_zczqd);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups are checked in screen order, and each failed check shows one toast and
                // returns, so the user sees only the first missing rating.
                if (rg1.getCheckedRadioButtonId() == -1) {
                    ToastTools.showShort(OrderCustomLikeActivity.this, "请评价保安及装车秩序");
                    return;
                }
                if (rg2.getCheckedRadioButtonId() == -1) {
                    ToastTools.showShort(OrderCustomLikeActivity.this, "请评价转票服务");
                    return;
                }
                if (rg3.getCheckedRadioButtonId() == -1) {
                    ToastTools.showShort(OrderCustomLikeActivity.this, "请评价装车服务");
                    return;
                }
                // The loading-tidiness group is required only when getInvType() equals "2". The
                // same test in upAssess decides whether "uniformity" is sent, and getData hides
                // that row when the type is "1".
                if (orderB2B.getInvType().equals("2")) {
                    if (rg4.getCheckedRadioButtonId() == -1) {
                        ToastTools.showShort(OrderCustomLikeActivity.this, "请评价装车整齐度");
                        return;
                    }
                }
                // When the state is "0", getData hides ll_bottom. In that case the delivery
                // rating, reason tags and comment are neither checked here nor sent by upAssess.
                if (!"0".equals(orderB2B.getState())) {
                    if (rg5.getCheckedRadioButtonId() == -1) {
                        ToastTools.showShort(OrderCustomLikeActivity.this, "请评价配送服务");
                        return;
                    }
                    // Only the first two delivery options, which score 0 and 5, require at least
                    // one reason tag. Higher scores clear the tags in the rg5 listener.
                    if (rg5.getCheckedRadioButtonId() == R.id.rb_5_1 || rg5.getCheckedRadioButtonId() == R.id.rb_5_2) {
                        boolean isCheck = false;
                        for (int i = 0; i < flowLayoutBeans.size(); i++) {
                            if (flowLayoutBeans.get(i).isCheck()) {
                                isCheck = true;
                            }
                        }
                        if (isCheck == false) {
                            ToastTools.showShort(OrderCustomLikeActivity.this, "请选择原因");
                            return;
                        }
                    }
                    // set_comment is visible only while the last tag is checked, so text is
                    // required only then. Empty text gets its own toast before the length check
                    // runs.
                    if (set_comment.getVisibility() == View.VISIBLE && set_comment.getText().toString().isEmpty()) {
                        ToastTools.showShort(OrderCustomLikeActivity.this, "请填写原因");
                        return;
                    }
                    // Length counts UTF-16 chars. For example, a five-character reason fails the
                    // check below and six characters pass.
                    int length = set_comment.getText().toString().length();
                    if (set_comment.getVisibility() == View.VISIBLE && length < 6) {
                        ToastTools.showShort(OrderCustomLikeActivity.this, "请输入6-150字以内的原因");
                        return;
                    }
                }
                // The button is disabled before the request so a second tap can't post twice.
                // Every non-success path in upAssess turns it back on, and success finishes the
                // activity.
                submitBtn.setEnabled(false);
                upAssess();
            }
        });

        mTitleView.setBack(this);
        mTitleView.setRightViewText("");

        // The tag beans must be in the list before setData, so that FlowLayout builds one item
        // view per bean and view positions line up with list indexes. getAssess and the rg5
        // listener rely on this through flowLayout.getView(i).
        FlowLayoutBean flowLayoutBean = new FlowLayoutBean();
        flowLayoutBean.setTitle("未按照约定时间将货物送达");
        flowLayoutBeans.add(flowLayoutBean);

        FlowLayoutBean flowLayoutBean1 = new FlowLayoutBean();
        flowLayoutBean1.setTitle("运输途耗大");
        flowLayoutBeans.add(flowLayoutBean1);

        FlowLayoutBean flowLayoutBean2 = new FlowLayoutBean();
        flowLayoutBean2.setTitle("货物受潮或破损严重");
        flowLayoutBeans.add(flowLayoutBean2);

        FlowLayoutBean flowLayoutBean3 = new FlowLayoutBean();
        flowLayoutBean3.setTitle("驾驶员服务态度差");
        flowLayoutBeans.add(flowLayoutBean3);

        FlowLayoutBean flowLayoutBean4 = new FlowLayoutBean();
        flowLayoutBean4.setTitle("车辆脏、车况差");
        flowLayoutBeans.add(flowLayoutBean4);

        FlowLayoutBean flowLayoutBean5 = new FlowLayoutBean();
        flowLayoutBean5.setTitle("其它");
        flowLayoutBeans.add(flowLayoutBean5);

        // onBindView casts the item view to ShapeTextView, so the root of item_comment has to be
        // one.
        flowLayout.setData(flowLayoutBeans, R.layout.item_comment, new FlowLayout.CallBack() {
            @Override
            public <T> void onBindView(View itemView, int position, T t, List<View> list) {
                ShapeTextView shapeTextView = (ShapeTextView) itemView;
                FlowLayoutBean flowLayoutBean = (FlowLayoutBean) t;
                shapeTextView.setText(flowLayoutBean.getTitle());
                // Each tap flips the bean's check flag and swaps the text and stroke colors
                // together, so the look always matches the flag that upAssess reads.
                shapeTextView.setOnClickListener(v -> {
                    if (flowLayoutBean.isCheck()) {
                        shapeTextView.setTextColor(Color.parseColor("#999999"));
                        shapeTextView.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#EEEEEE")).intoBackground();
                        flowLayoutBean.setCheck(false);
                    } else {
                        shapeTextView.setTextColor(Color.parseColor("#FF3C3C"));
                        shapeTextView.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FF3C3C")).intoBackground();
                        flowLayoutBean.setCheck(true);
                    }
                    // Only the last tag controls the comment box. Unchecking it clears the text,
                    // so old text is not posted as "contentContent".
                    if (flowLayoutBeans.get(flowLayoutBeans.size() - 1).isCheck()) {
                        set_comment.setVisibility(View.VISIBLE);
                    } else {
                        set_comment.setText("");
                        set_comment.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    private void getData() {
        tv_goodsname.setText(orderB2B.getName());
        // For example, a price of "12.5" and a buynum of "3" show as "¥ 12.5 × 3".
        tv_money.setText(String.format("¥ %s × %s", orderB2B.getPrice(), orderB2B.getBuynum()));
        // TextUtils.isEmpty is true for both null and "", so the car number row is hidden in
        // either case.
        if (TextUtils.isEmpty(orderB2B.getCar_no())) carNumberLay.setVisibility(View.GONE);
        else {
            carNumberLay.setVisibility(View.VISIBLE);
            tv_cardno.setText(orderB2B.getCar_no());
        }
        // The delivery section is hidden when the state is "0". This matches the skip in the
        // submit checks and in upAssess.
        ll_bottom.setVisibility("0".equals(orderB2B.getState())?View.GONE:View.VISIBLE);
        tv_orderid.setText(orderB2B.getOsn());
        // The image URL is the server address followed by the order's relative pic_url. A
        // placeholder shows while it loads.
        Glide.with(context).load(G.address + orderB2B.getPic_url()).placeholder(R.drawable.n_default_img).into(iv_goods);
        // Editable mode shows the submit area. Read-only mode starts the fetch, disables every
        // radio button and hides the submit area.
        if (flag == 0) {
            showView(true);
            bottomFram.setVisibility(View.VISIBLE);
        } else {
            // The programmatic check() calls in getAssess still select buttons after
            // showView(false) has disabled them.
            getAssess();
            showView(false);
            bottomFram.setVisibility(View.GONE);
        }
        // Only the value "1" hides the tidiness row. Any other value leaves it visible, as laid
        // out.
        if (orderB2B.getInvType().equals("1")) {
            ll_zczqd.setVisibility(View.GONE);
        }
        // Listeners are registered here, so bold styling follows only the check changes that
        // happen after this call.
        CheckBold();
    }

    /**
     * Gives each group a listener that bolds the checked button's paint and unbolds its siblings.
     * Every child is cast to RadioButton, so the groups must hold only RadioButtons.
     */
    private void CheckBold() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < rg1.getChildCount(); j++) {
                    if (rg1.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) rg1.getChildAt(j)).getPaint().setFakeBoldText(true);
                    } else {
                        ((RadioButton) rg1.getChildAt(j)).getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < rg2.getChildCount(); j++) {
                    if (rg2.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) rg2.getChildAt(j)).getPaint().setFakeBoldText(true);
                    } else {
                        ((RadioButton) rg2.getChildAt(j)).getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < rg3.getChildCount(); j++) {
                    if (rg3.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) rg3.getChildAt(j)).getPaint().setFakeBoldText(true);
                    } else {
                        ((RadioButton) rg3.getChildAt(j)).getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        rg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < rg4.getChildCount(); j++) {
                    if (rg4.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) rg4.getChildAt(j)).getPaint().setFakeBoldText(true);
                    } else {
                        ((RadioButton) rg4.getChildAt(j)).getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        rg5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < rg5.getChildCount(); j++) {
                    if (rg5.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) rg5.getChildAt(j)).getPaint().setFakeBoldText(true);
                        // The first two delivery buttons, which score 0 and 5, show the reason
                        // tags.
                        if (j == 0 || j == 1){
                            flowLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Any other delivery choice resets every tag to unchecked, with its
                            // flag and colors, and clears and hides the comment. upAssess then
                            // sends an empty "def".
                            for (int i = 0; i < flowLayoutBeans.size(); i++) {
                                ShapeTextView shapeTextView = (ShapeTextView) flowLayout.getView(i);
                                shapeTextView.setTextColor(Color.parseColor("#999999"));
                                shapeTextView.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#EEEEEE")).intoBackground();
                                flowLayoutBeans.get(i).setCheck(false);
                            }
                            set_comment.setText("");
                            set_comment.setVisibility(View.GONE);
                            flowLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ((RadioButton) rg5.getChildAt(j)).getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
    }

    //评价可用与不可用
    private void showView(boolean enabled) {
        // The loop is bounded by rg1's child count, so rg2 to rg5 must each have at least that
        // many children.
        for (int j = 0; j < rg1.getChildCount(); j++) {
            rg1.getChildAt(j).setEnabled(enabled);
            rg2.getChildAt(j).setEnabled(enabled);
            rg3.getChildAt(j).setEnabled(enabled);
            rg4.getChildAt(j).setEnabled(enabled);
            rg5.getChildAt(j).setEnabled(enabled);
        }
    }

    //获取已评价内容
    private void getAssess() {
        // Fetches the saved rating for this order number and fills the disabled form with it.
        String url = G.address + G.b2bCommentDetail;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", orderB2B.getOsn());
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                // Only a msg of exactly "success" counts as a result, whatever the code is.
                if ("success".equals(msg)) {
                        AssessBean assessBean =JsonUtil.getObject(AssessBean.class,response);

                    //默认内容
                    flowLayout.setVisibility(View.GONE);
                    // Tag clicks and the text box are turned off before anything is restored, so
                    // the read-only view can't be edited.
                    flowLayout.setEnable(false);
                    set_comment.setEnabled(false);
                    //评价标签
                    if (assessBean!=null){
                        //原因标签
                        if (!TextUtils.isEmpty(assessBean.getDef())) {
                            flowLayout.setVisibility(View.VISIBLE);
                            // "def" holds 1-based tag numbers separated by commas. For example,
                            // "1,6" checks positions 0 and 5, and position 5 (the last tag) also
                            // shows the comment box. Integer.parseInt throws on a non-numeric
                            // entry.
                            String[] split = assessBean.getDef().split(",");
                            for (String s : split) {
                                int position = Integer.parseInt(s) - 1;
                                if (position == 5) set_comment.setVisibility(View.VISIBLE);
                                flowLayoutBeans.get(position).setCheck(true);
                                ShapeTextView shapeTextView = (ShapeTextView) flowLayout.getView(position);
                                shapeTextView.setTextColor(Color.parseColor("#FF3C3C"));
                                shapeTextView.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FF3C3C")).intoBackground();
                            }
                        }
                        //文本框信息
                        if (!TextUtils.isEmpty(assessBean.getCommentContent())) {
                            // With no saved text, the hint is cleared so the disabled box appears
                            // empty.
                            set_comment.setText(assessBean.getCommentContent());
                        } else set_comment.setHint("");
                    }

                    // Nothing below runs without a parsed bean.
                    if (assessBean == null) return;
                    //保安及装车秩序
                    switch (assessBean.getSecurity()) {
                        case 0:
                            rg1.check(R.id.rb_1_1);
                            break;
                        case 5:
                            rg1.check(R.id.rb_1_2);
                            break;
                        case 8:
                            rg1.check(R.id.rb_1_3);
                            break;
                        case 10:
                            rg1.check(R.id.rb_1_4);
                            break;
                    }
                    //转票
                    switch (assessBean.getTurnTicket()) {
                        case 0:
                            rg2.check(R.id.rb_2_1);
                            break;
                        case 5:
                            rg2.check(R.id.rb_2_2);
                            break;
                        case 8:
                            rg2.check(R.id.rb_2_3);
                            break;
                        case 10:
                            rg2.check(R.id.rb_2_4);
                            break;
                    }
                    //装车
                    switch (assessBean.getLoadingService()) {
                        case 0:
                            rg3.check(R.id.rb_3_1);
                            break;
                        case 5:
                            rg3.check(R.id.rb_3_2);
                            break;
                        case 8:
                            rg3.check(R.id.rb_3_3);
                            break;
                        case 10:
                            rg3.check(R.id.rb_3_4);
                            break;
                    }
                    //整齐度
                    switch (assessBean.getUniformity()) {
                        case 0:
                            rg4.check(R.id.rb_4_1);
                            break;
                        case 5:
                            rg4.check(R.id.rb_4_2);
                            break;
                        case 8:
                            rg4.check(R.id.rb_4_3);
                            break;
                        case 10:
                            rg4.check(R.id.rb_4_4);
                            break;
                    }
                    //配送
                    if (assessBean.getFreightService()==-1){
                        tv_psfw.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }else {
                        switch (assessBean.getFreightService()) {
                            case 0:
                                rg5.check(R.id.rb_5_1);
                                break;
                            case 5:
                                rg5.check(R.id.rb_5_2);
                                break;
                            case 8:
                                rg5.check(R.id.rb_5_3);
                                break;
                            case 10:
                                rg5.check(R.id.rb_5_4);
                                break;
                        }
                    }
                } else if (code == 400 || code == 100) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastTools.showShort(context, msg);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {

                // A transport failure only shows the message. The form stays disabled and empty.
                ToastTools.showShort(context, message);
            }
        });
    }

    //订单评价
    private void upAssess() {
        // Posts the chosen scores for this order. The optional fields follow the same invType and
        // state rules as the submit checks.
        String url = G.address + G.b2bOrderComment;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", orderB2B.getOsn());
        // Each group's checked id goes through DealAssess. The submit checks have already made
        // sure the required groups are not -1.
        params.put("security", DealAssess(rg1.getCheckedRadioButtonId()));
        params.put("turnTicket", DealAssess(rg2.getCheckedRadioButtonId()));
        params.put("loadingService", DealAssess(rg3.getCheckedRadioButtonId()));
        if (orderB2B.getInvType().equals("2"))
            params.put("uniformity", DealAssess(rg4.getCheckedRadioButtonId()));
        if (!"0".equals(orderB2B.getState())) {
            params.put("freightService", DealAssess(rg5.getCheckedRadioButtonId()));
            // Builds "def" from checked tag indexes plus one. For example, tags 0 and 5 give
            // "1,6," and the trailing comma is removed to give "1,6". No checked tags give "".
            StringBuilder def = new StringBuilder();
            for (int i = 0; i < flowLayoutBeans.size(); i++) {
                if (flowLayoutBeans.get(i).isCheck()) {
                    def.append((i + 1));
                    def.append(",");
                }
            }
            if (def.length() > 0) {
                def.deleteCharAt(def.length() - 1);
            }
            params.put("def", def);
            params.put("contentContent", set_comment.getText().toString());
        }
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                // On success the "action.order_quanbu" broadcast goes out before finish(), so
                // registered receivers can react to the new rating.
                if ("success".equals(msg)) {
                    ToastTools.showShort(context, "感谢您的评价");
                    Intent intent1 = new Intent();
                    intent1.setAction("action.order_quanbu");
                    sendBroadcast(intent1);
                    finish();
                } else if (code == 400 || code == 100) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    // The button is turned back on so the user can submit again after logging in.
                    submitBtn.setEnabled(true);
                } else {
                    ToastTools.showShort(context, msg);
                    submitBtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {

                ToastTools.showShort(context, message);
                // A transport failure re-enables the button so the user can retry.
                submitBtn.setEnabled(true);
            }
        });
    }

    //等级转换
    private int DealAssess(int checkId) {
        // Maps the four button positions shared by all groups to the scores 0, 5, 8 and 10. Any
        // other id, including -1 for no choice, falls to the default and also gives 0.
        switch (checkId) {
            case R.id.rb_1_1:
            case R.id.rb_2_1:
            case R.id.rb_3_1:
            case R.id.rb_4_1:
            case R.id.rb_5_1:
                return 0;
            case R.id.rb_1_2:
            case R.id.rb_2_2:
            case R.id.rb_3_2:
            case R.id.rb_4_2:
            case R.id.rb_5_2:
                return 5;
            case R.id.rb_1_3:
            case R.id.rb_2_3:
            case R.id.rb_3_3:
            case R.id.rb_4_3:
            case R.id.rb_5_3:
                return 8;
            case R.id.rb_1_4:
            case R.id.rb_2_4:
            case R.id.rb_3_4:
            case R.id.rb_4_4:
            case R.id.rb_5_4:
                return 10;
            default:
                return 0;
        }
    }
}
