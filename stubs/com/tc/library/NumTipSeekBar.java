/*
 * Stand-in for the NumTipSeekBar library view, which no package registry serves. It draws a bar
 * filled to the static progress (out of 255) with that number on it.
 */
package com.tc.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumTipSeekBar extends View {

    public static int progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.rgb(63, 81, 181));
        canvas.drawRect(0, 0, width * progress / 255f, height, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(progress), width / 2f, height * 0.75f, paint);
    }
}
