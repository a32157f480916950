/*
 * Full-screen order filter dialog that collects a plate-number text, a type choice and a date
 * range, then hands all four values to a CallBack when confirm is tapped. Views are looked up and
 * click handlers wired in init, which the constructor calls, so the layout exists before onCreate
 * resizes the window. Every click goes through one onClick switch, which updates the shared fields
 * select, num, startTime and endTime and restyles the matching option row. The date range comes
 * from the one-, three- or seven-day shortcuts or from a ReportDatePickerPopupWindow opened by
 * chooseTime, and reset returns every field and style to its defaults.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.TimeUtils;
import com.sytalix.ec.view.date.ReportDatePickerPopupWindow;

import java.util.Calendar;

//全局订单筛选弹框
public class ChooseOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to read the drawables and colors for the selection styling, and passed to the date
     * picker popup as its context.
     */
    private Context mContext;
    /**
     * Receives the filter on confirm; it is called without a null check, so callers must pass a
     * non-null instance.
     */
    private CallBack mCallBack;
    private TextView btnConfirm;

    private TextView btnReset;
    /**
     * Plate number input; its text is read only when confirm is tapped, not while the user types.
     */
    EditText editPlater;
    /**
     * Shows the chosen range as start-end; it is both a display and a tap target that opens the
     * date picker.
     */
    EditText editDate;
    View emptyView; //id=date_picker_emptyview 时间选择框的空view
    private String num = ""; //搜索的车牌号
    private String startTime = ""; //开始时间
    private String endTime = ""; //结束时间
    //全部 选择中
    private TextView tvTypeAll;
    private TextView tvTypeJiaoChe;
    private TextView tvTypeZiTi;
    //时间 选择中
    private TextView tvDateOneDay;
    private TextView tvDateSevenDay;
    private TextView tvDateThreeDay;
    View lineView; //id=line_view
    ConstraintLayout dateCll; //id=date_cll
    /**
     * The type option containers are only restyled; just their TextViews have click listeners, so
     * a tap must land on the label.
     */
    ConstraintLayout cllAllType;
    ConstraintLayout cllJiaoChe;
    ConstraintLayout cllZiTi;
    private ImageView ivAllType;
    private ImageView ivJiaoChe;
    private ImageView ivZiTi;
    /**
     * The date option containers are styled the same way as the type ones and are not click
     * targets either.
     */
    ConstraintLayout cllOneDay;
    ConstraintLayout cllThreeDay;
    ConstraintLayout cllSevenDay;
    LinearLayout backll;
    private ImageView ivOneDay;
    private ImageView ivThreeDay;
    private ImageView ivSevenDay;

    int select = 0;//0 全部  1 交车 2 自提

    /**
     * Builds the content view at once through init, so views can be styled or reset before the
     * dialog is shown; the theme goes to Dialog unchanged.
     */
    public ChooseOrderDialog(Context context, int theme, CallBack callBack) {
        super(context, theme);
        this.mContext = context;
        this.mCallBack = callBack;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the top and stretches it to the full width and height of the default
        // display, in pixels.
        getWindow().setGravity(Gravity.TOP);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();  //获取对话框当前的参数值
        lp.width = display.getWidth();    //设置宽度
        lp.height = display.getHeight();   //设置高度
        getWindow().setAttributes(lp);
    }

    /**
     * Looks up each view of order_choose_layout and registers this dialog as the click listener
     * for the two buttons, the date row and field, the two dismiss areas and the six option
     * labels; these ids must match the cases in onClick.
     */
    private void init() {
        setContentView(R.layout.order_choose_layout);
        btnReset = (TextView) findViewById(R.id.btn_reset);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        editPlater = (EditText) findViewById(R.id.edit_plater);
        editDate = (EditText) findViewById(R.id.edit_date);
        emptyView = findViewById(R.id.date_picker_emptyview);
        //车辆类型选择的控件
        tvTypeAll = (TextView) findViewById(R.id.tv_type_all);
        tvTypeJiaoChe = (TextView) findViewById(R.id.tv_type_jiaoche);
        tvTypeZiTi = (TextView) findViewById(R.id.tv_type_ziti);
        //时间日期选择的控件
        tvDateOneDay = (TextView) findViewById(R.id.tv_date_one_day);
        tvDateThreeDay = (TextView) findViewById(R.id.tv_date_three_day);
        tvDateSevenDay = (TextView) findViewById(R.id.tv_date_seven_day);

        lineView = findViewById(R.id.line_view);
        dateCll = (ConstraintLayout) findViewById(R.id.date_cll);
        cllAllType = (ConstraintLayout) findViewById(R.id.cll_type_all);
        cllJiaoChe = (ConstraintLayout) findViewById(R.id.cll_type_jiaoche);
        cllZiTi = (ConstraintLayout) findViewById(R.id.cll_type_ziti);
        ivAllType = (ImageView) findViewById(R.id.iv_type_all);
        ivJiaoChe = (ImageView) findViewById(R.id.iv_type_jiaoche);
        ivZiTi = (ImageView) findViewById(R.id.iv_type_ziti);
        cllAllType = (ConstraintLayout) findViewById(R.id.cll_type_all);
        cllJiaoChe = (ConstraintLayout) findViewById(R.id.cll_type_jiaoche);
        cllZiTi = (ConstraintLayout) findViewById(R.id.cll_type_ziti);
        ivOneDay = (ImageView) findViewById(R.id.iv_date_one_day);
        ivThreeDay = (ImageView) findViewById(R.id.iv_date_three_day);
        ivSevenDay = (ImageView) findViewById(R.id.iv_date_seven_day);

        cllOneDay = (ConstraintLayout) findViewById(R.id.cll_date_one_day);
        cllThreeDay = (ConstraintLayout) findViewById(R.id.cll_date_three_day);
        cllSevenDay = (ConstraintLayout) findViewById(R.id.cll_date_seven_day);

        backll = (LinearLayout) findViewById(R.id.back_ll);


        btnReset.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        //时间选择一列
        dateCll.setOnClickListener(this);
        editDate.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        lineView.setOnClickListener(this);
        //车辆类型
        tvTypeAll.setOnClickListener(this);
        tvTypeJiaoChe.setOnClickListener(this);
        tvTypeZiTi.setOnClickListener(this);
        //时间日期
        tvDateOneDay.setOnClickListener(this);
        tvDateThreeDay.setOnClickListener(this);
        tvDateSevenDay.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id; ids without a case reach default and do nothing.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The plate text is captured only at confirm time, so an empty field yields an
                // empty num.
                num = editPlater.getText().toString();

                /**
                 * 回调给调用方
                 * select=车辆类型(0=全部，1=交车，2=自提)
                 * num=查询的车牌号
                 * startTime=搜索的开始日期
                 * endTime=搜索的结束时间
                 */
                mCallBack.commit(select, num, startTime, endTime);
                dismiss();
                break;
            case R.id.btn_reset:
                reset();
                break;
            // The empty area and the line view close the dialog without calling the callback, so
            // unconfirmed choices stay in the fields and views for the next show.
            case R.id.date_picker_emptyview:
                dismiss();
                break;
            case R.id.line_view:
                dismiss();
                break;
            // The date field and its surrounding row both open the same picker.
            case R.id.edit_date:
                chooseTime(this.mContext);
                break;
            case R.id.date_cll:
                chooseTime(this.mContext);
                break;
            // Each type case sets select and then restyles all three options: the chosen one gets
            // the shape_rectangle_4_fbea background, red text and a visible check icon, while the
            // other two get grey backgrounds, normal text color and hidden icons.
            case R.id.tv_type_all:
                select = 0;
                cllAllType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cllJiaoChe.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllZiTi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                tvTypeAll.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                tvTypeJiaoChe.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvTypeZiTi.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                ivAllType.setVisibility(View.VISIBLE);
                ivJiaoChe.setVisibility(View.GONE);
                ivZiTi.setVisibility(View.GONE);
                break;
            case R.id.tv_type_jiaoche:
                select = 1;
                cllJiaoChe.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cllAllType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllZiTi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                tvTypeAll.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvTypeJiaoChe.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                tvTypeZiTi.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                ivAllType.setVisibility(View.GONE);
                ivJiaoChe.setVisibility(View.VISIBLE);
                ivZiTi.setVisibility(View.GONE);
                break;
            case R.id.tv_type_ziti:
                select = 2;
                cllZiTi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cllJiaoChe.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllAllType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                tvTypeAll.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvTypeJiaoChe.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvTypeZiTi.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                ivAllType.setVisibility(View.GONE);
                ivJiaoChe.setVisibility(View.GONE);
                ivZiTi.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_date_one_day:
                /*开始时间=当前时间-1天*/
                endTime = TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF);
                startTime = TimeUtils.getmoutianMD3(endTime, -1);
                // The field shows start and end joined by one hyphen; this text is for display
                // only and is never read back.
                editDate.setText(startTime + "-" + endTime);

                // The date shortcuts use the same highlight pattern as the type options; a range
                // picked later through chooseTime leaves this highlight as it is.
                cllOneDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cllThreeDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllSevenDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                tvDateOneDay.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                tvDateThreeDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvDateSevenDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                ivOneDay.setVisibility(View.VISIBLE);
                ivThreeDay.setVisibility(View.GONE);
                ivSevenDay.setVisibility(View.GONE);
                break;
            case R.id.tv_date_three_day:
                /*开始时间=当前时间-3天*/
                endTime = TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF);
                // Same steps as the one-day case with an offset of -3.
                startTime = TimeUtils.getmoutianMD3(endTime, -3);
                editDate.setText(startTime + "-" + endTime);
                cllOneDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllThreeDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cllSevenDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                tvDateOneDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvDateThreeDay.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                tvDateSevenDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));

                ivOneDay.setVisibility(View.GONE);
                ivThreeDay.setVisibility(View.VISIBLE);
                ivSevenDay.setVisibility(View.GONE);
                break;
            case R.id.tv_date_seven_day:
                /*开始时间=当前时间-7天*/
                endTime = TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF);
                // Same steps with an offset of -7.
                startTime = TimeUtils.getmoutianMD3(endTime, -7);
                editDate.setText(startTime + "-" + endTime);
                cllOneDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllThreeDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cllSevenDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                tvDateOneDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvDateThreeDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
                tvDateSevenDay.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
                ivOneDay.setVisibility(View.GONE);
                ivThreeDay.setVisibility(View.GONE);
                ivSevenDay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /*重置*/
    public void reset() {
        // Backgrounds, checkmarks and text colors are restored to the default selection here.
        cllAllType.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
        cllJiaoChe.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
        cllZiTi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
        ivAllType.setVisibility(View.VISIBLE);
        ivJiaoChe.setVisibility(View.GONE);
        ivZiTi.setVisibility(View.GONE);
        tvTypeAll.setTextColor(mContext.getResources().getColor(R.color.chonghuo_red_color));
        tvTypeJiaoChe.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
        tvTypeZiTi.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
        // select goes back to 0, so a confirm right after reset reports all types.
        select = 0;

        // After reset no date shortcut is highlighted, unlike the type group, which always shows
        // All as selected.
        cllOneDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
        cllThreeDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
        cllSevenDay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
        ivOneDay.setVisibility(View.GONE);
        ivThreeDay.setVisibility(View.GONE);
        ivSevenDay.setVisibility(View.GONE);
        tvDateOneDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
        tvDateThreeDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));
        tvDateSevenDay.setTextColor(mContext.getResources().getColor(R.color.app_text_color));

        endTime = TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF);
        startTime = TimeUtils.getmoutianMD3(endTime, -1);

        editDate.setText("");

        // Both dates end up empty, so a confirm sends empty strings and chooseTime falls back to
        // the first day of the current month as its start.
        startTime = "";
        endTime = "";

        // Clears the plate field as well as num, because confirm rereads num from the field.
        editPlater.setText("");
        num = "";
    }

    /**
     * Implemented by the screen that opens the dialog; value carries the select code, and num,
     * startTime and endTime arrive as empty strings when nothing was entered or chosen.
     */
    public interface CallBack {
        void commit(int value, String num, String startTime, String endTime);
    }


    /**
     * 选择时间
     */
    public void chooseTime(Context activity) {
        // Both calendars start at the current moment; the start then moves to the saved startTime
        // or to the first day of this month, while the end stays at now unless an endTime was
        // saved.
        Calendar cStart = Calendar.getInstance();
        Calendar cEnd = Calendar.getInstance();
        //加载初始化时间
        if (!TextUtils.isEmpty(startTime)) {
            // startTime is parsed with NO_HOUR_SDF, so any value stored into it must use that
            // format.
            cStart.setTime(TimeUtils.string2Date(startTime, TimeUtils.NO_HOUR_SDF));
        } else {
            String firstDay = TimeUtils.getFirstDayFromThisMouth(TimeUtils.NO_HOUR_SDF);

            cStart.setTime(TimeUtils.string2Date(firstDay, TimeUtils.NO_HOUR_SDF));
        }
        if (!TextUtils.isEmpty(endTime)) {
            cEnd.setTime(TimeUtils.string2Date(endTime, TimeUtils.NO_HOUR_SDF));

        }
        ReportDatePickerPopupWindow datePickerPopWin;
        // A new popup is created on every call and shown at the bottom center of this dialog's
        // window.
        datePickerPopWin = new ReportDatePickerPopupWindow(activity, true, false);
        datePickerPopWin.setDefaultTime(cStart, cEnd).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0)
                .setDatePickerListener(new ReportDatePickerPopupWindow.OnDatePickerListener() {
            @Override
            public void onSelect(String startDateTime, String endDateTime, boolean checkResult) {
                try {
                    // Picker strings are converted to yyyy-MM-dd before being stored, and
                    // checkResult is not consulted. If a conversion throws, the exception is only
                    // printed: startTime may already be updated while endTime and the field keep
                    // their old values.
                    startTime = TimeUtils.stringToDate(startDateTime, "yyyy-MM-dd", "yyyy-MM-dd");
                    endTime = TimeUtils.stringToDate(endDateTime, "yyyy-MM-dd", "yyyy-MM-dd");

                    editDate.setText(startTime + "-" + endTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Closing the popup without a choice changes nothing.
            @Override
            public void onDismiss() {

            }
        });

    }


}
