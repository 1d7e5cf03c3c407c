/*
 * Shows a full-screen dialog and times its lifecycle for APM reporting. startTracking in onCreate
 * stamps a start time and reports a start event, and each later lifecycle callback appends the
 * milliseconds since the previous one to events. In onDestroy, reportViewEvents sends the event
 * list and the total time, then disables tracking. show and dismiss swallow and log failures, so a
 * call made after state is saved does not crash. Subclasses supply the content view, view setup
 * and BACK handling.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * BaseDialogFragment2
 * 全屏显示的 base dialog，并对生命周期做 APM 打点统计（记录每个阶段的停留时间）。
 */
public abstract class BaseDialogFragment2 extends DialogFragment {
    /**
     * Each entry is a one-entry map from a lifecycle name to the milliseconds since the previous
     * entry. Entries stay in call order. startTracking clears the list, and reportViewEvents
     * serializes it to JSON.
     */
    public Vector<Map<String, String>> events = new Vector<>();

    /**
     * Holds 0 before tracking, the wall-clock start in ms while tracking, and -1 after reporting.
     * recordEvent and reportViewEvents act only while it is positive.
     */
    public long startTime;
    public long lastEventTime;
    /**
     * Keeps only the most recently computed gap, which recordEvent has already stored in events.
     */
    public long elapsedTime;
    /**
     * Kept from createContentView so that initViews can find its views through it.
     */
    public View contentView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recordEvent("onActivityCreated");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracking starts before the first recordEvent, so onCreate is logged with a gap near 0.
        // Without it, startTime would still be 0 and the entry would be dropped.
        startTracking();
        recordEvent("onCreate");

        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // setStyle only takes effect if it is called before the dialog is created, which happens
        // after onCreate.
        setStyle(STYLE_NO_TITLE, ResourceUtils.getStyleResId(getActivity(), "gsc_style_DialogFullScreen"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is made full-screen here because the dialog already exists by onCreateView.
        // initViews then runs after contentView is assigned.
        recordEvent("onCreateView");
        //默认全屏，不支持用户调节高度。
        setupFullScreenWindow();
        //保持contentView
        contentView = createContentView(inflater, container, savedInstanceState);
        initViews();
        setupKeyListener();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordEvent("onViewCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        recordEvent("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        recordEvent("onResume");
    }

    @Override
    public void onDestroy() {
        // onDestroy is recorded before reporting so that it appears in the list. reportViewEvents
        // then sets startTime to -1, so any later recordEvent call is ignored.
        recordEvent("onDestroy");
        reportViewEvents();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        try{
            // Routing through dismissAllowingStateLoss avoids the exception that a plain dismiss
            // throws after state is saved. Any other failure is logged instead of thrown.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            logError("BaseDialogFragment_dismiss_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // On API 26 and later, the manager can report a saved or destroyed state. In that case
            // the dialog is silently not shown.
            if (Build.VERSION.SDK_INT >= 26) {
                if(manager.isStateSaved() || manager.isDestroyed()) {
                    return;
                }

                super.show(manager, tag);
            } else {
                // Below API 26, this sets DialogFragment's private show flags by reflection, as
                // show would, then adds the fragment with commitAllowingStateLoss instead of a
                // commit that throws after state is saved.
                setFragmentField("mDismissed", false);
                setFragmentField("mShownByMe", true);

                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // A failed show is only logged, so the caller never sees the exception.
            logError("BaseDialogFragment_show_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }


    /**
     * Init views if needed.
     */
    public abstract void initViews();

    /**
     * Create content view.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 用户点击了 BACK 键的处理逻辑。由子类实现。
     */
    public abstract void onBackKeyPressed();

    /**
     * 设置全屏显示。
     */
    public final void setupFullScreenWindow() {
        // Without a dialog or window, nothing is changed.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // 边距清零
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            // Android 9.0 以上需要端水滴屏适配
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // From KitKat, IMMERSIVE_STICKY also hides the navigation bar. Earlier versions only lay
        // the content out behind the system bars.
        window.getDecorView().setSystemUiVisibility( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );

        // The width, height and cutout edits to layoutParams take effect only once they are
        // written back here.
        window.setAttributes(layoutParams);
    }

    /**
     * 设置按键事件。
     */
    public final void setupKeyListener() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // BACK sends both a down and an up event that share one downTime. The
                        // check lets onBackKeyPressed run once per press.
                        if (isNewKeyEvent(event.getDownTime())) {
                            onBackKeyPressed();
                        }
                        // Returning true consumes BACK, so the dialog's default cancel never runs.
                        // The subclass alone decides what BACK does.
                        return true;
                }
                return false;
            }
        });
    }

    // 同一次按键可能被多次回调，按 downTime 去重
    public static long lastKeyDownTime = 0;
    /**
     * lastKeyDownTime is static, so it is shared by every dialog. For example, a down event with
     * downTime 5000 returns true and its up event, also 5000, returns false. A second dialog that
     * received the same event would also get false.
     */
    public static boolean isNewKeyEvent(long downTime) {
        if( downTime != lastKeyDownTime ) {
            lastKeyDownTime = downTime;
            return true;
        }
        return false;
    }

    /**
     * Example: tracking starts at 1000, onCreate is recorded at 1000 as "0", and onCreateView at
     * 1120 is recorded as "120". Before startTracking, or after reporting, calls do nothing.
     */
    public void recordEvent(String message) {
        if (startTime > 0) {
            elapsedTime = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();

            events.add(Collections.singletonMap(message, String.valueOf(elapsedTime)));
        }
    }

    /**
     * lastEventTime is set equal to startTime, so the first recordEvent measures from the start.
     * The simple class name serves as both page name and label in the report.
     */
    public void startTracking() {
        events.clear();
        startTime = lastEventTime = System.currentTimeMillis();

        Map<String, String> data = new HashMap<>();
        data.put("started", String.valueOf(startTime));

        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), data);
    }

    /**
     * Sends two events: the per-step list and a total. For example, started=1000 and destroyed at
     * 4500 gives elapsed "3500". Nothing is sent unless tracking was started.
     */
    public void reportViewEvents() {
        if (startTime > 0) {
            Map<String, String> data = new HashMap<>();
            data.put("started", String.valueOf(startTime));
            data.put("events", new Gson().toJson(events));

            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), data);

            Map<String, String> data2 = new HashMap<>();
            data2.put("started", String.valueOf(startTime));
            data2.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));

            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), data2);
        }
        // startTime is reset even when nothing was reported, which ends tracking until
        // startTracking runs again.
        startTime = -1;
    }

    /**
     * Any exception thrown while logging is swallowed, so logging can never break show or dismiss.
     */
    public void logError(String behaviorId, String pageName, String result, String code, String msg) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("pageName", pageName);
            params.put("result", result);
            params.put("code", code);
            params.put("message", msg);
            new DefaultEventLogger().logData(behaviorId, pageName, "3", params);
        } catch (Exception e) {

        }
    }

    /**
     * The field is looked up on DialogFragment itself, not on the subclass. Failures are only
     * printed, so a missing field leaves the flag unchanged.
     */
    public final void setFragmentField(String fileName, boolean flag) {
        try {
            Field field = DialogFragment.class.getDeclaredField(fileName);
            field.setAccessible(true);
            field.setBoolean(this, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
