/*
 * The live panel's container in the game's window. It shows one scene at a time: show takes the
 * current scene off stage and disposes it, then attaches, initialises and puts the new one on
 * stage; clear does the same without a new scene.
 */
package com.gs.general.live;

import android.content.Context;
import android.widget.FrameLayout;

public class SceneRoot extends FrameLayout {
    private ViewScene current;

    public SceneRoot(Context context) {
        super(context);
    }

    public ViewScene getCurrent() {
        return current;
    }

    public void show(ViewScene scene) {
        clear();
        current = scene;
        scene.setSceneRoot(this);
        addView(scene, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scene.init();
        scene.setStage(ViewScene.Stage.ONSTAGE);
    }

    public void clear() {
        if (current == null) {
            return;
        }
        ViewScene old = current;
        current = null;
        old.setStage(ViewScene.Stage.OFFSTAGE);
        removeView(old);
        old.detachSceneRoot();
        old.dispose();
    }
}
