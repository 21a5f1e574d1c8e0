/*
 * An EditText limited to six digits that draws its own look instead of text: a bordered box split
 * into six cells, with a filled dot in the cell of each entered digit. The input filters limit
 * what can be typed. onSelectionChanged pins the caret to the end, so edits can only append or
 * delete at the end. onMeasure makes the cells square when the height is not fixed. Because onDraw
 * does not call the superclass, the digits themselves are never drawn.
 */
package com.evdavio.paypassinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框
 * <p>
 * 6 个格子，只能输入数字，最多 6 位；每输入一位在对应格子中画一个圆点。
 */
public class PasswordInput extends AppCompatEditText {
    //密码位数
    private static final int PASSWORD_LENGTH = 6;

    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    /**
     * 1dp in pixels, used as the stroke width and the inset for the border.
     */
    private float mBorderWidth;
    /**
     * 5dp in pixels.
     */
    private float mDotRadius;

    public PasswordInput(Context context) {
        super(context);
        init(context);
    }

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mBorderWidth = density;
        mDotRadius = 5 * density;

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(0xFFCCCCCC);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(0xFF333333);

        // Requests a numeric keyboard with the password variation.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        //只保留数字，最多 6 位
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setBackgroundColor(Color.TRANSPARENT);
        // With the cursor hidden and long click off, there is no caret and no long-press text
        // actions.
        setCursorVisible(false);
        setLongClickable(false);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度未指定时格子为正方形
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // With a width of 600 the height becomes 100. An AT_MOST limit of 80 caps it at 80,
            // and the cells are then no longer square.
            int height = getMeasuredWidth() / PASSWORD_LENGTH;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //光标始终在末尾
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls back into this method, but then both ends equal the length, so
            // the calls stop there.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the width keeps the whole line
        // inside the view.
        float half = mBorderWidth / 2;
        float width = getWidth() - mBorderWidth;
        float height = getHeight() - mBorderWidth;
        // With a view width of 601 and a 1 px border, the drawn width is 600, each cell is 100,
        // and dividers fall at x = 100.5, 200.5 and so on.
        float cellWidth = width / PASSWORD_LENGTH;

        //外框与格子分隔线
        mRect.set(half, half, half + width, half + height);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = half + cellWidth * i;
            canvas.drawLine(x, half, x, half + height, mBorderPaint);
        }

        //已输入的位数画成圆点
        int length = getText() == null ? 0 : getText().length();
        float centerY = half + height / 2;
        // The dot count is capped at six so dots never fall outside the cells.
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            // Each dot is centred in its cell; with 100 px cells the third dot (i = 2) sits at x =
            // 0.5 + 250 = 250.5.
            float centerX = half + cellWidth * i + cellWidth / 2;
            canvas.drawCircle(centerX, centerY, mDotRadius, mDotPaint);
        }
    }
}
