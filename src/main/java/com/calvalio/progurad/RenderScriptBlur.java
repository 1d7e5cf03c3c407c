/*
 * Blurs bitmaps in place with RenderScript's intrinsic Gaussian blur and draws the result with
 * bitmap filtering. Each blur copies the input into a fresh input Allocation. It then runs the
 * intrinsic into an output Allocation, which is kept between calls and rebuilt only when the
 * bitmap size changes, and copies the result back over the input. destroy releases the script, the
 * context and the kept Allocation, after which the instance can no longer blur.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 使用 RenderScript 进行模糊。
 */
@Deprecated
public class RenderScriptBlur implements BlurEngine {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RenderScript renderScript;
    public final ScriptIntrinsicBlur blurScript;
    public Allocation blurAllocation;
    /**
     * Bitmap filtering smooths the small blurred bitmap when the caller has scaled the canvas up
     * before drawBlurred.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * -1 never equals a real bitmap size, so the first blur always creates the output Allocation.
     */
    public int cachedWidth = -1;
    public int cachedHeight = -1;

    public RenderScriptBlur(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
    }

    public final boolean isSizeMatching(Bitmap input) {
        // Is the bitmap size the same as the allocation size used before
        boolean result = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 12254, new Class[]{Bitmap.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A difference in either height or width makes the result false.
        if (input.getHeight() != cachedHeight) {
            result = false;
            return result;
        }
        if (input.getWidth() != cachedWidth) {
            result = false;
        }
        return result;
    }

    @Override
    public final void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the native memory used for RenderScript
        blurScript.destroy();
        renderScript.destroy();
        if (blurAllocation != null) {
            blurAllocation.destroy();
        }
    }

    @Override
    public Bitmap blur(Bitmap input, float radius) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, new Float(radius)}, this, changeQuickRedirect, false, 12255, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Created on each call from the current pixels and destroyed after the copy back.
        final Allocation tmpIn = Allocation.createFromBitmap(renderScript,
                input);
        if (!isSizeMatching(input)) {
            // Re-create helper Allocation (used as blurScript output)
            if (blurAllocation != null) {
                blurAllocation.destroy();
            }
            // The output takes the input's type, so both match in size and element.
            blurAllocation = Allocation.createTyped(renderScript,
                    tmpIn.getType());
            // Save dimensions from our current bitmap
            cachedWidth = input.getWidth();
            cachedHeight = input.getHeight();
        }
        // radius must be 0 < r <= 25
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(blurAllocation);
        // The blurred pixels overwrite input, so the returned bitmap is the caller's own bitmap,
        // not a new one.
        blurAllocation.copyTo(input);
        tmpIn.destroy();
        return input;
    }

    @Override
    public float getDefaultRadius() {
        // BlurOverlayDrawer passes this value to ScaleCalculator when sizing its snapshot.
        return 6f;
    }

    @Override
    public Bitmap.Config getConfig() {
        // Four 8-bit channels per pixel, the layout the U8_4 element expects.
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public void drawBlurred(Canvas canvas, Bitmap blurredBitmap) {
        if (PatchProxy.proxy(new Object[]{canvas, blurredBitmap}, this, changeQuickRedirect, false, 12257, new Class[]{Canvas.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
    }

    @Override
    public boolean requiresRedraw() {
        // Returning true tells BlurOverlayDrawer not to rebind its snapshot canvas after blurring.
        return true;
    }
}
