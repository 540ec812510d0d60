package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the loading-dots library's view (no registry serves it): three plain dots.
 */
public class LoadingDots extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Draws three still dots; the library's view bounces them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(getWidth() * i / 4f, getHeight() / 2f, getHeight() / 4f, paint);
        }
    }
}
