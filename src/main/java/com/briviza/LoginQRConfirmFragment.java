/*
 * Shows the confirmation dialog that a scanned QR login opens, naming the current app and offering
 * refuse and agree buttons. onCreate injects the ticket from the fragment arguments, and
 * getRootView picks a landscape or portrait layout. initFragmentView then records a page view,
 * finds the views, wires the buttons and writes the app name into the prompt. Refusing hands a
 * refusal code and message to the QR scan service, while agreeing sends the ticket to that
 * service's confirmQRLogin and tracks the outcome. Either path closes the dialog, and an
 * orientation change rebuilds the layout and repeats the view setup.
 */
package com.briviza;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * 扫码登录授权确认弹窗
 *
 */
public class LoginQRConfirmFragment extends BaseDialogFragment {

	/**
	 * Patch hook checked at the top of every method: when PatchProxy reports the call as
	 * supported, its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public final static String TAG = "LoginQRConfirmFragment";

	//上下文
	public Context mContext;

	public ImageView imgGameIcon;
	public TextView tvGameInfo;
	public TextView btnRefuse;
	public TextView btnAgree;
	public View.OnClickListener clickListener;
	/**
	 * Login ticket copied from the "ticket" argument by Router.inject in onCreate, and null if
	 * that argument is absent; the agree button passes it to confirmQRLogin.
	 */
	public String ticket;

	@Override
	public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19284, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if(result.isSupported){
			return (View) result.result;
		}
		mContext = getActivity();
		View view;
		// The layout depends on the orientation at creation time; onConfigurationChanged repeats
		// the same choice when the device rotates.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view =  inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"gsc_auth_qrlogin_layout_h"),null);
		} else {
			view =  inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"gsc_auth_qrlogin_layout_v"),null);
		}
		return view;
	}


	@Override
	public void initFragmentView() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19285, new Class[0], Void.TYPE).isSupported){
			return;
		}
		EventTracker.track("qr_login", "qr_oauth_page",EventType.VIEW,null);
		// Views are looked up in rootView by resource name, so this must run after the layout is
		// in place; after a rotation rootView holds the new layout.
		imgGameIcon = (ImageView) rootView.findViewById(ResourceUtil.getId(mContext,"img_qrcode_game"));
		tvGameInfo = (TextView) rootView.findViewById(ResourceUtil.getId(mContext,"tv_qrcode_game_info"));
		btnRefuse = (TextView) rootView.findViewById(ResourceUtil.getId(mContext,"btn_qrcode_refuse"));
		btnAgree = (TextView) rootView.findViewById(ResourceUtil.getId(mContext,"btn_qrcode_agree"));
		// The listener object is built once and reused, so later calls only rebind it to the
		// freshly found buttons.
		initViewClick();
		PackageManager packageManager = mContext.getPackageManager();
		// Uses the app's own label, so a label "Demo" yields the prompt followed by Demo in the
		// highlight colour, which Html.fromHtml then renders.
		String applicationName = packageManager.getApplicationLabel(mContext.getApplicationInfo()).toString();
		StringBuffer sb = new StringBuffer();
		sb.append("您正在扫码登录 ").append("<font color='#FF6699'>" + applicationName + "</font>");
		tvGameInfo.setText(Html.fromHtml(sb.toString()));

	}

	/**
	 * Left empty, so this fragment does nothing of its own on a back key event.
	 */
	@Override
	public void onKeyBackEvent() {

	}

	private void initViewClick(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19286, new Class[0], Void.TYPE).isSupported){
			return;
		}
		// Created only on the first call; a rotation reruns initViewClick but keeps the same
		// listener.
		if (clickListener == null) {
			clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19294, new Class[]{View.class}, Void.TYPE).isSupported){
						return;
					}
					// Buttons are told apart by resource id looked up at click time, so one
					// listener serves both layouts.
					if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_refuse")) {
						EventTracker.track("qr_login", "refuse",EventType.CLICK,null);
						// The refusal code and message are handed to the service before the dialog
						// closes.
						getQRScanService().setCallBackBundle(String.valueOf(710009), "用户拒绝扫码授权登录");
						dismissAllowingStateLoss();
					}else if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_agree")) {
						EventTracker.track("qr_login", "agree",EventType.CLICK,null);
						// The dialog stays open until confirmQRLogin calls back; success and
						// failure each record a different tracking event and then close it.
						getQRScanService().confirmQRLogin(ticket, new In2Callback() {
							@Override
							public void onSuccess(String s) {
								if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19295, new Class[]{String.class}, Void.TYPE).isSupported){
									return;
								}
								trackData("login_scan_authorization", false);
								dismissAllowingStateLoss();
							}

							@Override
							public void onFailed(String s) {
								if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19296, new Class[]{String.class}, Void.TYPE).isSupported){
									return;
								}
								trackData("login_scan_failure", false);
								dismissAllowingStateLoss();
							}

							@Override
							public void onComplete() {

							}
						});

					}
				}
			};
		}
		btnRefuse.setOnClickListener(clickListener);
		btnAgree.setOnClickListener(clickListener);
	}

	/**
	 * Resolves the service by route path on every call rather than keeping a reference.
	 */
	private ILoginQRScanService getQRScanService() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19287, new Class[0], ILoginQRScanService.class);
		if(result.isSupported){
			return (ILoginQRScanService) result.result;
		}
		return (ILoginQRScanService) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRScanServiceImpl").navigation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19283, new Class[]{Bundle.class}, Void.TYPE).isSupported){
			return;
		}
		super.onCreate(savedInstanceState);
		// Fills ticket through the generated injector, which reads
		// getArguments().getString("ticket").
		Router.getInstance().inject(this);
	}

	@Override
	public void onPause() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19288, new Class[0], Void.TYPE).isSupported){
			return;
		}
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 19289, new Class[]{Configuration.class}, Void.TYPE).isSupported){
			return;
		}
		super.onConfigurationChanged(newConfig);
		// 横竖屏切换后重新加载布局
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Inflates through the skin context and swaps the result into the dialog;
			// initFragmentView then finds the views again, rebinds the listener and records the
			// page view once more.
			rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(),"gsc_auth_qrlogin_layout_h"),null);
		} else {
			rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(),"gsc_auth_qrlogin_layout_v"),null);
		}
		getDialog().setContentView(rootView);
		initFragmentView();
	}

	/**
	 * Forwards to the base class tracker with fixed library and scene names and the value "3".
	 */
	private void trackData(String str, boolean z) {
		if(PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19290, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported){
			return;
		}
		trackData("briviza_library", "login_scan", str, z, "3");
	}
}
