/*
 * Base screen for one message's detail. A subclass sets its layout, then calls initParentView,
 * which finds the title, time, container, web view and loading views by resource name and prepares
 * a spinning loading animator. The IDetailView methods then drive the screen: resetContent hides
 * the content, showLoading and hideLoading start and end the animator, and setContent fills the
 * title, time and HTML body and records messageId. Links tapped in the HTML and copy-code calls
 * from page script reach this class through the hooks set in initWebView. Both report click events
 * tagged with the current messageId.
 */
package com.gs.general.useremail.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.general.base.constants.EventType;
import com.gs.general.base.widget.CustomWebView;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.interfaces.UserMailInternalCallback;
import com.gs.general.useremail.model.GSUserCenterEmailConfig;
import com.gs.general.useremail.model.UserMessageContentEntity;
import com.calvalio.progurad.TrackUtils;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.ViewUtils;
import com.calvalio.progurad.MessageJsBridge;
import com.calvalio.progurad.CopyCodeHandler;

import java.util.HashMap;
import java.util.Map;

public class UserCenterMessageBaseActivity extends Activity implements IDetailView {

    public TextView titleView;
    public TextView timeView;
    public FrameLayout flContainer;
    public CustomWebView mDetailWebView;
    public LinearLayout loadingLinerLayoutView;
    public ImageView loadingImageView;
    public ObjectAnimator messageContentAnimator;
    public Context mContext;
    /**
     * Starts as "" so events fired before setContent carry an empty id rather than null. Each
     * setContent call replaces it.
     */
    public String messageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity open when the user touches outside its window.
        setFinishOnTouchOutside(false);
        mContext = this;
    }

    public void initParentView() {
        titleView = findViewById(ResourceUtils.getIdResId(mContext, "gs_tv_content_title"));
        timeView = findViewById(ResourceUtils.getIdResId(mContext, "gs_tv_content_time"));
        flContainer = findViewById(ResourceUtils.getIdResId(mContext, "fl_container"));
        ViewUtils.roundCorners(flContainer, 16.0f);
        mDetailWebView = findViewById(ResourceUtils.getIdResId(mContext, "gs_wbv_email_content"));
        // Any lookup can return null if the layout lacks that id, which is why every later use of
        // these views is null-checked.
        if (mDetailWebView != null) initWebView(mDetailWebView);

        loadingLinerLayoutView = findViewById(ResourceUtils.getIdResId(mContext, "gs_ll_content_loading"));
        // initParentView can run more than once, for example when a subclass re-inflates its
        // layout. The old animator is cancelled first so it stops rotating a view that is no
        // longer shown.
        if (null != messageContentAnimator) messageContentAnimator.cancel();
        loadingImageView = findViewById(ResourceUtils.getIdResId(mContext, "gs_iv_content_loading"));
        if (loadingImageView != null) {
            // Makes one full turn every 1000 ms at constant speed and repeats without end. It
            // stops only through end() in hideLoading or cancel() here and in onDestroy.
            messageContentAnimator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 360.0f);
            messageContentAnimator.setDuration(1000);
            messageContentAnimator.setRepeatCount(ValueAnimator.INFINITE);
            messageContentAnimator.setInterpolator(new LinearInterpolator());
        }
    }

    @Override
    public void onDestroy() {
        // The infinite animation is cancelled before teardown so it doesn't keep running after the
        // activity is destroyed.
        if (null != messageContentAnimator) messageContentAnimator.cancel();
        super.onDestroy();
    }

    public void initWebView(CustomWebView gsWebView) {
        if (gsWebView != null) {
            final String jsBridgeName = GSUserCenterEmailConfig.jsBridgeName;
            // The bridge is registered under the name from the config, so page script reaches it
            // by that name. The handler passed in decides what a copy does.
            gsWebView.addJavascriptInterface(new MessageJsBridge(this, new CopyCodeHandler() {
                @Override
                public void copyCode(String result) {
                    // Page script can call in after the activity has begun finishing. Returning
                    // here skips the clipboard write, the toast and the event.
                    if (isFinishing()) {
                        return;
                    }

                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, result);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showToast(getString(ResourceUtils.getStringResId(UserCenterMessageBaseActivity.this, "gs_general_string_message_copied")));
                    Map<String, String> map = new HashMap<>();
                    map.put("message_id", messageId);

                    TrackUtils.track("message_content", "copy_code",
                            EventType.CLICK, map);
                }
            }), jsBridgeName);
            // Every link load goes to jumpToDetail, which always returns true, so the web view
            // itself never navigates away from the message.
            gsWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return jumpToDetail(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // The system calls this overload from API 24, where the request carries the
                    // URL. The else branch only defers to the default behaviour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        return jumpToDetail(request.getUrl().toString());
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }
            });
        }
    }

    /**
     * Passes the URL to the internal callback when one is registered. It tracks a jump_url click
     * with messageId and url either way, then returns true so the web view does not load the URL.
     */
    private boolean jumpToDetail(String url) {
        UserMailInternalCallback callback = GSUserCenterEmailHelper.getInstance().getInternalCallback();
        if (callback != null) {
            callback.onJumpToDetail(url);
        }

        Map<String, String> map = new HashMap<>();
        map.put("message_id", messageId);
        map.put("url", url);

        TrackUtils.track("message_content", "jump_url", EventType.CLICK, map);
        return true;
    }

    @Override
    public void resetContent() {
        // Uses INVISIBLE rather than GONE so the views keep their layout space while new content
        // loads.
        if (titleView != null) titleView.setVisibility(View.INVISIBLE);
        if (timeView != null) timeView.setVisibility(View.INVISIBLE);
        if (mDetailWebView != null) {
            mDetailWebView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setContent(UserMessageContentEntity.DataBean contentBean) {
        // A null bean leaves the screen as it was, including anything hidden by resetContent.
        if (null == contentBean) return;

        messageId = contentBean.getMessageId();
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(contentBean.getTitle());
        }

        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(contentBean.getSendTime());
        }

        if (mDetailWebView != null) {
            mDetailWebView.setVisibility(View.VISIBLE);
            try {
                // The HTML loads as data with an about:blank base. Anything it throws is logged,
                // so a bad body leaves the view empty instead of ending the screen.
                mDetailWebView.loadDataWithBaseURL("about:blank", contentBean.getContent(), "text/html", "UTF-8", null);
            } catch (Throwable throwable) {
                Log.e(" UserCenterMessage", "setContent: ", throwable);
            }
        }
    }

    @Override
    public void showLoading() {
        // The isStarted check makes repeated calls harmless. The loading view is shown and the
        // animator started only when both exist.
        if (messageContentAnimator != null && !messageContentAnimator.isStarted()) {
            if (loadingLinerLayoutView != null) {
                loadingLinerLayoutView.setVisibility(View.VISIBLE);
                messageContentAnimator.start();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading: it acts only while the animator is running, so hiding without a
        // prior show does nothing.
        if (messageContentAnimator != null && messageContentAnimator.isStarted()) {
            if (loadingLinerLayoutView != null) {
                loadingLinerLayoutView.setVisibility(View.GONE);
                messageContentAnimator.end();
            }
        }
    }
}
