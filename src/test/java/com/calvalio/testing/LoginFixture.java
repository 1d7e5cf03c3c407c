package com.calvalio.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvalio.backend.BackendStandIn;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.example.ExampleGameActivity;
import com.calvalio.example.ExampleRun;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.base.widget.GSCheckTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example game against a backend stand-in and logs in through the SDK's own screens:
 * the phone screen, then the SMS-code screen with the code the stand-in sent.
 */
public final class LoginFixture {
    private LoginFixture() {
    }

    /** Starts the example game (init, then login) and plays Android until the SDK rests. */
    public static void startGame(BackendStandIn server) throws InterruptedException {
        ExampleGameActivity.ANSWERS.clear();
        ExampleRun.LAUNCHED.clear();
        GSCPubCommon.instance = null;
        BackendStandIn.pointSdkAt(server.url());
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ExampleGameActivity.class, new Intent(application, ExampleGameActivity.class)
                .putExtra(ExampleGameActivity.EXTRA_API_HOST, server.url())).setup();
        play();
    }

    /**
     * Starts the example game and logs in with the phone number of a real-named account in the
     * first country of the list; returns the game's last answer.
     */
    public static String login(BackendStandIn server, String phone) throws InterruptedException {
        startGame(server);
        server.accounts.forTel(CountryManager.getInstance().getCountries().get(0).country_id, phone).realnameVerified = "1";
        enterPhone(phone);
        enterCode(server.otpFor(phone));
        return lastAnswer();
    }

    /** On the phone screen: types the number, agrees to the terms and taps next. */
    public static void enterPhone(String phone) throws InterruptedException {
        Activity screen = current();
        setText(screen, "et_gsc_phone_num", phone);
        ((GSCheckTextView) view(screen, "tv_gsc_phone_terms")).setChecked(true);
        view(screen, "tv_gsc_phone_next").performClick();
        play();
    }

    /** On the SMS-code screen: types the code and submits it. */
    public static void enterCode(String code) throws InterruptedException {
        Activity screen = current();
        setText(screen, "et_gsc_sms_code", code);
        view(screen, "tv_gsc_sms_submit").performClick();
        play();
    }

    public static void play() throws InterruptedException {
        ExampleRun.playAndroid(RuntimeEnvironment.getApplication(), 5000);
    }

    /** The activity launched last for the SDK. */
    public static Activity current() {
        if (ExampleRun.LAUNCHED.isEmpty()) throw new AssertionError("no screen; answers " + ExampleGameActivity.ANSWERS);
        return ExampleRun.LAUNCHED.get(ExampleRun.LAUNCHED.size() - 1);
    }

    public static String lastAnswer() {
        return ExampleGameActivity.ANSWERS.get(ExampleGameActivity.ANSWERS.size() - 1);
    }

    public static View view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getId(screen, id));
    }

    private static void setText(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }
}
