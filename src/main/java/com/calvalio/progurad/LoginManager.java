/*
 * The player's session with the small-archive service, and the archive calls made in it. login
 * opens a session for the uid and access key (checkArchiveInit does it once per player), and
 * reportLoginState with a changed or no player ends it. In a session, uploadArchive stores an
 * archive record (file name, file key, size and the game's pass-through params), downloadArchive
 * reads the one with a file key and name, deleteArchiveInfo removes those with a file key, and
 * fetchArchiveInfo lists them all. Every call answers its ICallback with a Bundle (the record or
 * list as JSON under "archiveInfo") or with the server's message and code, then onComplete.
 */
package com.calvalio.progurad;

import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gs.base.mvp.ICallback;
import com.gs.general.base.mvp.BaseToModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LoginManager {
    public static final String ARCHIVE_LOGIN = "/api/archive/sdk/login";
    public static final String ARCHIVE_UPLOAD = "/api/archive/sdk/upload";
    public static final String ARCHIVE_DOWNLOAD = "/api/archive/sdk/download";
    public static final String ARCHIVE_DELETE = "/api/archive/sdk/delete";
    public static final String ARCHIVE_LIST = "/api/archive/sdk/list";
    /** Code of a reply that cannot be read. */
    public static final String PARSE_ERROR_CODE = "-100";
    /** Code of an archive call made without a session. */
    public static final String NO_SESSION_CODE = "-11001";

    private static volatile LoginManager instance;

    private final BaseToModel model = new BaseToModel() {
        @Override
        public List<String> getUrls() {
            return Arrays.asList(GSCBaseConfig.cloudStorageHosts);
        }
    };
    private String uid;
    private String accessKey;
    private String sessionId;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isLoggedIn() {
        return sessionId != null;
    }

    /**
     * Sets the player the archives belong to; a player other than the session's (or none) ends
     * the session.
     */
    public synchronized void reportLoginState(String uid, String accessKey, String userName) {
        if (!TextUtils.equals(uid, this.uid) || !TextUtils.equals(accessKey, this.accessKey)) {
            sessionId = null;
        }
        this.uid = uid;
        this.accessKey = accessKey;
    }

    public void login(final String uid, final String accessKey, String userName, final ICallback callback) {
        reportLoginState(uid, accessKey, userName);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("access_key", accessKey);
        params.put("uname", userName);
        request(params, ARCHIVE_LOGIN, callback, new Reply() {
            @Override
            public Bundle read(JsonElement data) {
                String session = data.getAsJsonObject().get("session_id").getAsString();
                synchronized (LoginManager.this) {
                    if (TextUtils.equals(uid, LoginManager.this.uid) && TextUtils.equals(accessKey, LoginManager.this.accessKey)) {
                        sessionId = session;
                    }
                }
                return new Bundle();
            }
        });
    }

    public void uploadArchive(String fileName, String fileKey, long fileSize, String transParams, ICallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_name", fileName);
        params.put("file_key", fileKey);
        params.put("file_size", fileSize);
        params.put("trans_params", transParams);
        sessionRequest(params, ARCHIVE_UPLOAD, callback);
    }

    public void downloadArchive(String fileKey, String fileName, ICallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_key", fileKey);
        params.put("file_name", fileName);
        sessionRequest(params, ARCHIVE_DOWNLOAD, callback);
    }

    public void deleteArchiveInfo(String fileKey, ICallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_key", fileKey);
        sessionRequest(params, ARCHIVE_DELETE, callback);
    }

    public void fetchArchiveInfo(ICallback callback) {
        sessionRequest(new HashMap<String, Object>(), ARCHIVE_LIST, callback);
    }

    private void sessionRequest(Map<String, Object> params, String path, ICallback callback) {
        String session;
        synchronized (this) {
            session = sessionId;
        }
        if (session == null) {
            callback.onFailure("存档未初始化，请重新登录", NO_SESSION_CODE);
            callback.onComplete();
            return;
        }
        params.put("session_id", session);
        request(params, path, callback, new Reply() {
            @Override
            public Bundle read(JsonElement data) {
                Bundle bundle = new Bundle();
                if (data != null && !data.isJsonNull()) {
                    bundle.putString("archiveInfo", data.toString());
                }
                return bundle;
            }
        });
    }

    /** Turns the data of a code 0 reply into the caller's Bundle. */
    private interface Reply {
        Bundle read(JsonElement data);
    }

    private void request(Map<String, Object> params, String path, final ICallback callback, final Reply reply) {
        params.put("game_id", UpDataModel.getGame_id());
        model.execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                Bundle result = null;
                String message;
                String code;
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    code = json.get("code").getAsString();
                    message = json.has("message") ? json.get("message").getAsString() : "";
                    if ("0".equals(code)) {
                        result = reply.read(json.get("data"));
                    }
                } catch (RuntimeException e) {
                    message = e.toString();
                    code = PARSE_ERROR_CODE;
                }
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(message, code);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessageHelper.fromException(e), String.valueOf(e.getErrorCode()));
                callback.onComplete();
            }
        });
    }
}
