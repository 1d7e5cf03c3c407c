/*
 * Creates views for a LayoutInflater and recolors them for the active theme as they are built.
 * Each view comes from the wrapped Factory2 when that returns one, and otherwise from
 * LayoutInflater.createView. The background then goes through tintDrawable and a TextView's text
 * colors through tintColorStateList, both ending in tintColor. tintColor swaps a color for the one
 * IdMappingCache maps it to and leaves unmapped colors alone. Drawables are rebuilt or changed in
 * place depending on their type, and the view is updated only when a different object comes back.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 支持主题换肤的 LayoutInflater Factory2.
 * 职责：拦截视图创建过程 → 调用系统创建 View → 检查 View/背景/文字颜色 → 按当前生效主题重新着色。
 */
public class ThemeTintFactory implements LayoutInflater.Factory2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gets the first chance to create each view; it may be null, as when DialogLayoutHelper wraps
     * an inflater that had no Factory2.
     */
    public final LayoutInflater.Factory2 delegate;

    public ThemeTintFactory(LayoutInflater.Factory2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, name, context, attrs}, this, changeQuickRedirect, false, 11356, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        //创建
        View view;
        if (this.delegate != null) {
            view = this.delegate.onCreateView(parent, name, context, attrs);
        } else {
            view = null;
        }

        //兜底源码创建
        if (view == null) {

            // Uses the inflater of the context passed in, not the inflater this factory is
            // installed on.
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                // Below API 26 createView takes its constructor arguments from the inflater's
                // private mConstructorArgs array, so its first two slots are filled reflectively
                // with this context and attrs. A failure here lands in the outer catch with view
                // still null.
                if (Build.VERSION.SDK_INT < 26) {
                    Field mConstructorArgs = LayoutInflater.class.getDeclaredField("mConstructorArgs");
                    mConstructorArgs.setAccessible(true);
                    Object[] mConstructorArgsArr = (Object[]) mConstructorArgs.get(inflater);
                    mConstructorArgsArr[0] = context;
                    mConstructorArgsArr[1] = attrs;
                }
                // A name without a package is tried under the framework packages; otherwise it is
                // loaded exactly as given. Any other exception leaves view null, and then null is
                // returned with no tinting.
                if (name.indexOf('.') == -1) {
                    // Example: "TextView" resolves on the first prefix as android.widget.TextView;
                    // "WebView" fails there with ClassNotFoundException and resolves as
                    // android.webkit.WebView; if all four fail, view stays null.
                    for (String prefix : new String[]{"android.widget.", "android.webkit.", "android.app.", "android.view."}) {
                        try {
                            view = inflater.createView(name, prefix, attrs);
                            break;
                        } catch (ClassNotFoundException ignored) {
                        }
                    }
                } else {
                    // A fully qualified name, such as a custom view class, is loaded with no
                    // prefix.
                    view = inflater.createView(name, null, attrs);
                }
            } catch (Exception e) {

            }

        }

        //处理样式
        if (view != null) {

            //背景
            android.graphics.drawable.Drawable bg = view.getBackground();
            if (bg != null) {
                android.graphics.drawable.Drawable newBg = tintDrawable(bg);
                // Only a new object needs setBackground; drawables tinted in place come back as
                // the same instance and already carry the new colors.
                if (newBg != bg) {
                    view.setBackground(newBg);
                }
            }

            //文字颜色
            if (view instanceof android.widget.TextView) {

                android.widget.TextView tv = (android.widget.TextView) view;
                android.content.res.ColorStateList textColor = tv.getTextColors();
                if (textColor != null) {
                    // The replacement list holds only the mapped default color, so the text then
                    // uses that one color in every state.
                    android.content.res.ColorStateList newColor = tintColorStateList(textColor);
                    if (newColor != textColor) {
                        tv.setTextColor(newColor);
                    }
                }

            }
        }


        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 11357, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // This parent-less overload reuses the same creation and tinting path with a null parent.
        return onCreateView(null, name, context, attrs);
    }

    // ==================== Drawable 着色 ====================

    public final Drawable tintDrawable(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 11358, new Class[]{android.graphics.drawable.Drawable.class}, android.graphics.drawable.Drawable.class);
        if (proxy.isSupported) {
            return (android.graphics.drawable.Drawable) proxy.result;
        }
        // A ColorDrawable is replaced, not changed, and only when its color is mapped.
        if (drawable instanceof android.graphics.drawable.ColorDrawable) {
            int color = ((android.graphics.drawable.ColorDrawable) drawable).getColor();
            int newColor = tintColor(color);
            if (newColor != color) {
                return new android.graphics.drawable.ColorDrawable(newColor);
            }
        } else if (drawable instanceof android.graphics.drawable.StateListDrawable) {
            android.graphics.drawable.StateListDrawable slDrawable = (android.graphics.drawable.StateListDrawable) drawable;
            // A StateListDrawable is always rebuilt and returned as a new object, even when no
            // child changes, so its view always gets setBackground.
            android.graphics.drawable.StateListDrawable newSl = new android.graphics.drawable.StateListDrawable();
            int stateCount;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stateCount = slDrawable.getStateCount();
                // Each state keeps its state set while its drawable is tinted recursively; null
                // children are left out of the rebuilt list.
                for (int i = 0; i < stateCount; i++) {
                    int[] stateSet = slDrawable.getStateSet(i);
                    android.graphics.drawable.Drawable child = slDrawable.getStateDrawable(i);
                    if (child != null) {
                        newSl.addState(stateSet, tintDrawable(child));
                    }
                }
            } else {
                //旧版本走反射
                try {
                    // Before API 29 the same three accessors are looked up reflectively on
                    // StateListDrawable.
                    Method getStateCountMethod = android.graphics.drawable.StateListDrawable.class.getDeclaredMethod("getStateCount");
                    getStateCountMethod.setAccessible(true);
                    Method getStateSetMethod = android.graphics.drawable.StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
                    getStateSetMethod.setAccessible(true);
                    Method getStateDrawableMethod = android.graphics.drawable.StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
                    getStateDrawableMethod.setAccessible(true);
                    int count = (int) getStateCountMethod.invoke(slDrawable);
                    for (int i = 0; i < count; i++) {
                        int[] stateSet = (int[]) getStateSetMethod.invoke(slDrawable, i);
                        android.graphics.drawable.Drawable child = (android.graphics.drawable.Drawable) getStateDrawableMethod.invoke(slDrawable, i);
                        if (child != null) {
                            newSl.addState(stateSet, tintDrawable(child));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            return newSl;
        } else if (drawable instanceof android.graphics.drawable.GradientDrawable) {
            android.graphics.drawable.GradientDrawable gradient = (android.graphics.drawable.GradientDrawable) drawable;
            // GradientDrawable exposes its fill as a ColorStateList only from API 24; the fill is
            // replaced in place, and on older versions the drawable is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                android.content.res.ColorStateList fill = gradient.getColor();
                if (fill != null) {
                    gradient.setColor(tintColorStateList(fill));
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable instanceof ColorStateListDrawable) {
            // ColorStateListDrawable exists only from API 29, so the version check is evaluated
            // before the instanceof; its list is replaced in place.
            android.graphics.drawable.ColorStateListDrawable slDrawable = (android.graphics.drawable.ColorStateListDrawable) drawable;
            android.content.res.ColorStateList colorStateList = slDrawable.getColorStateList();
            if (colorStateList != null) {
                android.content.res.ColorStateList newCsl = tintColorStateList(colorStateList);
                slDrawable.setColorStateList(newCsl);
            }
        } else if (drawable instanceof android.graphics.drawable.LayerDrawable) {
            android.graphics.drawable.LayerDrawable layerDrawable = (android.graphics.drawable.LayerDrawable) drawable;
            // Each layer is tinted recursively, and layers changed in place need no write-back.
            int layerCount = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; i++) {
                android.graphics.drawable.Drawable layer = layerDrawable.getDrawable(i);
                if (layer != null) {
                    android.graphics.drawable.Drawable newLayer = tintDrawable(layer);
                    if (newLayer != layer) {
                        // A changed layer is put back at its index, or under its id before API 23.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            layerDrawable.setDrawable(i, newLayer);
                        } else {
                            layerDrawable.setDrawableByLayerId(layerDrawable.getId(i), newLayer);
                        }
                    }
                }
            }
        }
        return drawable;
    }

    public final android.content.res.ColorStateList tintColorStateList(android.content.res.ColorStateList csl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{csl}, this, changeQuickRedirect, false, 11359, new Class[]{ColorStateList.class}, ColorStateList.class);
        if (proxy.isSupported) {
            return (android.content.res.ColorStateList) proxy.result;
        }
        // Only the default color is looked up; the list's per-state colors are not examined.
        int defaultColor = csl.getDefaultColor();
        int newColor = tintColor(defaultColor);
        if (newColor != defaultColor) {
            // Example: if default color A maps to B, the result is a single-color list of B for
            // every state; if A is unmapped, the same list object is returned, which callers use
            // to skip the update.
            return android.content.res.ColorStateList.valueOf(newColor);
        }
        return csl;
    }

    public final int tintColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11360, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // contains is checked first so get is unboxed only for a present key; an unmapped color is
        // returned unchanged.
        if (IdMappingCache.getInstance().contains(color)) {
            return IdMappingCache.getInstance().get(color).intValue();
        }
        return color;
    }
}
