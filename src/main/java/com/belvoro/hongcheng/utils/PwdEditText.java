/*
 * Draws a six-cell box with one dot per typed digit instead of the text itself, and limits input
 * to six numeric characters. The listener is called whenever the text reaches six characters. The
 * caret is forced to the end, so digits are always added and removed at the last filled cell.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字密码输入框: 画6个格子, 每输入一位画一个圆点, 输满6位回调 OnInputFinishListener
 */
public class PwdEditText extends EditText {

    private static final int PWD_LENGTH = 6;
    private Paint borderPaint;
    private Paint dotPaint;
    private OnInputFinishListener onInputFinishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is one dp in pixels; onDraw insets by half of it so the border stays inside
        // the view.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.BLACK);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    /**
     * super.onDraw is not called, so the typed characters are never drawn and only the grid and
     * dots appear. With a 300 px wide view and a 2 px stroke, each cell is 298/6 ≈ 49.7 px wide.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - 2 * half;
        float height = getHeight() - 2 * half;
        float cell = width / PWD_LENGTH;
        canvas.drawRect(half, half, half + width, half + height, borderPaint);
        for (int i = 1; i < PWD_LENGTH; i++) {
            canvas.drawLine(half + cell * i, half, half + cell * i, half + height, borderPaint);
        }
        float radius = Math.min(cell, height) / 8;
        int length = getText().length();
        // Dots fill the cells from the left, one per character, each centred in its cell.
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(half + cell * i + cell / 2, half + height / 2, radius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every text change that leaves six characters, not only the first time; the null
        // check lets the view work without a listener.
        if (text.length() == PWD_LENGTH && onInputFinishListener != null) {
            onInputFinishListener.onInputFinish(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在末尾
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // This call re-enters onSelectionChanged with the caret at the end, where the
            // condition fails, so it does not loop.
            setSelection(getText().length());
        }
    }

    /**
     * 输满6位时回调
     */
    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}
