/*
 * The example game's first screen: initialises the SDK against the API host it is started with,
 * logs in once init succeeds, and writes down every answer the SDK gives.
 */
package com.calvalio.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.calvalio.pub.GSCPubCommon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the SDK's init, then its login, and records every callback the SDK makes in ANSWERS, so
 * that a runner such as ExampleRun can print them after it has driven the main looper.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Intent extra holding the API base URL that is passed to init; when the extra is absent,
     * getStringExtra gives null and init receives that null.
     */
    public static final String EXTRA_API_HOST = "api_host";
    /** Every answer the SDK gave, in order. */
    public static final List<String> ANSWERS = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API host is read from the launching intent. The two listeners given here are the
        // only place login is started, and the exit callback is recorded like every other answer.
        GSCPubCommon.getInstance().init(this, "1", "1001", "example-app-key", getIntent().getStringExtra(EXTRA_API_HOST),
                new InitCallbackListener() {
                    @Override
                    public void onSuccess() {
                        answer("init onSuccess");
                        // Login is nested in init's onSuccess, so it is called only after init
                        // reports success and never after init fails.
                        GSCPubCommon.getInstance().login(new CallbackListener() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                answer("login onSuccess " + bundle);
                            }

                            @Override
                            public void onFailed(BSGameSdkError error) {
                                // onFailed and onError are both recorded with the error's code and
                                // message, and their prefixes tell them apart in ANSWERS.
                                answer("login onFailed " + error.getErrorCode() + " " + error.getErrorMessage());
                            }

                            @Override
                            public void onError(BSGameSdkError error) {
                                answer("login onError " + error.getErrorCode() + " " + error.getErrorMessage());
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        answer("init onFailed");
                    }
                }, new ExitCallbackListener() {
                    @Override
                    public void onExit() {
                        answer("exit onExit");
                    }
                });
    }

    /**
     * Each line goes to logcat under the tag ExampleGame and is appended to ANSWERS. The list is
     * copy-on-write, so a reader that iterates it while a callback adds a line from another thread
     * sees a consistent snapshot.
     */
    private static void answer(String line) {
        Log.i("ExampleGame", line);
        ANSWERS.add(line);
    }
}
