/*
 * Forwards game-side calls to the SDK's services: captcha and agreement pages, heartbeat, push,
 * live video, analytics, screen and audio checks, log and archive uploads, downloads, sharing and
 * location. Most methods delegate to GSCPub or a service class and turn its string callbacks into
 * Bundle or BSGameSdkError results on the game's CallbackListener. initComponents must run first:
 * it loads remote config and registers the keyed callbacks that later drive readiness, init
 * results and exit. The initialized flag gates the log-upload and scene methods, and aceOnline
 * further gates the log upload.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.toast.ToastUtils;
import com.base.rc.CollectorManager;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.trackingdata.Track;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.live.BLivePanel;
import com.calvalio.base.download.GscDownloadManager;
import com.calvalio.base.download.request.MultiTaskDownloadRequest;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.sm.ScreenMonitor;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.lib.base.api.CrashReportApi;
import com.calvalio.lib.base.api.LaserApi;
import com.calvalio.lib.base.api.NeuronsApi;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;
import com.calvalio.progurad.CloudStorageManager;
import com.calvalio.progurad.ResultCallback;
import com.calvalio_push.PushCallBack;
import copy.google.json.JSON;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java call entry class.
 */
public class GSCPubCommon {
	/**
	 * Checked by triggerFileUpload and updateScene, which only log and return while it is false.
	 */
	public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Log uploads are sent only while this is true; if it is false, triggerFileUpload silently
     * does nothing.
     */
    public static boolean aceOnline;
	public static boolean sdkReady;
	public volatile static GSCPubCommon instance;
	public String cachedValue;

	/**
	 * openAgreementWithPrivacyPage. 打开用户协议、隐私政策页面
	 */
	public void showAgreementWithPrivacy(CallbackListener listener) {
        Log.i("GSCPubCommon", "sAWP");
		final CallbackTracker tracker = new CallbackTracker("showAgreementWithPrivacy", listener);
        GSCPub.getInstance().showAgreementWithPrivacy(new Callback() {
            @Override
            public void onSuccess(String data) {
                // The page result carries no payload, so success is reported only as result 1.
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String data) {
                // Every failure here uses the same fixed code 2001 and message, whatever data came
                // back.
                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                tracker.onError(error);
            }
        });
	}

	/**
	 * showGeetestView. 打开极验验证页面
	 */
	public void showGeetestView(CallbackListener listener) {
        Log.i("GSCPubCommon", "sGV");
		final CallbackTracker tracker = new CallbackTracker("showGeetestView", listener);
        GSCPub.getInstance().showGeetestView(new Callback() {
            @Override
            public void onSuccess(String data) {
                // A malformed JSON string, or any other throwable while building the bundle, is
                // caught and reported as error 2001 instead of reaching the caller.
                try {
                    Bundle bundle = new Bundle();
                    CaptchaH5Model captchaH5Model = new JSON().fromJson(data, CaptchaH5Model.class);
                    bundle.putInt("result", 1);
                    bundle.putString("captcha_type", CommonTools.params2Str(captchaH5Model.captcha_type));
                    bundle.putString("image_token", CommonTools.params2Str(captchaH5Model.token));
                    bundle.putString("captcha_code", CommonTools.params2Str(captchaH5Model.captcha));
                    bundle.putString("challenge", CommonTools.params2Str(captchaH5Model.challenge));
                    bundle.putString("validate", CommonTools.params2Str(captchaH5Model.validate));
                    bundle.putString("seccode", CommonTools.params2Str(captchaH5Model.seccode));
                    bundle.putString("gt_user_id", CommonTools.params2Str(captchaH5Model.userid));
                    // The raw JSON is passed along as well, so fields the model does not map stay
                    // available to the caller.
                    bundle.putString("captcha_json", data);
                    tracker.onSuccess(bundle);
                } catch (Throwable e) {
                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                    tracker.onError(error);
                    return;
                }
            }

            @Override
            public void onFailed(String data) {
                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                tracker.onError(error);
            }
        });
	}

	/**
	 * startHeart. Enable heartbeat service. 开启心跳服务
	 */
	public void startHeart(Activity activity) {
        Log.i("GSCPubCommon", "sH");
		GSCPub.getInstance().startHeartBeat(activity);
	}

	/**
	 * startLiveWithFailure.  发起直播(结果通过callback返回)
	 */
	public void startLiveWithFailure(Callback callback) {
		new CallbackTracker("startLiveWithFailure");
		GSCPub.getInstance().startLiveWithFailure(callback);
	}

	/**
	 * startPush.  启动推送
	 */
	public void startPush(PushCallBack pushCallBack) {
		new CallbackTracker("startPush");
		GSCPub.getInstance().startPush(pushCallBack);
	}
	/**
	 * stopHeart. Disable heartbeat service. 关闭心跳服务
	 */
	public void stopHeart(Activity activity) {
        Log.i("GSCPubCommon", "stH");
		new CallbackTracker("stopHeart");
		GSCPub.getInstance().stopHeartBeat(activity);
	}

	/**
	 * trackBIEvent.  产品数据
	 */
	public void trackBIEvent(boolean realtime, String category, String action, Map<String, String> bussinessInfos) {
		Track.getInstance().reportBIEvent(realtime, category, action, bussinessInfos);
	}

	/**
	 * trackCustom. 自定义事件埋点
	 */
	public void trackCustom(String eventId, Map<String, String> eventParams) {
		NeuronsApi.trackCustom(false, eventId, eventParams, null);
	}

	/**
	 * trackEvent. 产品埋点
	 */
	public void trackEvent(String eventType,final String eventCode,final Map<String, String> eventParams){
		// Example: eventType "" and eventCode "login" give category "game" and action
		// "game.login.api"; eventCode "pay.done" is used unchanged as the action.
		String category = "game";
		if(!TextUtils.isEmpty(eventType)){
			category = eventType;
		}
		String action = eventCode;
		// eventCode must not be null, since contains is called on it directly.
		if(!eventCode.contains(".")){
			action = category + "." + eventCode + ".api";
		}
		Track.getInstance().reportProductEvent(category,action,eventParams);
	}

	/**
	 * trackGameNet. url请求上报
	 */
	public void trackGameNet(Map<String, String> eventParams) {
		new CallbackTracker("trackGameNet");
		NeuronsApi.trackNet(eventParams, null);
	}

	/**
	 * triggerAudioCheck. 音视频检查
	 */
	public void triggerAudioCheck(HashMap<String, String> extraData) {
		CollectorManager.getInstance().report(CommonUtils.getApplication(), extraData);
	}

	/**
	 * triggerFileUpload. 文件上传
	 */
	public void triggerFileUpload(List<File> files) {
		new CallbackTracker("triggerFileUpload");
        // Without init the request is dropped with only an info log; the caller gets no error.
        if (!initialized.get()) {
			Log.i("GSCPubCommon", "please call init function first");
    		return;
        }
        if (aceOnline){
    		// Files are tagged with task type and source "cp" so the upload is marked as coming
    		// from the game side.
    		LaserApi.triggerBLogContentUpload(new LaserUploadLogRequest.Builder().setAttaches(files).setTaskType("cp").setTaskFrom("cp").build());
        }
	}

	/**
	 * triggerScreenMonitor.  触发截屏功能
	 */
	public void triggerScreenMonitor(final String triggerId, final int duration, final Map<String, String> extraData) {
		// Both checks log and return without triggering, so an empty id or a duration of 0 or less
		// is never passed on.
		if (TextUtils.isEmpty(triggerId)) {
			Log.e("GSCPubCommon", "param illegal, triggerId is empty");
			return;
		}
		if (duration <= 0) {
			Log.e("GSCPubCommon", "param illegal, duration must >0");
			return;
		}
		ScreenMonitor.trigger(triggerId, duration, extraData);
	}

	/**
	 * updateScene. 更新场景信息
	 */
	public void updateScene(String sceneId) {
		new CallbackTracker("updateScene");
        // The scene id is attached to crash reports as the "scene" extra, and only after init;
        // earlier calls are dropped.
        if (!initialized.get()) {
			Log.i("GSCPubCommon", "please call init function first");
    		return;
        }
		CrashReportApi.addExtra("scene", sceneId);
	}

	/**
	 * uploadArchive. 上传存档
	 */
	public void uploadArchive(Activity activity, final String fileName, final String fileKey, final long fileSize, final String transParams, CallbackListener listener) {
        Log.i("GSCPubCommon", "uA");
		final CallbackTracker tracker = new CallbackTracker("uploadArchive", listener);
		// The upload starts only after checkArchiveInit reports success; its error and failure
		// results go to the tracker through onError and onFailed respectively, so the caller sees
		// which kind occurred.
		checkArchiveInit(activity, new CallbackListener() {
			@Override
			public void onSuccess(Bundle data) {
				internalUploadArchive(fileName, fileKey, fileSize, transParams, tracker);
			}

			@Override
			public void onError(BSGameSdkError bsGameSdkError) {
                tracker.onError(bsGameSdkError);
			}@Override
		public void onFailed(BSGameSdkError bsGameSdkError) {
			tracker.onFailed(bsGameSdkError);
		}
		});
	}

	/**
	     * 上传大文件
	     */
	public void uploadBigArchive(String fileType, String uuId, String filePath, String extraParams, final CallbackListener listener) {
		// listener must not be null, because both callbacks call it without a check.
		CloudStorageManager.getInstance().upload(fileType, uuId, filePath, extraParams, new ResultCallback<Bundle>() {
			@Override
			public void onSuccess(Bundle data) {
				listener.onSuccess(data);
			}

			@Override
			public void onFailure(String errorMsg, int errorCode) {
				// The storage callback gives message then code; they are swapped into
				// BSGameSdkError's code-first order, and every failure arrives through onFailed,
				// never onError.
				listener.onFailed(new BSGameSdkError(errorCode,errorMsg));
			}

			// Completion carries no result, so it is ignored; the caller learns the outcome only
			// from success or failure.
			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * download. 多任务下载
	 */
	public static void download(Context context, MultiTaskDownloadRequest request) {
		GscDownloadManager.download(context, request);
	}

	/**
	 * Loads the remote config and registers the agreement, floating, init and exit callbacks.
	 */
	public final void initComponents(final Activity activity, String configId, final InitCallbackListener initListener, final ExitCallbackListener exitListener) {
		// When the remote config finishes loading, tracking is told to refresh; the registrations
		// below do not wait for it.
		AttriConfigHelper.getConfig("https://api.sdk.example", "1", configId, UpDataModel.getSdk_ver(), new AttriConfigHelper.OnCompletionListener() {
			@Override
			public void onComplete() {
				Track.getInstance().update();
			}
		});
		initApplication(activity.getApplication());
		ToastUtils.init(activity.getApplication()).setAllowQueue(false).apply();
		// Callbacks are looked up by these string keys, so the keys must match the ones other SDK
		// code fires.
		CallbackManager.getInstance().registerCallback("key_agreement", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				GSCPub.getInstance().onSdkReady(activity);
				// Readiness is signalled before the agreement handling runs, passing no agreement
				// text.
				GSCPubCommon.this.handleAgreement((String) null);
			}
		});
		CallbackManager.getInstance().registerCallback("key_floating", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				GSCPub.getInstance().handleFloating();
			}
		});
		CallbackManager.getInstance().registerCallback("key_init", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				if (initListener != null) {
					// "0" marks a failed init
					if ("0".equals(bundle.getString("result"))) {
						initListener.onFailed();
					} else {
						// onSdkReady runs before the game's onSuccess, so the SDK is marked ready
						// by the time the game reacts.
						GSCPub.getInstance().onSdkReady(activity);
						initListener.onSuccess();
					}
				}
			}
		});
		CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				UserInfoUtils.trackData("sdk_offline");
				// All tracked activities are finished and the offline event recorded before the
				// game's exit listener is called, which is optional.
				ActivityManager.getInstance().finishAllActivity();
				ExitCallbackListener listener = exitListener;
				if (listener != null) {
					listener.onExit();
				}
			}
		});
	}

	/**
	 * openLiveVideo. 打开直播
	 */
	public boolean openLiveVideo(Activity activity, Point point, SceneOrientation orientation, String params) {
		new CallbackTracker("openLiveVideo");
		// The boolean result comes straight from the live panel.
		return BLivePanel.getInstance().openLiveVideo(activity, point, orientation, params);
	}

	/**
	 * share. 分享
	 */
	public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener lisener) {
		Log.i("GSCPubCommon", "share1");
		GSCPub.getInstance().share(activity, platform, param, lisener);
	}

	/**
	 * 获取用户位置信息
	 */
	public void getLocationInfo(Activity activity, LocationManagerCallback l) {
		new CallbackTracker("getLocationInfo");
		// The bridge is initialised on every call with the current game id, app key, SDK type and
		// version, then asked for the location, which arrives on the given callback.
		LocationBridge.init(activity, UpDataModel.getGame_id(),UpDataModel.appKey, UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());
		LocationBridge.getLocationInfo(activity, l);
	}
}
