/*
 * Settings of a blurred background; each setter returns the settings for chaining.
 */
package com.calvalio.progurad;

public interface BlurSettings {
    BlurSettings setBlurRadius(float radius);

    BlurSettings setBlurEnabled(boolean enabled);

    BlurSettings setOverlayColor(int overlayColor);
}
