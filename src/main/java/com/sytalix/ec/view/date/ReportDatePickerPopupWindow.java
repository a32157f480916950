/*
 * Builds a full-screen popup of date wheels for reports, in range mode (start and end wheels with
 * a label between them) or single mode (start wheels only, whose day wheel leads with a
 * whole-month entry). Each ReportDateWheelTime reports its selected year-month entry and day
 * through a listener, which copies them into the start and end fields. The submit button turns
 * those fields into time strings, checks them against today and against each other, dismisses the
 * popup and passes the result to OnDatePickerListener. The year and day wheels get their entries
 * only from setDefaultTime, so it has to run before the popup is shown.
 */
package com.sytalix.ec.view.date;

import android.content.Context;
import android.view.View;

import app.share.com.event.OnClickEvent;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.GrayToast;
import com.sytalix.ec.utils.TimeUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 报表专用日期选择PopupWindow
 */

public class ReportDatePickerPopupWindow {


    private Context mContext;
    private ReportCustomPopupWindow reportCustomPopupWindow;
    private ReportDateWheelTime startDateWheelTime;
    private ReportDateWheelTime endDateWheelTime;
    /**
     * True selects range mode; false hides the end wheels and the label, and leaves
     * endDateWheelTime null.
     */
    boolean show = false;
    /**
     * Gates only the two checks against today in the submit handler; the start-before-end check
     * ignores it.
     */
    boolean flag = true; // 是否允许日期选择不能大于当前日期
    private String centerLabel = "至";
    private OnDatePickerListener onDatePickerListener;

    /**
     * Last values reported by the wheel listeners, set only in initEvent: each Year field holds a
     * whole year-month entry such as 'Y-3', and each Day field holds a day number or, in single
     * mode, the whole-month entry.
     */
    private String startSelectYear;
    private String startSelectMouth;
    private String startSelectDay;
    private String endSelectYear;
    private String endSelectMouth;
    private String endSelectDay;
    private final View datePickerEmptyview;

    public ReportDatePickerPopupWindow(Context context, boolean show, boolean flag) {
        mContext = context;
        this.show = show;
        this.flag = flag;


        // The popup is sized to the full display width and height, and taps on datePickerEmptyview
        // close it.
        reportCustomPopupWindow = new ReportCustomPopupWindow.Builder(context)
                .setContentView(R.layout.report_date_pick_dialog_view)
                .setwidth(context.getResources().getDisplayMetrics().widthPixels)
                .setheight(context.getResources().getDisplayMetrics().heightPixels)
                .build();

        WheelView wheel_start_year = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_start_year);
        WheelView wheel_start_day = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_start_day);
        WheelView wheel_end_year = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_end_year);
        WheelView wheel_end_day = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_end_day);
        WheelView wheel_label = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_label);
        datePickerEmptyview = reportCustomPopupWindow.getItemView(R.id.date_picker_emptyview);

        wheel_start_year.setNormalItemTextColorRes(R.color.gray_999);
        wheel_start_day.setNormalItemTextColorRes(R.color.gray_999);
        wheel_end_year.setNormalItemTextColorRes(R.color.gray_999);
        wheel_end_day.setNormalItemTextColorRes(R.color.gray_999);


        // Both helpers get the show flag, which decides whether the day list starts with the
        // whole-month entry.
        startDateWheelTime = new ReportDateWheelTime(mContext, wheel_start_year, wheel_start_day,show);
        if (show) {
            endDateWheelTime = new ReportDateWheelTime(mContext, wheel_end_year, wheel_end_day,show);
            ArrayList<String> data = new ArrayList<>();
            // The label wheel carries one fixed entry, the to_text string placed between the two
            // dates.
            data.add(context.getString(R.string.to_text));
            wheel_label.setData(data);
        } else {
            wheel_end_year.setVisibility(View.GONE);
            wheel_end_day.setVisibility(View.GONE);
            wheel_label.setVisibility(View.GONE);
        }

        // Runs last because initEvent dereferences startDateWheelTime and, in range mode,
        // endDateWheelTime.
        initEvent();
    }

    /**
     * 设置默认时间
     * 参数为空时初始化为系统时间
     *
     * @param startCalendar
     * @param endCalendar
     */
    public ReportDatePickerPopupWindow setDefaultTime(Calendar startCalendar, Calendar endCalendar) {
        // A null calendar falls back to now. With month 3 and day 5, the start wheels select the
        // 'Y-3' entry and day index 4 in range mode, or index 5 in single mode, one past the
        // whole-month entry.
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH) + 1; // (0-11) 实际要+1
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDateWheelTime.setPicker(startYear, startMonth, startDay,show);

        // The end calendar is read only in range mode; in single mode it is ignored even when
        // given.
        if (show) {

            if (endCalendar == null) {
                endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(System.currentTimeMillis());
            }
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH) + 1; // (0-11) 实际要+1
            int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            endDateWheelTime.setPicker(endYear, endMonth, endDay,show);

        }

        return this;
    }

    private void initEvent() {

        // Closes the popup without calling onSelect.
        datePickerEmptyview.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                reportCustomPopupWindow.dismiss();
            }
        });

        startDateWheelTime.setOnItemSelectListener(new ReportDateWheelTime.OnItemSelectListener() {

            @Override
            public void onSelect(String year, String month, String day) {

                startSelectYear = year;
                startSelectMouth = month;
                startSelectDay = day;

            }
        });

        if (show) {
            endDateWheelTime.setOnItemSelectListener(new ReportDateWheelTime.OnItemSelectListener() {

                @Override
                public void onSelect(String year, String month, String day) {

                    endSelectYear = year;
                    endSelectMouth = month;
                    endSelectDay = day;

                }
            });

        }

        // Forwards the wrapped window's dismissal to onDismiss whenever a listener is set.
        reportCustomPopupWindow.getmPopupWindow().setOnDismissListener(() -> {
            if (onDatePickerListener != null) {
                onDatePickerListener.onDismiss();
            }
        });

        reportCustomPopupWindow.setOnClickListener(R.id.submit, v -> {
            // Each side's time string is built from its year-month entry and its day text, and is
            // compared below using the day-level NO_HOUR_SDF format.
            final String strartSelectedTime = TimeUtils.getStringToTime(startSelectYear, startSelectDay);
            final String endSelectedTime = TimeUtils.getStringToTime(endSelectYear, endSelectDay);
            // With flag set, a negative interval from the current time to the start date shows the
            // today-limit toast and returns, which keeps the popup open.
            if (TimeUtils.getIntervalTime(TimeUtils.getCurTimeString(), strartSelectedTime, TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF) < 0 && flag) {
                GrayToast.showShort(mContext.getResources().getString(R.string.most_option_today));
                return;
            }

            // The same check, applied to the end date.
            if (TimeUtils.getIntervalTime(TimeUtils.getCurTimeString(), endSelectedTime, TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF) < 0 && flag) {
                GrayToast.showShort(mContext.getResources().getString(R.string.most_option_today));
                return;
            }
            // Only range mode checks ordering: a positive interval between start and end shows the
            // order error and keeps the popup open.
            if (show) {
                if (TimeUtils.getIntervalTime(strartSelectedTime, endSelectedTime, TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF) > 0) {
                    GrayToast.showShort(mContext.getResources().getString(R.string.end_start_time_error));
                    return;
                }
            }

            // Closes before the listener check, so a valid submit still closes the popup when no
            // listener is set.
            reportCustomPopupWindow.dismiss();


            if (onDatePickerListener == null) {
                return;
            }

            // The whole-month entry reports the first and last day of the selected month, taken by
            // splitting the 'Y-M' entry at the dash ('Y-2' gives year Y, month 2), with
            // isCurrentMonth true. Any other day reports the built strings with false.
            if ("本月".equals(startSelectDay)) {
                onDatePickerListener.onSelect(TimeUtils.getFisrtDayOfMonth(Integer.parseInt(startSelectYear.split("-")[0]), Integer.parseInt(startSelectYear.split("-")[1]), TimeUtils.NO_HOUR_SDF),
                        TimeUtils.getLastDayOfMonth(Integer.parseInt(startSelectYear.split("-")[0]), Integer.parseInt(startSelectYear.split("-")[1]), TimeUtils.NO_HOUR_SDF)
                        , true);
            } else {
                onDatePickerListener.onSelect(strartSelectedTime, endSelectedTime, false);
            }

        });

        // Cancel closes the popup without calling onSelect.
        reportCustomPopupWindow.setOnClickListener(R.id.cancel, v -> {
            reportCustomPopupWindow.dismiss();
        });

    }


    /**
     * Both show methods return this, so they can be chained after setDefaultTime.
     */
    public ReportDatePickerPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        reportCustomPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public ReportDatePickerPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        reportCustomPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        return this;
    }

    /**
     * Can be set before or after showing, because the handlers read the field only when they fire.
     */
    public void setDatePickerListener(OnDatePickerListener onDatePickerListener) {
        this.onDatePickerListener = onDatePickerListener;
    }

    /**
     * In onSelect, isCurrentMonth marks the whole-month case, where startTime and endTime are the
     * first and last day of that month.
     */
    public interface OnDatePickerListener {
        void onDismiss();

        void onSelect(String startTime, String endTime, boolean isCurrentMonth);
    }

}
