/*
 * Sends five archive-storage presign requests: update, delete, list, download and cancel. Each
 * method builds its request the same way, with common parameters from CommonRequestParamUtil plus
 * its own archive fields, and sends it through the inherited execute to its own endpoint. Each
 * request gets an anonymous StringCallback that parses the reply with Gson into a response bean.
 * Code 0 sends the data part to onSuccess, or the whole bean for delete and cancel, while a
 * non-zero code, a parse exception or an HttpException goes to onFailure. The methods share only
 * the static defaultErrorCode and the patch hook.
 */
package com.gs.general.cloudstoragebig.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.mvp.BaseToModel;
import com.gs.general.cloudstoragebig.model.BCStorageDownloadUrlBean;
import com.gs.general.cloudstoragebig.model.BCStorageListBean;
import com.gs.general.cloudstoragebig.model.BCStorageResponseBean;
import com.gs.general.cloudstoragebig.model.BCStorageUploadUrlBean;
import com.gs.general.cloudstoragebig.utils.CommonRequestParamUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.CloudStorageUrlConfig;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CloudStorageModel extends BaseToModel {

    /**
     * Code passed to onFailure when parsing a reply throws, so it stays apart from codes the
     * server sends; it is public and not final, so a new value reaches every request in this
     * class.
     */
    public static int defaultErrorCode = -100;
    // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives BaseToModel the storage URL list from CloudStorageUrlConfig; the endpoint paths below
     * are passed separately to execute.
     */
    @Override
    public List<String> getUrls() {
        return CloudStorageUrlConfig.URLS;
    }

    /**
     * Requests update presign data for one archive slot; all five fields are sent unchecked as the
     * given strings, size included, and on success the callback gets the DataBean of
     * BCStorageUploadUrlBean.
     */
    public void updatePresign(String type, String slot, String desc, String size, String md5,
                              final ResultCallback<BCStorageUploadUrlBean.DataBean> callback) {
        // When a patch handles the call, isSupported is true, and the early return keeps this body
        // from running as well.
        if (PatchProxy.proxy(new Object[]{type, slot, desc, size, md5, callback}, this, changeQuickRedirect, false, 11738, new Class[]{String.class, String.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Common parameters go in first, so the archive keys put afterwards replace any common key
        // with the same name.
        params.putAll(CommonRequestParamUtil.mapCommonParams());
        params.put("archive_type", type);
        params.put("archive_slot", slot);
        params.put("archive_desc", desc);
        params.put("archive_size", size);
        params.put("archive_md5", md5);
        // is_force_cancel is always true for this request and goes into the map as a Boolean, not
        // a String like the fields above.
        params.put("is_force_cancel", true);

        execute(params, "/api/storage/sdk/presign/update", new StringCallback() {
            // The anonymous callback has its own hook, separate from the outer class's, so each
            // callback is patched on its own.
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11745, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // On an empty response Gson returns null, so getCode throws
                    // NullPointerException and the catch reports it; malformed JSON lands in the
                    // same catch.
                    BCStorageUploadUrlBean responseBean = new Gson().fromJson(response,
                            BCStorageUploadUrlBean.class);
                    // Code 0 means success, and only the data part of the bean is passed on, not
                    // the bean itself.
                    if (responseBean.getCode() == 0) {
                        callback.onSuccess(responseBean.getData());
                    } else {
                        callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                    }
                } catch (Exception e) {
                    // The stack trace is printed, then e.toString() becomes the failure message
                    // with defaultErrorCode, e.g. a JsonSyntaxException's text paired with -100.
                    e.printStackTrace();
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11747, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast sits outside any try, so a result that is not a String throws
                // ClassCastException here instead of producing onFailure.
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11746, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures keep the exception's own code instead of defaultErrorCode, so
                // callers can tell them from parse failures.
                String errorMsg = ErrorMessageHelper.fromException(e);
                int errorCode = e.getErrorCode();
                callback.onFailure(errorMsg, errorCode);
            }
        });
    }

    /**
     * Deletes the presign for one archive slot, named by type and slot only; on success the
     * callback gets the whole response bean rather than a data part.
     */
    public void deletePresign(String type, String slot, final ResultCallback<BCStorageResponseBean> callback) {
        if (PatchProxy.proxy(new Object[]{type, slot, callback}, this, changeQuickRedirect, false, 11740, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.putAll(CommonRequestParamUtil.mapCommonParams());
        params.put("archive_type", type);
        params.put("archive_slot", slot);

        execute(params, "/api/storage/sdk/presign/delete", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                // When a patch handles this reply, the parse and all callback calls below are
                // skipped.
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11751, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BCStorageResponseBean responseBean = new Gson().fromJson(response,
                            BCStorageResponseBean.class);
                    if (responseBean.getCode() == 0) {
                        // The bean itself is passed on, so the caller can still read its code and
                        // message.
                        callback.onSuccess(responseBean);
                    } else {
                        callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
                // Reached after success, server error and parse failure alike, so onComplete
                // follows whichever of onSuccess or onFailure ran.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11753, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11752, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String errorMsg = ErrorMessageHelper.fromException(e);
                int errorCode = e.getErrorCode();
                callback.onFailure(errorMsg, errorCode);
                // Failure is reported first and then onComplete, the same order as in onSuccess.
                callback.onComplete();
            }
        });
    }

    /**
     * Lists archives of one type; the size argument is sent under archive_page_size, not
     * archive_size as in updatePresign.
     */
    public void listPresign(String type, String size, final ResultCallback<List<BCStorageListBean.DataBean>> callback) {
        if (PatchProxy.proxy(new Object[]{type, size, callback}, this, changeQuickRedirect, false, 11737, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.putAll(CommonRequestParamUtil.mapCommonParams());
        params.put("archive_type", type);
        params.put("archive_page_size", size);

        execute(params, "/api/storage/sdk/presign/list", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11742, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BCStorageListBean responseBean = new Gson().fromJson(response,
                            BCStorageListBean.class);
                    if (responseBean.getCode() == 0) {
                        // Hands over the data list from the bean, not the bean itself, matching
                        // the List type of the callback.
                        callback.onSuccess(responseBean.getData());
                    } else {
                        callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
                // Comes after any of the three outcomes in onSuccess, so onComplete is the last
                // call the callback gets for this reply.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11744, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The same cast rule holds: a result that is not a String throws here and does not
                // reach onFailure.
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11743, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String errorMsg = ErrorMessageHelper.fromException(e);
                int errorCode = e.getErrorCode();
                callback.onFailure(errorMsg, errorCode);
                // After an HTTP error the callback still gets onComplete, once, after onFailure.
                callback.onComplete();
            }
        });
    }

    /**
     * Asks for download presign data for one slot; the parameters match deletePresign and
     * cancelPresign, and only the endpoint and the reply type differ.
     */
    public void downloadPresign(String type, String slot,
                                final ResultCallback<BCStorageDownloadUrlBean.DataBean> callback) {
        if (PatchProxy.proxy(new Object[]{type, slot, callback}, this, changeQuickRedirect, false, 11739, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.putAll(CommonRequestParamUtil.mapCommonParams());
        params.put("archive_type", type);
        params.put("archive_slot", slot);

        execute(params, "/api/storage/sdk/presign/download", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11748, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BCStorageDownloadUrlBean responseBean = new Gson().fromJson(response,
                            BCStorageDownloadUrlBean.class);
                    if (responseBean.getCode() == 0) {
                        // On code 0 only the DataBean of BCStorageDownloadUrlBean reaches the
                        // callback.
                        callback.onSuccess(responseBean.getData());
                    } else {
                        callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, including the null bean from an empty response, are reported
                    // with defaultErrorCode and the exception text.
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
                // Runs after success, server error and parse failure, so callers can rely on one
                // closing call per reply.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11750, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11749, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String errorMsg = ErrorMessageHelper.fromException(e);
                int errorCode = e.getErrorCode();
                callback.onFailure(errorMsg, errorCode);
                // onComplete follows the transport failure here as it does after a parsed reply.
                callback.onComplete();
            }
        });
    }

    /**
     * Cancels the presign for one slot; the reply is handled as in deletePresign, and on success
     * the callback gets the whole bean.
     */
    public void cancelPresign(String type, String slot, final ResultCallback<BCStorageResponseBean> callback) {
        if (PatchProxy.proxy(new Object[]{type, slot, callback}, this, changeQuickRedirect, false, 11741, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.putAll(CommonRequestParamUtil.mapCommonParams());
        params.put("archive_type", type);
        params.put("archive_slot", slot);

        execute(params, "/api/storage/sdk/presign/cancel", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11754, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BCStorageResponseBean responseBean = new Gson().fromJson(response,
                            BCStorageResponseBean.class);
                    if (responseBean.getCode() == 0) {
                        // The whole BCStorageResponseBean is passed on, with its code known to be
                        // 0 at this point.
                        callback.onSuccess(responseBean);
                    } else {
                        callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString(), defaultErrorCode);
                }
                // onComplete always follows onSuccess or onFailure in this callback, after the try
                // block ends.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11756, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) result);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11755, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                String errorMsg = ErrorMessageHelper.fromException(e);
                int errorCode = e.getErrorCode();
                callback.onFailure(errorMsg, errorCode);
                // The error path also ends with onComplete, after the message from
                // ErrorMessageHelper and the exception's code are reported.
                callback.onComplete();
            }
        });
    }
}
