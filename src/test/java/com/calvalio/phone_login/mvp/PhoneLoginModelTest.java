package com.calvalio.phone_login.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.testing.MainLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginModelTest {
    private final BackendStandIn server = new BackendStandIn();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // pointSdkAt receives the address that start() returns, so the SDK's requests in these
        // tests go to this backend.
        BackendStandIn.pointSdkAt(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheCodeAndHandsOnTheReplyThenCompletes() throws Exception {
        sendCode("13800138000");
        // Only the part before the first colon is compared, because the JSON body after "success:"
        // contains colons of its own.
        assertEquals("success", events.get(0).split(":")[0]);
        assertTrue(events.get(0).contains("captcha_key"));
        assertEquals("complete", events.get(1));
        assertTrue(server.otpFor("13800138000") != null);
    }

    @Test
    public void aReplyThatIsNotJsonFailsAndMovesTheAnsweringHostBack() throws Exception {
        BackendStandIn portless = new BackendStandIn();
        // Port 80 is HTTP's default, so the host URL without a port below reaches this second
        // backend.
        portless.start(80);
        try {
            setLoginHosts("http://127.0.0.1", "http://127.0.0.1:1");
            portless.replyOnce(CommonInterface.OTP_SEND, "<html>busy</html>");
            sendCode("13800138001");
            assertEquals("failure:-10001", events.get(0));
            // After the non-JSON reply the answering host moves behind the other one: [port-less,
            // :1] becomes [:1, port-less].
            assertEquals(Arrays.asList("http://127.0.0.1:1", "http://127.0.0.1"), GSCBaseConfig.getInstance().getLoginHosts());
        } finally {
            portless.stop();
        }
    }

    @Test
    public void aDeadFirstHostSwitchesToTheNextAndPutsItFirst() throws Exception {
        String dead;
        // Binding port 0 takes a free port, and closing the socket right away leaves a local URL
        // where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort();
        }
        setLoginHosts(dead, server.url());
        sendCode("13800138002");
        assertEquals("success", events.get(0).split(":")[0]);
        // The host that answered moves to the front: [dead, server] becomes [server, dead].
        assertEquals(Arrays.asList(server.url(), dead), GSCBaseConfig.getInstance().getLoginHosts());
    }

    @Test
    public void aConfigReplyIsAppliedAndTheRequestSentOnceMore() throws Exception {
        server.config.settings.put("limit_login_option", "7");
        // The first send gets a config reply. The model applies its settings (limit_login_option
        // becomes "7") and sends again, so the backend counts 2 requests and the second, normal
        // reply reaches onSuccess.
        server.replyOnce(CommonInterface.OTP_SEND, server.configReply("600000"));
        sendCode("13800138003");
        assertEquals("7", GSCBaseConfig.getInstance().limitLoginOption);
        assertEquals(2, server.requestCount(CommonInterface.OTP_SEND));
        assertTrue(events.get(0).startsWith("success") && events.get(0).contains("captcha_key"));
    }

    @Test
    public void anHttpErrorReachesOnFailureWithItsStatus() throws Exception {
        // A path that does not exist makes the backend answer 404. That status reaches onFailure
        // as the code, and onComplete still follows.
        setLoginHosts(server.url() + "/missing");
        sendCode("13800138004");
        assertEquals("failure:404", events.get(0));
        assertEquals("complete", events.get(1));
    }

    /**
     * Edits the list getLoginHosts returns in place. The order checks, which call getLoginHosts
     * again, expect to see changes made to this list.
     */
    private void setLoginHosts(String... hosts) {
        List<String> list = GSCBaseConfig.getInstance().getLoginHosts();
        list.clear();
        list.addAll(Arrays.asList(hosts));
    }

    private void sendCode(String phone) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_channel_no", phone);
        new PhoneLoginModel().execute(params, new ModelCallback<String>() {
            @Override
            public void onSuccess(String body) {
                events.add("success:" + body);
            }

            @Override
            public void onFailure(String message, int code) {
                events.add("failure:" + code);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        // Blocks until onComplete is recorded, so callbacks that arrived before it are already in
        // events when the caller checks them.
        MainLooper.idleUntil(() -> events.contains("complete"));
    }
}
