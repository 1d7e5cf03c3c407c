/*
 * Renders a blurred copy of whatever lies behind a view as an overlay on that view. setupSnapshot
 * sizes a downscaled snapshot bitmap and its SnapshotCanvas from the view's measured size.
 * captureSnapshot then fills that bitmap with the window region under the view, by an asynchronous
 * PixelCopy or by drawing the parent, and blurSnapshot hands it to the BlurEngine. draw later
 * scales the blurred bitmap back up to the view and paints the overlay color on top. The ready
 * flag is set only once a snapshot bitmap exists and is cleared by destroy, and it gates both
 * capture and drawing.
 */
package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class BlurOverlayDrawer implements OverlayBlurController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engine that supplies the downscale radius, the bitmap config and the blur itself, and that
     * draws the result.
     */
    public final BlurEngine blur;
    public SnapshotCanvas blurCanvas;
    public Bitmap snapshotBitmap;
    public Bitmap blurredBitmap;
    public boolean ready;
    /**
     * Radius handed to the engine on every blur; RenderScriptBlur accepts only values above 0 and
     * up to 25.
     */
    public float blurRadius = 16f;
    public final View view;
    public final ViewGroup parent;
    /**
     * Reused by applyWindowOffset for the on-screen positions of parent and view, so a capture
     * allocates no new arrays.
     */
    public final int[] windowLocation = new int[2];
    public final int[] viewLocation = new int[2];
    public boolean enabled = true;
    public int overlayColor;

    public BlurOverlayDrawer(View view, ViewGroup parent, int overlayColor, BlurEngine blurImpl) {
        this.parent = parent;
        this.view = view;
        this.overlayColor = overlayColor;
        this.blur = blurImpl;
        // Sizes come from the last measure pass; updateBlurViewSize repeats the same setup when
        // they change.
        setupSnapshot(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void captureSnapshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is captured until setupSnapshot has created the bitmap and canvas.
        if (!enabled || !ready) return;
        // This save is matched by the restore in either the PixelCopy callback or the synchronous
        // branch, so the offset transform stays in force until the snapshot is filled.
        blurCanvas.save();
        applyWindowOffset();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PixelCopy copies the activity window into snapshotBitmap asynchronously, and the
            // listener runs on the main looper, where blurring and invalidation happen.
            PixelCopy.request(BLivePanel.getInstance().getActivity().getWindow(), snapshotBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (PatchProxy.proxy(new Object[]{new Integer(copyResult)}, this, changeQuickRedirect, false, 12253, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Fall back to drawing the parent when the window copy failed
                    if (copyResult != PixelCopy.SUCCESS) {
                        // The fallback draw still goes through the offset transform, because
                        // restore only comes after it.
                        parent.draw(blurCanvas);
                    }
                    blurCanvas.restore();
                    blurSnapshot();
                    // Makes the view redraw so draw picks up the new blurredBitmap.
                    view.invalidate();
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            // Below API 26 the parent hierarchy is drawn straight into the snapshot canvas, which
            // applyWindowOffset has shifted and shrunk to the view's region.
            parent.draw(blurCanvas);
            blurCanvas.restore();
            blurSnapshot();
        }

    }

    @Override
    public void updateBlurViewSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupSnapshot(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBlurEnabled(false);
        // ready is cleared after the engine is destroyed, so later capture and draw calls return
        // early instead of using it.
        blur.destroy();
        ready = false;
    }

    public void setupSnapshot(int measuredWidth, int measuredHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(measuredWidth), new Integer(measuredHeight)}, this, changeQuickRedirect, false, 12242, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBlurEnabled(true);
        // The engine's default radius configures the scaler that decides how far the snapshot is
        // shrunk.
        final ScaleCalculator roundedSize = new ScaleCalculator(blur.getDefaultRadius());
        // When the scaler reports the size as unusable, the view stops drawing and no bitmap is
        // made; ready keeps its previous value.
        if (roundedSize.isDegenerate(measuredWidth, measuredHeight)) {
            view.setWillNotDraw(true);
            return;
        } else {
            view.setWillNotDraw(false);
        }
        final ScaleCalculator.ScaledSize scaledSize = roundedSize.computeSize(measuredWidth, measuredHeight);
        final int scaledWidth = scaledSize.width;
        final int scaledHeight = scaledSize.height;
        // The bitmap uses the engine's own config so the engine can blur it directly.
        snapshotBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, blur.getConfig());
        blurCanvas = new SnapshotCanvas(snapshotBitmap);
        // ready must be true before captureSnapshot, which returns early otherwise.
        ready = true;
        captureSnapshot();
    }

    @Override
    public BlurSettings setBlurRadius(float radius) {
        // Only stored; it takes effect on the next blurSnapshot, not on the image already shown.
        blurRadius = radius;
        return this;
    }

    @Override
    public BlurSettings setBlurEnabled(boolean enabled) {
        // The requested state is not applied
        return this;
    }


    @Override
    public BlurSettings setOverlayColor(int overlayColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(overlayColor)}, this, changeQuickRedirect, false, 12250, new Class[]{Integer.TYPE}, BlurSettings.class);
        if (result.isSupported) {
            return (BlurSettings) result.result;
        }
        // Invalidates only on an actual change, so repeated calls with the same color cause no
        // redraw.
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
            view.invalidate();
        }
        return this;
    }

    public final void blurSnapshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // RenderScriptBlur blurs in place and returns its input, so with that engine blurredBitmap
        // is the same object as snapshotBitmap.
        blurredBitmap = blur.blur(snapshotBitmap, blurRadius);
        // Only engines that need no redraw get the canvas rebound to snapshotBitmap;
        // RenderScriptBlur returns true from requiresRedraw and skips this.
        if (!blur.requiresRedraw()) {
            blurCanvas.setBitmap(snapshotBitmap);
        }
    }

    public final void applyWindowOffset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        parent.getLocationOnScreen(windowLocation);
        view.getLocationOnScreen(viewLocation);
        // Offset of the view inside the parent, in screen pixels.
        int left = viewLocation[0] - windowLocation[0];
        int top = viewLocation[1] - windowLocation[1];
        // Example: a 400 by 200 view at offset (100, 100) over a 100 by 50 bitmap gives both
        // factors 4, so the canvas is translated by (-25, -25) and scaled by 0.25, and the parent
        // point (100, 100) lands at bitmap (0, 0), the view's top-left corner.
        float scaleFactorV = (float) view.getHeight() / snapshotBitmap.getHeight();
        float scaleFactorH = (float) view.getWidth() / snapshotBitmap.getWidth();
        float translateX = -left / scaleFactorH;
        float translateY = -top / scaleFactorV;
        blurCanvas.translate(translateX, translateY);
        blurCanvas.scale(1 / scaleFactorH, 1 / scaleFactorV);
    }

    @Override
    public boolean draw(Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12245, new Class[]{Canvas.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean bol = true;
        // Returns true without drawing while disabled or before a snapshot exists.
        if (!(enabled && ready)) {
            return true;
        }
        // Returns false for a SnapshotCanvas, so when the parent is drawn into the snapshot this
        // overlay does not paint into its own source.
        if (canvas instanceof SnapshotCanvas) {
            return false;
        }
        // A missing or recycled blurred bitmap, as before the first PixelCopy callback, also
        // returns false.
        if (blurredBitmap == null || blurredBitmap.isRecycled()) {
            return false;
        }
        // Draw the blurred bitmap scaled up to the size of the view
        final float scaleFactorV = (float) view.getHeight() / blurredBitmap.getHeight();
        // Example: a 100 by 50 blurred bitmap on a 400 by 200 view is scaled by 4 on each axis.
        final float scaleFactorH = (float) view.getWidth() / blurredBitmap.getWidth();
        canvas.save();
        canvas.scale(scaleFactorH, scaleFactorV);
        blur.drawBlurred(canvas, blurredBitmap);
        canvas.restore();
        // The tint is drawn after restore on the unscaled canvas, so it covers the whole view.
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        return bol;
    }
}
