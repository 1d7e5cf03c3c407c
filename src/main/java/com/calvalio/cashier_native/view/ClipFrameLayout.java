/*
 * FrameLayout that clips its children to a rounded rectangle, 12 dp per corner by default, by
 * clipping the canvas before they are drawn.
 */
package com.calvalio.cashier_native.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class ClipFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float[] radiusArray;


    public ClipFrameLayout(Context context) {
        this(context, null);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Eight values, an x and y radius for each of four corners; at density 2, 12 dp gives 24
        // px each.
        radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15436, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        Path path = new Path();
        // The vertical bounds are shifted by scrollY so the rounded rectangle follows the scrolled
        // content.
        path.addRoundRect(new RectF(scrollX, scrollY, scrollX + getMeasuredWidth(), scrollY + getMeasuredHeight()), radiusArray, Path.Direction.CW);
        // Clipping precedes super.dispatchDraw, so only children are clipped; the layout's own
        // background is drawn earlier and stays square.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

}
