/*
 * A screen shown after an account is bound. It counts down five seconds and then logs the user in
 * automatically, unless the user taps the go button first. The base class calls initView, which
 * binds the views, and initTitle and initEvent use them. initEvent starts the timer, and the
 * timer's onFinish and the button path both end in doAutoLogin. That method records which path was
 * taken, closes the activities and starts the "auto" login flow.
 */
package com.calvalio.thirdparty_login.mvp;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.facade.annotation.Autowired;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginFlowManager;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;

public class ThirdLoginBindSuccessActivity extends BaseActivity {

	@Autowired(name = "model")
	public UserInfoModel mModel;

	@Autowired(name = "/gsc_common_interface_library/CommonInterface")
	public ICommonService mICommonService;

	@Autowired(name = "/auth/triple_no")
	public RouteProcessService tripleNoRouteService;

	public TextView tv_gsc_three_goto;
	public TextView tv_gsc_three_success_tip;

	public ImageView iv_gs_title_back;
	public ImageView iv_gs_title_close;
	public ImageView iv_gs_title_logo;
	public LinearLayout ll_gs_title_logo_small;
	public TextView tv_gs_title_logo_small;

	/**
	 * Runs for 5000 ms and ticks each 1000 ms. Only onFinish or a tap on the go button leads on to
	 * the login.
	 */
	public CountDownTimer cdTimer = new CountDownTimer(5000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 4999 ms left shows "4" and 1200 ms shows
			// "1".
			String time = millisUntilFinished / 1000 + "";
			tv_gsc_three_success_tip.setText(time);
		}

		@Override
		public void onFinish() {
			// The last tick can come before a full second is left, so "0" is set here so the
			// display always ends at zero.
			tv_gsc_three_success_tip.setText("0");
			// Passing false marks the timer path, which is tracked as type "1".
			doAutoLogin(false);
		}
	};

	@Override
	public int initLayout() {
		return ResourceUtil.getLayoutId(mContext, "gsc_activity_third_login_bind_success");
	}

	@Override
	public void initEvent() {
		tv_gsc_three_goto.setOnClickListener(clickListener);
		initData();
	}

	private void initData() {
		// The countdown starts only after the click listener is set, so the button already works
		// while the count runs.
		cdTimer.start();
	}

	@Override
	public void initTitle() {
		iv_gs_title_close.setVisibility(View.GONE);
		iv_gs_title_logo.setVisibility(View.GONE);
		ll_gs_title_logo_small.setVisibility(View.VISIBLE);
		tv_gs_title_logo_small.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_bind"));
		iv_gs_title_back.setVisibility(View.GONE);
		iv_gs_title_close.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		tv_gsc_three_goto = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_goto"));
		tv_gsc_three_success_tip = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_success_tip"));

		iv_gs_title_back = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
		iv_gs_title_close = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
		iv_gs_title_logo = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
		ll_gs_title_logo_small = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
		tv_gs_title_logo_small = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
	}

	@Override
	public void onCustomClicks(View v) {
		// Resource ids are looked up by name at runtime, so the clicked view is matched by
		// comparing against that lookup.
		if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_goto")) {
			// Cancelling first stops onFinish from calling doAutoLogin a second time after the
			// tap.
			cdTimer.cancel();
			doAutoLogin(true);
		}
	}

	/**
	 * The body is empty, so the back key does nothing. The page can be left only through the
	 * button or the end of the timer.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * 自动登录
	 */
	private void doAutoLogin(boolean isClickGoto) {

		// The type is "2" for a button tap and "1" for the timer running out.
		EventTracker.track("taptap_login", "confirm", EventType.CLICK, new TrackParams.Builder().put("type", isClickGoto ? "2" : "1").build());
		EventTracker.track("taptap_login", "login_success", EventType.API, null);

		// The open activities are finished before the "auto" login flow starts.
		finishAll();
		LoginFlowManager.getInstance().startLogin("auto");
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.track("taptap_login", "bind_success_page", EventType.VIEW, null);
	}

	@Override
	public void onDestroy() {
		// Cancelling keeps the timer from writing to views or starting a login after the activity
		// is destroyed.
		cdTimer.cancel();
		super.onDestroy();
	}
}
