/*
 * An ImageView drawn clipped to a circle, for the user's avatar.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the image clipped to the largest circle centred in the view.
 */
public class GSRoundImageView extends ImageView {
    private final Path clip = new Path();

    public GSRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // In a 100 by 60 view the circle has centre (50, 30) and radius 30, so both sides beyond
        // it are cut off.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
