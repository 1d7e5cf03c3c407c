/*
 * An abstract FrameLayout base for panel views that tracks stage, activity lifecycle and
 * visibility, and calls an empty overridable hook only when a setter really changes one of them.
 * init, update and dispose wrap recordVisibility, requestLayoutOnMain and onDispose. If any of
 * these throws, the Throwable is swallowed, logged as a "live_video.panel.error" event naming the
 * subclass and step, and the shared BLivePanel instance is dismissed. Layout requests always run
 * on the main thread, either at once or through post, which wraps every queued action in
 * SafeRunnable.
 */
package com.gs.general.live;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.calvalio.progurad.EventLogger;
import com.calvalio.progurad.EventParams;
import com.calvalio.progurad.SafeRunnable;

public abstract class ViewScene extends FrameLayout {

    public Context context;
    public Object tag;
    public SceneRoot sceneRoot;
    public Stage stage;
    /**
     * Cached copy compared in setVisibility; it starts at 0, which equals View.VISIBLE, so a first
     * setVisibility(VISIBLE) before init fires no hook.
     */
    public int visibility;
    public ActivityLifecycle activityLifecycle;

    public enum Stage {
        ONSTAGE,
        OFFSTAGE
    }

    public enum ActivityLifecycle {
        RESUMED,
        STOP,
        BACKGROUND
    }


    public ViewScene(Context context) {
        super(context);
        // Filled from getContext() only after the super constructor has stored the context.
        this.context = getContext();
    }

    public void setSceneRoot(SceneRoot sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    public void detachSceneRoot() {
        this.sceneRoot = null;
    }

    public void dispose() {
        try {
            onDispose();
        } catch (Throwable e) {
            EventLogger.logEventWithParams("live_video.panel.error", new EventParams()
                    .put("message", e.getMessage())
                    .put("page", this.getClass().getSimpleName())
                    .put("func", "dispose")
                    .build());
            // The exception is not rethrown, so callers of dispose, init and update never see it;
            // the panel is closed instead.
            BLivePanel.getInstance().dismiss();
        }
    }

    public void init() {
        try {
            recordVisibility();
        } catch (Throwable e) {
            EventLogger.logEventWithParams("live_video.panel.error", new EventParams()
                    .put("page", this.getClass().getSimpleName())
                    .put("message", e.getMessage())
                    .put("func", "init")
                    .build());
            BLivePanel.getInstance().dismiss();
        }
    }

    public void update() {
        try {
            requestLayoutOnMain();
        } catch (Throwable e) {
            EventLogger.logEventWithParams("live_video.panel.error", new EventParams()
                    .put("page", this.getClass().getSimpleName())
                    .put("message", e.getMessage())
                    .put("func", "update")
                    .build());
            BLivePanel.getInstance().dismiss();
        }
    }

    public Stage getStage() {
        return this.stage;
    }

    /**
     * onDispose lifecycle event.
     */
    public void onDispose() {

    }

    /**
     * Records the current visibility.
     */
    public void recordVisibility() {
        // Syncs the cache with the view's real visibility, so the next setVisibility compares
        // against actual state rather than the default 0.
        visibility = this.getVisibility();
    }

    public void requestLayoutOnMain() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        };
        // On the main thread the layout request runs synchronously; from any other thread it goes
        // through the overridden post below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }


    @Override
    public boolean post(Runnable action) {
        return super.post(new SafeRunnable(action));
    }

    /**
     * Activity Lifecycle Event
     */
    public void setActivityLifecycle(ActivityLifecycle lifecycle) {
        // The field starts null, so the first non-null lifecycle always fires the hook; repeating
        // the same value is ignored.
        if (this.activityLifecycle != lifecycle) {
            this.activityLifecycle = lifecycle;
            onActivityLifecycleChanged(lifecycle);
        }
    }

    public void onActivityLifecycleChanged(ActivityLifecycle lifecycle) {

    }

    public void setStage(Stage stage) {
        if (this.stage != stage) {
            this.stage = stage;
            onStageChanged(stage);
        }
    }

    public void onStageChanged(Stage stage) {

    }

    @Override
    public void setVisibility(int visibility) {
        // The super call happens unconditionally, so the view changes even when the cached value
        // matches and no hook fires.
        super.setVisibility(visibility);
        if (this.visibility != visibility) {
            this.visibility = visibility;
            onVisibilityChanged(visibility);
        }
    }

    public void onVisibilityChanged(int visibility) {

    }

}
