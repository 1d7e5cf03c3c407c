/*
 * A blur algorithm for the live panel's frosted background: blurs a snapshot, draws the result,
 * and says which bitmap format, downscale factor and redraw behaviour it needs.
 */
package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BlurEngine {
    Bitmap blur(Bitmap input, float radius);

    void destroy();

    /** Factor by which the snapshot is made smaller than the view before blurring. */
    float getDefaultRadius();

    Bitmap.Config getConfig();

    void drawBlurred(Canvas canvas, Bitmap blurredBitmap);

    /** True when the engine blurs in place, so the snapshot canvas keeps its bitmap. */
    boolean requiresRedraw();
}
