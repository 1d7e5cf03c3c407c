/*
 * The canvas the blurred view's background snapshot is drawn into; its own type lets the view
 * recognise it and leave itself out of the snapshot.
 */
package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SnapshotCanvas extends Canvas {
    public SnapshotCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
