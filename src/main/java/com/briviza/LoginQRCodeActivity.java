/*
 * QR login screen: shows a login code for this game and asks for its state every two seconds
 * until a logged-in user on another device scans and confirms it. The confirmed user becomes the
 * current user and the login step finishes; an expired or failed code can be refreshed, and
 * closing the screen ends the game's login with the close code.
 */
package com.briviza;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.facade.annotation.Autowired;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRUserInfoResp;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

public class LoginQRCodeActivity extends BaseActivity<LoginQRPresenter> implements IQRCodeView {
    /**
     * Used as the delay before the first status request after a code is shown, and again between
     * requests.
     */
    public static final long POLL_MILLIS = 2000L;

    /**
     * Both services are set by the generated LoginQRCodeActivity$$Router$$Autowired from these
     * router paths and stay null until it runs.
     */
    @Autowired(name = "/auth/login")
    public RouteProcessService routeService;
    @Autowired(name = "/auth/user_info_service")
    public UserInfoService userInfoService;

    public ImageView qrCodeView;
    public TextView tipsView;
    public TextView refreshView;
    public ImageView closeView;
    /** Ticket of the code on screen; null while no valid code is shown. */
    public String ticket;

    /**
     * The handler runs on the main looper, so each poll tick runs on the UI thread alongside the
     * view callbacks that change ticket.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // ticket doubles as the stop flag. A tick only sends a status request and schedules
            // the next one while a ticket is held, which gives one request every two seconds.
            if (ticket != null) {
                mPresenter.getQRCodeStatus(ticket);
                handler.postDelayed(this, POLL_MILLIS);
            }
        }
    };

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_login_qrcode");
    }

    @Override
    public void setPresenter() {
        // Creates the presenter with this screen's page and service names and attaches this
        // activity as its view.
        mPresenter = new LoginQRPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        qrCodeView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_qrcode"));
        tipsView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_qrcode_tips"));
        refreshView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_qrcode_refresh"));
        closeView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_qrcode_close"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        refreshView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        // The first code is requested as soon as the listeners are set, so a code is fetched on
        // open without a click. Refresh makes this same call.
        mPresenter.getQRCodeData();
    }

    @Override
    public void onCustomClicks(View v) {
        // Clicks are told apart by the same resource names that initView looks up.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_qrcode_refresh")) {
            refreshView.setVisibility(View.GONE);
            mPresenter.getQRCodeData();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_qrcode_close")) {
            // Polling stops before the game's close callback, so no status request is sent once
            // the login is abandoned.
            stopPolling();
            callback2GameClose();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored on this page
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    @Override
    public void showQRCodeView(LoginQRResp loginQRResp) {
        // The code is 200 dp square in pixels, and the cast drops any fraction. For example,
        // density 3.0 gives 600 and density 1.5 gives 300.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = mPresenter.encodeQRCode(loginQRResp, size);
        // A code that cannot be encoded is shown like an expired one, with the invalid tip and the
        // refresh button.
        if (bitmap == null) {
            showInvalidView();
            return;
        }
        qrCodeView.setImageBitmap(bitmap);
        tipsView.setText(ResourceUtil.getStringId(mContext, "gsc_string_qrcode_scan_tips"));
        refreshView.setVisibility(View.GONE);
        // Stopping first drops any pending tick of an earlier code, so a refresh never leaves two
        // polling chains. Only then is the new ticket stored and one tick scheduled.
        stopPolling();
        ticket = loginQRResp.getData().getTicket();
        handler.postDelayed(poll, POLL_MILLIS);
    }

    @Override
    public void showInvalidView() {
        // The expired ticket is cleared so it is not polled again while the refresh button waits
        // for a click.
        stopPolling();
        tipsView.setText(ResourceUtil.getStringId(mContext, "gsc_string_qrcode_invalid"));
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitingView() {
        tipsView.setText(ResourceUtil.getStringId(mContext, "gsc_string_qrcode_waiting"));
    }

    @Override
    public void showSuccessData(LoginQRUserInfoResp resp) {
        // Polling stops before the screens close and the user is stored. finishAll runs before
        // setUserInfo, and the login step is told last, after the user is set.
        stopPolling();
        finishAll();
        userInfoService.setUserInfo(resp.data);
        routeService.notifyFinish();
    }

    @Override
    public void showFailureData(LoginQRUserInfoResp resp) {
        stopPolling();
        // TextUtils.isEmpty covers both null and "", and either falls back to the generic
        // invalid-code text.
        if (TextUtils.isEmpty(resp.custom_message)) {
            tipsView.setText(ResourceUtil.getStringId(mContext, "gsc_string_qrcode_invalid"));
        } else {
            tipsView.setText(resp.custom_message);
        }
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the callback drops a queued tick. Nulling ticket marks that no valid code is shown
     * and makes any tick that still runs do nothing.
     */
    private void stopPolling() {
        ticket = null;
        handler.removeCallbacks(poll);
    }
}
