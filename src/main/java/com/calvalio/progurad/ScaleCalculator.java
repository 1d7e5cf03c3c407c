/*
 * Turns a pixel size into a smaller size whose width is a multiple of 64. Each dimension is
 * divided by the fixed scale and rounded up, the width is padded up to the next multiple of 64,
 * and the height is then derived from the real ratio between the original and padded widths.
 * isDegenerate applies the same division to check whether either dimension falls to zero.
 * ScaledSize is an immutable result with value equality.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ScaleCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The divisor for every dimension, fixed at construction.
     */
    public final float scale;

    public static class ScaledSize {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int height;
        public final float scaleFactor;
        public final int width;

        public ScaledSize(int width, int height, float scaleFactor) {
            this.width = width;
            this.height = height;
            this.scaleFactor = scaleFactor;
        }

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12261, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (this == obj) {
                return true;
            } else {
                if (obj == null) {
                    return false;
                }
                // Requires the exact class, so a subclass never compares equal; Float.compare
                // treats NaN as equal to itself and tells 0.0f apart from -0.0f.
                return ScaledSize.class == obj.getClass() && this.width == ((ScaledSize) obj).width && this.height == ((ScaledSize) obj).height && Float.compare(((ScaledSize) obj).scaleFactor, this.scaleFactor) == 0;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12262, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int i = ((this.width * 31) + this.height) * 31;
            float f = this.scaleFactor;
            // -0.0f == 0.0f is true, so both hash to 0; values that equals tells apart may share a
            // hash, which hashCode allows.
            return i + (f != 0.0f ? Float.floatToIntBits(f) : 0);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12263, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Size{width=" + this.width + ", height=" + this.height + ", scaleFactor=" + this.scaleFactor + '}';
        }
    }

    public ScaleCalculator(float f) {
        this.scale = f;
    }

    public ScaledSize computeSize(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 12258, new Class[]{Integer.TYPE, Integer.TYPE}, ScaledSize.class);
        if (result.isSupported) {
            return (ScaledSize) result.result;
        }
        // For example, with scale 2, width 1000 and height 500: 1000/2 = 500, padded to 512; the
        // factor is 1000/512 = 1.953125; the height is ceil(500/1.953125) = 256; the result is
        // (512, 256, 1.953125).
        int alignTo64 = alignTo64(computeScaledDimension((float) width));
        // This factor is the one actually applied, and it is smaller than scale whenever padding
        // widened the result.
        float f = ((float) width) / ((float) alignTo64);
        return new ScaledSize(alignTo64, (int) Math.ceil((double) (((float) height) / f)), f);
    }

    public boolean isDegenerate(int width, int height) {
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 12259, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Because of the ceiling, with a positive scale a non-negative dimension maps to 0 only
        // when the dimension itself is 0.
        if (computeScaledDimension((float) height) == 0 || computeScaledDimension((float) width) == 0) {
            z = true;
        }
        return z;
    }

    public final int alignTo64(int i) {
        // For example, 500 has remainder 52 and becomes 448 + 64 = 512, while 512 is returned
        // unchanged.
        int remainder = i % 64;
        if (remainder == 0) {
            return i;
        }
        return (i - remainder) + 64;
    }

    public final int computeScaledDimension(float f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 12260, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The ceiling means any fraction rounds up: 1001 / 2 = 500.5 gives 501.
        return (int) Math.ceil((double) (f / this.scale));
    }
}
