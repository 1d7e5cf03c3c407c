/*
 * Checks that startPush on the shared GSCPubCommon instance reports a push token to its callback.
 * The test runs with the example Application and no test server. Both startPush calls go through
 * one callback that appends to a list. The list is read right after the calls, so the test passes
 * only when both callbacks have already run by then.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvalio.example.ExampleApplication;
import com.calvalio_push.PushCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartPushTest {
    @Test
    @Config(application = ExampleApplication.class)
    public void startPushReportsTheTokenToItsCallback() {
        final List<String> answers = new ArrayList<>();
        PushCallBack callBack = new PushCallBack() {
            @Override
            public void onSuccess(String pushToken) {
                answers.add(pushToken);
            }

            @Override
            public void onFailed(String message) {
                // The "failed " prefix lets the assertions tell a failure message apart from a
                // token.
                answers.add("failed " + message);
            }
        };
        GSCPubCommon.getInstance().startPush(callBack);
        // A second call with the same callback must produce a second entry. Exactly two entries
        // are expected: the first must not start with "failed", and the second must equal the
        // first.
        GSCPubCommon.getInstance().startPush(callBack);

        assertEquals(2, answers.size());
        assertFalse(answers.get(0).startsWith("failed"));
        assertEquals(answers.get(0), answers.get(1));
    }
}
