/*
 * Combines three wheel pickers into a year-month-day date selector whose state lives in the year,
 * month and day fields. Construction inflates the layout, fills the year wheel from the inclusive
 * year range and the month wheel with 1 to 12, builds the day wheel for the current month, then
 * schedules selection of today's values and registers this view as listener on all three wheels.
 * Each selection updates the matching field and rebuilds the day wheel so its length follows the
 * chosen year and month. getDate turns the fields into a Date, and setYearRange rebuilds the year
 * wheel and reapplies the stored selection.
 */
package com.ralrolix.wheelpicker.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralrolix.wheelpicker.R;
import com.ralrolix.wheelpicker.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    private WheelPicker yearPicker;
    private WheelPicker monthPicker;
    private WheelPicker dayPicker;
    /**
     * Reused by updateDays only to measure month lengths, so after construction it no longer holds
     * today's date.
     */
    private Calendar calendar;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * month is zero-based like Calendar.MONTH (0 = January) while the wheel shows 1 to 12;
     * updateDays keeps day within the month's length.
     */
    private int year, month, day;
    //已经计算过的月份日期映射，用来缓存
    private static final Map<Integer, List<Integer>> DAYS = new HashMap<>();

    /**
     * Inclusive bounds; initView reads these defaults because field initializers run before the
     * constructor body, giving 2001 years.
     */
    private int startYear = 1000;
    private int endYear = 3000;

    public WheelDatePicker(Context context) {
        super(context);
        initView(context);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children, which the findViewById calls
        // below depend on.
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_wheel_date_picker, this);
        yearPicker = (WheelPicker) findViewById(R.id.year_picker);
        monthPicker = (WheelPicker) findViewById(R.id.month_picker);
        dayPicker = (WheelPicker) findViewById(R.id.day_picker);

        //获取当前时间
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        //设置数据
        //年
        List<Integer> years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(i);
        }
        yearPicker.setData(years);

        //月
        List<Integer> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        monthPicker.setData(months);

        //日
        updateDays();

        //默认选中
        defaultChoose();

        //监听change事件
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
    }

    /**
     * 默认选中
     */
    private void defaultChoose() {
        // The Handler binds to the calling thread's looper, so the selection runs 50 ms later,
        // after initView has attached the listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //年
                for (int i = 0; i < yearPicker.getData().size(); i++) {
                    // A year outside the current range matches no entry, so no year position is
                    // set here.
                    if (year == (Integer) yearPicker.getData().get(i)) {
                        yearPicker.setSelectedItemPosition(i);
                    }
                }

                //月
                for (int i = 0; i < monthPicker.getData().size(); i++) {
                    // Adds one to compare the zero-based field with the 1 to 12 wheel values.
                    if ((month + 1) == ((Integer) monthPicker.getData().get(i))) {
                        monthPicker.setSelectedItemPosition(i);
                    }
                }

                //日
                for (int i = 0; i < dayPicker.getData().size(); i++) {
                    if (day == ((Integer) dayPicker.getData().get(i))) {
                        dayPicker.setSelectedItemPosition(i);
                    }
                }

            }
        }, 50);
    }

    /**
     * 日期改变，更新
     */
    private void updateDays() {
        //先设为1号，避免当前日期超出目标月份天数时发生进位
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Example: year 2023, month 1 gives 28, so a stored day of 31 is clamped to 28.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        if (day > maxDay) {
            day = maxDay;
        }
        // The cache is keyed by month length and is static, so every picker instance receives the
        // same list object for a given length.
        List<Integer> days = DAYS.get(maxDay);
        if (days == null) {
            days = new ArrayList<>();
            for (int i = 1; i <= maxDay; i++) {
                days.add(i);
            }
            DAYS.put(maxDay, days);
        }
        dayPicker.setData(days);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Every selection, including on the day wheel, ends in updateDays, which can clamp day.
        int id = picker.getId();
        if (id == R.id.year_picker) {
            year = (int) data;
        } else if (id == R.id.month_picker) {
            month = (int) data;
            // Converts the wheel's 1 to 12 value back to the zero-based form Calendar expects.
            month = month - 1;
        } else if (id == R.id.day_picker) {
            day = (int) data;
        }

        //更新
        updateDays();
    }

    /**
     * 获取选择的日期
     *
     * @return 日期
     */
    public Date getDate() {
        try {
            // Example: 2024, month 1, day 5 builds "2024-2-5"; on ParseException the trace is
            // printed and null is returned.
            return sdf.parse(year + "-" + (month + 1) + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置年范围
     *
     * @param startYear 开始年份
     * @param endYear   结束年份
     */

    public void setYearRange(int startYear, int endYear) {
        // Equal years are accepted and yield a single-entry wheel.
        if (startYear > endYear) {
            throw new RuntimeException("开始年份不能大于结束年份");
        }

        this.startYear = startYear;
        this.endYear = endYear;

        //更新
        updateYears();

    }

    /**
     * 更新年份
     */
    private void updateYears() {
        //年
        List<Integer> years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(i);
        }
        // The year field is not changed here; defaultChoose reselects it only if it still falls
        // within the new range.
        yearPicker.setData(years);

        //重新选中
        defaultChoose();
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic true 循环滚动， false 非循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Applied to all three wheels together.
        yearPicker.setCyclic(cyclic);
        monthPicker.setCyclic(cyclic);
        dayPicker.setCyclic(cyclic);
    }
}
