/*
 * Root FrameLayout that draws a translucent white circle over its children after each touch down
 * and enlarges it frame by frame.
 */
package com.soltaren.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The screen's root layout: a touch starts a ripple at the finger that grows over the children
 * until it covers the layout.
 */
public class MaterialLayout extends FrameLayout {
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable invalidateTask = new InvalidateTask(this);
    private float rippleX;
    private float rippleY;
    /**
     * -1 means there is no ripple; 0 or more is the radius being drawn.
     */
    private float rippleRadius = -1;

    public MaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(0x33ffffff);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN starts a ripple, restarting any ripple in progress; the event still
        // reaches the children.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            rippleRadius = 0;
            invalidate();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippleRadius < 0) {
            return;
        }
        canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        // The radius grows by 24 dp per frame until it passes the diagonal, which covers the
        // layout from any touch point; for example, 1080x1920 px gives about 2203 px.
        if (rippleRadius < Math.hypot(getWidth(), getHeight())) {
            rippleRadius += DisplayUtils.dpToPx(24);
            // 16 ms is about one frame at 60 Hz.
            postDelayed(invalidateTask, 16);
        } else {
            // The reset is followed by one more invalidate, so the next draw clears the circle.
            rippleRadius = -1;
            invalidate();
        }
    }
}
