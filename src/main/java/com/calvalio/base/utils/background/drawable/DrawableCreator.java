/*
 * Builds a shape drawable from code: solid colour and corner radius.
 */
package com.calvalio.base.utils.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable from a Builder whose setters each store one value and return the
 * builder for chaining; build reads both values when called, so each call yields a new drawable.
 */
public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private int solidColor;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornersRadius);
            // A colour never set stays 0, which is a fully transparent fill.
            drawable.setColor(solidColor);
            return drawable;
        }
    }
}
