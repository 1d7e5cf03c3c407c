/*
 * Shows the forced update prompt, built from the Intent extras that ForceServiceImpl sets, and
 * sends the user to the new version when the button is pressed. initLayout and
 * onConfigurationChanged choose a landscape or portrait layout, and initView binds the views and
 * fills in the version, size and description. adjustWindow then sizes the window from the screen
 * and stores a scale factor. resizeImage and applyScale use that factor to fit the image, margins
 * and text to the window. On destroy the update check runs again through the router, so the prompt
 * can reappear.
 */
package com.calvalio.force_update;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.redirect.Redirect;
import com.base.redirect.RedirectCallback;
import com.base.redirect.RedirectModel;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

public class ForceUpDateActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView contentHintText;
    public TextView contentText;
    public View bodyLayout;
    public TextView ensureButton;
    public ImageView forceUpImage;
    /**
     * Values from the Intent extras; any of them may be null when the matching bean field was
     * null.
     */
    public String h5Link;
    public String nativeLink;
    public String packageSize;
    /**
     * Ratio of the real window size to the design size, set by adjustWindow. It is 0 until then,
     * and applyScale changes nothing while it is 0.
     */
    public float scale = 0.0f;
    public TextView sizeCodeText;
    public TextView sizeHintText;
    public TextView tipText;
    public String versionCode;
    public String versionContent;
    public TextView versionCodeText;
    public TextView versionHintText;

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15930, new Class[0], Integer.TYPE);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; any other value, including
        // undefined, picks the portrait layout.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : getResources().getConfiguration().orientation == 2 ? ResourceUtil.getLayoutId(this, "gsc_dialog_force_update_land") : ResourceUtil.getLayoutId(this, "gsc_dialog_force_update_port");
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15931, new Class[0], Void.TYPE).isSupported) {
            // Tracked as a view every time initView runs, so each rotation logs another prompt
            // event.
            trackData("prompt", false);
            this.versionContent = getIntent().getStringExtra("force_up_version_content");
            this.nativeLink = getIntent().getStringExtra("force_up_version_native_link");
            this.h5Link = getIntent().getStringExtra("force_up_version_h5_link");
            this.packageSize = getIntent().getStringExtra("force_up_version_size");
            this.versionCode = getIntent().getStringExtra("force_up_version_code");
            this.tipText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_tip"));
            this.versionHintText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_version_hint"));
            this.sizeHintText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_size_hint"));
            this.contentHintText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_content_hint"));
            this.bodyLayout = findViewById(ResourceUtil.getId(this.mContext, "layout_gsc_body"));
            this.forceUpImage = (ImageView) findViewById(ResourceUtil.getId(this.mContext, "img_gs_froce_up"));
            this.versionCodeText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_version_code"));
            this.sizeCodeText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_size_code"));
            this.contentText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_content"));
            // A view missing from the chosen layout comes back null, which is why the text setters
            // below check for null.
            TextView textView = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_gs_force_up_ensure"));
            this.ensureButton = textView;
            // A click only starts the download; nothing here finishes the activity.
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15941, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ForceUpDateActivity.this.startDownload();
                    }
                }
            });
            TextView textView2 = this.versionCodeText;
            if (textView2 != null) {
                String str = this.versionCode;
                if (str != null) {
                    textView2.setText(str);
                }
            }
            if (this.sizeCodeText != null) {
                String str2 = this.packageSize;
                // Package size is given in bytes; shown in megabytes
                if (str2 != null && str2.matches("[0-9]+")) {
                    // Integer division truncates: "52428800" gives 50M, and any size under 1048576
                    // bytes shows 0M.
                    this.sizeCodeText.setText((Long.valueOf(this.packageSize).longValue() / 1024 / 1024) + "M");
                }
            }
            String str3 = this.versionContent;
            if (str3 != null) {
                TextView textView3 = this.contentText;
                if (textView3 != null) {
                    textView3.setText(str3);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15933, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            // Runs here because it edits the window's layout params through the decor view. False
            // means the previous position and size are not reset first.
            adjustWindow(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 15935, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            // setContentView replaces every view, so initView must rebind the fields before
            // adjustWindow rescales them. The new views carry the layout's unscaled sizes, so
            // scaling is not applied twice.
            if (getResources().getConfiguration().orientation == 2) {
                setContentView(ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_force_update_land"));
            } else {
                setContentView(ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_force_update_port"));
            }
            super.onConfigurationChanged(configuration);
            initView();
            // True zeroes the old position and size first, so a portrait x offset does not survive
            // into landscape, where only y is set.
            adjustWindow(true);
        }
    }

    /**
     * Sizes the dialog from the screen, anchors it near one edge and derives scale from the design
     * size. The child sizing that follows depends on the width chosen here.
     */
    public final void adjustWindow(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15934, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            final View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
            int i = getResources().getDisplayMetrics().widthPixels;
            int i2 = getResources().getDisplayMetrics().heightPixels;
            if (z) {
                layoutParams.y = 0;
                layoutParams.x = 0;
                layoutParams.width = 0;
                layoutParams.height = 0;
            }
            // Size the dialog from the screen and keep the design's aspect ratio; scale is reused for the children
            if (getResources().getConfiguration().orientation == 2) {
                // Landscape keeps about 13.9% of the height as a margin above and below. For
                // example, 1080 px high gives i3 = 149 and height 782; if dip2px(390) is 1170,
                // scale is about 0.668 and width is about 998 (0.668 × 1494).
                int i3 = (int) (((float) i2) * 0.13888f);
                // 48 is Gravity.TOP, so y is measured from the top edge.
                layoutParams.gravity = 48;
                layoutParams.y = i3;
                layoutParams.height = i2 - (i3 * 2);
                this.scale = ((float) layoutParams.height) / ((float) DensityUtil.dip2px(this, 390.0f));
                layoutParams.width = (int) (((float) DensityUtil.dip2px(this, 498.0f)) * this.scale);
            } else {
                // Portrait keeps about 9.8% of the width on each side. For example, 1080 px wide
                // gives i4 = 105 and width 870; if dip2px(434) is 1302, scale is about 0.668 and
                // height is about 1154 (0.668 × 1728).
                int i4 = (int) (((float) i) * 0.09814f);
                // 3 is Gravity.LEFT, so x is measured from the left edge.
                layoutParams.gravity = 3;
                layoutParams.x = i4;
                layoutParams.width = i - (i4 * 2);
                this.scale = ((float) layoutParams.width) / ((float) DensityUtil.dip2px(this, 434.0f));
                layoutParams.height = (int) (((float) DensityUtil.dip2px(this, 576.0f)) * this.scale);
            }
            // The params are pushed through the WindowManager so the already attached window
            // changes size.
            getWindowManager().updateViewLayout(decorView, layoutParams);
            // The image and children are sized from the final window width, so these calls must
            // follow the width computation.
            resizeImage(layoutParams.width);
            applyScale(layoutParams.width);
        }
    }

    /**
     * Makes the header image span the given width with a fixed shape: height is width/5 + 1 in
     * landscape and width/3 + 1 in portrait. For example, a width of 870 gives 291 px high.
     */
    public final void resizeImage(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ImageView imageView = this.forceUpImage;
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (getResources().getConfiguration().orientation == 2) {
                    int i2 = i / 5;
                    layoutParams.width = i;
                    layoutParams.height = i2 + 1;
                } else {
                    int i3 = i / 3;
                    layoutParams.width = i;
                    layoutParams.height = i3 + 1;
                }
                this.forceUpImage.setLayoutParams(layoutParams);
            }
        }
    }

    public final void startDownload() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15936, new Class[0], Void.TYPE).isSupported) {
            // Tracked as a click before the links are checked, so a press with a missing link is
            // still counted.
            trackData("download_btn", true);
            // Both links are required even though the native one is tried first; if either extra
            // was null, the button does nothing.
            if (this.nativeLink != null && this.h5Link != null) {
                // Redirect type 1 is tried with the native link, with type 2 and the H5 link as
                // the fallback. Both callbacks are empty, so neither success nor failure changes
                // this screen.
                Redirect.getInstance().build(1, this.nativeLink).fallback(2, this.h5Link, null, null).navigation(this, new RedirectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(boolean z, RedirectModel redirectModel) {
                    }

                    @Override
                    public void redirectFailure(String str, String str2) {
                    }
                });
            }
        }
    }

    // Consumes every key, including back, so the dialog cannot be dismissed
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initTitle() {
    }

    /**
     * Multiplies the layout's margins, sizes and text sizes by scale. Text size unit 0 is pixels,
     * matching the pixel value getTextSize returns. Each block is skipped while scale is 0, so
     * nothing collapses before adjustWindow has run.
     */
    public final void applyScale(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15937, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            TextView textView = this.tipText;
            if (textView != null && this.scale > 0.0f) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = (int) (layoutParams.topMargin * this.scale);
                this.tipText.setLayoutParams(layoutParams);
                this.tipText.setTextSize(0, this.tipText.getTextSize() * this.scale);
            }
            View view = this.bodyLayout;
            if (view != null && this.scale > 0.0f) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                int i2 = layoutParams2.leftMargin;
                int i3 = layoutParams2.topMargin;
                layoutParams2.leftMargin = (int) (((float) i2) * this.scale);
                layoutParams2.topMargin = (int) (((float) i3) * this.scale);
                // The body fills the dialog width minus the scaled margin on both sides. For
                // example, width 870 with margin 60 and scale 0.5 gives margin 30 and width 810.
                layoutParams2.width = i - (layoutParams2.leftMargin * 2);
                this.bodyLayout.setLayoutParams(layoutParams2);
            }
            TextView textView2 = this.versionHintText;
            if (textView2 != null && this.scale > 0.0f) {
                // The version hint's size is reused for all four info texts so they stay equal in
                // size.
                float textSize = textView2.getTextSize();
                this.versionHintText.setTextSize(0, this.scale * textSize);
                this.versionCodeText.setTextSize(0, this.scale * textSize);
                this.sizeHintText.setTextSize(0, this.scale * textSize);
                this.sizeCodeText.setTextSize(0, textSize * this.scale);
            }
            TextView textView3 = this.contentHintText;
            if (textView3 != null && this.scale > 0.0f) {
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
                int i4 = layoutParams3.topMargin;
                int i5 = layoutParams3.bottomMargin;
                layoutParams3.topMargin = (int) (((float) i4) * this.scale);
                layoutParams3.bottomMargin = (int) (((float) i5) * this.scale);
                this.contentHintText.setLayoutParams(layoutParams3);
                this.contentHintText.setTextSize(0, this.contentHintText.getTextSize() * this.scale);
            }
            TextView textView4 = this.contentText;
            if (textView4 != null && this.scale > 0.0f) {
                this.contentText.setTextSize(0, textView4.getTextSize() * this.scale);
            }
            TextView textView5 = this.ensureButton;
            if (textView5 != null && this.scale > 0.0f) {
                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) textView5.getLayoutParams();
                int i6 = layoutParams4.width;
                int i7 = layoutParams4.height;
                layoutParams4.width = (int) (((float) i6) * this.scale);
                layoutParams4.height = (int) (((float) i7) * this.scale);
                int i8 = layoutParams4.topMargin;
                int i9 = layoutParams4.bottomMargin;
                layoutParams4.topMargin = (int) (((float) i8) * this.scale);
                layoutParams4.bottomMargin = (int) (((float) i9) * this.scale);
                this.ensureButton.setLayoutParams(layoutParams4);
                this.ensureButton.setTextSize(0, this.ensureButton.getTextSize() * this.scale);
            }
        }
    }

    /**
     * Builds a one-entry map with type set to view or click and forwards it to BaseActivity's
     * trackData. It passes this library's fixed category, the event update and "3".
     */
    public final void trackData(String str, boolean z) {
        if (!PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15938, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", !z ? "view" : "click");
            trackData("gsc_force_update_library", "update", str, z, "3", hashMap);
        }
    }

    @Override
    public void onDestroy() {
        // After normal teardown the update check runs again with a null callback; if an update is
        // still required, ForceServiceImpl opens this activity again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15939, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            ((IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation()).getForceUpData(null);
        }
    }

}
