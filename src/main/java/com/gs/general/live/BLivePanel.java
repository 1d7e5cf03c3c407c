/*
 * The live video panel the game opens over its own window. openLiveVideo places a SceneRoot at
 * the origin set for the scene's orientation, shows the card list, asks the server for the
 * panel's init data (whether to show the live red point) and then for the live cards. Playing a
 * card asks for its state; sharing one hands a Bundle to the game's share callback. Every view
 * event and card state goes through LiveVideoCallbackForwarder to the registered callbacks. When
 * the game's activity stops while a card plays, the panel hides and counts as in the background
 * until reopenFromBackground; when the activity is destroyed, the panel closes.
 */
package com.gs.general.live;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvalio.progurad.LiveLifecycleListener;
import com.calvalio.progurad.LiveShareCallbackWrapper;
import com.calvalio.progurad.LiveVideoCallbackForwarder;
import com.calvalio.progurad.ResultCallback;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.base.model.LiveAction;
import com.gs.general.live.interfaces.LiveShareActionCallback;
import com.gs.general.live.interfaces.LiveVideoActionCallback;
import com.gs.general.live.model.BLiveCardListBean;
import com.gs.general.live.model.LiveShareInfoBean;
import com.gs.general.live.mvp.BLiveCardListModel;
import com.gs.general.live.mvp.LivePanelModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLivePanel {
    private static final String TAG = "BLivePanel";
    /**
     * The single panel the game talks to; every field below is shared across opens of the panel.
     */
    private static final BLivePanel INSTANCE = new BLivePanel();

    /** The game's registered callbacks; LiveVideoCallbackForwarder reads it on every event. */
    public final List<LiveVideoActionCallback> actionCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Every view event and card state below is sent through this one forwarder.
     */
    private final LiveLifecycleListener events = new LiveVideoCallbackForwarder(null);
    private final LivePanelModel panelModel = new LivePanelModel();
    private final BLiveCardListModel cardListModel = new BLiveCardListModel();
    /**
     * Holds one origin per orientation, so a landscape origin and a portrait origin can both be
     * set before opening and survive a close.
     */
    private final Map<SceneOrientation, Point> origins = new EnumMap<>(SceneOrientation.class);
    /**
     * A copy of the game's list, so later changes to the game's list do not change the share rows.
     */
    private List<Map<String, String>> shareTargets = new ArrayList<>();
    private LiveShareActionCallback shareCallback;
    /**
     * Kept across opens, so values given by refreshState before openLiveVideo appear as soon as
     * the panel shows.
     */
    private String stateText = "";
    /**
     * Weak, so the panel does not keep a destroyed activity alive; dismiss resets it to empty.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private SceneOrientation orientation;
    private SceneRoot sceneRoot;
    private LiveCardListScene listScene;
    private LifecycleWatcher lifecycleWatcher;
    /**
     * Non-null only while a card plays; onActivityStopped uses it to choose between hiding the
     * panel and a plain stop.
     */
    private String playingCardId;
    /**
     * True from an activity stop during play until reopenFromBackground or dismiss.
     */
    private boolean inBackground;

    public static BLivePanel getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void registerActionCallback(LiveVideoActionCallback callback) {
        // Null and a callback that is already in the list are ignored, so each callback hears
        // every event once.
        if (callback != null && !actionCallbacks.contains(callback)) {
            actionCallbacks.add(callback);
        }
    }

    /** Each map of the list is one share target with its "id" and "name". */
    public void setShareActionCallback(List<Map<String, String>> targets, LiveShareActionCallback callback) {
        shareTargets = targets == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(targets);
        // The game's callback is wrapped each time it is set; until the first call, share does
        // nothing.
        shareCallback = new LiveShareCallbackWrapper(callback);
    }

    public void setPanelOrigin(Point point, SceneOrientation sceneOrientation) {
        if (point == null || sceneOrientation == null) {
            return;
        }
        // Stores a copy, so the caller changing its Point later does not move the panel.
        origins.put(sceneOrientation, new Point(point));
        // Moves the panel at once only when it is open in the same orientation; otherwise the
        // point waits for the next open in that orientation.
        if (sceneRoot != null && sceneOrientation == orientation) {
            place(point);
        }
    }

    /** The panel pops up at popEndPoint, or at popStartPoint when no end point is given. */
    @Deprecated
    public boolean open(Activity activity, Point popStartPoint, Point popEndPoint) {
        // Opens with the orientation of the activity and no extra parameters.
        return openLiveVideo(activity, popEndPoint != null ? popEndPoint : popStartPoint, null, null);
    }

    /**
     * params is a JSON object of extra init parameters, or empty. Returns false when there is no
     * usable activity or params is not a JSON object; an open panel is closed first.
     */
    public boolean openLiveVideo(Activity activity, Point point, SceneOrientation sceneOrientation, String params) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Parsed before anything is torn down, so bad params leave a panel that is already open
        // untouched.
        Map<String, Object> initParams = parseParams(params);
        if (initParams == null) {
            return false;
        }
        // Closes the previous panel and reports it closed before the new one is built.
        dismiss();
        orientation = sceneOrientation != null ? sceneOrientation : orientationOf(activity);
        // sceneRoot is still null here, so this only stores the point; a null point keeps the
        // origin stored earlier for that orientation.
        setPanelOrigin(point, orientation);
        activityRef = new WeakReference<>(activity);
        sceneRoot = new SceneRoot(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(sceneRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // With no origin ever set for this orientation, the panel stays at the top left of the
        // content view.
        place(origins.get(orientation));
        listScene = new LiveCardListScene(activity, this);
        sceneRoot.show(listScene);
        listScene.showState(stateText);
        lifecycleWatcher = new LifecycleWatcher(activity);
        // Registered on the Application, so the watcher hears every activity and filters for this
        // one.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleWatcher);
        events.onLiveVideoListViewOpen();
        // Captured so that replies can tell whether the panel was closed or reopened in the
        // meantime.
        final LiveCardListScene scene = listScene;
        panelModel.fetchLiveInit(initParams, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A missing "red_point" key reports false; a reply that is not JSON reports
                    // nothing, and the cards are loaded either way.
                    events.onLiveVideoRedPointShowCallback(new JSONObject(data).optBoolean("red_point"));
                } catch (JSONException e) {
                    Log.e(TAG, "init data is not a JSON object: " + data);
                }
                loadCards(scene);
            }

            @Override
            public void onFailure(String message, int code) {
                Log.e(TAG, "live init failed: " + code + " " + message);
                // On failure the state line shows the server's message and no card list is
                // requested.
                scene.showState(message);
            }

            @Override
            public void onComplete() {
            }
        });
        return true;
    }

    /** Shows the game's four display values on the panel's state line. */
    public void refreshState(String number, String name, String subName, String alarm) {
        StringBuilder text = new StringBuilder();
        // Joins the non-empty values in the order name, subName, number, alarm with single spaces;
        // e.g. ("12", "Hall", "", "On") gives "Hall 12 On".
        for (String value : new String[]{name, subName, number, alarm}) {
            if (!TextUtils.isEmpty(value)) {
                text.append(text.length() == 0 ? "" : " ").append(value);
            }
        }
        stateText = text.toString();
        if (listScene != null) {
            listScene.showState(stateText);
        }
    }

    /** Shows a panel that went to the background again; false when there is none. */
    public boolean reopenFromBackground() {
        // Only a panel hidden by an activity stop during play can be reopened; a panel that was
        // closed or never hidden gives false.
        if (!inBackground || sceneRoot == null) {
            return false;
        }
        inBackground = false;
        sceneRoot.setVisibility(View.VISIBLE);
        listScene.setActivityLifecycle(ViewScene.ActivityLifecycle.RESUMED);
        events.onLivePlayerViewOpen();
        return true;
    }

    public void close() {
        dismiss();
    }

    /** Removes the panel from the window and reports its views as closed; nothing when closed. */
    public void dismiss() {
        SceneRoot root = sceneRoot;
        if (root == null) {
            return;
        }
        // Nulled first, so a second dismiss returns at once and late server replies, which check
        // sceneRoot or listScene, are dropped.
        sceneRoot = null;
        listScene = null;
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleWatcher);
        }
        lifecycleWatcher = null;
        // Takes the card list off stage and disposes it before the root leaves the window.
        root.clear();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        activityRef = new WeakReference<>(null);
        inBackground = false;
        // The player is reported closed only when a card was playing, and before the list and the
        // whole view are reported closed.
        if (playingCardId != null) {
            playingCardId = null;
            events.onLivePlayerViewClosed();
        }
        events.onLiveVideoListViewClosed();
        events.onLiveViewClosed();
    }

    /** Asks for the card's state and reports the card as playing in that state. */
    void play(BLiveCardListBean.DataBean card) {
        final String cardId = card.getCard_id();
        panelModel.getCardState(cardId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                String state = "";
                try {
                    // A missing key or a reply that is not JSON gives an empty state, which is
                    // still reported.
                    state = new JSONObject(data).optString("state");
                } catch (JSONException e) {
                    Log.e(TAG, "card state is not a JSON object: " + data);
                }
                // A reply that arrives after the panel closed is dropped, so no player open event
                // follows a close.
                if (sceneRoot == null) {
                    return;
                }
                // Marks a card as playing, so a later activity stop sends the panel to the
                // background instead of stopping it.
                playingCardId = cardId;
                events.onLivePlayerViewOpen();
                events.onLiveVideoStateCallback(new LiveAction(state, cardId));
            }

            @Override
            public void onFailure(String message, int code) {
                Log.e(TAG, "card state failed: " + code + " " + message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    void share(BLiveCardListBean.DataBean card, Map<String, String> target) {
        if (shareCallback == null) {
            return;
        }
        // The Bundle holds the card's fields and the target's fields under LiveShareInfoBean's
        // keys.
        Bundle bundle = new LiveShareInfoBean().getBundle(card, target);
        shareCallback.onShareActionReceived(bundle);
    }

    private void loadCards(final LiveCardListScene scene) {
        cardListModel.fetchCardList(0, 0, "", new ResultCallback<List<BLiveCardListBean.DataBean>>() {
            @Override
            public void onSuccess(List<BLiveCardListBean.DataBean> cards) {
                // Cards are shown only on the scene that asked for them; a reply for a panel that
                // was closed or reopened since is dropped.
                if (scene == listScene) {
                    scene.setCards(cards, shareTargets);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                Log.e(TAG, "card list failed: " + code + " " + message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void place(Point point) {
        if (point != null && sceneRoot != null) {
            // setX and setY place the root relative to the content view's left and top edges.
            sceneRoot.setX(point.x);
            sceneRoot.setY(point.y);
        }
    }

    private static SceneOrientation orientationOf(Activity activity) {
        // Any configuration that is not landscape, including square or undefined, counts as
        // portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? SceneOrientation.LANDSCAPE : SceneOrientation.PORTRAIT;
    }

    private static Map<String, Object> parseParams(String params) {
        Map<String, Object> map = new HashMap<>();
        // Null or empty params give an empty map, so opening goes on with no extra parameters.
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values keep their JSON types; e.g. {"a":1,"b":"x"} gives a=1 as a number and
                // b="x" as a string.
                map.put(key, json.get(key));
            }
            return map;
        } catch (JSONException e) {
            Log.e(TAG, "live params are not a JSON object: " + params);
            // Null, unlike an empty map, tells openLiveVideo to refuse the open.
            return null;
        }
    }

    /** Follows the host activity: resumed, stopped (background while playing) and destroyed. */
    private class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity host;

        LifecycleWatcher(Activity host) {
            this.host = host;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Skipped while in the background, so the list stays hidden until reopenFromBackground
            // resumes it.
            if (activity == host && listScene != null && !inBackground) {
                listScene.setActivityLifecycle(ViewScene.ActivityLifecycle.RESUMED);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != host || listScene == null) {
                return;
            }
            // When a card plays, the panel is hidden and reported as in the background; otherwise
            // the list is only stopped; a second stop while in the background changes nothing.
            if (playingCardId != null && !inBackground) {
                inBackground = true;
                sceneRoot.setVisibility(View.GONE);
                listScene.setActivityLifecycle(ViewScene.ActivityLifecycle.BACKGROUND);
                events.onLivePlayerViewEnterBackground();
            } else if (!inBackground) {
                listScene.setActivityLifecycle(ViewScene.ActivityLifecycle.STOP);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == host) {
                // Closes the panel and unregisters this watcher, so the panel holds nothing from
                // the destroyed activity.
                dismiss();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
