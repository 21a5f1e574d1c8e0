/*
 * Combines hour, minute and second wheel pickers into a time selector whose values live in the
 * hour, minute and second fields. Construction optionally reads the need_seconds attribute,
 * inflates the layout, fills the wheels from string array resources, hides the second wheel and
 * its colon when seconds are not needed, and seeds the fields from the current system time. The
 * matching wheel positions are selected on a delayed post, after which this view listens to all
 * three wheels and parses each selected string into its field. getTime formats the fields as
 * zero-padded text, with seconds only when isNeedSecond is true.
 */
package com.ralrolix.wheelpicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.wheelpicker.R;
import com.ralrolix.wheelpicker.WheelPicker;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义时间选择控件
 * <p>
 * 时 分 秒
 */
public class WheelTimePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private WheelPicker secondPicker;
    //默认时间
    private int hour, minute, second;
    /**
     * Assigning this public field directly changes only getTime's output; visibility follows it
     * only through initView or setNeedSecond.
     */
    public boolean isNeedSecond = true;
    private TextView secondColon;


    public WheelTimePicker(Context context) {
        super(context);

        // Passing null skips the styled-attribute read, so isNeedSecond keeps its default of true.
        initView(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        //非空判断，为空时不读取自定义属性
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WheelTimePicker);
            // The current field value is the fallback when the attribute is absent; recycle must
            // follow once reading is done.
            isNeedSecond = array.getBoolean(R.styleable.WheelTimePicker_need_seconds, isNeedSecond);
            //进行资源的回收
            array.recycle();
        }

        LayoutInflater
                .from(context)
                .inflate(R.layout.view_wheel_time_picker, this);
        // These lookups rely on the layout having just been inflated into this view.
        hourPicker = (WheelPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelPicker) findViewById(R.id.minute_picker);
        secondPicker = (WheelPicker) findViewById(R.id.second_picker);
        secondColon = (TextView) findViewById(R.id.second_colon);

        //设置数据
        //时
        List<String> hourData = Arrays.asList(context.getResources().getStringArray(R.array.HourArray));
        hourPicker.setData(hourData);

        //分
        List<String> minuteData = Arrays.asList(context.getResources().getStringArray(R.array.Time60));
        minutePicker.setData(minuteData);

        // The second wheel is given the same list instance as the minute wheel.
        secondPicker.setData(minuteData);
        if (isNeedSecond) {
            secondPicker.setVisibility(View.VISIBLE);
            secondColon.setVisibility(View.VISIBLE);
        } else {
            secondPicker.setVisibility(View.GONE);
            secondColon.setVisibility(View.GONE);
        }

        //获取当前时间
        Time t = new Time();
        t.setToNow(); // 取得系统时间。

        // The fields hold the system time until a wheel selection replaces them.
        hour = t.hour;
        minute = t.minute;
        second = t.second;

        //默认选中
        defaultChoose();

        //监听change事件
        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
        secondPicker.setOnItemSelectedListener(this);
    }

    /**
     * 默认选中
     */
    private void defaultChoose() {
        // Runs 50 ms later on the calling thread's looper; each entry is parsed as an integer, so
        // items with leading zeros still match the numeric field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //时
                for (int i = 0; i < hourPicker.getData().size(); i++) {
                    if (hour == Integer.parseInt(hourPicker.getData().get(i).toString())) {
                        hourPicker.setSelectedItemPosition(i);
                    }
                }

                //分
                for (int i = 0; i < minutePicker.getData().size(); i++) {
                    if (minute == Integer.parseInt(minutePicker.getData().get(i).toString())) {
                        minutePicker.setSelectedItemPosition(i);
                    }
                }

                //秒
                for (int i = 0; i < secondPicker.getData().size(); i++) {
                    if (second == Integer.parseInt(secondPicker.getData().get(i).toString())) {
                        secondPicker.setSelectedItemPosition(i);
                    }
                }

            }
        }, 50);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        int id = picker.getId();
        if (id == R.id.hour_picker) {
            // Selected items are strings, so each is parsed to an int; any other picker id is
            // ignored.
            hour = Integer.parseInt(data.toString());
        } else if (id == R.id.minute_picker) {
            minute = Integer.parseInt(data.toString());
        } else if (id == R.id.second_picker) {
            second = Integer.parseInt(data.toString());
        }
    }

    /*
     * 设置是否需要秒
     */
    public void setNeedSecond(boolean isNeedSecond) {
        this.isNeedSecond = isNeedSecond;
        // The second value is still tracked while hidden; only getTime stops including it.
        if(this.isNeedSecond) {
            secondPicker.setVisibility(View.VISIBLE);
            secondColon.setVisibility(View.VISIBLE);
        }
        else {
            secondPicker.setVisibility(View.GONE);
            secondColon.setVisibility(View.GONE);
        }
    }

    /**
     * 获取选择的时间
     *
     * @return 时间
     */
    public String getTime() {
        StringBuilder stringBuilder = new StringBuilder();
        //时
        stringBuilder.append(hour < 10 ? "0" + hour : hour)
                .append(":")
                //分
                .append(minute < 10 ? "0" + minute : minute);
        //秒
        if (isNeedSecond) {
            stringBuilder.append(":")
                    .append(second < 10 ? "0" + second : second);
        }
        return stringBuilder.toString();
    }

}
