/*
 * The welcome screen at "/gsc_welcome_library/WelcomeActivity": greets the user of the "model"
 * extra by name. Showing the greeting ends the "/auth/welcome" step, so the login flow goes on
 * while the screen stays up for a moment and then closes itself.
 */
package com.calvalio.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;

public class WelcomeActivity extends Activity {
    /** How long the greeting stays on screen. */
    public static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_welcome"));
        UserInfoModel model = getIntent().getParcelableExtra("model");
        String name = model == null || model.uname == null ? "" : model.uname;
        TextView nameText = (TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_welcome_name"));
        nameText.setText(getString(ResourceUtil.getStringId(this, "gsc_string_welcome_back"), name));

        RouteProcessService routeService = (RouteProcessService) Router.getInstance().build("/auth/welcome").navigation();
        if (routeService != null) {
            routeService.notifyFinish();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
