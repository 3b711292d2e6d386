/*
 * Clips the drawn image to a rounded rectangle that matches the view's current size, rebuilt on
 * every draw so size changes are followed.
 */
package com.soltaren.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soltaren.theme.DisplayUtils;

/**
 * An ImageView that draws its content inside rounded corners.
 */
public class RoundedImageView extends ImageView {
    /**
     * Path and rectangle are reused across draws, so drawing allocates none.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius = DisplayUtils.dpToPx(6);

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the rounded clip from reaching anything
        // drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
