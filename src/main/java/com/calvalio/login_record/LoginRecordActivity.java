/*
 * The login-record screen at "/gsc_login_record_library/LoginRecordActivity": lists the stored
 * accounts, the "model" extra first, one row each. Tapping a row logs that account in through the
 * auto-login screen; "other account" opens the phone login screen. Either screen then finishes the
 * "/auth/login" step.
 */
package com.calvalio.login_record;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Activity with no presenter and no injected services; everything it needs comes from the
 * launch intent and UserDatabase.
 */
public class LoginRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_login_record"));
        // The optional "model" extra is the account listed first; when it is absent the list holds
        // only stored accounts.
        UserInfoModel model = getIntent().getParcelableExtra("model");
        List<UserInfoModel> records = new ArrayList<>();
        if (model != null) {
            records.add(model);
        }
        // A null list from the database leaves only the extra's row, or an empty list when there
        // is no extra either.
        List<UserInfoModel> stored = UserDatabase.getInstance().getUserList();
        if (stored != null) {
            for (UserInfoModel user : stored) {
                // Stored accounts with the same uid as the extra are skipped, so the extra appears
                // only once. For example, extra uid "a" and stored uids a and b give the rows a
                // then b. TextUtils.equals treats two null uids as equal.
                if (model == null || !TextUtils.equals(model.uid, user.uid)) {
                    records.add(user);
                }
            }
        }

        LinearLayout list = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_gsc_login_record_list"));
        // Converts 12 dp to pixels; at density 2.0 this is 24 px, and the cast truncates any
        // fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The loop variable is final so each row's listener keeps its own account.
        for (final UserInfoModel user : records) {
            TextView row = new TextView(this);
            row.setPadding(padding, padding, padding, padding);
            row.setText(user.uname);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen account goes to the auto-login screen as a parcelable. The
                    // "qrcode" flag is false because this is a record login.
                    Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity")
                            .withParcelable("model", user)
                            .withBoolean("qrcode", false)
                            .navigation(LoginRecordActivity.this);
                    // This screen finishes after starting the next one, so back from auto-login
                    // does not return to the list.
                    finish();
                }
            });
            list.addView(row);
        }
        findViewById(ResourceUtil.getId(this, "tv_gsc_login_record_other")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like a row tap, this finishes the record screen once the phone login screen has
                // been started.
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(LoginRecordActivity.this);
                finish();
            }
        });
    }
}
