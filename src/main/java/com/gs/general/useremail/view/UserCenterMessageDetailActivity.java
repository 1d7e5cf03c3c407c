/*
 * Concrete message-detail screen. It inflates its layout, binds the base views and a back button,
 * then asks a UserCenterPresent to load the message named by the "message_id" intent extra. On a
 * configuration change it repeats the whole setup, including the query.
 */
package com.gs.general.useremail.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gs.general.useremail.mvp.UserCenterPresent;
import com.calvalio.progurad.ResourceUtils;

public class UserCenterMessageDetailActivity extends UserCenterMessageBaseActivity {
    public UserCenterPresent mPresent;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating replaces every view. initView must then rebind the base fields, and
        // initData reloads the content into the new, empty views.
        setContentView(ResourceUtils.getLayoutId(mContext, "gsg_activity_user_center_user_message_detail"));
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(mContext, "gsg_activity_user_center_user_message_detail"));
        initView();
        initData();
    }

    private void initView() {
        initParentView();
        // 返回
        View backView = findViewById(ResourceUtils.getIdResId(this.mContext, "gs_iv_back"));
        if (backView != null) {
            backView.setOnClickListener(view -> {
                finish();
            });
        }
    }

    private void initData() {
        if (getIntent() != null) {
            String messageId = getIntent().getStringExtra("message_id");
            // A presenter left over from an earlier setup, such as one before a configuration
            // change, has its query stopped before the new one takes its place.
            if (mPresent != null) {
                mPresent.stopQueryMessageContent();
            }

            mPresent = new UserCenterPresent(this);
            // messageId is null when the extra is absent, and it is passed on unchanged.
            mPresent.queryMessageContent(messageId);
        }
    }
}
