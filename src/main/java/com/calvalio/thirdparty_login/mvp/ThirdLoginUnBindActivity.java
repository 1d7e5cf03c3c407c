/*
 * A screen that unbinds a TapTap login by SMS verification. The injected mobile, accessKey and uid
 * come from the intent. Tapping get-code opens a captcha page, and the captcha result is then sent
 * to the presenter to request an SMS code. On success the returned captcha_key is stored and a
 * 60-second cooldown starts. Tapping next sends that key with the typed code to doUnBind. On
 * success the local records for uid are removed and the host is told with code "6006". Closing the
 * page reports "6005".
 */
package com.calvalio.thirdparty_login.mvp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.base.widget.GSTextView;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginUnBindActivity extends BaseActivity<ThirdLoginBindPresenter> implements ThirdLoginBindView {

	public GSTextView tv_gs_authentication_phone_next;
	public ImageView iv_gs_title_back;
	public ImageView iv_gs_title_close;
	public ImageView iv_gs_title_logo;
	public LinearLayout ll_gs_title_logo_small;
	public TextView tv_gs_title_logo_small;
	public TextView tv_gsc_sms_get_code;
	public GSEditText tv_gsc_phone_sms_input;
	public TextView tv_gsc_moible;

	/**
	 * Static, so it is shared by all instances and outlives this activity. onUnbindSmsSuccess
	 * writes it and the unbind request reads it.
	 */
	public static String captcha_key;

	public static String verify_tkt;
	@Autowired
	public String mobile;
	@Autowired(name = "access_key")
	public String accessKey;
	@Autowired
	public String uid;

	@Override
	public int initLayout() {
		return ResourceUtil.getLayoutId(mContext, "gsc_activity_third_login_unbind");
	}

	@Override
	public void initTitle() {
		iv_gs_title_logo.setVisibility(View.GONE);
		ll_gs_title_logo_small.setVisibility(View.VISIBLE);
		iv_gs_title_back.setVisibility(View.INVISIBLE);
		tv_gs_title_logo_small.setText(ResourceUtil.getStringId(mContext, "gsc_string_authentication"));
		// The number shown is the injected mobile field, so initTitle relies on injection having
		// already run.
		tv_gsc_moible.setText("手机：" + mobile);
	}

	@Override
	public void initView() {
		tv_gs_authentication_phone_next = (GSTextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_authentication_phone_next"));
		iv_gs_title_back = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
		iv_gs_title_close = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
		iv_gs_title_logo = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
		ll_gs_title_logo_small = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
		tv_gs_title_logo_small = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
		tv_gsc_sms_get_code = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));
		tv_gsc_phone_sms_input = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_sms_input"));
		tv_gsc_moible = findViewById(ResourceUtil.getId(mContext, "tv_gsc_moible"));
		tv_gs_authentication_phone_next.attachToEditNotEmpty(tv_gsc_phone_sms_input);
	}

	@Override
	public void initEvent() {
		tv_gs_authentication_phone_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no code typed, a toast asks for input and no request is made.
				if (!TextUtils.isEmpty(tv_gsc_phone_sms_input.getText().toString())) {
					Map<String, Object> params = new HashMap<>();
					params.put("access_key", accessKey);
					params.put("platform", "taptap");
					// third_client_id is added only when a TapTap login config exists. Otherwise
					// the key is left out of the request.
					if (GSCBaseConfig.getInstance().getTapLoginConfig() != null) {
						params.put("third_client_id", GSCBaseConfig.getInstance().getTapLoginConfig().app_id);//应用三方登录id
					}
					params.put("otp_channel_category", "tel");
					// This is the key saved by the latest successful code request in any instance,
					// not necessarily one made on this page.
					params.put("captcha_key", captcha_key);
					params.put("otp", tv_gsc_phone_sms_input.getText().toString());//验证码
					params.put("version", "3");
					EventTracker.track("taptap_login", "unbind", EventType.CLICK, null);
					mPresenter.doUnBind(params);
				} else {
					ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_code_image_input")));
				}
			}
		});
		iv_gs_title_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track("taptap_login", "close_unbind_page", EventType.CLICK, null);
				// Closing reports "6005" to the caller through the base class instead of simply
				// finishing.
				callbackGameAccountProtectClose("6005", "账号保护取消操作");
			}
		});
		tv_gsc_sms_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track("taptap_login", "unbind_verify_code", EventType.CLICK, null);
				captchaCheck();
			}
		});
	}

	@Override
	public void setPresenter() {
		super.setPresenter();
		// The presenter is created after super.setPresenter(). attachView makes the onBind… and
		// onUnbind… callbacks below arrive on this activity.
		mPresenter = new ThirdLoginBindPresenter();
		mPresenter.setPageName(pageName);
		mPresenter.setServiceName(serviceName);
		mPresenter.attachView(this);
	}

	@Override
	public void onBindSuccessData(UserInfoModel result) {
		try {
			// The stored user and that user's records are deleted by uid before the success is
			// reported. Any exception here skips the toast and the "6006" callback.
			UserDatabase.getInstance().deleteUser(uid);
			UserDatabase.getInstance().deleteUserRecords(uid);

			EventTracker.track("taptap_login", "unbind_result", EventType.API, new TrackParams.Builder().put("result", "1").build());
			ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_third_unbind_notice")));
			callbackGameAccountProtectClose("6006", "TapTap解绑成功，需要重新登录");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBindFailureData(UserInfoModel errorData) {
		// A failed unbind is tracked with result "0" and the server code, and custom_message is
		// shown to the user.
		EventTracker.track("taptap_login", "unbind_result", EventType.API, new TrackParams.Builder().put("result", "0").put("code", errorData.code).build());
		ToastUtils.showToast(errorData.custom_message);
	}

	@Override
	public void onBindSmsSuccess(SmsResModel result) {

	}

	@Override
	public void onBindSmsFailure(SmsResModel errorData) {
	}

	@Override
	public void onUnbindSmsSuccess(ThirdSmsCodeResModel result) {
		// The cooldown starts only once a code was actually sent, so a failed request leaves the
		// button usable.
		cdTimer.start();
		this.captcha_key = result.data.captcha_key;
	}

	@Override
	public void onUnbindSmsFailure(ThirdSmsCodeResModel errorData) {
		ToastUtils.showToast(errorData.message);
	}

	/**
	 * Runs 60000 ms with ticks each 1000 ms and shows the seconds left, such as "59s". The button
	 * is disabled on every tick and re-enabled, with its label restored, in onFinish.
	 */
	public CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			String time = millisUntilFinished / 1000 + "s";
			tv_gsc_sms_get_code.setText(time);
			tv_gsc_sms_get_code.setClickable(false);
		}

		@Override
		public void onFinish() {
			tv_gsc_sms_get_code.setClickable(true);
			tv_gsc_sms_get_code.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
		}
	};

	/**
	 * The captcha page is opened first, then a callback is registered under
	 * "cb_captcha_initiative_pub". When that callback delivers a CaptchaH5Model, its fields go
	 * with accessKey to the presenter's unbindSendSMSCode.
	 */
	private void captchaCheck() {
		Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
				.withString("key_captcha_type", "captcha_initiative_pub")
				.navigation();

		CallbackManager.getInstance().registerCallback("cb_captcha_initiative_pub", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle data) {
				try {
					CaptchaH5Model model = data.getParcelable("cb_captcha");
					// With no "cb_captcha" parcelable, no SMS request is sent. Any exception in
					// this block is ignored the same way.
					if (model != null) {
						Map<String, Object> params = new HashMap<>();
						params.put("access_key", accessKey);
						params.put("captcha_type", model.captcha_type);
						params.put("ctoken", model.ctoken);
						params.put("challenge", model.challenge);
						params.put("validate", model.validate);
						params.put("seccode", model.seccode);
						params.put("otp_channel_category", "tel");
						params.put("version", "3");

						mPresenter.unbindSendSMSCode(params);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.track("taptap_login", "phone_unbind_page", EventType.VIEW, null);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops ticks from writing to the code button after the activity is gone.
		cdTimer.cancel();
		super.onDestroy();
	}
}
