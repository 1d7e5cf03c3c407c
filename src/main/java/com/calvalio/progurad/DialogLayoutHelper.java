package com.calvalio.progurad;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 标准 Dialog 主题换肤方案。
 *
 * <p>通过为 Dialog 的 LayoutInflater 设置 {@link ThemeTintFactory} 实现自动换肤。
 */
public class DialogLayoutHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 为 Dialog 安装带换肤能力的 LayoutInflater，并设置布局。
     *
     * @param dialog    目标 Dialog
     * @param layoutRes 布局资源名称
     */
    public static void setDialogLayout(Dialog dialog, String layoutRes) {
        if (PatchProxy.proxy(new Object[]{dialog, layoutRes}, null, changeQuickRedirect, true, 11361, new Class[]{Dialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = dialog.getContext();
        // The clone keeps the tint factory off the context's shared inflater. Any factory the
        // clone already carries becomes the delegate.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new ThemeTintFactory(inflater.getFactory2()));
        // With a null root, layout params on the layout's root element are not applied before
        // setContentView.
        View view = inflater.inflate(ResourceUtils.getLayoutId(context, layoutRes), null);
        dialog.setContentView(view);
    }

}
