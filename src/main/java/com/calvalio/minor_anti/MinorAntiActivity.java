/*
 * The anti-addiction notice of a login ("/gsc_minor_anti_library/MinorAntiActivity"): shows the
 * server's message (anti_msg) with one confirm button. A reminder (anti_type "anti_remind") lets
 * the login go on: the confirm finishes the /auth/anti_remind step. A ban ("anti_ban") stops it:
 * the confirm interrupts the /auth/tourist_upgrade step, so the game hears why the login ended.
 */
package com.calvalio.minor_anti;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

public class MinorAntiActivity extends Activity {
    public static final String TYPE_REMIND = "anti_remind";
    public static final String TYPE_BAN = "anti_ban";

    public String antiType;
    public TextView messageText;
    public TextView confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        antiType = getIntent().getStringExtra("anti_type");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        messageText = new TextView(this);
        messageText.setText(getIntent().getStringExtra("anti_msg"));
        root.addView(messageText);
        confirmText = new TextView(this);
        confirmText.setText("我知道了");
        confirmText.setPadding(padding, padding, padding, padding);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirmText);
        setContentView(root);
        setFinishOnTouchOutside(false);
    }

    /** Leaving by the back key is the same as confirming. */
    @Override
    public void onBackPressed() {
        confirm();
    }

    public void confirm() {
        finish();
        if (TYPE_BAN.equals(antiType)) {
            step("/auth/tourist_upgrade").notifyInterrupt();
        } else {
            step("/auth/anti_remind").notifyFinish();
        }
    }

    private static BaseRouteProcessService step(String path) {
        return (BaseRouteProcessService) Router.getInstance().build(path).navigation();
    }
}
