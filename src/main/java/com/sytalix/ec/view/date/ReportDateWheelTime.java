/*
 * Drives two wheels for picking a report date: a year wheel whose entries are year-month pairs
 * ('YYYY-M') for the previous and the current year, and a day wheel rebuilt to the length of the
 * selected month. setPicker fills both wheels and selects the entries that match the given date.
 * The wheel callbacks then update the shared select indices, rebuild the day list when the
 * year-month changes, and report the entry, month and day text to an OnItemSelectListener. In
 * single mode (isShow false) the day list starts with a whole-month entry, which shifts every day
 * one place down.
 */
package com.sytalix.ec.view.date;

import android.content.Context;

import com.zyyoona7.wheel.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReportDateWheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;
    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_DAY = 31;
    private WheelView wheel_year;
    private WheelView wheel_day;
    /**
     * Today's date, captured once at construction; currentMonth stays 0-based as Calendar returns
     * it, while defaultMonth is 1-based.
     */
    private final int currentYear;
    private final int currentMonth;
    private final int currentDay;
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    /**
     * Indices into yearList, monthList and dayList, shared by setSolar, the list builders and both
     * wheel callbacks. The builders write them as a side effect, and callBack reads them.
     */
    private int yearSelectIndex = 0;
    private int monthSelectIndex = 0;
    private int daySelectIndex = 0;
    private OnItemSelectListener listener;
    private final String yearUnit;
    private final String monthUnit;
    private final String dayUnit;

    /**
     * yearList and dayList feed the two wheels; monthList is set on no wheel and only maps
     * monthSelectIndex to its text.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();
    private ArrayList<String> dayList = new ArrayList<>();

    /**
     * Bounds written by setRangDate and the setters; getYearList reads only startYear and
     * startMonth, which set the first month listed for that year.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = DEFAULT_START_MONTH;
    private int endMonth = DEFAULT_END_MONTH;
    private int startDay = DEFAULT_START_DAY;
    private int endDay = DEFAULT_END_DAY;
    private boolean isShow = false;

    /*标记text颜色和大小*/
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private int dividerType;
    private int textSize;
    private float lineSpacingMultiplier;
    private boolean isLunarCalendar = false;

    public ReportDateWheelTime(Context context, WheelView wheel_year, WheelView wheel_day,boolean isShow) {
        this.wheel_year = wheel_year;
        this.wheel_day = wheel_day;

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        defaultYear = currentYear;
        defaultMonth = currentMonth + 1;
        defaultDay = currentDay;
        yearUnit = "";
        monthUnit = "";
        dayUnit = "";

        // Listeners are attached before isShow is stored, which works because they read the field
        // only when a wheel fires.
        initEvent();

        this.isShow = isShow;
    }

    /**
     * 将选项1、2、3...设置给wheel监听
     */
    private void initEvent() {
        wheel_year.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int index) {
                yearSelectIndex = index;
                // Entries are 'YYYY-M', so substring(5) is the month: an entry ending '-11' gives
                // monthSelectIndex 10.
                monthSelectIndex = Integer.valueOf(yearList.get(index).substring(5)) - 1;
                // Day 0 keeps the current day index, and getDayList clamps it to the new month: in
                // range mode index 30 (day 31) in a 30-day month becomes 29, which is day 30.
                dayList = getDayList(0, dayUnit, isShow);
                wheel_day.setData(dayList);
                callBack();

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }
        });


        wheel_day.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int index) {
                // Only the index changes; the day list stays as it was built for the selected
                // month.
                daySelectIndex = index;
                callBack();
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }
        });

    }

    private void callBack() {

        if (listener != null) {
            // With all units empty, replace leaves the text unchanged; the year string is the
            // whole year-month entry, not just the year.
            String yearString = yearList.get(yearSelectIndex).replace(yearUnit, "");
            String monthString = monthList.get(monthSelectIndex).replace(monthUnit, "");
            String dayString = dayList.get(daySelectIndex).replace(dayUnit, "");
            listener.onSelect(yearString, monthString,dayString);
        }
    }

    public void setPicker(int year, int month, int day, boolean isShow) {
        setSolar(year, month, day, isShow);
    }

    private void setSolar(int year, int month, int day, boolean isShow) {
        // yearList and yearSelectIndex must be set before getDayList, which reads the selected
        // entry to size the day list. If the given year and month fall outside the two listed
        // years, yearSelectIndex keeps its previous value, initially 0.
        yearList = getYearList(currentYear - 1, currentYear, year, month, yearUnit);
        wheel_year.setData(yearList);
        /*初始化月*/
        monthList = getMonthList(month, monthUnit);
        /*初始化日*/
        dayList = getDayList(day, dayUnit,isShow);
        wheel_day.setData(dayList);

        // Positions are applied after setData, so they index the new lists.
        wheel_year.setSelectedItemPosition(yearSelectIndex);
        /*初始化选中项*/
        wheel_day.setSelectedItemPosition(daySelectIndex);
    }

    private ArrayList<String> getYearList(int startYear, int endYear, int year, int month, String yearUnit) {
        ArrayList<String> yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            // The range's start year lists months startMonth through 12, every other year 1
            // through 12. With the default start month of 1 there are 24 entries, and
            // (currentYear, 3) lands at index 12 + 2 = 14.
            for (int j = i == this.startYear ? this.startMonth : 1; j < 13; j++) {
                yearList.add(i + yearUnit + "-" + j);
                if(year == i && month == j){
                    yearSelectIndex = yearList.size() - 1;
                }
            }
        }
        return yearList;
    }

    private ArrayList<String> getMonthList(int month, String monthUnit) {
        // A month of 0 or less falls back to currentMonth, which is already 0-based, so both
        // branches give a 0-based index: month 3 gives 2.
        monthSelectIndex = month > 0 ? month - 1 : currentMonth;
        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + monthUnit);
        }
        return monthList;
    }

    /**
     * 获取某月的天数
     *
     * @param day
     * @param dayUnit
     * @param isShow
     * @return
     */
    private ArrayList<String> getDayList(int day, String dayUnit,boolean isShow) {
        // A positive day sets the index to day - 1, or to day in single mode, past the whole-month
        // entry. Day 0 keeps the previous index, which is how year-wheel changes preserve it.
        daySelectIndex = day > 0 ? (isShow ? day - 1 : day) : daySelectIndex;
        // The first four characters of the entry are the year, and everything after the dash at
        // index 4 is the month.
        int year = Integer.valueOf(yearList.get(yearSelectIndex).substring(0, 4));
        int month = Integer.valueOf(yearList.get(yearSelectIndex).substring(5, yearList.get(yearSelectIndex).length()));
        ArrayList<String> dayList = new ArrayList<>();

                // In single mode the whole-month entry takes index 0, so day d sits at index d.
                if (!isShow){
                //单选时有本月选项
                dayList.add(0, "本月");
            }

        // February has 28 or 29 days by the leap-year rule; April, June, September and November
        // have 30, and all other months 31.
        if (!isRunYear(year) && isFebruary(month)) {
            for (int i = 1; i <= 28; i++) {
                dayList.add(i + dayUnit);
            }
        } else if (isRunYear(year) && isFebruary(month)) {
            for (int i = 1; i <= 29; i++) {
                dayList.add(i + dayUnit);
            }
        } else  if (isHasThirtyDays(month)) {
            for (int i = 1; i <= 30; i++) {
                dayList.add(i + dayUnit);
            }
        } else {
            for (int i = 1; i <= 31; i++) {
                dayList.add(i + dayUnit);
            }
        }
        // Keeps a carried-over index inside a shorter month. In a 28-day February, range-mode
        // index 30 becomes 27 (day 28); the single-mode list has 29 entries, so index 30 becomes
        // 28, which is also day 28.
        if (daySelectIndex > dayList.size() - 1) {
            daySelectIndex = dayList.size() - 1;
        }
        return dayList;
    }

    /**
     * 是否闰年
     *
     * @param year
     * @return
     */
    private Boolean isRunYear(int year) {
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
        // year, so 1900 is not and 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 是否是2月
     *
     * @param month
     * @return
     */
    private Boolean isFebruary(int month) {
        return month == 2;
    }

    /**
     * 是否有30天
     *
     * @param month
     * @return
     */
    private Boolean isHasThirtyDays(int month) {
        return month == 4 || month == 6 || month == 9 || month == 11;
    }

    /**
     * 设置文字大小
     */
    private void setContentTextSize() {
        wheel_day.setTextSize(textSize);
        wheel_year.setTextSize(textSize);

    }

    /**
     * 设置间隔线的颜色
     */
    private void setDividerColor() {
        wheel_day.setDividerColor(dividerColor);
        wheel_year.setDividerColor(dividerColor);

    }

    /**
     * 设置间隔线的类型
     */
    private void setDividerType() {
        wheel_day.setDividerType(dividerType);
        wheel_year.setDividerType(dividerType);

    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheel_year.setCyclic(cyclic);
        wheel_day.setCyclic(cyclic);



    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * 设置选择器的日期范围
     *
     * @param startDate
     * @param endDate
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // With only the end given, it is taken only if strictly later than the current start,
        // compared by year, then month, then day; an equal or earlier end is ignored without
        // notice. With both null, nothing changes.
        if (startDate == null && endDate != null) {
            int year = endDate.get(Calendar.YEAR);
            int month = endDate.get(Calendar.MONTH) + 1;
            int day = endDate.get(Calendar.DAY_OF_MONTH);

            if (year > startYear) {
                this.endYear = year;
                this.endMonth = month;
                this.endDay = day;
            } else if (year == startYear) {
                if (month > startMonth) {
                    this.endYear = year;
                    this.endMonth = month;
                    this.endDay = day;
                } else if (month == startMonth) {
                    if (day > startDay) {
                        this.endYear = year;
                        this.endMonth = month;
                        this.endDay = day;
                    }
                }
            }
        } else if (startDate != null && endDate == null) {
            // With only the start given, it is taken only if strictly earlier than the current
            // end, compared in the same order.
            int year = startDate.get(Calendar.YEAR);
            int month = startDate.get(Calendar.MONTH) + 1;
            int day = startDate.get(Calendar.DAY_OF_MONTH);

            if (year < endYear) {
                this.startYear = year;
                this.startMonth = month;
                this.startDay = day;
            } else if (year == endYear) {
                if (month < endMonth) {
                    this.startYear = year;
                    this.startMonth = month;
                    this.startDay = day;
                } else if (month == endMonth) {
                    if (day < endDay) {
                        this.startYear = year;
                        this.startMonth = month;
                        this.startDay = day;
                    }
                }
            }
        } else if (startDate != null && endDate != null) {

            // With both given, the dates are stored as they are, with months converted to 1-based,
            // and nothing checks that start comes before end.
            startYear = startDate.get(Calendar.YEAR);
            endYear = endDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            endMonth = endDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }

    }

    /**
     * 设置间隔线的颜色
     */
    public void setDividerColor(int dividerColor) {
        // Stores the value, then applies it to both wheels through the private overload.
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    /**
     * 设置间隔线的类型
     */
    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * year is the whole year-month entry, month is the month number as text, and day is a day
     * number or, in single mode, the whole-month entry.
     */
    public interface OnItemSelectListener {
        void onSelect(String year, String month,String day);
    }

}
