/*
 * Drives the blurred background of one view: draws it, follows the view's size and releases the
 * blur engine.
 */
package com.calvalio.progurad;

import android.graphics.Canvas;

public interface OverlayBlurController extends BlurSettings {
    /** Returns false when the canvas must not get the blur (e.g. the snapshot's own canvas). */
    boolean draw(Canvas canvas);

    void updateBlurViewSize();

    void destroy();
}
